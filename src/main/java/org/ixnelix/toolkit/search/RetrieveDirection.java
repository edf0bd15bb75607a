package org.ixnelix.toolkit.search;

/**<p>
 * Identifies the possible directions to take through a results set.
 */
public interface RetrieveDirection{

    /** <p>Retrieve the first page of results.</p>*/
    public static final int FIRST_PAGE = 0;

    /** <p>Retrieve the next page of results if available.</p>*/
    public static final int NEXT_PAGE = 1;

    /** <p>Retrieve the previous page of results if available.</p>*/
    public static final int PREVIOUS_PAGE = 2;

}
