package example;

import box.Boot;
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
			player.deallocate();
			org.ixnelix.toolkit.selection.Selector selector = org.ixnelix.toolkit.selection.SelectorFactory
					.getInstance().createSelector();
			selector.addListener(e -> System.out.println("[example] selector event -> " + e));
			selector.select(new org.davic.net.dvb.DvbLocator(0x1f, 2, 0x65));
			selector.release();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("[example] AudioSetting.setOutputVolume(40) -> "
				+ org.ixnelix.util.setting.AudioSetting.setOutputVolume(40));
	}
}
