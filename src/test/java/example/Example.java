package example;

import box.Boot;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.EventManager;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;
import org.ixnelix.interact.FrontPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import box.ShadowHardwareInfo;
import box.ShadowSoftwareInfo;
import box.ShadowStorageManager;
import org.ixnelix.system.HardwareInfo;
import org.ixnelix.system.SoftwareInfo;
import org.ixnelix.system.SysTool;
import org.ixnelix.system.storage.Storage;
import org.ixnelix.system.storage.StorageManager;
import org.ixnelix.system.storage.StoragePartition;
import box.Broadcast;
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
import org.ixnelix.broadcast.dvb.tuning.DvbNetworkInterfaceController;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import java.util.Arrays;
import org.ixnelix.dcas.services.HexUtil;
import org.ixnelix.dcas.services.ICASModulelistenService;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.RecordingModule;
import org.welronia.net.cas.module.CADescriptor;
import org.welronia.net.cas.module.CATListener;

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

		SysTool tool = SysTool.getInstance();
		tool.standBy();
		System.out.println("[example] standBy(); getStandByStatus() -> " + tool.getStandByStatus());
		tool.wakeUp();
		System.out.println("[example] wakeUp(); getStandByStatus() -> " + tool.getStandByStatus());
		ShadowSoftwareInfo.set(SoftwareInfo.MW_VERSION, "1.0.3");
		ShadowHardwareInfo.set(HardwareInfo.STB_MODEL, "HD-100");
		System.out.println("[example] SoftwareInfo mw_version -> " + SoftwareInfo.getProperty(SoftwareInfo.MW_VERSION)
				+ ", HardwareInfo stb_model -> " + HardwareInfo.getProperty(HardwareInfo.STB_MODEL));
		ShadowStorageManager.plugIn("sda1", 250500, 125900);
		for (Storage storage : StorageManager.getInstance().getAllStorages()) {
			for (StoragePartition part : storage.getAllPartitions()) {
				System.out.println("[example] USB partition " + part.getPath() + ": " + part.getFreeSize() + " of "
						+ part.getTotalSize() + " free");
			}
		}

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
		NgbEventListenerHandle handle = manager.addUnGrabEventListener(NgbEvent.ANY_TYPE, listener);
		try {
			Boot.ngbInput.putIntoQueue(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
					android.view.KeyEvent.KEYCODE_5));
			System.out.println("[example] Android KEYCODE_5 down -> " + events.poll(5, TimeUnit.SECONDS));
			manager.broadcastEvent(new UserEvent(1, 2, new byte[] { 7 }));
			System.out.println("[example] broadcastEvent(UserEvent(1, 2, {7})) -> " + events.poll());
		} catch (Exception e) {
			System.out.println("[example] input failed: " + e);
		}
		manager.removeEventListener(handle);

		Broadcast.TransportStream cable = Broadcast.addTransportStream(1, 1, 10, 474000,
				DvbcTuningParameters.DVB_C_MOD_QAM64, 6875);
		Broadcast.addStream(Broadcast.addService(cable, 101, "News", 1), 0x100, 0x02, 1, "");
		// The PAT: program 101 has its PMT on pid 0x20.
		Broadcast.addSection(cable, 0, new byte[] { 0x00, (byte) 0xB0, 0x0D, 0x00, 0x0A, (byte) 0xC1, 0, 0, 0x00,
				0x65, (byte) 0xE0, 0x20, 0, 0, 0, 0 });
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
		final LinkedBlockingQueue<Object> done = new LinkedBlockingQueue<Object>();
		NetworkInterfaceListener tuned = ev -> {
			if (ev instanceof NetworkInterfaceTuningOverEvent) done.add(ev);
		};
		tuner.addNetworkInterfaceListener(tuned);
		DvbNetworkInterfaceController nic = new DvbNetworkInterfaceController(client);
		try {
			nic.reserve(tuner, null);
			nic.tune(new DvbcTuningParameters(474000, DvbcTuningParameters.DVB_C_MOD_QAM64, 6875));
			Object over = done.poll(5, TimeUnit.SECONDS);
			TransportStream ts = tuner.getCurrentTransportStream();
			System.out.println("[example] tune(474000 kHz, QAM64, 6875) -> status "
					+ ((NetworkInterfaceTuningOverEvent) over).getStatus() + ", tsid " + ts.getTransportStreamId()
					+ ", signal " + nic.getSignalIntensity());
			Service service = ts.retrieveServices()[0];
			System.out.println("[example] service " + service.getServiceId() + ", video pid "
					+ service.retrieveElementaryStreams()[0].getPID());
			SectionFilterGroup group = new SectionFilterGroup(1);
			TableSectionFilter pat = group.newTableSectionFilter();
			pat.addSectionFilterListener(ev -> {
				if (ev instanceof EndOfFilteringEvent) done.add(ev);
			});
			group.attach(ts, client, null);
			pat.startFiltering(null, 0, 0x00);
			done.poll(5, TimeUnit.SECONDS);
			byte[] section = pat.getSections()[0].getData();
			System.out.println("[example] PAT: program " + (((section[8] & 0xFF) << 8) | (section[9] & 0xFF))
					+ " -> PMT pid " + (((section[10] & 0x1F) << 8) | (section[11] & 0xFF)));
			pat.stopFiltering();
			group.detach();
			nic.release();
		} catch (Exception e) {
			System.out.println("[example] tuning failed: " + e);
		}
		tuner.removeNetworkInterfaceListener(tuned);

		// Conditional access: a CA module registers; the caller asks for its CA version, the CA
		// system ids and the chip's public id.
		CASModuleManager cas = CASModuleManager.getInstance();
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
			cas.getCATNotifier().registerCATListener(0x4A02, new CATListener() {
				public void catUpdate(CADescriptor d, NetworkInterface ni) {
					cats.add("CA system id 0x" + Integer.toHexString(d.getCASystemId()) + ", EMM pid 0x"
							+ Integer.toHexString(d.getPid()));
				}
			});
			Broadcast.addSection(cable, 1, new byte[] { 0x01, (byte) 0xB0, 0x0F, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xC1, 0, 0, 0x09, 0x04, 0x4A, 0x02, (byte) 0xE0, 0x64, 0, 0, 0, 0 });
			System.out.println("[example] CAT on the tuned stream -> " + cats.poll(20, TimeUnit.SECONDS));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
