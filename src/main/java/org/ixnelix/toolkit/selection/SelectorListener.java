package org.ixnelix.toolkit.selection;

import java.util.EventListener;

/**
 * The {@link SelectorListener} interface provides a callback mechanism for
 * selection objects. This callback mechanism allows callers of a selection
 * method to determine when a selection complete successfully, completes
 * unsuccessfully, or suspends.
 * {@link org.ixnelix.toolkit.selection.SelectorEvent} could be one of the following
 * types:
 * <ul>
 * <li>SelectorEvent.SELECTION_SUCCEED</li>
 * <li>SelectorEvent.SELECTION_STOPPED</li>
 * <li>SelectorEvent.SELECTION_FAILED</li>
 * <li>SelectorEvent.SELECTION_RELEASED</li>
 * </ul>
 * 
 * @see org.ixnelix.toolkit.selection.Selector
 * @see org.ixnelix.toolkit.selection.SelectorEvent
 * 
 */
public interface SelectorListener extends EventListener {

	/**
	 * This method receives <code>SelectorEvent</code>s.
	 * 
	 * @param evt
	 *            is an <code>SelectorEvent</code> object
	 */
	public void processEvent(SelectorEvent evt);

}
