/*
 * Runs a request once for the events of every service a filter accepts within a begin–end window,
 * and reports the result to a listener. run has the manager refresh its services, then reads them.
 * For each accepted service it clears the stored events, sets the sync flag to false, loads all
 * events from the manager and adds back those that touch the window. Services left with events go
 * into a success event; if none qualify, a failure event with DATA_UNAVAILABLE is posted.
 */
package impl.ngb.toolkit.epg;

import java.util.Date;
import java.util.Vector;

import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;
import org.ixnelix.toolkit.epg.EPGRetrieveListener;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.toolkit.epg.ProgramServiceFilter;

public class EPGServicesPeriodRequestImpl implements EPGRequest, Runnable{
	private EPGRetrieveListener listener = null;
	private ProgramServiceFilter filter = null;
	private Object appData = null;
	private Date beginDate,endDate;
	private EPGManagerImpl manager = null;
	private boolean userCanceled = false;
	public EPGServicesPeriodRequestImpl(EPGManagerImpl manager,Object appData,EPGRetrieveListener listener,
			ProgramServiceFilter filter,Date beginDate,Date endDate)
	{
		this.manager = manager;
		this.appData=appData;
		this.filter=filter;
		this.listener=listener;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.userCanceled=false;
	}
	public void cancelRequest() {
		this.userCanceled=true;	
	}
	public void run() {
		Vector<ProgramService> result = new Vector<ProgramService>();
		// The body runs at most once, since it ends by setting userCanceled; a cancel is seen only
		// before the body starts.
		while (!userCanceled) {
			ProgramService[] services = null;
			// The return value is discarded; the services are then read through getServices.
			manager.getAllServices();
			services=manager.getServices();
			for(int i=0;i<services.length;i++){
				if(filter.accept(services[i])){

					ProgramServiceImpl service = (ProgramServiceImpl)services[i];
					// Turning sync off keeps getProgramEvents from replacing the window's events
					// with the full set later.
					service.setIsSync(false);
					service.clearAllProgramEvent();

					ProgramEvent[] events = manager.getAllEvents(service);
					if(events!=null){
                        System.out.println("################events != null############## [ngbj][epg] EPGServicesPeriodRequestImpl");
						for (int j = 0; j < events.length; j++) {
							// An event is skipped only when both its begin and its end lie outside
							// [beginDate, endDate], bounds included. With a 10:00–12:00 window,
							// 09:30–10:30 is kept by its end, 11:30–12:30 is kept by its begin,
							// and 09:00–13:00 is skipped.
							if((events[j].getBeginDate().before(beginDate)||events[j].getBeginDate().after(endDate))
									&&(events[j].getEndDate().before(beginDate)||events[j].getEndDate().after(endDate)))
								continue;
							service.addProgramEvent(events[j]);
						}
					}
					// Only services with at least one event in the window count toward success.
					if(service.eventVector.size()>0)
						result.add(service);
				}
			}
			if (listener != null) {
				if (result.size() > 0) {
                    System.out.println("################ EPGServicesPeriodRequestImpl successEvent ############## size=" + result.size());
					EPGSuccessRetrieveEvent successEvent = new EPGSuccessRetrieveEventImpl(
							appData,
							this,
							result
							.toArray(new ProgramService[result.size()]));
					listener.postEvent(successEvent);
				} else {
                    System.out.println("################ EPGServicesPeriodRequestImpl failureEvent ##############");
					EPGFailureRetrieveEvent failureEvent = new EPGFailureRetrieveEventImpl(
							appData, this,
							new EPGRequestFailureTypeImpl(EPGRequestFailureType.DATA_UNAVAILABLE));
					listener.postEvent(failureEvent);
				}
			}
			  userCanceled=true;
		}
		
	}


}
