package org.davic.mpeg;

/**
 * Tells which service or elementary streams could not be descrambled, and why.
 */
public interface NotAuthorizedInterface {
  public int getType();

  public Service getService();

  public ElementaryStream[] getElementaryStreams();

  public int[] getReason(int index) throws IndexOutOfBoundsException;
}
