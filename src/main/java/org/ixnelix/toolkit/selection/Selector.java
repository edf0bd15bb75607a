package org.ixnelix.toolkit.selection;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.media.Player;

/**
 * The Selector object is used to access to the content denoted by a locator.
 * 
 */
public interface Selector {

	/**
	 * Selects a service the terminal can tune to and hence become presented
	 * 
	 * @param loc
	 *            Locator identifying content
	 * @exception IllegalStateException
	 *                if the Selector is being disposed of
	 * @exception InvalidLocatorException
	 *                if the locator is invalid
	 * @throws SecurityException
	 *             if the calling implementation does not have permission to
	 *             call this method
	 */
	void select(Locator loc) throws IllegalStateException,
			InvalidLocatorException, SecurityException;

	/**
	 * Selects broadcast service for presentation
	 * 
	 * @param sisr
	 *            SIService representing a broadcast service
	 * @exception IllegalStateException
	 *                if the Selector is being disposed of
	 * @throws SecurityException
	 *             if the calling implementation does not have permission to
	 *             call this method
	 */
	void select(SIService sisr) throws IllegalStateException, SecurityException;

	/**
	 * Stop the provision of content. The host shall clean-up all resources
	 * which were allocated to the previous service (tuner, demultiplexor,
	 * decoder, etc.). After this method is called, the calling implementation
	 * should not expect to receive (or be allowed to receive following normal
	 * termination) any notification from the implementation of the occurrence
	 * of a stop event (except if already termination media could resume).
	 * 
	 * @exception IllegalStateException
	 *                if the Selector is being disposed of
	 * @throws SecurityException
	 *             if the calling implementation does not have permission to
	 *             call this method
	 */
	void stop() throws SecurityException, IllegalStateException;

	/**
	 * Releases a previous provision of content to the calling implementation
	 * and invalidates the Selector instance for further use in provision of content. Ongoing content provision for the Locator since the previous call of
	 * <code>select</code> will be stopped before this method returns. After
	 * this call, the <code>ContentPlayer</code> may be removed from the
	 * service graph by the platform controller.
	 * 
	 * @exception IllegalStateException
	 *                if the Selector is being disposed of
	 * @throws SecurityException
	 *             if the calling implementation does not have permission to
	 *             call this method
	 */
	void release() throws SecurityException, IllegalStateException;

	/**
	 * Returns the Player object bound to this Selector, either already
	 * realized or unrealized.
	 * 
	 * @return the content Player
	 * @exception IllegalStateException
	 *                if the Selector is being disposed of
	 * @throws SecurityException
	 *             if the calling implementation does not have permission to
	 *             call this method
	 */
	Player getContentPlayer() throws SecurityException, IllegalStateException;

	/**
	 * Returns the locator relevant with the created Selector which is used
	 * during creation or updating of the content
	 * 
	 * @return The locator or null if not created yet
	 */
	Locator getLocator();

	/**
	 * Adds a SelectorListener to the set of SelectorListeners detecting
	 * selection events for the Selector
	 * 
	 * @param listener
	 *            SelectorListener
	 * @throws SelectorException
	 *             for implementation specific information when the request
	 *             cannot be completed.
	 * @exception IllegalStateException
	 *                Could be thrown if the Selector is being disposed of
	 */
	void addListener(SelectorListener listener) throws SelectorException,
			IllegalStateException;

	/**
	 * Removes a SelectorListener from the set of SelectorListeners detecting
	 * selection events for the Selector
	 * 
	 * @param listener
	 *            SelectorListener
	 * @throws SelectorException
	 *             for implementation specific information when the request
	 *             cannot be completed successfully.
	 * @exception IllegalStateException
	 *                Could be thrown if the <code>Selector</code> is being
	 *                disposed of
	 */
	void removeListener(SelectorListener listener) throws SelectorException,
			IllegalStateException;

}
