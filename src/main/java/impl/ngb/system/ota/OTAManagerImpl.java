/*
 * Runs a background loop, started from the constructor, that sends a normal OTA event and then a
 * force event to the listeners registered at that moment, pausing ten seconds after each. The loop
 * ends once startOTA sets the shared start_ota flag, and checkOTA reports true while that flag is
 * still false.
 */
package impl.ngb.system.ota;

import java.util.Vector;

import org.ixnelix.system.ota.OTAEvent;
import org.ixnelix.system.ota.OTAEventListener;
import org.ixnelix.system.ota.OTAManager;

public class OTAManagerImpl extends OTAManager implements Runnable
{
	private Vector<OTAEventListener> listenerVector = null;
	/**
	 * Written by startOTA on the caller's thread and read by the loop in run; volatile makes the
	 * change visible there.
	 */
	private volatile boolean start_ota = false;

	public OTAManagerImpl()
	{
		listenerVector = new Vector<OTAEventListener>();
		start_ota = false;

		// The thread starts before the constructor returns, so the first events may go out before
		// any listener is added.
		new Thread(this).start();
	}

	public void addOTAEventListener(OTAEventListener listener)
	{
		if (listener != null)
		{
			listenerVector.add(listener);
		}
	}

	public void removeOTAListener(OTAEventListener listener)
	{
		if (listener != null)
		{
			listenerVector.remove(listener);
		}
	}

	public String getOTAName()
	{

		return "本次OTA升级事件的文本描述";
	}

	public boolean checkOTA()
	{
		if (start_ota == false)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean startOTA()
	{
		start_ota = true;
		return this.start_ota;
	}

	@Override
	public void run()
	{
		OTAEventExt normalEvent = null;
		OTAEventListener listener = null;
		OTAEventExt forceEvent = null;
		System.out.println("OTA check run in background.....");
		// alternate type 1 and type 0 events every 10 seconds until OTA starts
		while (start_ota == false)
		{
			normalEvent = new OTAEventExt(OTAEvent.OTA_NORMAL);

			// Iterates a copy, so adding or removing listeners during dispatch does not disturb
			// this pass.
			OTAEventListener[] listeners = listenerVector.toArray(new OTAEventListener[0]);
			for (int i = 0; i < listeners.length; i++)
			{
				listener = listeners[i];
				listener.processEvent(normalEvent);
			}

			try
			{
				Thread.sleep(10000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// The flag is checked only at the top of the loop, so after startOTA the current round
			// still finishes, up to about twenty seconds.
			forceEvent = new OTAEventExt(OTAEvent.OTA_FORCE);

			listeners = listenerVector.toArray(new OTAEventListener[0]);
			for (int i = 0; i < listeners.length; i++)
			{
				listener = listeners[i];
				listener.processEvent(forceEvent);
			}

			try
			{
				Thread.sleep(10000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}

		System.out.println("OTA check exist!");
	}

}
