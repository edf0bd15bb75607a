/*
 * Collects one service's events that touch a time window and reports them once to a listener. The
 * manager supplies the service for the locator and that service's full event list. run clears the
 * service's stored events, adds back each event whose begin or end lies inside the window, and
 * then posts either a success event holding the service or a failure event with DATA_UNAVAILABLE.
 * Because run sets the cancel flag at the end of its pass, the loop body runs at most once, and a
 * cancelRequest before run starts means nothing is posted.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;
import java.util.Vector;

import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;

/**
 * Request for one service's events within a time window; it runs once on its own thread and posts
 * one event.
 */
public class EPGServicePeriodRequestImpl implements EPGRequest, Runnable
{
	private EPGRetrieveListener listener;
	private DvbNetworkBoundLocator locator;
	private Object appData;
	private Date beginDate;
	private Date endDate;
	private EPGManagerImpl manager;
	/**
	 * Set by cancelRequest and also by run at the end of its only pass, which is what stops the
	 * loop.
	 */
	private boolean userCanceled = false;

	public EPGServicePeriodRequestImpl(EPGManagerImpl manager, Object appData, EPGRetrieveListener listener,
			DvbNetworkBoundLocator locator, Date beginDate, Date endDate)
	{
		System.out.println("################EPGServicePeriodRequestImpl############## locator=" + locator + ", beginDate="
				+ beginDate + ", endDate=" + endDate);
		this.manager = manager;
		this.appData = appData;
		this.listener = listener;
		this.locator = locator;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.userCanceled = false;
	}

	public void cancelRequest()
	{
		this.userCanceled = true;
	}

	public void run()
	{
		System.out.println("################EPGServicePeriodRequestImpl.run()##############");
		Vector<ProgramService> result = new Vector<ProgramService>();
		ProgramEvent[] events;
		ProgramServiceImpl programService = null;

		while (userCanceled == false)
		{
			// If getService throws for its one rejected locator, the thread ends and no event is
			// posted. A null service leads to the failure event.
			if ((programService = (ProgramServiceImpl) manager.getService(locator)) != null)
			{
				System.out.println("################programService != null##############");
				programService.setIsSync(false);
				// Stored events are cleared before matches are added, so the service is left
				// holding only this request's matches rather than those from an earlier request on
				// the same service.
				programService.clearAllProgramEvent();

				events = manager.getAllEvents(programService);

				if (null != events)
				{
					System.out.println("################events != null############## [ngbj][epg] EPGServicePeriodRequestImpl");
					// Events are added in the order the manager returns them; unlike the count
					// request, nothing is sorted here.
					for (int j = 0; j < events.length; j++)
					{
						// keep events that begin or end within [beginDate, endDate]
						if ((!events[j].getBeginDate().before(beginDate) && !events[j].getBeginDate().after(endDate))
								|| (!events[j].getEndDate().before(beginDate) && !events[j].getEndDate().after(endDate)))
						{
							// With a window from 10:00 to 11:00, an event from 09:30 to 10:15 is
							// added because its end is inside. An event from 09:00 to 12:00 is
							// skipped, because neither its begin nor its end falls within the
							// window.
							programService.addProgramEvent(events[j]);
						}
					}
				}

				// An empty match posts failure code 2, not an empty success.
				if (programService.eventVector.size() > 0)
				{
					// The result holds at most this one service.
					result.add(programService);
				}
			}

			// With no listener the outcome is dropped, but the pass still ends and sets the flag.
			if (listener != null)
			{
				if (result.size() > 0)
				{
					System.out.println("EPGServicePeriodRequestImpl.run() successEvent size=" + result.size());
					EPGSuccessRetrieveEvent successEvent = new EPGSuccessRetrieveEventImpl(appData, this, result
							.toArray(new ProgramService[result.size()]));
					listener.postEvent(successEvent);
				}
				else
				{
					System.out.println("EPGServicePeriodRequestImpl.run() failureEvent size=" + result.size());
					EPGFailureRetrieveEvent failureEvent = new EPGFailureRetrieveEventImpl(appData, this,
							new EPGRequestFailureTypeImpl(EPGRequestFailureType.DATA_UNAVAILABLE));
					listener.postEvent(failureEvent);
				}
			}

			// After this, calling run again on the same object does nothing.
			userCanceled = true;
		}
	}
}
