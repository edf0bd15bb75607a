package org.ixnelix.toolkit.search;

/**
 *  This interface is used by search listeners in order to inform a search holder about the progress of the global search initiated.
 */
public interface GlobalSearchListener {

    /**
     * <p>Identifies a global search start. This event is sent when the global search is actually activated.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     * @param globalSession the value of the <code>GlobalSearchSession</code> which triggered the event.
     * @param reasonCode the code indicating the reason the event was generated.
     */
    void onGlobalSearchStart(GlobalSearchSession globalSession, int reasonCode);

    /**
     * <p>Identifies a global search completion or interruption. This search is sent when the global search is completed or interrupted.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param globalSession the value of the <code>GlobalSearchSession</code> which triggered the event.
     * @param reasonCode the code indicating the reason the event was generated.
     */
    void onGlobalSearchStop(GlobalSearchSession globalSession, int reasonCode);

    /**
     * <p>Identifies a global search release. This event is sent when the session is being killed by the application, 
     * and it should not be be interacted with after this event is received.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param globalSession the value of the <code>GlobalSearchSession</code> which triggered the event.
     * @param reasonCode the code indicating the reason the event was generated.     
     */
    void onGlobalSearchDestroy(GlobalSearchSession globalSession, int reasonCode);

    /**
     * <p>Identifies a global search error occurrence. This event is sent when a critical failure event related to a search occurs.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param globalSession the value of the <code>GlobalSearchSession</code> which triggered the event.
     * @param errorCode the code indicating the error.
     */
    void onGlobalSearchError(GlobalSearchSession globalSession, int errorCode);

    /**
     * <p>Identifies a global search retrieval event. This event is sent when the
     * search results requested in a retrievePage() call are about to be returned.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param globalSession the value of the <code>GlobalSearchSession</code> which triggered the event.
     * @param reasonCode the code indicating the reason the event was generated.
     */
    void onGlobalSearchRetrieval(GlobalSearchSession globalSession, int reasonCode);

}
