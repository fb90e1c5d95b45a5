/*
 * Declares the HTTP endpoints the store app calls for registration, login, store and goods data,
 * favourites, sharing, wallet and account actions as a Retrofit interface. Retrofit generates the
 * implementation, and each method call becomes one POST whose relative path resolves against the
 * base URL of the Retrofit instance that created it. Every method returns an RxJava Flowable, so
 * nothing is sent until the Flowable is subscribed, and its single result or error arrives through
 * it. Callers pass headers per call as a map instead of fixed annotations; only getServerTime and
 * getIndexTopBanner send no header map.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.AccountTransModel;
import com.selrevio.storecommunity.model.BankCardModel;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.BountyInfoModel;
import com.selrevio.storecommunity.model.BountyTotalModel;
import com.selrevio.storecommunity.model.CarOrderDetailQrModel;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.model.CloseAccountModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.model.CustomerModel;
import com.selrevio.storecommunity.model.IndexDataModel;
import com.selrevio.storecommunity.model.IndexTopBannerModel;
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.model.InvitedPersonGoodsModel;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.model.LoveHelpGoodsModel;
import com.selrevio.storecommunity.model.MultiImageShareModel;
import com.selrevio.storecommunity.model.MyUleCardModel;
import com.selrevio.storecommunity.model.MyWalletModel;
import com.selrevio.storecommunity.model.OrderMerchantInfo;
import com.selrevio.storecommunity.model.PayPasswordStatusModel;
import com.selrevio.storecommunity.model.PayUrlModel;
import com.selrevio.storecommunity.model.PopularizePostStoreModel;
import com.selrevio.storecommunity.model.PresentRecordModel;
import com.selrevio.storecommunity.model.PreviewUrlModel;
import com.selrevio.storecommunity.model.PushModel;
import com.selrevio.storecommunity.model.PushMsgCountModel;
import com.selrevio.storecommunity.model.PvUvModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.ReferralInfoModel;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.RewardModel;
import com.selrevio.storecommunity.model.ServerTimeModel;
import com.selrevio.storecommunity.model.ShareGoodsModel;
import com.selrevio.storecommunity.model.ShareRecordsModel;
import com.selrevio.storecommunity.model.ShareStoreModel;
import com.selrevio.storecommunity.model.StoreChangeUserModel;
import com.selrevio.storecommunity.model.StoreContentModel;
import com.selrevio.storecommunity.model.StoreGoodsModel;
import com.selrevio.storecommunity.model.TradingCommissionModel;
import com.selrevio.storecommunity.model.UleCollectionModel;
import com.selrevio.storecommunity.model.UploadUserIconViewModel;
import com.selrevio.storecommunity.model.WithdrawModel;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * A method that sends body values is marked FormUrlEncoded and takes Field or FieldMap parameters,
 * while one with only a header map is a plain POST with no body. Retrofit rejects a form-encoded
 * method without any field, so adding or removing parameters means updating that annotation too.
 * Registration and the four login methods return LoginModel wrapped in Response so callers can
 * read the HTTP status and response headers. The others yield only the converted body, so a
 * non-2xx status arrives as an error. getWithdrawalIncome is overloaded on one path, with and
 * without form fields.
 */
public interface YlxdApiServer {
    //获取验证码
    @FormUrlEncoded
    @POST("ylxduser/sms/V2/sendRegisterCode.do")
    Flowable<BaseModel> getRegisterCode(@HeaderMap Map<String, String> headers,
                                        @Field("mobile") String mobile);

    //获取短信验证码
    @FormUrlEncoded
    @POST("ylxduser/sms/V2/sendSmsCode.do")
    Flowable<BaseModel> getVerificationCode(@HeaderMap Map<String, String> headers,
                                            @Field("mobile") String mobile);

    //获取重置密码验证码
    @FormUrlEncoded
    @POST("ylxduser/sms/resetPwd.do")
    Flowable<BaseModel> getResetPasswordCode(@HeaderMap Map<String, String> headers,
                                             @Field("mobile") String mobile);

    //重置密码
    @FormUrlEncoded
    @POST("ylxduser/user/resetPwd.do")
    Flowable<BaseModel> resetPassword(@HeaderMap Map<String, String> headers, @Field("p") String p);

    //注册
    @FormUrlEncoded
    @POST("ylxduser/user/checkRegister.do")
    Flowable<Response<LoginModel>> registerStoreByCode(@HeaderMap Map<String, String> headers, @Field("p") String p);

    //修改登录密码
    @FormUrlEncoded
    @POST("ylxduser/user/changeAccPwd.do")
    Flowable<BaseModel> postModifyCode(@HeaderMap Map<String, String> headers, @Field("p") String p);

    //地区联动选择信息
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/chinaPostOrgUnit/findChinaPostOrgUnit.do")
    Flowable<RegisterLocationModel> getRegisterLocation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //获取所有企业机构
    @POST("yzgApiWAR/ylxd/chinaPostOrgUnit/getAllEnterpriseOrgunit.do")
    Flowable<RegisterLocationModel> getCompany(@HeaderMap Map<String, String> headers);

    //推广信息
    @POST("ylxduser/user/shareInfo.do")
    Flowable<PvUvModel> getPvUv(@HeaderMap Map<String, String> headers);

    //获取营销资料
    @FormUrlEncoded
    @POST("ylxditem/item/getShareURL")
    Flowable<ShareStoreModel> shareStore(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);


    //修改实体店用户信息
    @FormUrlEncoded
    @POST("ylxduser/user/editBeforeCheck2.do")
    Flowable<StoreChangeUserModel> queryStoreChangeUserTips(@HeaderMap Map<String, String> headers, @Field("identified") String identified);

    //提交实体店信息
    @FormUrlEncoded
    @POST("ylxduser/user/updateStore.do")
    Flowable<BaseModel> commitStoreChange(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //获取店铺信息
    @POST("ylxditem/store/findStoreInfo.do")
    Flowable<StoreContentModel> getStoreInfo(@HeaderMap Map<String, String> headers);

    //商品列表（搜索、分类）
    @FormUrlEncoded
    @POST("ylxditem/item/findingUleStoreListing.do")
    Flowable<StoreGoodsModel> getStoreGoodsList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //获取门店用户信息
    @POST("ylxduser/user/getUserInfo.do")
    Flowable<LoginModel> getUserInfo(@HeaderMap Map<String, Object> headers);

    //批量置顶
    @FormUrlEncoded
    @POST("ylxditem/item/batchListingStick.do")
    Flowable<BaseModel> setSelectedGoodsToTop(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //保存收藏分类
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/saveListingCategory.do")
    Flowable<BaseModel> saveCategory(@HeaderMap Map<String, String> headers, @Field("categoryId") String categoryId, @Field("listingIds") String listingIds);

    //添加收藏
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/saveFavsListing.do")
    Flowable<BaseModel> favoriteAdd(@HeaderMap Map<String, String> headers, @Field("listingId") String listingId);

    //我的收藏
    @FormUrlEncoded
    @POST("ylxditem/item/getFavoriteListings.do")
    Flowable<UleCollectionModel> getUleCollectionCount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //找货源接口
    @FormUrlEncoded
    @POST("ylxditem/item/findingFreshListing.do")
    Flowable<CouponGoodsModel> getGoodsSource(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //获取主页所有Banner信息
    @FormUrlEncoded
    @POST("ylxdact/fresh/act/getIndexTopBanner.do")
    Flowable<IndexTopBannerModel> getIndexTopBanner(@FieldMap Map<String, Object> parms);

    //获取分利金额信息
    @FormUrlEncoded
    @POST("yzgApiWAR/award/getVillageGoldCount.do")
    Flowable<RewardModel> getUleMoney(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //删除商品
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/batchDeleteFavsListing")
    Flowable<BaseModel> deleteGoods(@HeaderMap Map<String, String> headers, @Field("listIds") String listIds);

    //删除收藏
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/removeListingCategory.do")
    Flowable<BaseModel> deleteCollectGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //创建分类
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/createCategory.do")
    Flowable<BaseModel> createCategory(@HeaderMap Map<String, String> headers, @Field("categoryName") String categoryName);

    //删除分类
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/deleteCategory.do")
    Flowable<BaseModel> deleteCategory(@HeaderMap Map<String, String> headers, @Field("categoryId") String categoryId);

    //分类下的商品数量信息
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/findCategoryListing.do")
    Flowable<CollectionGoodsListModel> getCollectionCategoryGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //所有非收藏商品
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/findNotCategoryListing.do")
    Flowable<CollectionGoodsListModel> getNotCollectionGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //我的收藏商品的分页过程中的共有接口
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/findStoreItems.do")
    Flowable<CollectionGoodsListModel> getCollectionGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //我的推荐
    @FormUrlEncoded
    @POST("ylxduser/user/queryRecomendUserByUserId.do")
    Flowable<InvitedModel> getInvitedInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //推荐详情
    @FormUrlEncoded
    @POST("ylxduser/user/queryRecomendUserDetailByUserId.do")
    Flowable<InvitedPersonGoodsModel> getGoodsByInvitedPerson(@HeaderMap Map<String, String> headerMap, @Field("ownerId") String ownerId);

    //获取商品图片列表
    @FormUrlEncoded
    @POST("ylxditem/item/getJsonItem.do")
    Flowable<MultiImageShareModel> getImgList(@HeaderMap Map<String, String> headers, @Field("listingId") String listingId);

    //获取推广帖文
    @FormUrlEncoded
    @POST("ylxduser/user/getInvitationUrl.do")
    Flowable<PopularizePostStoreModel> getPopularizeLink(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //上传头像
    @FormUrlEncoded
    @POST("ylxduser/user/uploadPic.do")
    Flowable<UploadUserIconViewModel> uploadPic(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //获取首页分页数据
    @POST("ylxditem/item/findIndexListings.do")
    Flowable<IndexDataModel> getIndexGoods(@HeaderMap Map<String, String> headers);

    //爱心助农
    @FormUrlEncoded
    @POST("ylxditem/item/getIndexRecommendItem.do")
    Flowable<LoveHelpGoodsModel> getLoveHelpGoods(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //优惠券商品列表
    @FormUrlEncoded
    @POST("ylxditem/coupon/serchUsableListing.do")
    Flowable<CouponGoodsModel> getCouponGoodsList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //优惠券列表
    @FormUrlEncoded
    @POST("ylxditem/store/listingCoupon.do")
    Flowable<CouponModel> getCouponList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //分类列表
    @POST("ylxditem/fresh/item/getItemClassify.do")
    Flowable<CategoryModel> getCategoryList(@HeaderMap Map<String, String> headers);

    //首页滚动消息内容
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/msg/broadcast.do")
    Flowable<PushModel> getPushOsMessages(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //提交门店信息
    @FormUrlEncoded
    @POST("ylxduser/user/postMobileVps.do")
    Flowable<LoginModel> commitStoreInfo(@HeaderMap Map<String, String> headers, @Field("postMobileVpsInfo") String postMobileVpsInfo);

    //客户列表
    @FormUrlEncoded
    @POST("ylxduser/customer/searchCustomerV2.do")
    Flowable<CustomerModel> getCustomerList(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //获取金豆信息
    @POST("yzgApiWAR/wallet/goldPeasCount.do")
    Flowable<MyWalletModel> getGoldPeasCount(@HeaderMap Map<String, String> headerMap);

    //当前收益详情
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/getCommissionIndex.do")
    Flowable<ResidualIncomeModel> getWithdrawalIncome(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> params);

    //当前收益详情
    @POST("yzgApiWAR/wallet/getCommissionIndex.do")
    Flowable<ResidualIncomeModel> getWithdrawalIncome(@HeaderMap Map<String, String> headerMap);

    //收益提款 -- 交易佣金明细
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/findTradingCommission.do")
    Flowable<TradingCommissionModel> getFindTradingCommission(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //获取服务器时间
    @POST("yzgApiWAR/ylxd/system/getSysTime.do")
    Flowable<ServerTimeModel> getServerTime();

    //获取支付链接
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/pay/orderPay.do")
    Flowable<PayUrlModel> getPayUrl(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //获取实名认证信息
    @POST("yzgApiWAR/wallet/queryRealnameCertificationInfo.do")
    Flowable<RealNameModel> getIsRealName(@HeaderMap Map<String, String> headerMap);

    //获取实名认证验证码
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/sendRandomCode.do")
    Flowable<BaseModel> getRealNameCode(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //开通实名认证
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/openRealnameCertification.do")
    Flowable<BaseModel> setRealNameOk(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //获取是否已设置支付密码
    @POST("ylxduser/user/isSetPaySecurity.do")
    Flowable<PayPasswordStatusModel> hasSetPayPassword(@HeaderMap Map<String, String> headerMap);

    //重置支付密码（后台）
    @FormUrlEncoded
    @POST("ylxduser/user/changeFindpwdByMobile.do")
    Flowable<BaseModel> resetPayPassword(@HeaderMap Map<String, String> headerMap, @Field("p") String p);

    //获取支付密码修改验证码
    @FormUrlEncoded
    @POST("ylxduser/user/sendMobileCode.do")
    Flowable<BaseModel> getModifyPayPasswordVerificationCode(@HeaderMap Map<String, String> headerMap, @Field("mobile") String mobile);

    //获取找回支付密码的验证码
    @POST("ylxduser/user/sendValifyCodeForResetPWD.do")
    Flowable<BaseModel> getVerificationCodeToResetPayPWD(@HeaderMap Map<String, String> headerMap);

    //我的钱包-获取所有金钱信息
    @POST("yzgApiWAR/ylxd/wallet/getWalletIndex2.do")
    Flowable<MyWalletModel> getWalletInfo(@HeaderMap Map<String, String> headerMap);

    //我的钱包-邮乐卡列表
    @POST("yzgApiWAR/wallet/getUleCardList.do")
    Flowable<MyUleCardModel> getUleCardList(@HeaderMap Map<String, String> headerMap);

    //我的钱包-解绑银行卡
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/closeQuickPay.do")
    Flowable<BaseModel> unbindCard(@HeaderMap Map<String, String> headerMap, @Field("cardNo") String cardNo);

    //签署协议
    @FormUrlEncoded
    @POST("ylxduser/user/contractSign.do")
    Flowable<BaseModel> signAgreement(@HeaderMap Map<String, String> headerMap, @Field("hardInfo") String hardInfo);

    //提款申请
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/accountWithdrawApply.do")
    Flowable<WithdrawModel> withdrawApply(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> parms);

    //获取商品分享信息
    @FormUrlEncoded
    @POST("ylxditem/fresh/item/shareListingURL")
    Flowable<ShareGoodsModel> getShareInfo(@HeaderMap Map<String, String> headers, @Field("data") String data);

    //弹框分享活动商品信息
    @FormUrlEncoded
    @POST("ylxditem/item/shareActListingURL.do")
    Flowable<ShareGoodsModel> getShareInfoByDialog(@HeaderMap Map<String, String> headers, @Field("data") String data);

    //微型保险分享链接
    @FormUrlEncoded
    @POST("ylxditem/item/shareMicroInsuranceURL.do")
    Flowable<ShareGoodsModel> getInsuranceShareUrl(@HeaderMap Map<String, String> headers, @Field("data") String data);

    //绑定银行卡
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/signSubmit.do")
    Flowable<BaseModel> bindBankCard(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //获取绑定银行卡验证码
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/sendCodeSMS.do")
    Flowable<BaseModel> getBindBankCardSmsCode(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //获取绑定银行卡（列表）
    @POST("yzgApiWAR/wallet/listBindingCard.do")
    Flowable<BankCardModel> getBankCardList(@HeaderMap Map<String, String> headerMap);

    //收益提款 -- 转赠公益
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/commissionDonation.do")
    Flowable<BaseModel> donate(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> parms);

    //分享记录
    @FormUrlEncoded
    @POST("ylxditem/item/queryShareRecord.do")
    Flowable<ShareRecordsModel> getShareRecords(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> parms);

    //修改用户真实姓名
    @FormUrlEncoded
    @POST("ylxduser/user/updateUserTrueName.do")
    Flowable<BaseModel> updateUserName(@HeaderMap Map<String, String> headerMap, @Field("userName") String userName);

    //查询单笔提现详情
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/getWithdrawSummary.do")
    Flowable<PresentRecordModel> getPresentRecordData(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> parms);

    //微型保险预览
    @FormUrlEncoded
    @POST("ylxditem/item/getPreviewUrl.do")
    Flowable<PreviewUrlModel> getPreviewUrl(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> parms);

    //关闭账号
    @POST("ylxduser/user/userLoggedOff.do")
    Flowable<BaseModel> commitCloseAccount(@HeaderMap Map<String, String> headerMap);

    //终止协议弹框展示
    @POST("yzgApiWAR/user/userLoggedOffDetail.do")
    Flowable<CloseAccountModel> getAccountData(@HeaderMap Map<String, String> headerMap);

    //账户交易明细查询
    @FormUrlEncoded
    @POST("yzgApiWAR/wallet/queryAccountTransDetail.do")
    Flowable<AccountTransModel> getAccountTransDetail(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> parms);

    //客户意见反馈
    @FormUrlEncoded
    @POST("yzgApiWAR/feedback/addFeedback.do")
    Flowable<BaseModel> commitFeedBack(@HeaderMap Map<String, String> headers, @Field("content") String content);

    //修改个体店信息
    @FormUrlEncoded
    @POST("ylxduser/user/updateUserOrgInfo.do")
    Flowable<BaseModel> commitModifyStore(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //打赏记录
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/queryRewardDetailList.do")
    Flowable<BountyInfoModel> queryRewardDetailList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //打赏汇总
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/wallet/queryRewardTotal.do")
    Flowable<BountyTotalModel> queryRewardTotal(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> parms);

    //获取当前剩余提现额度
    @POST("yzgApiWAR/wallet/getCanCarryAmount.do")
    Flowable<ResidualIncomeModel> getResidualIncomeInfo(@HeaderMap Map<String, String> headerMap);

    //获取是否有新消息
    @FormUrlEncoded
    @POST("yzgApiWAR/ylxd/msg/hasNewPushMsg.do")
    Flowable<PushMsgCountModel> hasNewPushMsg(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parms);

    //用户登录（身份验证）
    @FormUrlEncoded
    @POST("ylxduser/user/v2/login.do")
    Flowable<Response<LoginModel>> login(@HeaderMap Map<String, String> headerMap, @Field("p") String body);

    //验证码登录
    @FormUrlEncoded
    @POST("ylxduser/user/V2/quickLogin.do")
    Flowable<Response<LoginModel>> loginByVerificationCode(@HeaderMap Map<String, Object> headerMap, @Field("p") String body);

    //复制口令直接登录
    @FormUrlEncoded
    @POST("ylxduser/user/quickLoginAuto")
    Flowable<Response<LoginModel>> loginByCopy(@HeaderMap Map<String, String> headerMap, @Field("p") String body);

    //一键登录
    @FormUrlEncoded
    @POST("ylxduser/user/oneKeyLogin.do")
    Flowable<Response<LoginModel>> oneKeyLogin(@HeaderMap Map<String, String> headerMap, @Field("p") String body);

    //获取推荐人信息
    @POST("ylxduser/user/findUsrReferralByUsrId.do")
    Flowable<ReferralInfoModel> getReferralByUsrId(@HeaderMap Map<String, String> headerMap);

    //提醒发货
    @FormUrlEncoded
    @POST("appxiaodian/order/deliverReminder")
    Flowable<BaseModel> orderNotice(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //获取订单二维码图片
    @FormUrlEncoded
    @POST("appxiaodian/qr/generateCar")
    Flowable<CarOrderDetailQrModel> getCarOrderDetailQr(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> param);

    //获取订单Store UserId Username
    @FormUrlEncoded
    @POST("ylxduser/user/queryMerchantInfo.do")
    Flowable<OrderMerchantInfo> getMerchantInfo(@HeaderMap Map<String, String> headerMap, @Field("merchantId") String merchantId);

    //分类下缓存商品接口
    @POST("ylxditem/fresh/item/getItemClassifyCache.do")
    Flowable<CategoryModel> getCategoryCacheList(@HeaderMap Map<String, String> headerMap);
}
