/*
 * Handle returned by EPG retrieval calls. It also becomes the source of retrieve events, and
 * cancelRequest stops the request.
 */
package org.ixnelix.toolkit.epg;

public abstract interface EPGRequest
{
  public abstract void cancelRequest();
}
