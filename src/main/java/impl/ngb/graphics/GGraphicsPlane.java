/*
 * A type-4 plane that, while visible, paints only its child components.
 */
package impl.ngb.graphics;

import java.awt.Graphics;

import org.ixnelix.graphics.GraphicsPlane;

public class GGraphicsPlane extends GPlane implements GraphicsPlane {

	public GGraphicsPlane(int zorder) 
	{
		super(4,zorder);
	}

	/**
	 * Nothing is drawn when the plane is disabled or has no children.
	 */
	public void paint(Graphics g)
	{		
		if(true == this.isEnabled())
		{		
			if(this.getComponentCount() > 0)
			{
				paintComponents(g);
			}	
		}
    }
	
}
