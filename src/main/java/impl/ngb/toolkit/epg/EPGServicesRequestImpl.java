/*
 * Runs one asynchronous EPG query, on its own thread, across all services a filter accepts. run
 * refreshes the manager's services, reloads the native events of each accepted service and keeps
 * only services that end up with at least one event. It then posts to the listener either one
 * success event with those services or one DATA_UNAVAILABLE failure.
 */
package impl.ngb.toolkit.epg;

import java.util.Vector;

import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;

public class EPGServicesRequestImpl implements EPGRequest, Runnable
{
	private EPGRetrieveListener listener;
	private ProgramServiceFilter filter;
	private Object appData;
	private EPGManagerImpl manager;
	/**
	 * Set by cancelRequest and checked only before the pass begins, so a cancel that arrives
	 * during the pass does not stop it.
	 */
	private boolean userCanceled = false;

	public EPGServicesRequestImpl(EPGManagerImpl manager, Object appData, EPGRetrieveListener listener,
			ProgramServiceFilter filter)
	{
		System.out.println("################ EPGServicesRequestImpl ##############");
		this.manager = manager;
		this.appData = appData;
		this.filter = filter;
		this.listener = listener;
		this.userCanceled = false;
	}

	public void cancelRequest()
	{
		this.userCanceled = true;
	}

	public void run()
	{
		ProgramService[] services;
		ProgramEvent[] events;

		Vector<ProgramService> result = new Vector<ProgramService>();
		ProgramServiceImpl service;

		// The body runs at most once, because the flag is set at the end of the pass.
		while (userCanceled == false)
		{
			manager.getAllServices();
			services = manager.getServices();

			for (int i = 0; i < services.length; i++)
			{
				if (filter.accept(services[i]))
				{
					service = (ProgramServiceImpl) services[i];
					// The sync flag is cleared and old events are dropped before the reload, so
					// events from earlier requests do not pile up on the shared service object.
					service.setIsSync(false);
					service.clearAllProgramEvent();

					events = manager.getAllEvents(service);
					if (null != events)
					{
						for (int j = 0; j < events.length; j++)
						{
							service.addProgramEvent(events[j]);
						}
					}

					if (service.eventVector.size() > 0)
					{
						result.add(service);
					}
				}
			}

			// With a null listener the work is still done, but nothing is posted.
			if (listener != null)
			{
				if (result.size() > 0)
				{
					EPGSuccessRetrieveEvent successEvent = new EPGSuccessRetrieveEventImpl(appData, this, result
							.toArray(new ProgramService[result.size()]));
					listener.postEvent(successEvent);
				}
				else
				{
					System.out.println("################ EPGServicesRequestImpl EPGFailureRetrieveEvent ##############");
					EPGFailureRetrieveEvent failureEvent = new EPGFailureRetrieveEventImpl(appData, this,
							new EPGRequestFailureTypeImpl(EPGRequestFailureType.DATA_UNAVAILABLE));
					listener.postEvent(failureEvent);
				}
			}

			userCanceled = true;
		}

	}
}
