/*
 * Writes a factory defaults file of ten named JSON settings before each test, and deletes it and
 * the saved copy after. restoreDefault loads the defaults and writes the saved file. saveToNvm and
 * restoreFromNvm round-trip the live values, and setProperty accepts only values that parse as
 * JSON.
 */
package org.ixnelix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import box.Boot;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store keeps its files where the box has them, under /data/app, where Boot puts the defaults. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessTest {
	/**
	 * Each name gets {"n": its index}, so NTP (index 6) defaults to {"n":6} and Portal (index 5)
	 * to {"n":5}.
	 */
	private static final String[] NAMES = { "DVBMainFrequencyInfo", "EPGSetting", "AudioSetting", "VideoSetting",
			"UserPreference", "Portal", "NTP", "VODChannel", "UserInfo", "Autodeployer" };
	private final File dir = new File("/data/app");
	private final File nvm = new File(dir, "data_access_nvm.json");
	private final File defaults = new File(dir, "data_access_default.json");

	@Before
	public void boot() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < NAMES.length; i++) {
			// Every entry after the first is preceded by a comma and a newline, so the object
			// stays valid JSON.
			json.append(i == 0 ? "" : ",\n").append('"').append(NAMES[i]).append("\":{\"n\":").append(i).append('}');
		}
		Files.write(defaults.toPath(), json.append("}").toString().getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void clean() {
		nvm.delete();
		defaults.delete();
	}

	@Test
	public void bootShipsTheFactoryDefaults() {
		// With the test's defaults file removed, a fresh boot writes its own defaults, in which
		// NTP is an empty object.
		defaults.delete();
		Boot.start(RuntimeEnvironment.getApplication());
		assertTrue(DataAccess.getInstance().restoreDefault());
		assertEquals("{}", DataAccess.getInstance().getProperty("NTP"));
	}

	@Test
	public void settingsAreSavedRestoredAndDefaulted() {
		DataAccess store = DataAccess.getInstance();
		assertTrue(store.restoreDefault());
		assertEquals("{\"n\":6}", store.getProperty("NTP"));
		assertTrue(nvm.exists());

		assertEquals(0, store.setProperty("NTP", "{\"server\":\"ntp.example.org\",\"on\":1}"));
		assertEquals("{\"server\":\"ntp.example.org\",\"on\":1}", store.getProperty("NTP"));
		assertTrue(store.saveToNvm());
		store.setProperty("NTP", "{\"on\":0}");
		store.setProperty("Portal", "[1,2]");
		// Restoring replaces both later changes with the saved state: NTP's saved value, and
		// Portal's value as it stood at save time, which was its default.
		assertTrue(store.restoreFromNvm());
		assertEquals("{\"server\":\"ntp.example.org\",\"on\":1}", store.getProperty("NTP"));
		assertEquals("{\"n\":5}", store.getProperty("Portal"));

		assertTrue(store.restoreDefault());
		assertEquals("{\"n\":6}", store.getProperty("NTP"));
	}

	@Test
	public void aStringValueKeepsItsQuotesThroughRestoreAndSave() {
		DataAccess store = DataAccess.getInstance();
		assertTrue(store.restoreDefault());
		assertEquals(0, store.setProperty("UserInfo", "\"guest\""));
		assertTrue(store.saveToNvm());
		assertTrue(store.restoreFromNvm());
		// Two round trips, so quotes lost or added by either saving or restoring would show.
		assertTrue(store.saveToNvm());
		assertTrue(store.restoreFromNvm());
		assertEquals("\"guest\"", store.getProperty("UserInfo"));
	}

	@Test
	public void setPropertyTakesOnlyJsonValues() {
		DataAccess store = DataAccess.getInstance();
		assertEquals(0, store.setProperty("EPGSetting", "{\"days\":7}"));
		// A truncated object and an empty string are both rejected with 1, and the stored value
		// stays as it was.
		assertEquals(1, store.setProperty("EPGSetting", "{\"days\":"));
		assertEquals(1, store.setProperty("EPGSetting", ""));
		assertEquals("{\"days\":7}", store.getProperty("EPGSetting"));
		// A name that is not in the defaults is accepted too.
		assertEquals(0, store.setProperty("MyItem", "\"text\""));
		assertEquals("\"text\"", store.getProperty("MyItem"));
	}
}
