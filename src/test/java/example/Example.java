package example;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.ixnelix.interact.FrontPanel;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramService;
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

		// EPG and channel scan: one service with a present and a following event, on 474 MHz
		try {
			Broadcast.TransportStream mux = Broadcast.addTransportStream(0x500, 0x500, 0x51, 474000, 3, 6875);
			Broadcast.Service news = Broadcast.addService(mux, 0x501, "News 24", 1);
			news.channelNumber = 24;
			Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
			Broadcast.addEvent(news, 1, new Date(now.getTime() - 600000), 1800, "Evening News");
			Broadcast.addEvent(news, 2, new Date(now.getTime() + 1200000), 3600, "Late Film");
			Tuners.set(0, mux);
			ProgramService service = EPGManager.getEPGManager()[0].getService(0x500, 24);
			System.out.println("[example] EPG channel 24: " + service.getServiceName() + ", now "
					+ service.getPresentProgramEvent().getTitle() + ", next "
					+ service.getFollowingProgramEvent().getTitle());
			ChannelScanEngine scan = ChannelScanEngine.createInstance();
			CountDownLatch done = new CountDownLatch(1);
			scan.addChannelScanListener(e -> {
				System.out.println("[example] scan: " + e);
				if (e instanceof ChannelScanFinishEvent || e instanceof ChannelScanFailureEvent) done.countDown();
			});
			scan.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL,
					new DvbcTuningParameters[] { new DvbcTuningParameters(474000, 3, 6875) });
			done.await(10, TimeUnit.SECONDS);
			System.out.println("[example] saveScanResult() -> " + scan.saveScanResult());
			scan.release();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
