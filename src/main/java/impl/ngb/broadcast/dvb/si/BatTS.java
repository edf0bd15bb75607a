/*
 * One transport stream's ids, each -1 until assigned, plus a list of integers.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

class BatTS {
	int networkID = -1;
	int originalNetworkID = -1;
	int transportStreamID = -1;
	List<Integer> servers = new ArrayList<Integer>();

	public BatTS() {
	}
}
