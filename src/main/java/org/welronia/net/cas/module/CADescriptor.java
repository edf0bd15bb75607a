package org.welronia.net.cas.module;

/**
 * CADescriptor 是用户EMM平台以及流媒体管理的接口. CA兼容规范OCAP 允许 临时的、最小化的从CA模块输出推送数据到其它相关模块的接口。<br>
 * <b>CA兼容规范OCAP </b> CA兼容规范OCAP 表示从CAT和PMT信息中获得CA描述字段
 *
 */
public interface CADescriptor {

    /**
     * 获取CA支持的CA系统ID.
     * 
     * @return ID CA 系统ID
     */
    public int getCASystemId();

    /**
     * 获取ECM/EMM的PID. 注意：对于许多CA系统来说，ECM PID 
     * 或者 EMM PID 是唯一的，该方法对他们来说没有意义，将会返回-1.
     * 一个以上的ECM流是与特定CA系统相关的STB来说，ECM-PID 域将被置为短时间范围的Service_ID.
     * 系统的详细信息将由PMT映射，该PMT包含ECM 流。
     * 
     * @return ECM/EMM的PID, 或者在对CA系统不适当的情况下返回-1。
     */
    public int getPid();

    /**
     * 获取私有数据. 
     * 私有的字节数据依靠于相关的CA系统，它由维护者使用，不应该被直接提供给用户使用。
     * 所有的CA系统需要它，以便内部导航) ，而在一些情况下，这部分可能为空.
     * 
     * @return 私有数据
     */
    public byte[] getPrivateData();

}
