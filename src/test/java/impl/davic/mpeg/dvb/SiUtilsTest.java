/*
 * Builds one transport stream with two services, tunes tuner 0 to it and checks the DAVIC lookups
 * on the tuner's current stream. These are the service list, service by id, and elementary streams
 * by PID and by component tag, with null returned for ids that were not added.
 */
package impl.davic.mpeg.dvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import org.davic.mpeg.ElementaryStream;
import org.davic.mpeg.Service;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbElementaryStream;
import org.davic.mpeg.dvb.DvbService;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiUtilsTest {
	@Test
	public void browsesServicesAndElementaryStreamsOfTheCurrentStream() {
		Boot.start(RuntimeEnvironment.getApplication());
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 10, 474000, 3, 6875);
		Broadcast.Service news = Broadcast.addService(ts, 101, "News", 1);
		Broadcast.addService(ts, 102, "Music", 2);
		Broadcast.addStream(news, 0x100, 0x02, 1, "");
		// Only the audio stream gets an association tag, 7, read back below through
		// retrieveElementaryStream by PID.
		Broadcast.addStream(news, 0x101, 0x04, 2, "eng").associationTag = 7;
		Tuners.set(0, ts);
		TransportStream current = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0]
				.getCurrentTransportStream();

		Service[] services = current.retrieveServices();
		assertEquals(2, services.length);
		// Index 1 holds 102, the second service added, so services are expected in the order they
		// were added.
		assertEquals(102, services[1].getServiceId());
		assertNull(current.retrieveService(103));
		DvbService service = (DvbService) current.retrieveService(101);
		ElementaryStream[] streams = service.retrieveElementaryStreams();
		assertEquals(2, streams.length);
		assertEquals(0x100, streams[0].getPID());
		assertEquals(Integer.valueOf(7), service.retrieveElementaryStream(0x101).getAssociationTag());
		// Looks up by component tag: tag 2 is the stream added with PID 0x101, and tag 3 matches
		// no stream.
		DvbElementaryStream audio = service.retrieveDvbElementaryStream(2);
		assertEquals(0x101, audio.getPID());
		assertEquals(Integer.valueOf(2), audio.getComponentTag());
		assertNull(service.retrieveDvbElementaryStream(3));
	}
}
