/*
 * Read-only view of a broadcast service in the EPG. It gives the name, locator, network, logic
 * number, CA mode and type, along with the present, following or filtered program events and the
 * owning manager.
 */
package org.ixnelix.toolkit.epg;

import org.davic.net.dvb.DvbNetworkBoundLocator;

public interface ProgramService {
    short SERVICE_TYPE_RESERVED = 0;
    short SERVICE_TYPE_DIGITAL_TELEVISION = 1;
    short SERVICE_TYPE_DIGITAL_RADIO_SOUND = 2;
    short SERVICE_TYPE_TELETEXT = 3;
    short SERVICE_TYPE_NVOD_REFERENCE = 4;
    short SERVICE_TYPE_NVOD_TIME_SHIFTED = 5;
    short SERVICE_TYPE_MOSAIC = 6;
    /**
     * The type codes jump from 6 to 12; getServiceType returns an int to compare against these.
     */
    short SERVICE_TYPE_DATA_BROADCAST = 12;

    EPGManager getEPGManager();

    String getServiceName();

    DvbNetworkBoundLocator getDvbLocator();

    int getNetworkID();

    int getServiceLogicNumber();

    boolean getCAFreeMode();

    int getServiceType();

    ProgramEvent[] getProgramEvents(ProgramEventFilter filter);

    ProgramEvent getPresentProgramEvent();

    ProgramEvent getFollowingProgramEvent();
}
