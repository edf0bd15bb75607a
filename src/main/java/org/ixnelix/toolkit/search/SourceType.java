package org.ixnelix.toolkit.search;

/**<p>
 * The SourceType interface represents the type of source they could originate from in a search.
 *  The SourceType interface is used to set the source field in the search to be one of the following:
 *  <ol>
 * <li>  BROADCAST: limits the search to only broadcast content.</li>
 * <li>  RECORDED: limits the search to only recorded content.</li>
 * <li>  ALL: allows a search within the sources to determine the bast matching criteria based on the input strings.</li>
 *  </ol>
 */
public interface SourceType{

    /**
     * These are distinct codes, not combinable bits. ALL is 0 rather than BROADCAST | RECORDED,
     * which would be 3.
     */
    public static final int ALL = 0x00;

    public static final int BROADCAST = 0x01;

    public static final int RECORDED = 0x02;

}
