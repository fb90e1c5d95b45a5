/*
 * Queries the map place-suggestion endpoint with caller-built query parameters and emits the
 * matches as an AddressListModel.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.AddressListModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TencentServer {

    @GET("ws/place/v1/suggestion/")
    Flowable<AddressListModel> getAddressList(@QueryMap Map<String, String> params);
}
