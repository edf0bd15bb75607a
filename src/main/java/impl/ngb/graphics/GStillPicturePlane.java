/*
 * Shows a still image on an inner GPlane of type 2 at an adjustable alpha, starting with one
 * loaded from a bundled resource. displayStillImage swaps in a new image and inset, then repaints.
 * paint clears the plane and draws the current image stretched into the inset rectangle.
 * Transparency is checked by the inner plane and kept here along with the derived alpha.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphics;
import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import org.ixnelix.graphics.StillPicturePlane;

public class GStillPicturePlane implements StillPicturePlane 
{
	private int startX = 0;
	private int startY = 0; 
	private Image stillImage = null;
	private int zorder =  0;
	private int spTransparency = 0;       
	private int spAlpha;
		
	public GStillPicturePlane(int zorder)
	{
		URL filenamestill = this.getClass().getResource("/img/stillpicture-bk.jpg");
		stillImage = Toolkit.getDefaultToolkit().getImage(filenamestill);
		this.zorder = zorder;
		spAlpha = 255*(100-spTransparency)/100;
	}	

	private GPlane  sPlane   = new GPlane(2,this.zorder) 
	{		
		public void paint(Graphics g)
		{	
			if(true == this.isEnabled())
			{
				// The drawing area is inset by startX and startY on both sides: a 1280x720 plane
				// with x=40 and y=20 draws at (40, 20) with size 1200x680.
				Dimension size = getSize();
				if(stillImage != null)
				{
					AGraphicsReal agr=(AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					
					
					// Clearing the whole plane removes any pixels of an earlier image that lie
					// outside the new inset rectangle.
					agr.fillRect(0, 0, size.width, size.height, paint);
					
					System.out.println("!!!spTransparency = " + spTransparency + " alpha = " + spAlpha);

					AGraphics ag = (AGraphics)g;
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					// SRC mode with spAlpha writes the image at the chosen opacity instead of
					// blending it with what lay below.
					paint.setAlpha(spAlpha);
					ag.drawImage(stillImage,startX,startY, size.width-2*startX, size.height-2*startY, null, paint,this);
				}
				else
				{
					// Without an image, the same inset rectangle is filled gray.
					g.setColor(Color.GRAY);
					g.fillRect(startX, startY, size.width-2*startX, size.height-2*startY);
				}
			}				
	    }
	};	

	
	@Override
	public boolean displayStillImage(byte[] still, int x, int y) 
	{
		 startX = x;
		 startY = y; 		 
		 // The bytes are decoded by the AWT Toolkit. The return value only tells whether an Image
		 // object was obtained; the repaint has already been requested either way.
		 this.stillImage = Toolkit.getDefaultToolkit().createImage(still);
		 this.sPlane.repaint();
		 return stillImage != null;
	}

	@Override
	public boolean displayStillImage(Image image, int x, int y) 
	{
		 startX = x;
		 startY = y; 
		 // A null image is accepted; paint then shows the gray fill and this method returns false.
		 this.stillImage = image;
		 this.sPlane.repaint();
		 return stillImage != null;
	}

	@Override
	public Graphics getGraphics() 
	{
		return null;
	}

	@Override
	public int getType() 
	{
		return this.sPlane.getType();
	}

	@Override
	public int getZorder() 
	{
		return this.zorder;
	}

	@Override
	public void disable() 
	{
			this.sPlane.disable();
	}

	@Override
	public void enable() 
	{
		 this.sPlane.enable();
	}

	@Override
	public boolean isEnabled() 
	{
		return this.sPlane.isEnabled();
	}

	@Override
	public int getTransparency() 
	{
		return this.spTransparency;
	}

	@Override
	public boolean setTransparency(int v) 
	{
		if(true == this.sPlane.setTransparency(v))
		{
			this.spTransparency = v;	
			// For example, transparency 25 gives 255*75/100 = 191 after integer division.
			this.spAlpha = 255*(100-spTransparency)/100;
			this.sPlane.repaint();		
			return true;
		}
		else
			return false;
	}

	@Override
	public int getWidth() 
	{
		return this.sPlane.getWidth();
	}

	@Override
	public int getHeight() 
	{
		return this.sPlane.getHeight();

	}
	public GPlane getPlane()
	{
		return this.sPlane;
	}
	public void releaseRes() 
	{
		// Flushes the current image; nothing is done while no image is set.
		if(stillImage != null)
			stillImage.flush();
	}
}
