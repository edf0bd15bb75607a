package org.ixnelix.toolkit.search;

/**<p>
 * The SortCriteria class holds the parameters to determine the order in which global
 * search results should be returned.
 */
public class SortCriteria {

    /** Do not sort results.
     */
    public final static byte SORT_ORDER_NONE       = 0x00;

    /** Sort results in ascending order.
     */
    public final static byte SORT_ORDER_ASCENDING  = 0x01;

    /** Sort results in descending order.
     */
    public final static byte SORT_ORDER_DESCENDING = 0x02;

    /** Do not apply sorting to the result.
     */
    public final static int SORT_TYPE_NONE         = 0x00000000;

    /** Sort results according to title of the event.
     */
    public final static int SORT_TYPE_TITLE        = 0x00000001;

    /** Sort results according to the start time of the event/recording instance.
     */
    public final static int SORT_TYPE_START_TIME   = 0x00000002;

    /** Sort results according to the source of the entry.
     * In case of broadcast entries sort refers to the broadcast channel of transmission.
     * In case of recording entries the sort refers to the identity of the content provider or broadcasting service.
     */
    public final static int SORT_TYPE_SOURCE       = 0x00000003;
    
    /** Sort results according to the genre of the event.
     */
    public final static int SORT_TYPE_GENRE       = 0x0000000F;
    
    /** Sort results according to the video format of the event.
     */
    public final static int SORT_TYPE_VIDEO_FORMAT       = 0x00000010;

    /** Sort order of a search result.
     * Can be SORT_ORDER_NONE, SORT_ORDER_ASCENDING, or SORT_ORDER_DESCENDING.
     */
    private int order = SORT_ORDER_NONE;

    /** Parameter used to determine the sort type of a request.
     * Can be SORT_TYPE_NONE, SORT_TYPE_TITLE, SORT_TYPE_START_TIME, SORT_TYPE_SOURCE, SORT_TYPE_GENRE or SORT_TYPE_VIDEO_FORMAT
     */
    private int type =  SORT_TYPE_NONE;

    /**
     * Setter method for sort order.
     * @param order The type of sort order required for this search. The value of order should be one of the following:
     *   SortCriteria.SORT_ORDER_NONE, SortCriteria.SORT_ORDER_ASCENDING, SortCriteria.SORT_ORDER_DESCENDING.
     * @exception IllegalArgumentException if an invalid order enum is provided.
     */
    public void setOrder(final int order) throws IllegalArgumentException{

	// Accepts 0 to 2, the three SORT_ORDER_ constants; the byte constants widen to int for the
	// comparison. A rejected value leaves the previous order in place.
	if (order < SORT_ORDER_NONE || order > SORT_ORDER_DESCENDING ) {
	    throw new IllegalArgumentException();
	}
	this.order = order;
    }

    /**
     * Setter method for sort criteria type. The value should be one of the following:
     *  SortCriteria.SORT_TYPE_NONE, SortCriteria.SORT_TYPE_TITLE, SortCriteria.SORT_TYPE_START_TIME, SortCriteria.SORT_TYPE_SOURCE, SortCriteria.SORT_TYPE_GENRE, SortCriteria.SORT_TYPE_VIDEO_FORMAT.
     * @param sortType the sort type; values from SORT_TYPE_NONE to SORT_TYPE_VIDEO_FORMAT are accepted
     * @exception IllegalArgumentException if an invalid type is provided.
     */
    public void setType(final int sortType) throws IllegalArgumentException {

		// Any value from 0 to 16 (0x10) passes, including codes between SORT_TYPE_SOURCE (3) and
		// SORT_TYPE_GENRE (15), such as 5, that have no named constant. A rejected value leaves
		// the previous type unchanged.
		if ( sortType < SORT_TYPE_NONE || sortType > SORT_TYPE_VIDEO_FORMAT) {
		    throw new IllegalArgumentException();
		}
		this.type = sortType;
    }

    /**
     * Getter method for sort order.
     * @return the type of sort order required for this search. The value of order should be one of the following:
     *   SortCriteria.SORT_ORDER_NONE, SortCriteria.SORT_ORDER_ASCENDING, SortCriteria.SORT_ORDER_DESCENDING.
     */
    public int getOrder() {
	  // Returns SORT_ORDER_NONE (0) until setOrder succeeds.
	  return this.order;
    }

        /**
     * Getter method for sort criteria type.
     * @return the type of the search criteria to sort search results by. The value of  type parameter should be one of the following:
     *   SortCriteria.SORT_TYPE_NONE, SortCriteria.SORT_TYPE_TITLE, SortCriteria.SORT_TYPE_START_TIME, SortCriteria.SORT_TYPE_SOURCE, SortCriteria.SORT_TYPE_GENRE, SortCriteria.SORT_TYPE_VIDEO_FORMAT.
     */
    public int getType() {
	  // Returns SORT_TYPE_NONE (0) until setType succeeds.
	  return this.type;
    }
}
