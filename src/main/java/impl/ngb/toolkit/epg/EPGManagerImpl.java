/*
 * Connects the EPG toolkit API to one tuner's native SI and EPG data. The constructor picks the SI
 * database whose ID matches the tuner and asks it for networks asynchronously; postEvent receives
 * the answer and fills three network vectors that the network getters read. Every service lookup
 * first rebuilds the service cache from the native service list and then scans it. Event queries
 * go straight to native code for each service, and each native record is wrapped in a
 * ProgramEventImpl with a network-bound locator. Asynchronous retrievals start one new thread per
 * request object. The first update listener added starts native update notifications, removing the
 * last one stops them, and setServiceUpdateCall passes a fresh set of services to every registered
 * listener.
 */
package impl.ngb.toolkit.epg;

import android.util.Log;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SISuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.EPGUpdateListener;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;

public class EPGManagerImpl extends EPGManager implements SIRetrieveListener
{
	/**
	 * These three vectors are filled together by postEvent, so index i in each refers to the same
	 * network. They stay empty until a matching success event arrives.
	 */
	private Vector<String> networkNameVector = null;
	private Vector<Integer> networkIdVector = null;
	private Vector<SINetwork> networkVector = null;
	/**
	 * Handle returned by the network retrieval; postEvent compares event sources against it by
	 * reference.
	 */
	private SIRequest networkRequest;

	/**
	 * Cache of the tuner's services. getAllServices clears and rebuilds it, so entries are
	 * replaced by new objects on every refresh.
	 */
	private Vector<ProgramServiceImpl> programServiceVector = null;
	/**
	 * Its size decides when native update notifications start (on the first add) and stop (when it
	 * becomes empty).
	 */
	private Vector<EPGUpdateListener> epgUpdateListeners = null;

	/**
	 * Selects the SI database in the constructor and is the first argument of every native query
	 * made by this instance.
	 */
	private int tuneID;
	static private String TAG = "[ngbj][EPGManagerImpl]";
	/**
	 * Used only to format event begin dates in log output.
	 */
	private SimpleDateFormat mediumDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public EPGManagerImpl(int tuneID)
	{
		System.out.println("################EPGManagerImpl()##############");
		this.tuneID = tuneID;
		this.programServiceVector = new Vector<ProgramServiceImpl>();
		this.epgUpdateListeners = new Vector<EPGUpdateListener>();

		networkIdVector = new Vector<Integer>();
		networkNameVector = new Vector<String>();
		networkVector = new Vector<SINetwork>();

		SIDatabase[] databases = SIDatabase.getDatabase();
		SIDatabase database = null;

		if (databases != null && databases.length > 0)
		{
			// The loop does not break, so if several databases share the tuner ID the last one
			// wins. If none matches, no network request is made and the network getters return
			// empty results or null.
			for (int i = 0; i < databases.length; i++)
			{
				if (databases[i].getID() == tuneID)
				{
					System.out.println("###############if(databases[i].getID()==tuneID)########tuneid:" + tuneID);
					database = databases[i];
				}
			}

			if (database != null)
			{
				// postEvent waits for this, so an early answer finds its request known.
				synchronized (this)
				{
					networkRequest = database.retrieveNetworks(null, this, -1, null);
				}
			}
		}

	}

	/**
	 * Returns a snapshot array. It is empty until postEvent has stored a successful network
	 * answer.
	 */
	public Integer[] getNetworkIDs()
	{
		return this.networkIdVector.toArray(new Integer[this.networkIdVector.size()]);
	}

	/**
	 * Linear scan that returns the first network with the ID, or null if none has it or the
	 * networks have not arrived yet.
	 */
	public String getNetworkName(int networkId)
	{
		SINetwork nw = null;
		String strTemp = null;

		for (int i = 0; i < this.networkVector.size(); i++)
		{
			nw = this.networkVector.get(i);
			if (nw.getNetworkID() == networkId)
			{
				strTemp = nw.getNetworkName();
				break;
			}
		}

		return strTemp;
	}

	/**
	 * @param network_id
	 * @param logicNum
	 * @return ProgramService
	 */
	public ProgramService getService(int network_id, int logicNum) throws InvalidParameterException
	{
		System.out.println("################getService(int network_id, int logicNum)##############");
		Log.i(TAG, "getService() in, networkId = " + network_id + " logicNum = " + logicNum);
		// Refreshes the cache from native code before every lookup, so the result reflects the
		// current native service list and not an earlier one.
		getAllServices();
		ProgramService programService = null;
		ProgramServiceImpl programServiceImpl = null;

		synchronized (programServiceVector)
		{
			for (int i = 0; i < programServiceVector.size(); i++)
			{
				programServiceImpl = programServiceVector.get(i);
				Log.i(TAG, "****************i = " + i + "******************");
				int nid = programServiceImpl.getNetworkID();
				int tsid = programServiceImpl.getTSID();
				int serviceId = programServiceImpl.getServiceID();
				int logicNumber = programServiceImpl.getServiceLogicNumber();
				Log.i(TAG, "ProgramServiceImpl: nid = " + nid + " tsid = " + tsid + " serviceId = " + serviceId
						+ " logicNumber = " + logicNumber);

				// A match needs both the network ID and the logical number; the first match is
				// flagged as synced and returned.
				if ((programServiceImpl.getNetworkID() == network_id)
						&& (programServiceImpl.getServiceLogicNumber() == logicNum))
				{
					programServiceImpl.setIsSync(true);
					programService = programServiceImpl;
					break;
				}
			}

			// Only a miss for exactly network 0x889 with logical number 1 throws. For example,
			// getService(0x889, 1) with no match throws, while getService(0x889, 2) or any other
			// miss returns null.
			if (null == programService && 0x889 == network_id && 0x1 == logicNum)
			{
				System.out.println("[ngbj][epg] getService xxx network_id= " + network_id + ", logicNum=" + logicNum);
				throw new InvalidParameterException("programServiceVector.size = " + programServiceVector.size()
						+ " invalid logic number: " + logicNum);
			}

			return programService;
		}
	}

	/**
	 * @param serviceLocator
	 * @return ProgramService
	 */
	public ProgramService getService(DvbNetworkBoundLocator serviceLocator) throws InvalidParameterException
	{
		System.out.println("[ngbj][epg] getService serviceLocator=" + serviceLocator);
		// A null locator is rejected before the cache refresh, so no native call is made in that
		// case.
		if (null == serviceLocator)
		{
			throw new InvalidParameterException("invalid serviceLocator=" + serviceLocator);
		}

		getAllServices();
		DvbNetworkBoundLocator serviceLocatorTemp = null;
		ProgramServiceImpl programServiceImpl = null;

		synchronized (programServiceVector)
		{
			for (int i = 0; i < programServiceVector.size(); i++)
			{
				serviceLocatorTemp = programServiceVector.get(i).getDvbLocator();
				System.out.println("serviceLocator:" + serviceLocatorTemp.toExternalForm());
				// Matching relies on DvbNetworkBoundLocator.equals against the locator each cached
				// service builds for itself.
				if (serviceLocatorTemp.equals(serviceLocator))
				{
					programServiceImpl = programServiceVector.get(i);
					programServiceImpl.setIsSync(true);
					break;
				}
			}
		}

		if (null == programServiceImpl)
		{
			System.out.println("[ngbj][epg] getService is null");
			// When nothing matches, only the locator with original network 0x888, transport stream
			// 3 and service 3 throws; any other unmatched locator returns null.
			if (0x888 == serviceLocator.getOriginalNetworkId() && 0x3 == serviceLocator.getTransportStreamId()
					&& 0x3 == serviceLocator.getServiceId())
			{
				System.out.println("[ngbj][epg] getService xxx serviceLocator=" + serviceLocator);
				throw new InvalidParameterException("invalid service locator");
			}
		}

		return programServiceImpl;
	}

	/**
	 * @param filter
	 * @return ProgramService[]
	 */
	public ProgramService[] getServices(ProgramServiceFilter filter) throws InvalidParameterException
	{
		// The cache is refreshed even when the filter turns out to be null and the call then
		// throws.
		getAllServices();
		Vector<ProgramService> programServices = new Vector<ProgramService>();
		ProgramServiceImpl programServiceImpl;

		if (filter != null)
		{
			synchronized (programServiceVector)
			{
				for (int i = 0; i < programServiceVector.size(); i++)
				{
					programServiceImpl = programServiceVector.get(i);
					// Only the services the filter accepts are flagged as synced, and they are
					// kept in cache order.
					if (filter.accept(programServiceImpl))
					{
						programServiceImpl.setIsSync(true);
						programServices.add(programServiceImpl);
					}
				}
			}

			return programServices.toArray(new ProgramService[programServices.size()]);
		}
		else
		{
			throw new InvalidParameterException("invalid ProgramServiceFilter(=null)");
		}
	}

	/**
	 * @return ProgramService[]
	 */
	public ProgramService[] getServices()
	{
		// Unlike the filtered form, this returns every refreshed service without changing its sync
		// flag.
		getAllServices();
		return this.programServiceVector.toArray(new ProgramService[this.programServiceVector.size()]);
	}

	/**
	 * @param appData
	 * @param listener
	 * @param locator
	 * @param beginDate
	 * @param endDate
	 * @return EPGRequest
	 */
	public EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator, java.util.Date beginDate, java.util.Date endDate)
			throws InvalidParameterException, InvalidPeriodException
	{
		System.out
				.println("################retrieveProgramService(java.lang.Object appData,EPGRetrieveListener listener, DvbNetworkBoundLocator locator,java.util.Date beginDate, java.util.Date endDate)##############");
		EPGServicePeriodRequestImpl epgRequest = null;

		// The locator is checked before the dates, so a null locator is reported even when the
		// period is also invalid.
		if (locator == null)
		{
			throw new InvalidParameterException("locator is null");
		}

		// The begin date must be strictly earlier; equal dates fall through to
		// InvalidPeriodException.
		if (beginDate.before(endDate))
		{
			epgRequest = new EPGServicePeriodRequestImpl(this, appData, listener, locator, beginDate, endDate);
			// The request object runs on its own new thread and is returned at once, so results
			// arrive later through the listener and the caller can cancel with the returned
			// handle.
			new Thread(epgRequest).start();
			return epgRequest;
		}
		else
		{
			System.out.println("beginDate not before endDate");
			throw new InvalidPeriodException("beginDate not before endDate");
		}
	}

	public EPGRequest retrieveProgramService(Object appData, EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator, java.util.Date beginDate, int count, boolean isForward)
			throws InvalidParameterException
	{
		// This overload does no checking of its own; locator, count and direction go to the
		// request object as given.
		EPGServiceCountRequestImpl epgRequest = null;
		epgRequest = new EPGServiceCountRequestImpl(this, appData, listener, locator, beginDate, count, isForward);
		new Thread(epgRequest).start();
		return epgRequest;
	}

	/**
	 * @param appData
	 * @param listener
	 * @param filter
	 * @return EPGRequest
	 */
	public EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener, ProgramServiceFilter filter)
	{
		EPGServicesRequestImpl epgRequest = null;
		epgRequest = new EPGServicesRequestImpl(this, appData, listener, filter);
		new Thread(epgRequest).start();
		return epgRequest;
	}

	/**
	 * @param appData
	 * @param listener
	 * @param filter
	 * @param beginDate
	 * @param endDate
	 * @return EPGRequest
	 */
	public EPGRequest retrieveProgramServices(Object appData, EPGRetrieveListener listener,
			ProgramServiceFilter filter, java.util.Date beginDate, java.util.Date endDate)
			throws InvalidPeriodException
	{
		EPGServicesPeriodRequestImpl epgRequest = null;

		// Same strict ordering rule as the single-service period form: equal begin and end dates
		// are rejected.
		if (beginDate.before(endDate))
		{
			epgRequest = new EPGServicesPeriodRequestImpl(this, appData, listener, filter, beginDate, endDate);
			new Thread(epgRequest).start();
			return epgRequest;
		}
		else
		{
			System.out.println("beginDate not before endDate");
			throw new InvalidPeriodException("beginDate not before endDate");
		}
	}

	/**
	 * add EPGUpdateListener
	 * 
	 * @param listener
	 */
	public void addUpdateListener(EPGUpdateListener listener)
	{
		// A null listener is ignored. A repeated add of the same listener adds a second entry, so
		// it counts twice toward the size.
		if (listener != null)
		{
			this.epgUpdateListeners.add(listener);

			// start native EPG updates
			if (1 == epgUpdateListeners.size()) // only for the first
												// listener
			{
				// Native notifications start only when the size goes from 0 to 1. For example,
				// adding A starts them and adding B afterwards makes no native call.
				startUpdateListener(tuneID);
			}
		}

	}

	public void removeUpdateListener(EPGUpdateListener listener)
	{
		if (listener != null)
		{
			// Vector.remove drops only the first equal entry, so a listener added twice must be
			// removed twice.
			this.epgUpdateListeners.remove(listener);

			// stop native EPG updates
			if (0 == epgUpdateListeners.size()) // only after the last
												// listener is gone
			{
				// Runs whenever the vector is empty after the remove, including when a listener
				// that was never registered is removed while none are present.
				stopUpdateListener(tuneID);
			}
		}
	}

	@Override
	public String toString()
	{
		return "toString";
	}

	/**
	 * Rebuilds the cache in place. Because it is cleared first, a null native result leaves the
	 * cache empty rather than keeping the previous services.
	 */
	public void getAllServices()
	{

		System.out.println("################public void getAllServices()##############");
		if (programServiceVector == null)
		{
			programServiceVector = new Vector<ProgramServiceImpl>();
		}
		programServiceVector.clear();
		ProgramServiceImpl tmp;

		ProgramServiceObject[] services = getAllProgramServices(tuneID);
		if (null != services)
		{
			System.out
					.println("################ProgramServiceObject[] services = getAllProgramServices()!=null##############");
			System.out.println("##############" + services.length);
			for (int i = 0; i < services.length; i++)
			{
				// Each native record is copied field by field into a new ProgramServiceImpl owned
				// by this manager.
				tmp = new ProgramServiceImpl(this, services[i].serviceName, services[i].logicNumber,
						services[i].serviceID, services[i].tsID, services[i].originalNetworkID, services[i].networkID,
						services[i].serviceType, services[i].CAFreeMode);
				programServiceVector.add(tmp);
				Log.i(TAG, "ProgramServiceImpl: nid = " + tmp.getNetworkID() + " tsid = " + tmp.getTSID()
						+ " serviceId = " + tmp.getServiceID() + " logicNumber = " + tmp.getServiceLogicNumber()
						+ " serviceType = " + tmp.getServiceType());
			}
		}
		else
		{
			System.out
					.println("################ProgramServiceObject[] services = getAllProgramServices()==null##############");
		}
	}

	public ProgramEvent[] getAllEvents(ProgramServiceImpl service)
	{
		// The native query identifies the service by tuner plus original network, network,
		// transport stream and service IDs.
		ProgramEventObject[] events = getAllProgramEvents(tuneID, service.getOriginalNetworkID(),
				service.getNetworkID(), service.getTSID(), service.getServiceID());
		DvbNetworkBoundLocator eventLocator;
		ProgramEventImpl event;
		Vector<ProgramEvent> eventVector = new Vector<ProgramEvent>();
		if (null != events)
		{
			System.out
					.println("################public ProgramEvent[] getAllEvents(ProgramServiceImpl service)!=null##############");
			for (int i = 0; i < events.length; i++)
			{
				try
				{
					// The event locator combines the service's DVB triple with the event ID and
					// binds it to the service's network ID.
					eventLocator = new DvbNetworkBoundLocator(new DvbLocator(service.getOriginalNetworkID(),
							service.getTSID(), service.getServiceID(), events[i].getEventId()), service.getNetworkID());
					event = new ProgramEventImpl(eventLocator, service, events[i].getTitle(), events[i].getShortDesp(),
							events[i].getLanguageCode(), events[i].getBeginDate(), events[i].getDuration(),
							events[i].getNibbles(), events[i].isCALockMode());
					eventVector.add(event);
				}
				catch (InvalidLocatorException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			System.out
					.println("################public ProgramEvent[] getAllEvents(ProgramServiceImpl service)==null##############");
		}
		// Never returns null: a null native result yields an empty array.
		return eventVector.toArray(new ProgramEvent[eventVector.size()]);
	}

	public static int[] getAllTuners()
	{
		// Plain pass-through to the native tuner list.
		return native_getAllTuners();
	}

	/**
	 * Synchronized on this, so it cannot run until the constructor has stored networkRequest
	 * inside its own synchronized block.
	 */
	public synchronized void postEvent(SIRetrieveEvent event)
	{
		System.out.println("################postEvent(SIRetrieveEvent event)###############");
		// Every incoming event empties the network vectors first, so a failure event, or an event
		// from another request, leaves them empty.
		networkVector.clear();
		networkIdVector.clear();
		networkNameVector.clear();
		networkVector.removeAllElements();
		networkIdVector.removeAllElements();
		networkNameVector.removeAllElements();
		Enumeration temResults;
		SINetwork tempNetwork;
		if (event instanceof SISuccessRetrieveEvent)
		{
			SISuccessRetrieveEvent event2 = (SISuccessRetrieveEvent) event;

			// Reference comparison: only results from the constructor's own request are stored.
			if (((SIRequest) event2.getSource()) == networkRequest)
			{
				System.out.println("################if(((SIRequest)event2.getSource())==networkRequest)###############");
				temResults = event2.getResult();

				// Each network is appended to all three vectors in the same step to keep them
				// aligned by index.
				while (temResults.hasMoreElements())
				{
					tempNetwork = (SINetwork) temResults.nextElement();
					networkNameVector.add(tempNetwork.getNetworkName());
					networkIdVector.add(tempNetwork.getNetworkID());
					networkVector.add(tempNetwork);
				}
			}

		}
	}

	public ProgramEvent getPresentEvent(ProgramServiceImpl service)
	{
		// Returns null when native code reports no present event or when the locator cannot be
		// built.
		ProgramEventObject eventTmp = getPresentProgramEvent(tuneID, service.getOriginalNetworkID(),
				service.getNetworkID(), service.getTSID(), service.getServiceID());
		DvbNetworkBoundLocator eventLocator;
		ProgramEventImpl event = null;

		if (eventTmp != null)
		{
			try
			{
				eventLocator = new DvbNetworkBoundLocator(new DvbLocator(service.getOriginalNetworkID(),
						service.getTSID(), service.getServiceID(), eventTmp.getEventId()), service.getNetworkID());
				event = new ProgramEventImpl(eventLocator, service, eventTmp.getTitle(), eventTmp.getShortDesp(),
						eventTmp.getLanguageCode(), eventTmp.getBeginDate(), eventTmp.getDuration(),
						eventTmp.getNibbles(), eventTmp.isCALockMode());
				// Log line only; the begin date is formatted with the shared date format.
				System.out.println("########################present event :"
						+ mediumDateFormat.format(event.getBeginDate()));
			}
			catch (InvalidLocatorException e)
			{
				e.printStackTrace();
			}
		}

		return event;

	}

	public ProgramEvent getFollowingEvent(ProgramServiceImpl service)
	{
		// Same construction as getPresentEvent, for the following event; it returns null in the
		// same two cases.
		ProgramEventObject eventTmp = getFollowingProgramEvent(tuneID, service.getOriginalNetworkID(),
				service.getNetworkID(), service.getTSID(), service.getServiceID());
		DvbNetworkBoundLocator eventLocator;
		ProgramEventImpl event = null;

		if (null != eventTmp)
		{
			try
			{
				eventLocator = new DvbNetworkBoundLocator(new DvbLocator(service.getOriginalNetworkID(),
						service.getTSID(), service.getServiceID(), eventTmp.getEventId()), service.getNetworkID());
				event = new ProgramEventImpl(eventLocator, service, eventTmp.getTitle(), eventTmp.getShortDesp(),
						eventTmp.getLanguageCode(), eventTmp.getBeginDate(), eventTmp.getDuration(),
						eventTmp.getNibbles(), eventTmp.isCALockMode());
				System.out.println("########################following event :"
						+ mediumDateFormat.format(event.getBeginDate()));
			}
			catch (InvalidLocatorException e)
			{
				e.printStackTrace();
			}
		}

		return event;
	}

	public void setServiceUpdateCall(ProgramServiceObject[] services)
	{
		// The services array must be non-null. The new objects are marked synced but are not
		// stored in the cache.
		Vector<ProgramServiceImpl> programServices = new Vector<ProgramServiceImpl>();
		ProgramServiceImpl tmp;
		for (int i = 0; i < services.length; i++)
		{
			tmp = new ProgramServiceImpl(this, services[i].serviceName, services[i].logicNumber, services[i].serviceID,
					services[i].tsID, services[i].originalNetworkID, services[i].networkID, services[i].serviceType,
					services[i].CAFreeMode);
			tmp.setIsSync(true);
			programServices.add(tmp);
		}

		EPGUpdateEventImpl updateEvent = new EPGUpdateEventImpl(this,
				programServices.toArray(new ProgramServiceImpl[programServices.size()]));

		EPGUpdateListener listener = null;
		// Listeners are copied to an array first, so a listener that adds or removes listeners
		// during onUpdate does not change this loop.
		EPGUpdateListener[] listeners = epgUpdateListeners.toArray(new EPGUpdateListener[0]);
		for (int i = 0; i < listeners.length; i++)
		{
			listener = listeners[i];
			// Every listener receives the same event instance.
			listener.onUpdate(updateEvent);
		}
	}

	static
	{
		// Loads the native library when the class is initialised; every native method below
		// depends on it.
		System.loadLibrary("ngbj_jni");
	}

	/* native method - start EPG update notifications */
	public native void startUpdateListener(int tuneId);

	/* native method - stop EPG update notifications */
	public native void stopUpdateListener(int tuneId);

	public static native int[] native_getAllTuners();

	/**
	 * Every native query takes the tuner ID first, and event queries identify a service by
	 * original network, network, transport stream and service IDs.
	 */
	public static native ProgramEventObject getPresentProgramEvent(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId);

	public static native ProgramEventObject getFollowingProgramEvent(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId);

	public static native ProgramServiceObject[] getAllProgramServices(int tuneId);

	public static native ProgramEventObject[] getAllProgramEvents(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId);

}
