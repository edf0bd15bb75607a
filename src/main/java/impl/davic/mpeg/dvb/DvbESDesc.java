/*
 * Holds one elementary stream's pid, association tag and component tag, as returned by native
 * lookups.
 */
package impl.davic.mpeg.dvb;

public class DvbESDesc {
	 public int pid;
	 public int assoc_tag;
	 public int comp_tag;
}
