/*
 * Callback contract for scan and channel-selection events, generic over the channel info type
 * carried by scan progress reports.
 */
package org.ixnelix.tv;

import org.ixnelix.tv.common.AbstractChannelInfo;

public interface ITvListener<T extends AbstractChannelInfo>
{
	public void notifyScanStarted();
	public void notifyScanProgress(T channelInfo);
	public void notifyScanPercentageProgress(int percent, int channels);
	public void notifyScanFrequency(int frequency);
	public void notifyScanCompleted();
	public void notifyScanCanceled();
	public void notifyScanError();
	public void notifyChannelSelect(int messageType, int messageData);
}
