/*
 * Retrofit GET endpoint that returns the shopping-cart item count through an RxJava Flowable.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.ShoppingCartNumberModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * yxdId is sent as a URL query parameter.
 */
public interface YlxdMstationServer {
    //购物车商品数量
    @GET("mxiaodian/cart/getCartCount.html?")
    Flowable<ShoppingCartNumberModel> getShoppingCartNumber(@Query("yxdId") String yxdId);
}
