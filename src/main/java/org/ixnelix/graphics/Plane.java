package org.ixnelix.graphics;

import java.awt.Graphics;

/**
 * Plane interface, used for basic plane operations
 * 
 * 
 */
public interface Plane {

	/**
	 * The Plane types. */
	public final static int PLANE_BACKGROUND= 1;
	/**
	 * Plane types run from 1 (PLANE_BACKGROUND) to 6; no type uses 0. getType returns one of
	 * these, and ScreenDevice.getPlaneByType takes them.
	 */
	public final static int PLANE_STILL_PICTURE = 2;
	public final static int PLANE_VIDEO	= 3;
	public final static int PLANE_GRAPHICS	= 4;
	public final static int PLANE_CURSOR	= 5;
	/**
	 * PLANE_GRAPHICS_EXT is its own type value (6), distinct from PLANE_GRAPHICS (4).
	 */
	public final static int PLANE_GRAPHICS_EXT	= 6;


    /** 
	 * Get the Type of Plane. 
	 */
	public int getType();

    /** 
	 * Get the Z order of Plane. 
	 */
	public int getZorder();

    /** 
	 * Disable this Plane. 
	 */
	public void disable();

    /** 
	 * Enable this Plane. 
	 */
	public void enable();

	/**
	 * Checks whether this plane is enabled or not.
	 * @return <code>true</code> if this plane is enabled;
	 * 		<code>false</code> otherwise.
	 */
	public boolean isEnabled();

    /**
     * Get transparency of the Plane.
     * 
     * @return transparency of the Plane.
     */
    public int getTransparency();
    
    /**
	 * Set transparency for Plane
	 *
     *  @param transparency Transparency value for Plane.
	 */
	public boolean setTransparency(int transparency);

    /** 
     * Get the width of Plane
	 */
	public int getWidth();

    /** 
	 * Get the height of Plane
	 */
	public int getHeight();


    /**
     * Get the graphics context of a plane. 
     * @return Graphics 
     */
    public Graphics getGraphics();
	
	
}
