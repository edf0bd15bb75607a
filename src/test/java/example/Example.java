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
	}
}
