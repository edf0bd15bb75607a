/*
 * Holds one elementary stream's owning service, PID and association tag, all fixed at
 * construction.
 */
package org.davic.mpeg;

/**
 * An elementary stream of a service.
 */
public class ElementaryStream {
  protected Service service = null;
  protected int pid = -1;
  protected int assoc_tag = -1;

  protected ElementaryStream(Service service, int pid, int assoc_tag) {
    this.service = service;
    this.pid = pid;
    this.assoc_tag = assoc_tag;
  }

  public Service getService() {
    return service;
  }

  public int getPID() {
    return pid;
  }

  /**
   * The int is autoboxed, so the result is never null; a tag of -1 comes back as an Integer of -1.
   */
  public Integer getAssociationTag() {
    return assoc_tag;
  }
}
