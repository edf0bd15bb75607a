package org.welronia.net.cas.event;

/**
 * 该类表示额外的CA应用初始信息，例如：操作员应用ID, 用户ID等信息.
 *
 */
public interface CASAppInfo {

    
    /**
     * 获取操作员应用ID.
     * 
     * @return AID 操作员应用ID 
     */
    int getAID();

    
    /**
     * 获取OID.
     * 
     * @return OID 或者-1表示不可用
     */
    int getOID();

}
