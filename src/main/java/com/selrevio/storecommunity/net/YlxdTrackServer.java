/*
 * Declares one form-encoded POST that sends a red-packet log with caller-supplied headers and
 * string fields, returning a Flowable that runs on subscription.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.BaseModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdTrackServer {

    @FormUrlEncoded
    @POST("apiLog/log/act.do")
    Flowable<BaseModel> uploadGetRedPacketLog(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, String> params);
}
