package example;

import box.Boot;
import org.ixnelix.interact.FrontPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import org.ixnelix.dcas.services.HexUtil;
import org.ixnelix.dcas.services.ICASModulelistenService;
import org.welronia.net.cas.module.CASModuleManager;
import org.welronia.net.cas.module.RecordingModule;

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
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
