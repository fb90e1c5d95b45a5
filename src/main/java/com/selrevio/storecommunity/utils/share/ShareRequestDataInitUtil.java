/*
 * Builds the JSON string that describes one item to be shared, with one static builder per kind of
 * source model. Each builder wraps its model in a one-element list and turns it into an item
 * object, mostly of id and price fields. That object goes into the listInfo array. The top-level
 * object gets shareChannel "1", the caller's shareFrom, and shareContent under the key content;
 * most builders also add shareType "56". The methods share no state and can be called in any
 * order, and each returns object.toString().
 */
package com.selrevio.storecommunity.utils.share;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.GoodsListModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.LoveHelpGoodsModel;
import com.selrevio.storecommunity.model.MainPageDialogConfigModel;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.model.MedicalInsuranceModel;
import com.selrevio.storecommunity.model.PickUpGoodsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRequestDataInitUtil {
    //保险类
    public static String initMedicalInsuranceJsonData(MedicalInsuranceModel.MedicalInsuranceInfo model, String shareContent,String shareFrom){
        // The single model is wrapped in a one-element list, so the loop below runs exactly once
        // and writes index 0. A null model is still added; the first getter call then throws
        // NullPointerException, which the catch below does not handle.
        List<MedicalInsuranceModel.MedicalInsuranceInfo> list = new ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo>();
        list.add(model);
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                // frameId and content are written as empty strings on the item; only the top-level
                // content carries the caller's text.
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getInsurance_type());
                goodsInfoObject.put("listName",list.get(i).getTitle());
                goodsInfoObject.put("imgUrl",list.get(i).getImgUrl());
                // sharePrice combines the price with its unit, e.g. "99" and "/year" give
                // "99/year" when both getters return strings.
                goodsInfoObject.put("sharePrice",list.get(i).getInsurance_price()+list.get(i).getInsurance_unit());
                // Writing by index i fills the array in order from 0, so listInfo ends up as a
                // one-item array.
                goodsArray.put(i,goodsInfoObject);
            }
            // Like initIndexInsuranceJsonData and initDialogConfigInfoJsonData, this payload has
            // no shareType key, while the other builders add shareType "56".
            object.put("shareChannel","1");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            // On JSONException the trace is printed and the method still returns the keys put
            // before the failure, so callers get a partial object string instead of an exception.
            e.printStackTrace();
        }
        return object.toString();
    }

    //首页保险
    public static String initIndexInsuranceJsonData(MainPageModel model,String shareContent,String shareFrom){
        List<MainPageModel> list = new ArrayList<MainPageModel>();
        list.add(model);

        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                // initMainPageModelData takes the same MainPageModel, but this variant also sends
                // listName and imgUrl from the custom title and image, and sends no marketPrice.
                goodsInfoObject.put("listId",list.get(i).getGoodsId());
                goodsInfoObject.put("listName",list.get(i).getCustomTitle());
                goodsInfoObject.put("imgUrl",list.get(i).getCustomImgUrl());
                // Appending "" turns the price into text, e.g. 12.5 becomes "12.5"; a null
                // reference would become the text "null".
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    //爱心帮扶商品
    public static String initLoveHelpJsonData(LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean model,
                                              String shareContent,String shareFrom) {
        List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> list = new ArrayList<>();
        list.add(model);
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListingId());
                // The price range is split: the minimum goes to sharePrice and the maximum to
                // marketPrice. For example, min 9.9 and max 19.9 give "9.9" and "19.9".
                goodsInfoObject.put("sharePrice",list.get(i).getMinPrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getMaxPrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            // shareType is a fixed literal here and in every builder that writes it.
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    
    //收藏的商品
    public static String  initCollectGoodsJsonData(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo model,
                                                   String shareContent,String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListId());
                // The sale price is passed without appending "", so it keeps the getter's own type
                // in the JSON instead of being turned into a string.
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice());
                goodsInfoObject.put("marketPrice",list.get(i).getMarketPrice());
                // salPrice carries the same sale price as sharePrice, so this item has two keys
                // with one value.
                goodsInfoObject.put("salPrice",list.get(i).getSalePrice());
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //优惠券商品推荐
    public static String initCouponGoodsJsonData(CouponGoodsModel.DataBean.RecommendInfo model,
                                                 String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<CouponGoodsModel.DataBean.RecommendInfo> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListId());
                // Coupon items take sharePrice from getSharePrice() and marketPrice from
                // getMaxPrice(), both turned into strings.
                goodsInfoObject.put("sharePrice",list.get(i).getSharePrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getMaxPrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //家企业福利商品
    public static String initEnterpriseGoodsJsonData(EnterpriseListModel.Data.GoodsInfo model,
                                                 String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<EnterpriseListModel.Data.GoodsInfo> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListId());
                // Enterprise items use the same getters and keys as coupon items, so the two
                // payloads have the same shape.
                goodsInfoObject.put("sharePrice",list.get(i).getSharePrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getMaxPrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //首页商品
    public static String initIndexGoodsJsonData(GoodsListModel.DataBean.ResultBean model, String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<GoodsListModel.DataBean.ResultBean> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                // The id comes from getListingId() rather than getListId(), but it is still
                // written under the key listId.
                goodsInfoObject.put("listId",list.get(i).getListingId());
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getMaxPrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //店铺商品
    public static String initStoreGoodsJsonData(CouponGoodsModel.DataBean.RecommendInfo model,
                                                 String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<CouponGoodsModel.DataBean.RecommendInfo> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListId());
                // This builder uses the same model type as initCouponGoodsJsonData but reads
                // sharePrice from getPrice() instead of getSharePrice(), so the two can send
                // different prices for one item.
                goodsInfoObject.put("sharePrice",list.get(i).getPrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getMaxPrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //商品分享
    public static String initMainPageModelData(MainPageModel model, String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<MainPageModel> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getGoodsId());
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice()+"");
                // marketPrice repeats the sale price, so both price keys carry the same value,
                // e.g. "25.0" and "25.0".
                goodsInfoObject.put("marketPrice",list.get(i).getSalePrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //首页底部商品推荐分享
    public static String initIndexBottomRecommendGoodsData(IndexBottomGoodsModel.DataBean model,
                                                           String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<IndexBottomGoodsModel.DataBean> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                goodsInfoObject.put("listId",list.get(i).getListingId());
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice()+"");
                // As in initMainPageModelData, sharePrice and marketPrice are both taken from
                // getSalePrice().
                goodsInfoObject.put("marketPrice",list.get(i).getSalePrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //首页弹窗配置
    public static String initDialogConfigInfoJsonData(MainPageDialogConfigModel.EventDialogConfigInfo model, String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<MainPageDialogConfigModel.EventDialogConfigInfo> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                // listId is written only when ValueUtils.isStrNotEmpty accepts it; otherwise the
                // item has no listId key at all.
                if(ValueUtils.isStrNotEmpty(list.get(i).getListId())){
                    goodsInfoObject.put("listId",list.get(i).getListId());
                }
                // Both price keys are written as empty strings, because a dialog config carries no
                // price.
                goodsInfoObject.put("sharePrice","");
                goodsInfoObject.put("marketPrice","");
                // This is the only builder that writes shareUrl, and it does so under the same
                // non-empty check as listId.
                if(ValueUtils.isStrNotEmpty(list.get(i).getShareUrl())){
                    goodsInfoObject.put("shareUrl",list.get(i).getShareUrl());
                }
                goodsArray.put(i,goodsInfoObject);
            }
            // No shareType is added here, so the top level holds only shareChannel, shareFrom,
            // content and listInfo.
            object.put("shareChannel","1");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //提货商品
    public static String initPickUpGoodsJsonData(PickUpGoodsModel.HomeItem model, String shareContent, String shareFrom){
        JSONObject object = new JSONObject();
        JSONArray goodsArray = new JSONArray();
        List<PickUpGoodsModel.HomeItem> list = new ArrayList<>();
        list.add(model);
        try {
            for (int i=0;i<list.size();i++){
                JSONObject goodsInfoObject = new JSONObject();
                goodsInfoObject.put("frameId","");
                goodsInfoObject.put("content","");
                // Pick-up items write getListingId() under listId and repeat the sale price as
                // marketPrice below.
                goodsInfoObject.put("listId",list.get(i).getListingId());
                goodsInfoObject.put("sharePrice",list.get(i).getSalePrice()+"");
                goodsInfoObject.put("marketPrice",list.get(i).getSalePrice()+"");
                goodsArray.put(i,goodsInfoObject);
            }
            object.put("shareChannel","1");
            object.put("shareType", "56");
            object.put("shareFrom",shareFrom);
            object.put("content",shareContent);
            object.put("listInfo",goodsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
