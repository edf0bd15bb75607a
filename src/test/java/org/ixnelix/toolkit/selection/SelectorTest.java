/*
 * Drives Selector through SelectorFactory against a broadcast built with box.Broadcast: one
 * transport stream with two services, News with a chi audio stream and Sport with a fra one. Each
 * test creates selectors, registers events::add and reads the recorded events back with types() as
 * type/reason pairs. The list is read straight after each call, so events are expected to arrive
 * before the call returns. The tests cover selecting by locator and by SIService, stop and
 * release, the limit on live selectors and what each state allows.
 */
package org.ixnelix.toolkit.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.media.Player;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
	private Locator news, sport;
	private final List<SelectorEvent> events = new ArrayList<>();

	@Before
	public void boot() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		// Releases whatever selectors an earlier test left live, because the factory allows at
		// most three and counts them.
		for (Selector s : SelectorFactory.getInstance().getSelectors()) s.release();
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 0x1f, 2, 714000, 3, 6875);
		Broadcast.Service s = Broadcast.addService(ts, 0x65, "News", 1);
		Broadcast.addStream(s, 0x101, 0x03, 2, "chi");
		Broadcast.Service t = Broadcast.addService(ts, 0x66, "Sport", 1);
		Broadcast.addStream(t, 0x201, 0x0F, 2, "fra");
		// Built from the same 0x1f, 2 and service id values as the stream and services added
		// above, so select finds them.
		news = new DvbLocator(0x1f, 2, 0x65);
		sport = new DvbLocator(0x1f, 2, 0x66);
	}

	/** The SI side's view of a service, as far as select reads it. */
	private static SIService service(DvbLocator locator, int networkId) {
		// A dynamic proxy that answers only getDvbLocator and getNetworkID; any other call throws,
		// so the test fails if select reads more of the service.
		return (SIService) Proxy.newProxyInstance(SIService.class.getClassLoader(), new Class<?>[] { SIService.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getDvbLocator": return new DvbNetworkBoundLocator(locator, networkId);
					case "getNetworkID": return networkId;
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	private String types() {
		StringBuilder b = new StringBuilder();
		// Renders events as type/reason pairs separated by spaces, for example 0/255 1/5. It then
		// clears the list, so each call covers only what happened since the last one.
		for (SelectorEvent e : events) b.append(e.getType()).append('/').append(e.getReason()).append(' ');
		events.clear();
		return b.toString().trim();
	}

	private static String language(Selector s) {
		// The language of the first audio stream shows which service the player is on.
		return s.getContentPlayer().getDataSource().listAvailableAudioStreams()[0].getLanguageCode();
	}

	@Test
	public void selectSwitchStopAndRelease() throws Exception {
		Selector s = SelectorFactory.getInstance().createSelector();
		s.addListener(events::add);
		s.select(news);
		assertEquals("0/255", types());
		Player player = s.getContentPlayer();
		assertEquals("chi", language(s));
		// Switching by SIService keeps the same player, as assertSame checks, while the locator
		// and audio language change to Sport's.
		s.select(service((DvbLocator) sport, 1));
		assertEquals("0/255", types());
		assertEquals(sport, s.getLocator());
		assertSame(player, s.getContentPlayer());
		assertEquals("fra", language(s));
		s.stop();
		assertEquals("1/5", types());
		s.release();
		assertEquals("3/255", types());
	}

	@Test
	public void atMostThreeSelectorsLive() throws Exception {
		SelectorFactory factory = SelectorFactory.getInstance();
		Selector first = factory.createSelector();
		factory.createSelector();
		factory.createSelector();
		try {
			// The fourth live selector is refused with INSUFFICIENT_RESOURCES_EXCEPTION; after one
			// is released the next creation succeeds, and three are live again.
			factory.createSelector();
			fail();
		} catch (SelectorException e) {
			assertEquals(SelectorException.INSUFFICIENT_RESOURCES_EXCEPTION, e.getType());
		}
		first.release();
		factory.createSelector();
		assertEquals(3, factory.getSelectors().length);
	}

	@Test
	public void statesDecideWhatSelectAndStopDo() throws Exception {
		Selector s = SelectorFactory.getInstance().createSelector();
		s.addListener(events::add);
		try {
			// There is no content player before the first select.
			s.getContentPlayer();
			fail();
		} catch (IllegalStateException expected) {
		}
		// Stopping a selector that has never selected anything emits no event.
		s.stop();
		assertEquals("", types());
		s.select(news);
		s.stop();
		assertEquals("0/255 1/5", types());
		try {
			s.getContentPlayer();
			fail();
		} catch (IllegalStateException expected) {
		}
		// Selecting again after a stop works and gives a player on Sport.
		s.select(sport);
		assertEquals(sport, s.getContentPlayer().getLocator());
		assertEquals("fra", language(s));
		s.release();
		assertEquals("0/255 1/5 3/255", types());
	}

	@Test
	public void releasedSelectorRefusesFurtherUse() throws Exception {
		Selector s = SelectorFactory.getInstance().createSelector();
		s.release();
		try {
			// After release, select throws IllegalStateException.
			s.select(news);
			fail("released selector selected");
		} catch (IllegalStateException expected) {
		}
	}
}
