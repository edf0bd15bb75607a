/*
 * Runs one long test that boots the emulated box, fills its broadcast model and shadows, then
 * calls a broad set of platform APIs and prints what each returns instead of asserting. Broadcast
 * data accumulates across the steps, so later steps depend on earlier ones; for example, the CAT
 * near the end is put on the cable stream that was tuned in the middle. Some steps catch
 * exceptions and only print them, while others rethrow them so the test fails. Waits use latches
 * or queues with timeouts, so a missing callback slows the run but does not hang it.
 */
package example;

import android.os.Looper;
import box.Boot;
import box.Broadcast;
import box.ShadowHardwareInfo;
import box.ShadowSoftwareInfo;
import box.ShadowStorageManager;
import box.ShadowTvNative;
import box.Tuners;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.davic.mpeg.Service;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.sections.EndOfFilteringEvent;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceListener;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.net.tuning.NetworkInterfaceTuningOverEvent;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.tuning.DvbNetworkInterfaceController;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.ixnelix.dcas.services.HexUtil;
import org.ixnelix.dcas.services.ICASModulelistenService;
import org.ixnelix.event.EventManager;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;
import org.ixnelix.interact.FrontPanel;
import org.ixnelix.system.HardwareInfo;
import org.ixnelix.system.SoftwareInfo;
import org.ixnelix.system.SysTool;
import org.ixnelix.system.storage.Storage;
import org.ixnelix.system.storage.StorageManager;
import org.ixnelix.system.storage.StoragePartition;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramService;
import org.ixnelix.tv.AtvManager;
import org.ixnelix.tv.IManagerStateListener;
import org.ixnelix.tv.PictureManager;
import org.ixnelix.tv.SourceManager;
import org.ixnelix.tv.TvManager;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.atv.IAtvListener;
import org.ixnelix.tv.common.ChannelFilter;
import org.ixnelix.tv.common.VideoInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.welronia.net.cas.module.CADescriptor;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.CATListener;
import org.welronia.net.cas.module.RecordingModule;

/**
 * The README's example: boots the box, feeds it a small broadcast and makes a few API calls,
 * printing what they return. Run by name: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		// Boot comes first; every call below goes to the box it starts.
		Boot.start(RuntimeEnvironment.getApplication());
		System.out.println("[example] box booted");

		FrontPanel panel = FrontPanel.getInstance();
		System.out.println("[example] front panel: " + panel.getMaxChars() + " characters");
		// Prints the values displayText and setStatus return; getStatus then reads back the power
		// status just set.
		System.out.println("[example] displayText(\"WELCOME\") -> " + panel.displayText("WELCOME"));
		System.out.println("[example] setStatus(TYPE_POWER, STATUS_ON) -> "
				+ panel.setStatus(FrontPanel.TYPE_POWER, FrontPanel.STATUS_ON));
		System.out.println("[example] getStatus(TYPE_POWER) -> " + panel.getStatus(FrontPanel.TYPE_POWER));

		SysTool tool = SysTool.getInstance();
		tool.standBy();
		// Status is read once after standBy and once after wakeUp, so the two prints show both
		// states.
		System.out.println("[example] standBy(); getStandByStatus() -> " + tool.getStandByStatus());
		tool.wakeUp();
		System.out.println("[example] wakeUp(); getStandByStatus() -> " + tool.getStandByStatus());
		// These shadow setters seed the properties that the getProperty calls on the next line
		// read back.
		ShadowSoftwareInfo.set(SoftwareInfo.MW_VERSION, "1.0.3");
		ShadowHardwareInfo.set(HardwareInfo.STB_MODEL, "HD-100");
		System.out.println("[example] SoftwareInfo mw_version -> " + SoftwareInfo.getProperty(SoftwareInfo.MW_VERSION)
				+ ", HardwareInfo stb_model -> " + HardwareInfo.getProperty(HardwareInfo.STB_MODEL));
		// The partition plugged in here is among those the nested loop below prints with its path,
		// free size and total size.
		ShadowStorageManager.plugIn("sda1", 250500, 125900);
		for (Storage storage : StorageManager.getInstance().getAllStorages()) {
			for (StoragePartition part : storage.getAllPartitions()) {
				System.out.println("[example] USB partition " + part.getPath() + ": " + part.getFreeSize() + " of "
						+ part.getTotalSize() + " free");
			}
		}

		// Filled by the listener below and drained by the polls; the queue lets the test wait for
		// events delivered on another thread.
		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
		NgbEventListener listener = new NgbEventListener() {
			public void notifyEvent(NgbEvent evt) {
				events.add(evt.toString());
			}

			public AppID getAppID() {
				return new AppID(1, 1);
			}
		};
		EventManager manager = EventManager.getInstance();
		// ANY_TYPE lets the one listener receive both the translated key and the user event.
		NgbEventListenerHandle handle = manager.addUnGrabEventListener(NgbEvent.ANY_TYPE, listener);
		try {
			Boot.ngbInput.putIntoQueue(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
					android.view.KeyEvent.KEYCODE_5));
			// Waits up to 5 seconds for the key event; a timeout prints null.
			System.out.println("[example] Android KEYCODE_5 down -> " + events.poll(5, TimeUnit.SECONDS));
			manager.broadcastEvent(new UserEvent(1, 2, new byte[] { 7 }));
			// Plain poll, with no wait: it prints null if the user event has not been delivered
			// yet.
			System.out.println("[example] broadcastEvent(UserEvent(1, 2, {7})) -> " + events.poll());
		} catch (Exception e) {
			System.out.println("[example] input failed: " + e);
		}
		// Removed after the try, so it runs even when input failed and later events are not
		// queued.
		manager.removeEventListener(handle);
		Broadcast.addNetwork(1, "Cable One");
		// The last three arguments match those of DvbcTuningParameters: frequency in kHz,
		// modulation and symbol rate. The second and third are the ids that a DvbLocator uses, as
		// the player step below shows.
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 2, 3, 259000, 3, 6875);
		// Only News is put in the Basic bouquet; Radio is added without a bouquet.
		Broadcast.addBouquet(1, 0x100, "Basic").services.add(Broadcast.addService(ts, 10, "News", 1));
		Broadcast.addService(ts, 11, "Radio", 2);
		SIDatabase si = SIDatabase.getDatabase()[0];
		System.out.println("[example] SI databases: " + SIDatabase.getDatabase().length);
		System.out.println("[example] getAllNetworks()[0] -> " + si.getAllNetworks()[0].getNetworkName());
		// Queries with the same ids the stream was added with, so both services added above are
		// candidates.
		for (SIService s : si.getSIServices(1, 2, 3, -1)) {
			SIBouquet[] b = s.getBouquets();
			System.out.println("[example] service " + s.getServiceID() + " " + s.getServiceName() + " in bouquet "
					+ (b == null ? "none" : b[0].getBouquetName()));
		}
		// A separate stream with service 0x65 and three elementary streams; the two with languages
		// "chi" and "eng" are what the audio language list is expected to show.
		box.Broadcast.Service news = box.Broadcast.addService(
				box.Broadcast.addTransportStream(1, 0x1f, 2, 714000, 3, 6875), 0x65, "News", 1);
		box.Broadcast.addStream(news, 0x100, 0x02, 1, "");
		box.Broadcast.addStream(news, 0x101, 0x03, 2, "chi");
		box.Broadcast.addStream(news, 0x102, 0x04, 3, "eng");
		try {
			org.ixnelix.media.Player player = org.ixnelix.media.MediaManager.getInstance()
					.createPlayer(new org.davic.net.dvb.DvbLocator(0x1f, 2, 0x65));
			System.out.println("[example] player audio languages of dvb://1f.2.65 -> "
					+ java.util.Arrays.toString(player.getAudioLanguageControl().listAvailableLanguages()));
			// The player is deallocated before the selector selects the same service.
			player.deallocate();
			org.ixnelix.toolkit.selection.Selector selector = org.ixnelix.toolkit.selection.SelectorFactory
					.getInstance().createSelector();
			selector.addListener(e -> System.out.println("[example] selector event -> " + e));
			selector.select(new org.davic.net.dvb.DvbLocator(0x1f, 2, 0x65));
			selector.release();
		} catch (Exception e) {
			// Wrapped and rethrown, so any failure here fails the test rather than being printed.
			throw new RuntimeException(e);
		}
		System.out.println("[example] AudioSetting.setOutputVolume(40) -> "
				+ org.ixnelix.util.setting.AudioSetting.setOutputVolume(40));

		// EPG and channel scan: one service with a present and a following event, on 474 MHz
		try {
			Broadcast.TransportStream mux = Broadcast.addTransportStream(0x500, 0x500, 0x51, 474000, 3, 6875);
			Broadcast.Service news24 = Broadcast.addService(mux, 0x501, "News 24", 1);
			news24.channelNumber = 24;
			// Drops the milliseconds so that event times are whole seconds; for example,
			// 1700000123456 ms becomes 1700000123000.
			Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
			// Present event: starts 600 s ago and runs 1800 s, so it ends 1200 s from now, exactly
			// when the following event on the next line starts.
			Broadcast.addEvent(news24, 1, new Date(now.getTime() - 600000), 1800, "Evening News");
			Broadcast.addEvent(news24, 2, new Date(now.getTime() + 1200000), 3600, "Late Film");
			// Puts tuner 0 on this mux, so the EPG lookup below finds the service on it.
			Tuners.set(0, mux);
			// Looks up by 0x500, the id the mux was added with, and channel number 24, which was
			// set on the service above.
			ProgramService service = EPGManager.getEPGManager()[0].getService(0x500, 24);
			System.out.println("[example] EPG channel 24: " + service.getServiceName() + ", now "
					+ service.getPresentProgramEvent().getTitle() + ", next "
					+ service.getFollowingProgramEvent().getTitle());
			ChannelScanEngine scan = ChannelScanEngine.createInstance();
			// Released by either a finish or a failure event; the result of await is not checked,
			// so the test goes on after 10 seconds either way.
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

		// Stream id 10 at 482000 kHz QAM64, the parameters the tuner is tuned to below.
		Broadcast.TransportStream cable = Broadcast.addTransportStream(1, 1, 10, 482000,
				DvbcTuningParameters.DVB_C_MOD_QAM64, 6875);
		Broadcast.addStream(Broadcast.addService(cable, 101, "News", 1), 0x100, 0x02, 1, "");
		// The PAT: program 101 has its PMT on pid 0x20.
		Broadcast.addSection(cable, 0, new byte[] { 0x00, (byte) 0xB0, 0x0D, 0x00, 0x0A, (byte) 0xC1, 0, 0, 0x00,
				0x65, (byte) 0xE0, 0x20, 0, 0, 0, 0 });
		// Refuses every release request, so the reservation below is not taken away while the test
		// uses it.
		ResourceClient client = new ResourceClient() {
			public boolean requestRelease(ResourceProxy proxy, Object requestData) {
				return false;
			}

			public void release(ResourceProxy proxy) {
			}

			public void notifyRelease(ResourceProxy proxy) {
			}
		};
		NetworkInterface tuner = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
		// Shared by the tuning listener and the section filter listener: the first poll takes the
		// tuning-over event and the second takes the end-of-filtering event.
		final LinkedBlockingQueue<Object> done = new LinkedBlockingQueue<Object>();
		NetworkInterfaceListener tuned = ev -> {
			if (ev instanceof NetworkInterfaceTuningOverEvent) done.add(ev);
		};
		tuner.addNetworkInterfaceListener(tuned);
		DvbNetworkInterfaceController nic = new DvbNetworkInterfaceController(client);
		try {
			// The tuner is reserved before tune is called on it.
			nic.reserve(tuner, null);
			nic.tune(new DvbcTuningParameters(482000, DvbcTuningParameters.DVB_C_MOD_QAM64, 6875));
			Object over = done.poll(5, TimeUnit.SECONDS);
			TransportStream tunedStream = tuner.getCurrentTransportStream();
			System.out.println("[example] tune(482000 kHz, QAM64, 6875) -> status "
					+ ((NetworkInterfaceTuningOverEvent) over).getStatus() + ", tsid " + tunedStream.getTransportStreamId()
					+ ", signal " + nic.getSignalIntensity());
			// The first service and its first elementary stream are those added with PID 0x100 on
			// the cable stream.
			Service service = tunedStream.retrieveServices()[0];
			System.out.println("[example] service " + service.getServiceId() + ", video pid "
					+ service.retrieveElementaryStreams()[0].getPID());
			SectionFilterGroup group = new SectionFilterGroup(1);
			TableSectionFilter pat = group.newTableSectionFilter();
			pat.addSectionFilterListener(ev -> {
				if (ev instanceof EndOfFilteringEvent) done.add(ev);
			});
			group.attach(tunedStream, client, null);
			// Filters PID 0 for table id 0x00, where the section above was placed.
			pat.startFiltering(null, 0, 0x00);
			done.poll(5, TimeUnit.SECONDS);
			byte[] section = pat.getSections()[0].getData();
			// Program number is bytes 8 and 9 read as one 16-bit value; the PMT PID keeps the low
			// 5 bits of byte 10 above byte 11, for example 0xE1 and 0x23 give 0x123.
			System.out.println("[example] PAT: program " + (((section[8] & 0xFF) << 8) | (section[9] & 0xFF))
					+ " -> PMT pid " + (((section[10] & 0x1F) << 8) | (section[11] & 0xFF)));
			// Teardown runs in reverse order: stop the filter, detach its group, then release the
			// tuner.
			pat.stopFiltering();
			group.detach();
			nic.release();
		} catch (Exception e) {
			System.out.println("[example] tuning failed: " + e);
		}
		// Outside the try, so the listener is removed even when tuning failed.
		tuner.removeNetworkInterfaceListener(tuned);
		Broadcast.addAnalogueChannel(175250, 1, 4, "Analogue One");
		Broadcast.addAnalogueChannel(471250, 1, 4, "Analogue Two");
		AtvManager atv = TvManager.getInstance().getAtvManager(RuntimeEnvironment.getApplication());
		// Runs tasks queued on the main looper before the listener is added and the scan starts.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Released on completion, cancel or error, so any ending frees the wait below.
		final CountDownLatch scanned = new CountDownLatch(1);
		atv.addListener(new IAtvListener() {
			public void notifyScanStarted() {}
			public void notifyScanProgress(AtvChannelInfo c) {
				System.out.println("[example] scan found " + c.getFrequency() + " kHz " + c.getServiceName());
			}
			public void notifyScanPercentageProgress(int percent, int channels) {}
			public void notifyScanFrequency(int frequency) {}
			public void notifyScanCompleted() { scanned.countDown(); }
			public void notifyScanCanceled() { scanned.countDown(); }
			public void notifyScanError() { scanned.countDown(); }
			public void notifyChannelSelect(int channel, int sub) {}
			public void notifyScanUserIntervention(int frequency, int channels, int state) {}
		});
		System.out.println("[example] ATV autoScan -> " + atv.autoScan(new AtvScanParameters()));
		try {
			System.out.println("[example] scan ended -> " + scanned.await(30, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			// Restores the interrupt flag that InterruptedException cleared.
			Thread.currentThread().interrupt();
		}
		System.out.println("[example] ATV getChannelCount -> " + atv.getChannelCount(new ChannelFilter(0)));
		System.out.println("[example] ATV selectChannel(2) -> " + atv.selectChannel(2)
				+ ", current " + atv.getCurrentChannelNumber());
		// Two sources are added; only 0x500 is connected and given a signal and 1920x1080 video,
		// and the prints treat it as HDMI.
		ShadowTvNative.addSource(0x100);
		ShadowTvNative.addSource(0x500);
		ShadowTvNative.connect(0x500, true);
		ShadowTvNative.setSignal(0x500, 75, 60);
		ShadowTvNative.setVideo(0x500, 1920, 1080, 50, true);
		SourceManager sources = TvManager.getInstance().getSourceManager(RuntimeEnvironment.getApplication());
		PictureManager picture = TvManager.getInstance().getPictureManager(RuntimeEnvironment.getApplication());
		// Counted down when the picture manager reports its service available; the looper idle
		// below runs queued main-looper tasks before the source and picture queries.
		CountDownLatch pictureReady = new CountDownLatch(1);
		picture.addManagerStateListener(new IManagerStateListener() {
			public void onServiceAvailable() {
				pictureReady.countDown();
			}

			public void onServiceUnavailable() {
			}
		});
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[example] input sources -> " + sources.getInputSources() + ", connected -> "
				+ Arrays.toString(sources.getConectedSourcesArray()));
		System.out.println("[example] setCurrentInputSource(HDMI) -> " + sources.setCurrentInputSource(0x500)
				+ ", signal level -> " + sources.getSignalLevel(0x500));
		VideoInfo video = sources.getCurrentVideoInfo();
		System.out.println("[example] video " + video.getVideoWidth() + "x" + video.getVideoHeight() + ", output window -> "
				+ sources.getScreenOutputRect());
		try {
			System.out.println("[example] picture settings loaded -> " + pictureReady.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.out.println("[example] setBrightness(65) -> " + picture.setBrightness(65) + ", getBrightness() -> "
				+ picture.getBrightness());

		// Conditional access: a CA module registers; the caller asks for its CA version, the CA
		// system ids and the chip's public id.
		CASModuleManager cas = CASModuleManager.getInstance();
		// Registers the recording module under CA system id 0x4A02, the id that the queries and
		// the CAT listener below use.
		cas.registerCASModule(new RecordingModule(), 0x4A02, 1, null);
		try {
			System.out.println("[example] QueryCAInfo(0x4A02, GET_CA_VERSION_TYPE) -> "
					+ new String(cas.QueryCAInfo(0x4A02, ICASModulelistenService.GET_CA_VERSION_TYPE, 0)));
			System.out.println("[example] GetCasidList() -> " + Arrays.toString(cas.GetCasidList()));
			System.out.println("[example] chip public id -> "
					+ HexUtil.encodeHexStr(cas.getChipControllers()[0].getPublicId()));

			// A CAT on the stream tuned above reaches the module's CAT listener (after the
			// monitor's few seconds of settling).
			final LinkedBlockingQueue<String> cats = new LinkedBlockingQueue<String>();
			// Each CAT update for 0x4A02 adds a line with the descriptor's CA system id and PID to
			// the cats queue.
			cas.getCATNotifier().registerCATListener(0x4A02, new CATListener() {
				public void catUpdate(CADescriptor d, NetworkInterface ni) {
					cats.add("CA system id 0x" + Integer.toHexString(d.getCASystemId()) + ", EMM pid 0x"
							+ Integer.toHexString(d.getPid()));
				}
			});
			// Placed on PID 1 of the cable stream, which stays the tuner's current stream after
			// the tuning step.
			Broadcast.addSection(cable, 1, new byte[] { 0x01, (byte) 0xB0, 0x0F, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xC1, 0, 0, 0x09, 0x04, 0x4A, 0x02, (byte) 0xE0, 0x64, 0, 0, 0, 0 });
			// Waits up to 20 seconds; null is printed if the listener never fired.
			System.out.println("[example] CAT on the tuned stream -> " + cats.poll(20, TimeUnit.SECONDS));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
