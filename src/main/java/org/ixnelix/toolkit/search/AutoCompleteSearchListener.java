package org.ixnelix.toolkit.search;

/**
 * The AutoCompleteSearchListener is the interface used by searches in order to inform a search holder about the progress of the auto-completion search initiated.
 */
public interface AutoCompleteSearchListener {

    /**
     * <p>Identifies an autocompletion search start. This message is sent when the autocompletion search is actually activated.</p>
     * <p> Exceptions may not be thrown in this context.</p>
     *
     * @param autoCompleteSession  the value of <code>AutoCompleteSearchSession</code> which triggered the event
     * @param reasonCode the code indicating the reason for the auto search start to be generated.
     */
    void onAutoCompleteSearchStart(AutoCompleteSearchSession autoCompleteSession, int reasonCode);

    /**
     * <p>Identifies an autocompletion search completion or interruption. This message is sent when the autocompletion search is completed or interrupted.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param autoCompleteSession  the value of <code>AutoCompleteSearchSession</code> which triggered the event
     * @param reasonCode the code indicating the reason for the auto search stop to be generated.
     */
    void onAutoCompleteSearchStop(AutoCompleteSearchSession autoCompleteSession, int reasonCode);

    /**
     * <p>Identifies an autocompletion search release. This message is sent when the session is being killed by the application, and it should not be be interacted with after this message is received.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param autoCompleteSession  the value of <code>AutoCompleteSearchSession</code> which triggered the event
     * @param reasonCode the code indicating the reason for the auto search destroy to be generated.
     */
    void onAutoCompleteSearchDestroy(AutoCompleteSearchSession autoCompleteSession, int reasonCode);

    /**
     * <p>Identifies an autocompletion search error occurrence. This message is sent when a critical failure event related to a search occurs.</p>
     * <p>Exceptions may not be thrown in this context.</p>
     *
     * @param autoCompleteSession the value of <code>AutoCompleteSearchSession</code> which triggered the event.
     * @param errorCode the code indicating the error.
     */
    void onAutoCompleteSearchError(AutoCompleteSearchSession autoCompleteSession, int errorCode);
}
