package com.norvavel.ule.basenet.interfaces;

import com.norvavel.ule.basenet.exception.ResponseThrowable;

/**
 * Description:设置全局错误接口
 */
public interface INetGlobalError {

   /** 处理错误state
    @param responseThrowable 获取异常状态state
    @return  如果返回true，则直接返回该错误
    */
    boolean handleError(ResponseThrowable responseThrowable);
}
