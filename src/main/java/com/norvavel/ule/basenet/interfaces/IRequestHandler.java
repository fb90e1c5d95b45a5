package com.norvavel.ule.basenet.interfaces;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description:统一请求和返回对象处理
 */

public interface IRequestHandler {

    /** 请求统一处理
     * 如果需要对请求做统一处理，请重写此方法，处理之后记得回传此对象
     * @param request 请求对象
     * @param chain   请求链，请记得回传
     @return request
    */
    Request onBeforeRequest(Request request, Interceptor.Chain chain);


    /**
      请求完成，得到响应结果
    @param response 响应对象
    @param chain    响应链，请记得回传
    @return response
    */
    Response onAfterRequest(Response response, Interceptor.Chain chain);

}
