/*
 * Runs a request once for up to count programme events of one service, counted forward from a
 * start time or backward before it, and reports the result to a listener. run looks up the service
 * through the manager. It clears the service's stored events, loads all its events, sorts them
 * with ComparatorImpl and adds the chosen ones back into that same service object. It also sets
 * the service's sync flag to false, so later getProgramEvents calls on it return this subset
 * instead of reloading. The listener gets a success event holding the service, or a failure event
 * with DATA_UNAVAILABLE when nothing was chosen.
 */
package impl.ngb.toolkit.epg;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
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

public class EPGServiceCountRequestImpl implements EPGRequest, Runnable {

	private EPGRetrieveListener listener = null;
	private Object appData = null;
	private DvbNetworkBoundLocator locator = null;
	private Date beginDate;
	private int count;
	private boolean isForward = true;

	private EPGManagerImpl manager = null;
	/**
	 * Checked only at the top of the loop in run: cancelling before run starts means nothing is
	 * posted, but cancelling while it runs does not stop the post.
	 */
	private boolean userCanceled = false;
	/**
	 * Used only to print begin times in the backward branch's debug output.
	 */
	private SimpleDateFormat mediumDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public EPGServiceCountRequestImpl(EPGManagerImpl manager, Object appData,
			EPGRetrieveListener listener, DvbNetworkBoundLocator locator,
			Date beginDate, int count, boolean isForward) {
		System.out.println("################EPGServiceCountRequestImpl############## locator="+locator+", beginDate="+beginDate
				+", count="+count+", isForward="+isForward);
	
		this.manager = manager;
		this.appData = appData;
		this.listener = listener;
		this.locator = locator;
		this.beginDate = beginDate;
		this.count = count;
		this.isForward = isForward;
		this.userCanceled = false;
	}

	public void cancelRequest() {
		this.userCanceled = true;
	}

	public void run() {
		Vector<ProgramService> result = new Vector<ProgramService>();
		// The body runs at most once, because it ends by setting userCanceled.
		while (!userCanceled) {
			ProgramServiceImpl programService = (ProgramServiceImpl)manager.getService(locator);
			if (programService != null) {
				ProgramServiceImpl service = programService;
				// With sync off and the list cleared, the service keeps only the events added
				// below.
				service.setIsSync(false);
				service.clearAllProgramEvent();
				ProgramEvent[] events = manager.getAllEvents(service);
				Comparator<ProgramEvent> comp = new ComparatorImpl();
				if (events != null)
					Arrays.sort(events, comp);
				// isStart lets only the first matching index trigger a selection; later matches
				// are ignored.
				boolean isStart = false;
				int num=0;
				if (events != null) {
					for (int j = 0; j < events.length; j++) {
						if (isForward) {
							if ((events[j].getBeginDate().after(beginDate) || events[j]
									.getBeginDate().equals(beginDate))
									&& !isStart) {
								// Forward mode takes the anchor and the events after it. Example:
								// ten sorted events, first match at j=8, count=5: only events 8
								// and 9 are added, since j+m must stay below the length.
								for (int m = 0; m < count; m++) {
									if (j + m < events.length){
										programService.addProgramEvent(events[j+m]);
									}
								}
								isStart=true;
							}
						} else {
							// Backward mode anchors on the first event in sorted order whose end
							// is after beginDate, then collects events before it.
							if (events[j].getEndDate().after(beginDate) && !isStart) {
								// take up to count events preceding the first one still running at beginDate
								for (num = 0; num < count; num++) {
									// Events are added nearest first: with j=3 and count=5 the
									// indices added are 2, 1 and 0, and the remaining turns add
									// nothing.
									if (j - 1 - num >= 0){
										System.out.println("@@@@@@@@@@@@@@@In EPGServiceCountRequestImpl######Title:"+events[j].getTitle());
										System.out.println("@@@@@@@@@@@@@@@In EPGServiceCountRequestImpl######Duration:"+events[j].getDuration());
										System.out.println("@@@@@@@@@@@@@@@In EPGServiceCountRequestImpl######BeginDate:"+mediumDateFormat.format(events[j].getBeginDate()));
										programService.addProgramEvent(events[j-1-num]);
									}
								}
								isStart=true;
							}
						}
					}
				}
				// A service with no selected events is left out, so an empty selection leads to
				// the failure event.
				if (programService.eventVector.size() > 0)
					result.add(programService);
			}
			if (listener != null) {
				if (result.size() > 0) {
                    System.out.println("################ EPGServiceCountRequestImpl successEvent ############## size=" + result.size());
					EPGSuccessRetrieveEvent successEvent = new EPGSuccessRetrieveEventImpl(
							appData,
							this,
							result
							.toArray(new ProgramService[result.size()]));
					listener.postEvent(successEvent);
				} else {
                    System.out.println("################ EPGServiceCountRequestImpl failureEvent ##############");
					EPGFailureRetrieveEvent failureEvent = new EPGFailureRetrieveEventImpl(
							appData, this,
							new EPGRequestFailureTypeImpl(EPGRequestFailureType.DATA_UNAVAILABLE));
					listener.postEvent(failureEvent);
				}
			}
			userCanceled = true;
		}

	}
}
