package impl.ngb.toolkit.epg;

/**
 * Plain holder with public fields; nothing here checks the values.
 */
public class ProgramServiceObject {
	public String serviceName;
	public int originalNetworkID;
	public int networkID;
	public int tsID;
	public int serviceID;
	//对应的业务的类型
	//1 电视
	//2 广播
	//3 Teletex
	//4 NVOD reference
	//5 NVOD timeshifted
	//6 马赛克
	//0 未设置
	public int serviceType;
	//逻辑频道号
	public int logicNumber;
	//是否免费  TRUE，免费，FALSE CA节目
	public boolean CAFreeMode;
}
