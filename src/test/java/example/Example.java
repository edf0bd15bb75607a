package example;

import box.Boot;
import box.Broadcast;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.interact.FrontPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: boots the box, feeds it a small broadcast and makes a few API calls,
 * printing what they return. Run by name: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		Boot.start(RuntimeEnvironment.getApplication());
		System.out.println("[example] box booted");

		FrontPanel panel = FrontPanel.getInstance();
		System.out.println("[example] front panel: " + panel.getMaxChars() + " characters");
		System.out.println("[example] displayText(\"WELCOME\") -> " + panel.displayText("WELCOME"));
		System.out.println("[example] setStatus(TYPE_POWER, STATUS_ON) -> "
				+ panel.setStatus(FrontPanel.TYPE_POWER, FrontPanel.STATUS_ON));
		System.out.println("[example] getStatus(TYPE_POWER) -> " + panel.getStatus(FrontPanel.TYPE_POWER));

		Broadcast.addNetwork(1, "Cable One");
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 2, 3, 259000, 3, 6875);
		Broadcast.addBouquet(1, 0x100, "Basic").services.add(Broadcast.addService(ts, 10, "News", 1));
		Broadcast.addService(ts, 11, "Radio", 2);
		SIDatabase si = SIDatabase.getDatabase()[0];
		System.out.println("[example] SI databases: " + SIDatabase.getDatabase().length);
		System.out.println("[example] getAllNetworks()[0] -> " + si.getAllNetworks()[0].getNetworkName());
		for (SIService s : si.getSIServices(1, 2, 3, -1)) {
			SIBouquet[] b = s.getBouquets();
			System.out.println("[example] service " + s.getServiceID() + " " + s.getServiceName() + " in bouquet "
					+ (b == null ? "none" : b[0].getBouquetName()));
		}
	}
}
