package org.ixnelix.graphics;

import java.awt.Color;

/**
 * BackgroundPlane interface, used for set Background color
 * 
 * 
 */
public interface BackgroundPlane extends Plane {

    /**
    * Get background Color.
    * @return Color - the Background Color.
    */
    public Color getColor();
    
    /**
    * Set background Color.
    * 
    * @param color - the color of the background.
    */
    public void setColor(Color color);
}
