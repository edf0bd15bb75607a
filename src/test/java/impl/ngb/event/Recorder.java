package impl.ngb.event;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.KeyEvent;
import org.ixnelix.event.MouseEvent;
import org.ixnelix.event.NetworkEvent;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.UserEvent;

/** A test listener of an application: writes down each event it is notified of, as it comes. */
public class Recorder implements NgbEventListener {
	private final LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();
	private final AppID app;

	public Recorder(AppID app) {
		this.app = app;
	}

	public void notifyEvent(NgbEvent e) {
		String s = e.getClass().getSimpleName() + " " + e.getType() + "/" + e.getSubtype() + "/" + e.getCode();
		if (e instanceof KeyEvent)
			s += " from " + ((KeyEvent) e).getInputSource();
		else if (e instanceof MouseEvent)
			s += " at " + ((MouseEvent) e).getX() + "," + ((MouseEvent) e).getY();
		else if (e instanceof NetworkEvent)
			s += " from " + ((NetworkEvent) e).getSource();
		else if (e instanceof UserEvent)
			s += " " + Arrays.toString(((UserEvent) e).getPayload());
		got.add(s);
	}

	public AppID getAppID() {
		return app;
	}

	/** The next event, waiting for it up to 5 s; null if none came. */
	public String next() throws InterruptedException {
		return got.poll(5, TimeUnit.SECONDS);
	}

	/** The next event already come, without waiting. */
	public String now() {
		return got.poll();
	}
}
