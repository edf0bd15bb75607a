/*
 * Checked exception whose protected constructors limit creation to this package and subclasses.
 */
package org.davic.mpeg;

public class ObjectUnavailableException extends Exception {
  protected ObjectUnavailableException() {
  }

  protected ObjectUnavailableException(String s) {
    super(s);
  }
}
