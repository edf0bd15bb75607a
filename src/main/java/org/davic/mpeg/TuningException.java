/*
 * ResourceException that carries a transport stream, which stays null unless the protected field
 * is assigned.
 */
package org.davic.mpeg;

public class TuningException extends ResourceException {

  protected TransportStream transportStream = null;

  protected TuningException() {
  }

  protected TuningException(String s) {
    super(s);
  }

  public TransportStream getTransportStream() {
    return transportStream;
  }
}
