package example;

import box.Boot;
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
import android.os.Looper;
import box.ShadowTvNative;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.ixnelix.tv.IManagerStateListener;
import org.ixnelix.tv.PictureManager;
import org.ixnelix.tv.SourceManager;
import org.ixnelix.tv.TvManager;
import org.ixnelix.tv.common.VideoInfo;
import org.robolectric.Shadows;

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
		ShadowTvNative.addSource(0x100);
		ShadowTvNative.addSource(0x500);
		ShadowTvNative.connect(0x500, true);
		ShadowTvNative.setSignal(0x500, 75, 60);
		ShadowTvNative.setVideo(0x500, 1920, 1080, 50, true);
		SourceManager sources = TvManager.getInstance().getSourceManager(RuntimeEnvironment.getApplication());
		PictureManager picture = TvManager.getInstance().getPictureManager(RuntimeEnvironment.getApplication());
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
	}
}
