/*
 * Reports denied access whose detail depends on type: 0 covers a whole service, 1 a list of
 * elementary streams, and any other value, such as the default -1, carries no detail. Each getter
 * returns data only for its matching type.
 */
package org.davic.mpeg;

public class NotAuthorizedException extends Exception implements
    NotAuthorizedInterface {

  protected int type = -1;
  protected Service service = null;
  protected ElementaryStream[] elementaryStreams = null;
  protected int[][] reason = null;

  protected NotAuthorizedException() {
  }

  protected NotAuthorizedException(String s) {
    super(s);
  }

  public int getType() {
    return type;
  }

  public Service getService() {
    if (type == 0) {
      return service;
    }

    return null;
  }

  public ElementaryStream[] getElementaryStreams() {
    if (type == 1) {
      return elementaryStreams;
    }

    return null;
  }

  /**
   * For type 1 the bound is the stream count, so with two streams index 2 throws, and reason needs
   * a row per stream.
   */
  public int[] getReason(int index) throws IndexOutOfBoundsException {
    if (type == 0) {
      if (index != 0) {
        throw new IndexOutOfBoundsException();
      }

      return reason[0];
    } else if (type == 1) {
      if ((index < 0) || (index >= elementaryStreams.length)) {
        throw new IndexOutOfBoundsException();
      }

      return reason[index];
    } else {
      return null;
    }
  }
}
