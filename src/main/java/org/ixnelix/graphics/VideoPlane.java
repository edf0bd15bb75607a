package org.ixnelix.graphics;

/**
 * 
 * 
 * Video interface, inherits Plane interface as there is no 
 * special "VideoPlane" interface requirement.
 * 
 */
public interface VideoPlane extends Plane {

}
