/*
 * Holds the original network, network and transport stream ids returned by native transport stream
 * lookups.
 */
package impl.davic.mpeg.dvb;

public class DvbTSDesc{
	 public int onid;
	 public int nid;
	 public int tsid;
}
