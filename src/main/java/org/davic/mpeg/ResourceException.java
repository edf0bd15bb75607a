/*
 * Checked exception base, extended by TuningException, with protected constructors only.
 */
package org.davic.mpeg;

public class ResourceException extends Exception {

  protected ResourceException() {
  }

  protected ResourceException(String s) {
    super(s);
  }
}
