/*
 * A plain type-3 plane; GScreenDevice.init passes its Android surface to MediaManager.
 */
package impl.ngb.graphics;

import org.ixnelix.graphics.VideoPlane;

public class GVideoPlane extends GPlane implements VideoPlane {

	public GVideoPlane(int order) 
	{
		super(3,order);
	}

}
