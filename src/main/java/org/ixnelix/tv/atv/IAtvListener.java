package org.ixnelix.tv.atv;

import org.ixnelix.tv.ITvListener;

/**
 * ATV scan listener; adds the user-intervention callback to the generic listener typed on
 * AtvChannelInfo.
 */
public interface IAtvListener extends ITvListener<AtvChannelInfo> {
	/**
	 * Notify a program when to stop the search and when to resume the search.
	 * <br>For caller, it can make some preparations according to the notification.
	 * @param stopFlag whether the tuner stops or continues scanning
	 * @param progress search progress
	 * @param foundChannelNum 搜到的频道数
	 */
	void notifyScanUserIntervention(int stopFlag, int progress, int foundChannelNum);
}
