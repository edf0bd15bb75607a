/*
 * Tests config options together with their storage helpers. SharedPrefConfigStorageHelper keeps
 * values in preferences. NativeConfigStorageHelper, and an option built with no helpers, write to
 * the device that ShadowTvNative records. Each test builds an option and calls set, which returns
 * 0 when it succeeds, then reads the value back through get or straight from the device.
 */
package org.ixnelix.tv.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import box.Boot;
import box.ShadowTvNative;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStorageTest {
	/**
	 * The device key that the options are stored under.
	 */
	private static final int HDMI1 = 0x500, KEY = 0x01000007;

	private Context context;

	@Before
	public void boot() {
		context = RuntimeEnvironment.getApplication();
		Boot.start(context);
	}

	@Test
	public void stringsComeBackAsStringsFromPreferencesAndDevice() {
		List<IConfigStorageHelper> prefs = Collections.singletonList(
				new SharedPrefConfigStorageHelper(context, "label", ConfigValueType.TYPE_STRING, true));
		StringConfigOption kept = new StringConfigOption("", prefs, IConfigOption.READ_ON_BOOT, HDMI1, KEY);
		// The value is saved to the "label" preference and read back as a string.
		assertEquals(0, kept.set(HDMI1, new ConfigValue("Living room")));
		assertEquals("Living room", kept.get(HDMI1).getStringValue());

		List<IConfigStorageHelper> device = Collections.singletonList(
				new NativeConfigStorageHelper(HDMI1, KEY, new ConfigValue("")));
		StringConfigOption held = new StringConfigOption("", device, IConfigOption.READ_ON_BOOT, HDMI1, KEY);
		// Here the same text goes to the device under HDMI1 and KEY instead of a preference, and
		// still comes back as a string.
		assertEquals(0, held.set(HDMI1, new ConfigValue("Hall")));
		assertEquals("Hall", held.get(HDMI1).getStringValue());
	}

	@Test
	public void compositeAndArrayOptionsKeepTheirFlagsApartFromTheSource() {
		CompositeConfigOption composite = new CompositeConfigOption(null, ConfigValueType.TYPE_INT,
				IConfigOption.WRITE_ON_BOOT, IConfigOption.FLAG_SYNC_ON_CHANGED, KEY);
		// getFlags gives back exactly the flags argument, with the WRITE_ON_BOOT mode kept
		// separate from it.
		assertEquals(IConfigOption.FLAG_SYNC_ON_CHANGED, composite.getFlags());

		// One ConfigValue per array element, built like the (60, 0, 100) brightness value: value
		// 0, with ranges 0..10 and 0..100. The elements 5 and 90 set below lie within them.
		List<ConfigValue> ranges = Arrays.asList(new ConfigValue(0, 0, 10), new ConfigValue(0, 0, 100));
		ConfigValueArrayConfigOption array = new ConfigValueArrayConfigOption(ranges,
				Collections.<List<IConfigStorageHelper>>emptyList(), IConfigOption.WRITE_ON_BOOT,
				IConfigOption.FLAG_SYNC_ON_CONNECTED, KEY);
		assertEquals(IConfigOption.FLAG_SYNC_ON_CONNECTED, array.getFlags());
		// With an empty helper list, the whole array goes to the device under source 0, so element
		// 1 reads back as 90.
		assertEquals(0, array.set(0, new ConfigValue(new int[] {5, 90})));
		assertEquals(90, ShadowTvNative.getConfig(0, KEY).getIntArrayValue()[1]);
	}

	@Test
	public void arrayOptionReadsEveryElementFromItsOwnStorage() {
		SharedPrefConfigStorageHelper first = new SharedPrefConfigStorageHelper(context, "first", ConfigValueType.TYPE_INT);
		SharedPrefConfigStorageHelper second = new SharedPrefConfigStorageHelper(context, "second", ConfigValueType.TYPE_INT);
		first.save(new ConfigValue(5));
		second.save(new ConfigValue(90));
		ConfigValueArrayConfigOption array = new ConfigValueArrayConfigOption(
				Arrays.asList(new ConfigValue(0, 0, 10), new ConfigValue(0, 0, 100)),
				Arrays.<List<IConfigStorageHelper>>asList(Collections.<IConfigStorageHelper>singletonList(first),
						Collections.<IConfigStorageHelper>singletonList(second)),
				IConfigOption.READ_ON_BOOT, 0, KEY);
		// Each element comes from its own preference: 5 from "first" and 90 from "second", giving
		// [5, 90].
		assertEquals("[5, 90]", Arrays.toString(array.get(0).getIntArrayValue()));
		first.remove();
		// Once one element's preference is removed, get returns null as a whole rather than a
		// partial array.
		assertEquals(null, array.get(0));
	}

	@Test
	public void rangedValuesAreKeptInAnIntPreference() {
		List<IConfigStorageHelper> prefs = Collections.<IConfigStorageHelper>singletonList(
				new SharedPrefConfigStorageHelper(context, "brightness", ConfigValueType.TYPE_INT, true));
		IntegerRangeConfigOption brightness = new IntegerRangeConfigOption(50, 0, 100, prefs,
				IConfigOption.READ_ON_BOOT, HDMI1, KEY);
		// The ranged value is saved into an int preference, and get returns just its 60.
		assertEquals(0, brightness.set(HDMI1, new ConfigValue(60, 0, 100)));
		assertEquals(60, brightness.get(HDMI1).getIntValue());
		// A value that lacks what the preference's type stores is refused.
		assertEquals(false, new SharedPrefConfigStorageHelper(context, "list", ConfigValueType.TYPE_INT_ARRAY)
				.save(new ConfigValue(3)));
	}
}
