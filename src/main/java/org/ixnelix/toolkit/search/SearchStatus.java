package org.ixnelix.toolkit.search;

/**<p>
 * The SearchStatus interface specifies the possible values for auto complete and global
 * search status. The status values are used by search application interface classes to indicate states changes for a Search.
 *
 */
public interface SearchStatus{

    /** Indicates that the auto-complete or global search has commenced (i.e. initiated by the startSearch() method).
     */
	public static final byte INITIATED = 0;

	/** Indicates that the auto-complete or global search is in progress */
	public static final byte IN_PROGRESS = 1;

	/** Indicates that the auto-complete or global search has completed.
	 */
	public static final byte COMPLETED = 2;

	/** Indicates that the auto-complete or global search  has been interrupted */
	public static final byte INTERRUPTED = 3;

	/** The auto-complete or global search has timed out by not receiving any data within a prescribed time limit.*/
	public static final byte TIMEOUT = 4;

	/** An expected event to stop a search when a timeout occurred has failed*/
	public static final byte TIMEOUT_STOP_FAILED = 5;

    /**
     * Signals that the auto-complete or global search has failed. It might be that the initiation failed or has failed for other reasons.
     */
	public static final byte FAILED = 6;

		// AutoCompleteSearchSession.stopSearch() high level status codes

	/**
     * Signals that the auto-complete search has stopped successfully.
     */
	public static final byte STOP_SUCCESS = 7;

	/** Signals that the auto-complete or global search stop failed for some reason */
    public static final byte STOP_FAILED = 8;

		// AutoCompleteSearchSession.dispose() high level status codes

	/**
     * Signals that the auto-complete or global search dispose was successful.
     * The SearchSession has been disposed of and should not be used from that point onwards
     */
	public static final byte DISPOSE_SUCCESS = 9;

	/** Signals that the dispose of the current auto-complete or global search failed for some reason */
	public static final byte DISPOSE_FAILED = 10;

		// GlobalSearchSession.retrievePage() high level status codes

	/** Signals that the retrieval request was made to retrieve more items that were provided at startSearch() time fulfilled successfully.
     * In this case the search status is still IN_PROGRESS*/
	public static final byte RETRIEVAL_SUCCESS = 11;

	/** Signals that the retrieval request to retrieve more items that were provided at startSearch() time failed */
	public static final byte RETRIEVAL_FAILED = 12;

	/** Signals that the retrieval request to retrieve more items that were provided at startSearch() time only partial items could be provided.
     * In this case the search status is still IN_PROGRESS*/
	public static final byte RETRIEVAL_INSUFFICIENT = 13;

}
