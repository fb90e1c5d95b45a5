/*
 * Loads, creates and deletes the user's collection categories for MyClassificationActivity. Each
 * public method builds the same signed header set from the user's token, user id and current time,
 * then calls one endpoint on the shared Api server. It applies the default and progress-dialog
 * transformers and reports back through getV(). createCategory does not update the view directly:
 * after a successful create it calls getCategoryList again, so the new list reaches the view
 * through setCategory. The success paths check currentPageFinished before touching the view.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MyClassificationActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMyClassificationImpl extends BaseMvpPresent<MyClassificationActivity> {

    /**
     * showProgress is handed to progressDialogTransformer. createCategory passes false when it
     * reloads the list after a create.
     */
    public void getCategoryList( boolean showProgress ) {

        // The header puts come after the signature, so a failure while signing leaves this map
        // empty and the request still goes out.
        SortedMap<String, String> map = new TreeMap<>();
        try {
            // The same timestamp is used for the key, the signed map and the header, keeping them
            // in step.
            String timeStamp = String.valueOf(System.currentTimeMillis());

            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            SortedMap<String,Object> stringObjectMap = new TreeMap<>();
            stringObjectMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(secretKey, stringObjectMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getCategoryList(map)
                .compose(RxApiUtil.<CategoryModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CategoryModel>progressDialogTransformer(getV(), showProgress))
                .subscribe(new ApiSubscriber<CategoryModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On error the view receives null in place of a category list.
                        getV().setCategory(null);
                    }

                    @Override
                    public void onNext(CategoryModel categoryModel) {
                        if (currentPageFinished())
                            return;
                        if ("0000".equals(categoryModel.getCode())) {
                            // A "0000" response with null data or an empty item list produces no
                            // view call. A non-"0000" code is dropped without a toast.
                            if (ValueUtils.isNotEmpty(categoryModel.getData()) && ValueUtils.isListNotEmpty(categoryModel.getData().getCategoryItems())) {
                                // Temp names are set before the list is handed over, so each
                                // item's tempCategoryName starts equal to its categoryName.
                                setTempCategoryName(categoryModel.getData().getCategoryItems());
                                getV().setCategory(categoryModel.getData().getCategoryItems());
                            }
                        }
                    }
                });
    }

    /**
     * 设置临时名称
     */
    private void setTempCategoryName(List<CategoryModel.DataBean.CategoryItemsBean> categoryItems) {
        // Works on the passed items in place; no copy of the list or its items is made.
        for (CategoryModel.DataBean.CategoryItemsBean categoryItemsBean : categoryItems) {
            categoryItemsBean.setTempCategoryName(categoryItemsBean.getCategoryName());
        }
    }


    // 删除精选集
    public void deleteCategory( final int position, String categoryId ) {

        // position is not sent to the server; it is captured, which is why it is final, and passed
        // unchanged to refreshDataAfterDeleteCategory on success.
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());

            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            SortedMap<String,Object> stringObjectMap = new TreeMap<>();
            stringObjectMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(secretKey, stringObjectMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call and createCategory use the one-argument progressDialogTransformer overload,
        // with no showProgress flag.
        Api.getYlxdApiServer().deleteCategory(map, categoryId)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any network error shows this fixed toast, whether or not the page has
                        // finished.
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The page-finished check sits only on the success branch. A non-"0000"
                        // code shows the server message as a toast.
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished())
                                return;

                            getV().refreshDataAfterDeleteCategory(position);

                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    // 创建精选集
    public void createCategory( String categoryName ) {

        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());

            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            SortedMap<String,Object> stringObjectMap = new TreeMap<>();
            stringObjectMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(secretKey, stringObjectMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().createCategory(map, categoryName)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // The check comes first because the message string is read through getV().
                        if (currentPageFinished())
                            return;

                        ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished())
                                return;

                            // The new category is not read from this response. The list is fetched
                            // again without a progress dialog and reaches the view through
                            // setCategory.
                            getCategoryList(false);

                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
