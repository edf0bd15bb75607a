/*
 * Fills its area with one color at an adjustable alpha, using an inner GPlane, and exposes this
 * through the BackgroundPlane interface. Visibility, size and type calls are forwarded to the
 * inner plane. Color, transparency and z-order are kept in this wrapper. A new transparency is
 * range-checked by the inner plane first, then turned into a 0–255 alpha that paint reads.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.ixnelix.graphics.BackgroundPlane;

public class  GBackgroundPlane  implements BackgroundPlane
{
	private Color bgColor = Color.ORANGE;
	private int bgTransparency = 0;
	private int bgAlpha = 0;
	private int zorder = 0;

	public GBackgroundPlane(int zorder)
	{
		this.zorder = zorder;
		// Alpha is 255 scaled by the opaque share, using integer division: transparency 0 gives
		// 255, 40 gives 255*60/100 = 153, and 100 gives 0.
		bgAlpha = 255*(100-bgTransparency)/100;
	}	
	
	private GPlane bPlane = new GPlane(1,this.zorder)
	{
		public void paint(Graphics g)
		{
			if(true == this.isEnabled())
			{
				Rectangle rect = this.getBounds();
				// Only AGraphicsReal targets are drawn to; any other Graphics leaves the plane
				// unpainted.
				if(g instanceof AGraphicsReal)
				{
					AGraphicsReal ag=(AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0);
					// The rectangle is cleared first. SRC mode then writes the color at bgAlpha,
					// replacing the pixels rather than blending with them.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					ag.fillRect(rect.x, rect.y, rect.width, rect.height, paint);
					
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					paint.setColor(bgColor.getRGB());
					// This is set after setColor, so bgAlpha overrides whatever alpha Color.getRGB
					// carried.
					paint.setAlpha(bgAlpha);
					System.out.println("!!!!!dbg bgAlpha = " + bgAlpha);
					ag.fillRect(rect.x, rect.y, rect.width, rect.height, paint);				
				}				
			}
		}
	};



	@Override
	public boolean setTransparency(int v) 
	{
		if(true == this.bPlane.setTransparency(v))
		{
			this.bgTransparency = v;
			bgAlpha = 255*(100-bgTransparency)/100;
			this.bPlane.repaint();		
			return true;
		}
		else
			return false;
	}



	@Override
	public Color getColor() 
	{
		return this.bgColor;
	}



	@Override
	public void setColor(Color c) 
	{
		this.bgColor = c;
		this.bPlane.repaint();
	}



	@Override
	public Graphics getGraphics() 
	{
		return null;
	}



	@Override
	public int getType() 
	{
		return this.bPlane.getType();
	}



	@Override
	public int getZorder() 
	{
		return this.zorder;
	}



	@Override
	public void disable()
	{
		this.bPlane.disable();	
	}



	@Override
	public void enable() 
	{
		this.bPlane.enable();			
	}



	@Override
	public boolean isEnabled() 
	{
		return this.bPlane.isEnabled();
	}



	@Override
	public int getTransparency() 
	{
		return this.bgTransparency;
	}



	@Override
	public int getWidth() 
	{
		return this.bPlane.getWidth();
	}



	@Override
	public int getHeight() 
	{
		return this.bPlane.getHeight();
	}
	
	public GPlane getPlane()
	{
		return this.bPlane;
	}

}
