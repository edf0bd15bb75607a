package org.ixnelix.media;

/**
 * <p>
 * Indicates that a change in the state of a transient resource has occurred.
 * </p>
 * 
 */
public class DataSourceEvent extends PlayerEvent
{
	/**
	 * This indicates the DataSource is ready for application usage.
	 */
	public static final int TYPE_DATA_SOURCE_SUCCESS = 11;

	/**
	 * Values 11 to 16 stay apart from DecodeEvent's 20 and 21, so each type value names one kind
	 * of event.
	 */
	public static final int TYPE_FRONT_START = 15;

	public static final int TYPE_FRONT_STOP = 14;

	public static final int TYPE_FRONT_CHANGE = 16;

	/**
	 * This indicates an error is encountered during the DataSource's
	 * aquisition.
	 */
	public static final int TYPE_DATA_SOURCE_ERROR = 12;

	/**
	 * This indicates an timeout is encountered during the DataSource's
	 * aquisition.
	 */
	public static final int TYPE_DATA_SOURCE_TIMEOUT = 13;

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
	protected DataSourceEvent(int type, int id, Object source)
	{
		// Only this package and subclasses create these events.
		super(type, id, source);
	}
}
