package org.ixnelix.graphics;

import java.awt.GraphicsDevice;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * 
 * This is just placeholder implementation of the ScreenDevice class, just to allow 
 * a client to query the full screen device capabilities (Java SE based).
 */
@SuppressWarnings("unchecked")
public abstract class ScreenDevice extends GraphicsDevice {

	/**
	 * A private lock makes getInstance serialize creation without locking on the class object
	 * itself.
	 */
	private static Object classLock = new Object();
	/*
	 * Single ScreenDevice instance.
	 */
	protected static ScreenDevice screenDevice = null;

	/**
	 * Get the ScreenDevice object.
	 */

	public static ScreenDevice getInstance() {
		//Sync multithread
		synchronized(classLock) {
			if (screenDevice == null) {
				// Runs privileged so the property read and reflective load use this class's
				// permissions, not those of the caller.
				AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {
						String nm = null;

						try {
							// The property ngb_j_ScreenDevice names the class to load, falling
							// back to impl.ngb.graphics.GScreenDevice; it needs a public
							// no-argument constructor.
							nm = System.getProperty("ngb_j_ScreenDevice", "impl.ngb.graphics.GScreenDevice");
							Class clazz = Class.forName(nm);
							screenDevice = (ScreenDevice)clazz.newInstance();
						} catch (ClassNotFoundException e) {
							// Failures are only printed: screenDevice stays null, getInstance
							// returns null, and the next call tries again.
							System.out.println("ScreenDevice not found: "+nm);
						} catch (InstantiationException e) {
							System.out.println("Could not instantiate ScreenDevice: "+nm);
						} catch (IllegalAccessException e) {
							System.out.println("Could not access ScreenDevice: "+nm);
						}

						// The result is delivered through the static field, not through this
						// return value.
						return null;
					}
				});
			}//If screenDevice is null, create it.
		}
		return screenDevice;
	  
	}
	/**
	 * Get the Plane at the given z order.
	 *
	 * @param zorder Z Order
	 * @return Plane at the given z order.
	 */
	public abstract Plane getPlaneByZOrder(int zorder);

	/**
	 * Get all Planes for the given plane type.
	 *
	 * @param type Plane type
	 * @return Plane muster of the given type and priority.
	 */

	public abstract Plane[] getPlaneByType(int type);

	/**
	 * Get the planes of the already know z order.
	 *
	 * @return planes muster in the form of zorder . 
	 */
	public abstract Plane[] getPlanes();

}
