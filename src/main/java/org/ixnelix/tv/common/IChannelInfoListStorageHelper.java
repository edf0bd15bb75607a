package org.ixnelix.tv.common;

import java.util.List;

/**
 * A storage helper for lists of channel infos. The operator chosen by setOperator decides what the
 * next store does with those channels.
 */
public interface IChannelInfoListStorageHelper extends IStorageHelper<List<? extends AbstractChannelInfo>> {
	/**
	 * Operators, supported by implementation
	 */
	public static final int OPERATOR_INVALID = -1;
	/**
	 * CUID identifies the channel for update and delete. OPERATOR_INVALID (-1) matches none of the
	 * operators.
	 */
	public static final int OPERATOR_APPEND = 0; /* Appends channels to existing channels */
	public static final int OPERATOR_UPDATE = 1; /* Updates existing channels with the same CUID */
	public static final int OPERATOR_DELETE = 2; /* Deletes existing channel with the specified CUID */
	
	public void setOperator(int operator);
	
	public boolean clean();
}
