/*
 * Abstract base holding a service ID and its transport stream as given to the constructor; both
 * elementary-stream lookups return null at this level.
 */
package org.davic.mpeg;

public abstract class Service {
  protected TransportStream transportStream = null;
  protected int sid = -1;

  protected Service(TransportStream ts, int serviceID) {
    transportStream = ts;
    sid = serviceID;
  }

  public int getServiceId() {
    return sid;
  }

  public TransportStream getTransportStream() {
    return transportStream;
  }

  public ElementaryStream retrieveElementaryStream(int pid) {
    return null;
  }

  public ElementaryStream[] retrieveElementaryStreams() {
    return null;
  }
}
