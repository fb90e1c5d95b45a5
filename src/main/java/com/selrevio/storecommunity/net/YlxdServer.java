/*
 * Retrofit GET of a static JSON file that lists the personal-center entries, sent without
 * parameters or headers.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.SettingsCenterModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface YlxdServer {
    // 获取个人中心列表字段
    @GET("app/yxd/data/userCenterList.json")
    Flowable<SettingsCenterModel> getUserCenterList();
}
