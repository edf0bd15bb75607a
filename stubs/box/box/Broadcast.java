// Stand-in for the broadcast that the box receives: what its tuners can find on the cable. It is
// input, filled through plain Java calls by whoever runs the box (a test, the example); every
// device stand-in that answers with SI, EPG, scan or section data computes its answer from it.
package box;

public final class Broadcast {
	private Broadcast() {
	}

	/** Empties the broadcast. */
	public static synchronized void clear() {
	}
}
