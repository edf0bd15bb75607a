/*
 * Abstract EPG access point. A static method builds one manager implementation per tuner. Each
 * manager lists networks, looks up program services by ids, locator or filter, and starts
 * retrievals that return an EPGRequest handle and report their results through the given
 * EPGRetrieveListener. Update listeners registered on a manager receive EPGUpdateEvents.
 */
package org.ixnelix.toolkit.epg;

import impl.ngb.toolkit.epg.EPGManagerImpl;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;

public abstract class EPGManager {
    /**
     * Shared static list, emptied and refilled on each getEPGManager call, so managers returned by
     * earlier calls are no longer held here.
     */
    protected static Vector<EPGManagerImpl> THE_INSTANCES = new Vector<EPGManagerImpl>();

    // Rebuilds the manager list with one manager per tuner on every call.
    public static EPGManager[] getEPGManager() {
        System.out.println("################getEPGManager()##############");
        THE_INSTANCES.clear();
        THE_INSTANCES.removeAllElements();

        // One manager per tuner id, in order: ids {0, 1} give two managers built with 0 and 1, and
        // no tuners gives an empty array.
        int[] tuneids = EPGManagerImpl.getAllTuners();
        for (int i = 0; i < tuneids.length; i++) {
            EPGManagerImpl manager = new EPGManagerImpl(tuneids[i]);
            THE_INSTANCES.add(manager);
        }
        // Vector.toArray returns a new array, so callers cannot change the shared list through it.
        return THE_INSTANCES.toArray(new EPGManager[THE_INSTANCES.size()]);
    }

    public abstract Integer[] getNetworkIDs();

    public abstract String getNetworkName(int networkId);

    public abstract ProgramService getService(int networkId, int serviceId)
            throws InvalidParameterException;

    public abstract ProgramService getService(DvbNetworkBoundLocator locator)
            throws InvalidParameterException;

    public abstract ProgramService[] getServices(ProgramServiceFilter filter)
            throws InvalidParameterException;

    public abstract EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener, DvbNetworkBoundLocator locator, Date startDate, Date endDate)
            throws InvalidParameterException, InvalidPeriodException;

    public abstract EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener, DvbNetworkBoundLocator locator, Date date, int count, boolean forward)
            throws InvalidParameterException;

    public abstract EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener, ProgramServiceFilter filter);

    public abstract EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener, ProgramServiceFilter filter, Date startDate, Date endDate)
            throws InvalidPeriodException;

    public abstract void addUpdateListener(EPGUpdateListener listener);

    public abstract void removeUpdateListener(EPGUpdateListener listener);
}
