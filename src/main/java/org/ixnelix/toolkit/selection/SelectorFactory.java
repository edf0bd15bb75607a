package org.ixnelix.toolkit.selection;

import impl.ngb.toolkit.selection.SelectorFactoryImpl;

/**
 * The <code>SelectorFactory</code> class is used for creating objects that
 * implement the <code>Selector</code> interface.
 * 
 */
public class SelectorFactory {

	/**
	 * Set from SelectorFactoryImpl on the first getInstance call and reused afterwards.
	 */
	private static SelectorFactory THE_INSTANCE = null;

	/**
	 * Constructor, access to SelectorFactory instance is thru
	 * <code>getInstance()</code> method.
	 */
	protected SelectorFactory() {

	}

	/**
	 * Returns singleton instance of SelectorFactory.
	 * 
	 * @return SelectorFactory object
	 */
	public static SelectorFactory getInstance() {
		// Only a null field triggers the lookup, so if SelectorFactoryImpl.getInstance returns
		// null, the next call asks again.
		if (THE_INSTANCE == null) {
			THE_INSTANCE = SelectorFactoryImpl.getInstance();
		}
		return THE_INSTANCE;
	}

	/**
	 * Creates a new <code>Selector</code> object. The implementation shall
	 * return a <code>Selector</code> object if the requested operation is
	 * allowed to be performed, or an exception to be thrown which informs the
	 * applications about reasons which caused the requested operation to fail.
	 * 
	 * @return the newly added <code>Selector</code>
	 * @exception SelectorException
	 *                if there are insufficient resources to create a new
	 *                <code>Selector</code>
	 */
	public Selector createSelector() throws SelectorException {

		return null;
	}

	/**
	 * Obtains all of the <code>Selector</code> objects that are currently
	 * managed by the <code>SelectorFactory</code>
	 * 
	 * @return all <code>Selector</code> objects which exist currently
	 */
	public Selector[] getSelectors() {
		return null;

	}
}
