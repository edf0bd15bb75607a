/*
 * A Container that carries a plane type, a z-order and a transparency value. Enable and disable
 * map onto AWT visibility, each followed by a repaint. The wrapper planes use it as an anonymous
 * subclass, and the graphics and video planes extend it.
 */
package impl.ngb.graphics;

import java.awt.Color;
import java.awt.Container;

import org.ixnelix.graphics.Plane;

public class  GPlane extends Container implements Plane  
{
	private int transparency = 50;
	private int zorder = -1;
	private int type = -1;
	
	public GPlane(int type,int zorder)
	{
		this.type = type;
		this.zorder = zorder;		
	}	
	
	@Override
	public int getType() 
	{
		return this.type;
	}

	@Override
	public int getZorder() 
	{
		return this.zorder;
	}

	@Override
	public void disable() 
	{
		super.setVisible(false);
		this.repaint();
	}

	@Override
	public void enable() 
	{
		super.setVisible(true);
		this.repaint();
	}

	@Override
	public boolean isEnabled() 
	{
		return super.isVisible();
	}

	@Override
	public int getTransparency() 
	{
		return transparency;
	}

	@Override
	public boolean setTransparency(int transparency) 
	{
		// Only 0..100 is accepted; the wrappers check this result before they update their own
		// alpha.
		if(transparency <0 || transparency >100)
			return false;
		else
		{
			this.transparency = transparency;
			return true;
		}
	}

	@Override
	public Color getBackground() 
	{
		return null;
	}


	@Override
	public boolean isLightweight() 
	{
		return false;
	}
	
}
