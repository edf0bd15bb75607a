/*
 * Narrows EndOfFilteringEvent without adding fields, so listeners tell it apart by type.
 */
package org.davic.mpeg.sections;

public class IncompleteFilteringEvent extends EndOfFilteringEvent {
    protected IncompleteFilteringEvent(SectionFilter source, Object appData){
        super(source, appData);
    }
}
