package org.davic.mpeg;

/**
 * An MPEG transport stream. Both lookups return null here; subclasses that know the stream's
 * services override them.
 */
public class TransportStream {
  protected int tsid = -1;

  protected TransportStream(int tsid) {
    this.tsid = tsid;
  }

  public int getTransportStreamId() {
    return tsid;
  }

  public Service retrieveService(int serviceId) {
    return null;
  }

  public Service[] retrieveServices() {
    return null;
  }
}
