/*
 * A plain type-6 GPlane whose z-order comes from the caller.
 */
package impl.ngb.graphics;

import org.ixnelix.graphics.GraphicsPlane;

public class GGraphicsExtPlane extends GPlane implements GraphicsPlane {

	public GGraphicsExtPlane(int zorder) 
	{
		super(6,zorder);
	}


}
