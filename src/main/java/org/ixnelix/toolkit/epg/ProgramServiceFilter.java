/*
 * Predicate used by getServices and retrieveProgramServices to choose which services are included.
 */
package org.ixnelix.toolkit.epg;

public abstract interface ProgramServiceFilter {
    public abstract boolean accept(ProgramService service);
}
