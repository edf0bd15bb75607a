/*
 * Identifies a stream by id, group and type, as used by selectStream and listAvailableStreams.
 */
package org.ixnelix.media;

public interface Stream {
	int getStreamType();
	int getStreamId();
	int getStreamGroup();
}
