package com.norvavel.ule.basenet.interfaces;

import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * description:此类包含了网络请求所需要配置的参数，需要自定义网络框架的实现类
 */
public interface INetProvider {

    /** 请求的拦截器
    @return Interceptor数组，不需要可以返回空的数组
    */
    Interceptor[] configInterceptors();

    /**  配置Log开关
    @return Level
    */
    HttpLoggingInterceptor.Level configLogEnable();

    /**  配置超时时间
    @return 时间
    */
    long configConnectTimeoutMills();

    /** OkHttp https配置
    @param builder OkHttpClient构造器
    */
    void configHttps(OkHttpClient.Builder builder);

    /** 配置读超时时间
    @return 时间
    */
    long configReadTimeoutMills();

    /** 设置请求重试的次数
     */
    int configRetryRequestCount();

    /** 请求和响应的统一观察者
    */
    IRequestHandler configHandler();


    /** 是否使用gzip编码
     */
    boolean configGzipRequest();

}
