package org.welronia.net.cas.module;

/**
 * 应用监听这个接口来获取 会话数据包电子授权管理数据包.<br>
 * 从多条码流中获取，但是只有在本地供应商对应的这条流 <br>
 * 
 *
 */
public interface CASPacketListener {

	/**
	 * 获得不明身份DVB私有数据后, 该函数按照本地供应商(OUI)解析该数据, 使接收者可以
	 * 直接接受本地供应商所定义的Data AND Header, 并按照本地供应商进行扩展.
	 * 
	 * @param aCAId   CA内在的标识
	 * @param ouidata(格式).<br>
	 *            TDVB Private Data    Baseline DVB Private Data.<br>
	 *            -------------------  -------------------------.<br>
	 *            [ 1/24 bits ]fourCC. [ 1/24 bits ] src.<br>
	 *            [ 1/32 bits ]bits.   [ 1/32 bits ] privateData.<br>
	 *            [ ? disc ].          [ ? disc ]. <br>
	 *            [ ? format! ].       header1.<br>
	 *            [ ? discrim ].       [ ? discrim ]it.<br>
	 *            [ 1/24 bits ]ouid.   ouid[fourCC].<br>
	 *            [ ? format! ].       header2.<br>
	 *            [ ? discri].         discrim2.<br>
	 *            [ ? length! ].       length.<br>
	 *            [ ? length! ].       spPrivatestuff.<br>
	 * @param neutralData 中立的数据内容下略.
	 */
	public void casPacketArrived(int aCAId, byte[] ouidata, byte[] neutralData);
}
