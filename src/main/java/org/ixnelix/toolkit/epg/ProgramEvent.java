/*
 * Read-only view of one scheduled program: its timing, title and description, nibbles, language
 * and CA lock, plus links to its locator and its owning service.
 */
package org.ixnelix.toolkit.epg;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

public interface ProgramEvent {
    long getDuration();

    Date getBeginDate();

    Date getEndDate();

    String getTitle();

    String getShortDescription();

    byte[] getNibbles();

    String getLanguageCode();

    boolean getCALockMode();

    DvbNetworkBoundLocator getDvbLocator();

    ProgramService getProgramService();
}
