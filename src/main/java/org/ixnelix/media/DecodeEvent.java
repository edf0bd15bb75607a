package org.ixnelix.media;

/**
 * Indicates that a change in the state of a transient resource has occurred.
 * 
 */
public class DecodeEvent extends PlayerEvent
{
	/**
	 * This indicates that decoding succeeded.
	 */
	public static final int TYPE_DECODE_SUCCESS = 20;

	/**
	 * This indicates an error is encountered during decoding.
	 */
	public static final int TYPE_DECODE_ERROR = 21;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param type
	 *            - The type of player event that occurred.
	 * @param id
	 *            - An identifying id (depends on <code>type</code>).
	 * @param source
	 *            - The object that was the source of this event.
	 */
	protected DecodeEvent(int type, int id, Object source)
	{
		// Only this package and subclasses create these. The type is TYPE_DECODE_SUCCESS or
		// TYPE_DECODE_ERROR.
		super(type, id, source);
	}
}
