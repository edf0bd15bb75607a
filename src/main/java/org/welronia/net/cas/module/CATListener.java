package org.welronia.net.cas.module;

import org.davic.net.tuning.NetworkInterface;

/**
 * CATListener是实现监听CAT的事件. <br>
 * <b>应用方法:</b><br>
 * -建立监听对象 <br>
 * -建立CAT监听者实现的CATListener接口 <br>
 * -为addCATListener ()注册 <br>
 * -在CATEvent 反应中选择升级
 *
 */
public interface CATListener {

    /**
     * 升级时，这个方法称为on-every CAT.
     * 
     * @param aDescriptor CA描述符
     * @param aInterface 网络接口
     */
    public void catUpdate(CADescriptor aDescriptor, NetworkInterface aInterface); 

}
