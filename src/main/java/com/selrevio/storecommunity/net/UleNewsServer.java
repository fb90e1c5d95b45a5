/*
 * Fetches a static JSON news listing by GET and emits it as an ArticleModel.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.ArticleModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface UleNewsServer {

    @GET("export/youzg_m/json/show.json")
    Flowable<ArticleModel> getNews();
}
