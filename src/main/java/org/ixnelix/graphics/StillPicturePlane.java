package org.ixnelix.graphics;

import java.awt.Image;

/**
 * StillPicture interface, used for display still picture data
 * 
 */
public interface StillPicturePlane extends Plane {

    /**
 	 * Display still picture on a Still picture Plane
 	 *
   	 * @param picture - picture data
   	 * @param width picture width
   	 * @param height picture height
   	 * @return if success.
	 */
	public boolean displayStillImage(byte[] picture, int width, int height);

    /**
 	 * Display still picture on a Still picture Plane
 	 *
   	 * @param image - AWT image data
   	 * @param x, y - the position of the image
   	 * @return if success.
	 */
	public boolean displayStillImage(Image image, int x, int y);



}
