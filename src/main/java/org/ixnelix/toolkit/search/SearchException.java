package org.ixnelix.toolkit.search;

/**<p>
 * The SearchException class is used to hold all exceptions thrown by the
 * SearchManager or any of its associated objects.
 * <p>
 * Some functions in the toolkit will throw a SecurityException instead of
 * the offered SearchException, but only if the calling application does not have the appropriate
 * permissions to perform the requested operation.
 */
public class SearchException extends Exception {

	/**
	 * Fixed so serialized instances stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = -5757596706337431325L;

	
	/**
	 * Codes run from 100 to 110 and are what getMessageId returns. They do not overlap the
	 * SearchStatus values 0 to 13, so the two kinds of code cannot be confused.
	 */
	public static final int SEARCH_NOT_STARTED_PREVIOUSLY = 100;
    public static final int SEARCH_START_FAILED = 101;
    public static final int SEARCH_STOP_FAILED = 102;
    public static final int SEARCH_DISPOSE_FAILED = 103;
    public static final int SEARCH_RETRIEVAL_FAILED = 104;
    public static final int SEARCH_EXPAND_FAILED = 105;
    public static final int PREVIOUS_SEARCH_NOT_COMPLETED = 106;
    public static final int RESULT_LIST_CREATION_FAILED = 107;
    public static final int SAVING_HISTORY_FAILED = 108;
    public static final int CLEARING_HISTORY_FAILED = 109;
    public static final int RETRIEVAL_IN_PROGRESS = 110;

    private int msgID;

    /**
     * Constructor.
     * @param msgID is the type of this error.
     */
    public SearchException( final int msgID ) {
        // No detail message is passed to Exception, so getMessage returns null for exceptions
        // built with this constructor.
        this.msgID = msgID;
    }

    /**
     * Constructor.
     * @param msgID is the type of this error.
     * @param msg is the customized message related to the error.
     */
    public SearchException( final int msgID, final String msg ) {
        super( msg );
        this.msgID = msgID;
    }

    /**
     * Obtains the message/error ID associated with the exception.
     * @return  one of the constant value defined in this
     * class.
     */
    public int getMessageId(){
        return this.msgID;
    }

    /**
     * Obtains a detailed message string of this exception.
     * @return a detail string of this exception.
     */
    @Override
    public String getMessage(){
        // Returns the detail message unchanged. The error code is only available through
        // getMessageId.
        return super.getMessage();
    }
}
