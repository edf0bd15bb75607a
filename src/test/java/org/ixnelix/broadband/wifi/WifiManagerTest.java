/*
 * Drives the Wi-Fi wrapper through Robolectric's shadow of Android's WifiManager: the test reaches
 * the system manager the wrapper holds, sets scan results and connection info on its shadow, and
 * checks what the wrapper returns through its own types. Enabling, saving, enabling and removing a
 * network, scanning and connection info run as one sequence, each step relying on the state the
 * previous one left.
 */
package org.ixnelix.broadband.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import box.Boot;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/** Android's Wi-Fi service is Robolectric's; the access points in the air are fed to the one the manager holds. */
@RunWith(RobolectricTestRunner.class)
public class WifiManagerTest {
	@Before
	public void boot() {
		Boot.start(RuntimeEnvironment.getApplication());
	}

	private static ScanResult accessPoint(String ssid, String bssid, int level) {
		ScanResult ap = new ScanResult();
		ap.SSID = ssid;
		ap.BSSID = bssid;
		ap.level = level;
		ap.frequency = 2437;
		ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
		return ap;
	}

	@Test
	public void networksStateAndScanResultsGoThroughAndroidsWifi() throws Exception {
		WifiManager wifi = WifiManager.getInstance(RuntimeEnvironment.getApplication());
		// Read by reflection from the wrapper's static mService field, so the shadow is the one
		// the wrapper actually calls.
		android.net.wifi.WifiManager system = ReflectionHelpers.getStaticField(WifiManager.class, "mService");
		ShadowWifiManager air = Shadow.extract(system);

		assertTrue(wifi.setWifiEnabled(false));
		assertFalse(wifi.isWifiEnabled());
		assertTrue(wifi.setWifiEnabled(true));
		assertTrue(wifi.isWifiEnabled());

		WifiConfiguration home = new WifiConfiguration();
		// SSID and key keep their surrounding double quotes, as Android's configuration expects
		// for text values.
		home.SSID = "\"home\"";
		home.preSharedKey = "\"secret12\"";
		home.networkId = 5;
		// only SSID and key: the rest starts as in Android's own configuration
		int id = wifi.addNetwork(home);
		assertTrue(id >= 0);
		// A null configuration is answered with -1 rather than an exception.
		assertEquals(-1, wifi.addNetwork(null));
		WifiConfiguration[] saved = wifi.getAvailableNetworks();
		assertEquals(1, saved.length);
		assertEquals("\"home\"", saved[0].SSID);
		// The saved entry carries the id addNetwork returned, which the enable, disable and remove
		// calls then use.
		assertEquals(id, saved[0].networkId);
		wifi.enableNetwork(id, true);
		assertEquals(id, (int) air.getLastEnabledNetwork().first);
		assertTrue(air.getLastEnabledNetwork().second);
		wifi.disableNetwork(id);
		assertFalse(air.isNetworkEnabled(id));
		wifi.removeNetwork(id);
		assertEquals(0, wifi.getAvailableNetworks().length);

		// Scan results are set on the shadow after startScan, so getScanResult reads whatever the
		// shadow holds when it is called, in that order.
		assertTrue(wifi.startScan());
		air.setScanResults(Arrays.asList(accessPoint("\"cafe\"", "00:11:22:33:44:55", -48),
				accessPoint("\"home\"", "66:77:88:99:aa:bb", -70)));
		WifiScanResult[] scan = wifi.getScanResult();
		assertEquals(2, scan.length);
		assertEquals("\"cafe\"", scan[0].getSSID());
		assertEquals("66:77:88:99:aa:bb", scan[1].getBSSID());
		assertEquals(2437, scan[1].getFrequency());
		WifiInfo connected = ShadowWifiInfo.newInstance();
		Shadow.<ShadowWifiInfo>extract(connected).setBSSID("66:77:88:99:aa:bb");
		air.setConnectionInfo(connected);
		WifiConnectionInfo info = wifi.getConnectionInfo();
		// The connected BSSID is the home access point's, whose scan level is -70; the network id
		// is -1, as none was set on the info.
		assertEquals(-70, info.getSignalLevel());
		assertEquals(-1, info.getNetworkId());

		// These three calls are only checked not to throw.
		wifi.disconnect();
		wifi.reconnect();
		wifi.reassociate();
	}
}
