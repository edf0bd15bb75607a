package example;

import box.Boot;
import org.ixnelix.interact.FrontPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;
import box.Broadcast;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.ixnelix.tv.AtvManager;
import org.ixnelix.tv.TvManager;
import org.ixnelix.tv.atv.AtvChannelInfo;
import org.ixnelix.tv.atv.AtvScanParameters;
import org.ixnelix.tv.atv.IAtvListener;
import org.ixnelix.tv.common.ChannelFilter;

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

		Broadcast.addAnalogueChannel(175250, 1, 4, "Analogue One");
		Broadcast.addAnalogueChannel(471250, 1, 4, "Analogue Two");
		AtvManager atv = TvManager.getInstance().getAtvManager(RuntimeEnvironment.getApplication());
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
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
			Thread.currentThread().interrupt();
		}
		System.out.println("[example] ATV getChannelCount -> " + atv.getChannelCount(new ChannelFilter(0)));
		System.out.println("[example] ATV selectChannel(2) -> " + atv.selectChannel(2)
				+ ", current " + atv.getCurrentChannelNumber());
	}
}
