package org.ixnelix.graphics;

/**
 * 
 * 
 * Graphics interface, inherits Plane interface as there is no 
 * special "GraphicsPlane" interface requirement, yet.
 * 
 */
public interface GraphicsPlane extends Plane {

}
