/*
 * Predicate passed to getProgramEvents to choose which program events are returned.
 */
package org.ixnelix.toolkit.epg;

public abstract interface ProgramEventFilter {
    public abstract boolean accept(ProgramEvent event);
}
