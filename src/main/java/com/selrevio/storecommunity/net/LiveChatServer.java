/*
 * POSTs a LiveChatModel body with caller-supplied headers to the live chat online-status endpoint
 * and emits the reply as a LiveChatStatusModel; Api.getLiveChatServer supplies its base URL.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.LiveChatModel;
import com.selrevio.storecommunity.model.LiveChatStatusModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LiveChatServer {

    /**
     * 校验LiveChat是否可用
     */
    @POST("uleImService/imService/custServOnlineStatu")
    Flowable<LiveChatStatusModel> getLiveChatStatus(@HeaderMap Map<String, String> headers, @Body LiveChatModel model);

}
