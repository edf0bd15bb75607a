/*
 * Shows one of 13 cursor bitmaps, at an adjustable alpha, on a small inner GPlane of type 5 and
 * moves that plane within its parent. setCursor picks an image by index and repaints. moveBy and
 * setAt change the plane's location. Transparency is range-checked by the inner plane and turned
 * into a 0–255 alpha that paint reads. The shape index, transparency and z-order are kept in this
 * wrapper.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphics;
import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import org.ixnelix.graphics.CursorPlane;

public class GCursorPlane implements CursorPlane
{
	private int zorder = 10;
	private int cTransparency = 0;
	private int cAlpha = 0;
	private int cursor_shape;
	/**
	 * Indexes 0..12 are the valid shapes; several indexes load the same file, so different shapes
	 * can look alike.
	 */
	private final Image[] images = 
	{
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_ibem.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_wait.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_cross.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_hand.gif")),
			
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_sw_ne.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_se_nw.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_se_nw.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_sw_ne.gif")),
			
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_n_s.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_n_s.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_w_e.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_w_e.gif")),
			Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/img/cursor_move.gif"))
    };
    private Image cursorImage;

	public GCursorPlane(int zorder)
	{
		this.zorder = zorder;	
		// The images exist here because field initializers run first. cursor_shape is set to 2 so
		// getCursor matches the displayed image until setCursor runs.
		cursorImage = images[2];
		cursor_shape = 2;
		// With transparency 0 the alpha starts at 255, fully opaque.
		cAlpha = 255*(100-cTransparency)/100;
		System.out.println("GCursorPlane construct: zorder=" + zorder);
	}	

	private GPlane cPlane = new GPlane(5,0)
	{

		public void paint(Graphics g)
		{		
			if(true == this.isEnabled())
			{
				if(cursorImage != null)
				{
					// Painting requires g to be both an AGraphicsReal and an AGraphics; any other
					// type makes these casts throw ClassCastException.
					AGraphicsReal agr=(AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					// The whole plane is cleared, including any area the cursor image does not
					// cover.
					agr.fillRect(0, 0, this.getWidth(), this.getHeight(), paint);
					
					System.out.println("!!!cTransparency = " + cTransparency + " alpha = " + cAlpha);
					AGraphics ag = (AGraphics)g;
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					paint.setAlpha(cAlpha);
					// The image is drawn at its natural size at the plane's origin in SRC mode, so
					// its pixels replace the cleared area at cAlpha instead of blending. The plane
					// is passed as the image observer.
					ag.drawImage(cursorImage,0,0, cursorImage.getWidth(null), cursorImage.getHeight(null), null, paint,this);
				}	
				else
				{
					// A red fill is shown when no cursor image is set.
					g.setColor(Color.RED);
					g.fillRect(0, 0, this.getWidth(), this.getHeight());
				}	
				
			}	
	    }
	};	

	public GPlane getPlane()
	{
		return this.cPlane ;
	}


	@Override
	public int getCursor() 
	{
		return this.cursor_shape;
	}



	@Override
	public void setCursor(int shape) 
	{
		// Shapes outside 0..12 are ignored with no repaint, and getCursor keeps returning the
		// previous shape.
		if(shape >= 0 && shape <=12)
		{
			cursorImage = images[shape];
			this.cursor_shape = shape;
			this.cPlane.repaint();
		}
	}



	@Override
	public void moveBy(int deltX, int deltY) 
	{	
		// The target is relative to the current location: a plane at (360, 60) given moveBy(5,
		// -10) ends at (365, 50).
		int newX = this.cPlane.getLocation().x + deltX;
		int newY = this.cPlane.getLocation().y + deltY;
		Graphics g = this.cPlane.getGraphics();
		if(g != null)
		{
			try
			{
				Rectangle bounds = this.cPlane.getBounds();
				// The old content is cleared before the move; dispose in finally releases the
				// Graphics even if clearRect throws.
				g.clearRect(0, 0, bounds.width, bounds.height);	
			}
			finally
			{
				g.dispose();
			}
		}		
		this.cPlane.setLocation(newX, newY);
	}



	@Override
	public void setAt(int x, int y) 
	{
		// Unlike moveBy, the location is set absolutely and nothing is cleared first.
		this.cPlane.setLocation(x, y);
	}



	@Override
	public int getType() 
	{
		return this.cPlane.getType();
	}



	@Override
	public int getZorder() 
	{
		return this.zorder;
	}



	@Override
	public void disable() 
	{
		this.cPlane.disable();
	}


	@Override
	public void enable() 
	{
		this.cPlane.enable();
	}



	@Override
	public boolean isEnabled() 
	{
		return this.cPlane.isEnabled();
	}



	@Override
	public int getTransparency() 
	{
		return this.cTransparency;
	}



	@Override
	public boolean setTransparency(int v) 
	{
		// Out-of-range values are rejected by the inner plane and leave cTransparency and cAlpha
		// unchanged. A value of 20 gives alpha 255*80/100 = 204.
		if(true == this.cPlane.setTransparency(v))
		{
			this.cTransparency = v;	
			cAlpha = 255*(100-cTransparency)/100;
			this.cPlane.repaint();		
			return true;
		}
		else
			return false;
	}



	@Override
	public int getWidth() 
	{
		return this.cPlane.getWidth();
	}



	@Override
	public int getHeight() 
	{
		return this.cPlane.getHeight();
	}

	
	@Override
	public Graphics getGraphics() 
	{
		return null;
	}
	public void releaseRes() 
	{
		// Flushes all 13 images in the array, dropping their cached pixel data.
		for(int i=0; i<13; i++)
			images[i].flush();
	}
}
