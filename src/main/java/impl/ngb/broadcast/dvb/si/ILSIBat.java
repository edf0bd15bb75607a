package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.ixnelix.broadcast.dvb.si.SIDatabase;

/**
 * Holder of the bouquet association tables. A BAT is the same whichever tuner received it, so
 * the lookups go through the first tuner's database. A service ID of 0xFFFF means any service.
 */
public class ILSIBat {
	private static ILSIBat instance = null;

	public static synchronized ILSIBat getInstance() {
		if (instance == null) {
			instance = new ILSIBat();
		}
		return instance;
	}

	private SIDatabase getSIDatabase() {
		SIDatabase[] dbs = SIDatabase.getDatabase();
		return dbs.length > 0 ? dbs[0] : null;
	}

	/**
	 * Bouquets of the network that carry the given transport stream (and service).
	 */
	public List<SIIBouquet> getSIIBouquets(int networkID, int originalNetworkID, int transportStreamID, int serviceID) {
		SIDatabase db = getSIDatabase();
		if (db == null) return null;
		return SIDataProxy.native_getBouquets(db.getID(), networkID, originalNetworkID, transportStreamID,
				serviceID == 0xFFFF ? -1 : serviceID);
	}

	public List<SIICommonInformation> retrieveBouquets(int networkID, int bouquetID) {
		SIDatabase db = getSIDatabase();
		if (db == null) return null;
		return SIDatabase.getSIDataProxy(db.getID()).native_retrieveBouquets(networkID, bouquetID);
	}

	/**
	 * The bouquet's transport streams, one BatTS per stream with the IDs of its services.
	 */
	private List<BatTS> getBatTSs(int networkID, int bouquetID) {
		List<BatTS> tss = new ArrayList<BatTS>();
		SIDatabase db = getSIDatabase();
		if (db == null) return tss;
		List<SIIService> services = SIDataProxy.native_getServices(db.getID(), networkID, bouquetID);
		if (services == null) return tss;
		for (SIIService service : services) {
			BatTS ts = null;
			for (BatTS t : tss) {
				if (t.originalNetworkID == service.getOriginalNetworkID() && t.transportStreamID == service.getTransportStreamID()) {
					ts = t;
					break;
				}
			}
			if (ts == null) {
				ts = new BatTS();
				ts.networkID = service.getNetworkID();
				ts.originalNetworkID = service.getOriginalNetworkID();
				ts.transportStreamID = service.getTransportStreamID();
				tss.add(ts);
			}
			ts.servers.add(service.getServiceID());
		}
		return tss;
	}

	/**
	 * Locators (original network and transport stream) of the bouquet's transport streams, or
	 * null when the bouquet lists none.
	 */
	public DvbLocator[] getTSDvbLocator(int networkID, int bouquetID) {
		List<DvbLocator> locators = new ArrayList<DvbLocator>();
		for (BatTS ts : getBatTSs(networkID, bouquetID)) {
			try {
				locators.add(new DvbLocator(ts.originalNetworkID, ts.transportStreamID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return locators.isEmpty() ? null : locators.toArray(new DvbLocator[locators.size()]);
	}
}
