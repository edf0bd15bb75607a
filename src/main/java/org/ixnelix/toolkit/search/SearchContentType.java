package org.ixnelix.toolkit.search;

/**<p>
 * The SearchContentType interface represents the type of content (audio/video) they should be included in the search
 * results. Interface makes it possible restrict the search to either all, audio only or video only content.
 */
public interface SearchContentType{

    /**
     * ALL is 0 rather than AUDIO_ONLY | VIDEO_ONLY, which would be 3.
     */
    public static final int ALL = 0x00;

    public static final int AUDIO_ONLY = 0x01;

    public static final int VIDEO_ONLY = 0x02;


}
