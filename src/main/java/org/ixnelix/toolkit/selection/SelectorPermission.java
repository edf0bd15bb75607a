package org.ixnelix.toolkit.selection;

import java.security.Permission;

import org.davic.net.Locator;

/**
 * The <code>SelectorPermission</code> is used for controlling access to
 * content selection services defined by a locator.
 * 
 */
public class SelectorPermission extends Permission {

	private static final long serialVersionUID = 5981669411134612497L;

	/**
	 * The actions to be granted
	 */
	private String actions = null;

	/**
	 * Creates an instance of a <code>SelectorPermission</code>
	 * 
	 * @param loc
	 *            Locator representing a content
	 * @param actions
	 *            Actions, available for the future
	 */
	public SelectorPermission(Locator loc, String actions) {
		// A null locator becomes the name "*", which implies() treats as matching every name.
		super(loc == null ? "*" : loc.toExternalForm());
		this.actions = actions;
	}

	/**
	 * This method checks if the provided permission is implied by this
	 * permission
	 * 
	 * @param permission
	 *            the permission to check against.
	 * 
	 * @return true if the provided permission is implied by this object.
	 */
	public boolean implies(Permission permission) {
		boolean rtcode = false;

		if (permission instanceof SelectorPermission) {
			SelectorPermission temp_p = (SelectorPermission) permission;

			// The name must be "*" or equal the other name. The actions must likewise be "*" or
			// equal, with null matching only null. A permission with name "*" and actions "*"
			// therefore implies every SelectorPermission.
			if (same(getName(), "*") || same(getName(), temp_p.getName())) {
				if (same(getActions(), "*") || same(getActions(), temp_p.getActions()))
					rtcode = true;
			}
		}
		return rtcode;
	}

	/**
	 * This method returns the hashCode value for this object.
	 * 
	 * @return Hash code
	 */
	public int hashCode() {
		// A constant keeps hashCode consistent with equals, which compares name and actions; every
		// instance falls in the same hash bucket.
		return 0;
	}

	/**
	 * This method returns actions associated with this permission.
	 * 
	 * @return Actions
	 */
	public String getActions() {
		return actions;
	}

	/**
	 * Checks for equality between the specified Object and this object.
	 * 
	 * @param obj
	 *            Object to compare
	 * @return True if equal, false otherwise.
	 */
	public boolean equals(Object obj) {
		boolean rtcode = false;

		if (obj instanceof SelectorPermission) {
			SelectorPermission temp_p = (SelectorPermission) obj;

			if (same(temp_p.getActions(), this.getActions())
					&& same(temp_p.getName(), this.getName()))
				rtcode = true;
		}
		return rtcode;
	}

	// Null-safe comparison of string contents.
	private static boolean same(String first, String second) {
		// Two nulls count as equal, and a null never equals a non-null string.
		return first == null ? second == null : first.equals(second);
	}
}
