/*
 * Drives the product comment screen, from loading the uncommented items of an order to submitting
 * their comments. initData reads the order from the intent, builds one CommentModel holding a
 * CommentSingle per uncommented product, then fetches evaluation labels. It keeps only the labels
 * valid for the running app version and passes the filled model to the view. preCommitComment
 * later walks the same model: it compresses each item's images with Luban, uploads every
 * compressed file and collects the returned URLs on that item. It then submits each item's comment
 * and finishes the page only when all submissions report code "0000". The CommentSingle objects
 * are shared, mutable state between these stages, so initData must run before a commit.
 */
package com.selrevio.storecommunity.presents;

import android.text.TextUtils;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CommentModel;
import com.selrevio.storecommunity.model.CommentUploadImageModel;
import com.selrevio.storecommunity.model.EvaluateLabelModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.CommentActivity;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import top.zibin.luban.Luban;

public class PCommentImpl extends BaseMvpPresent<CommentActivity> {

    public void preCommitComment(CommentModel commentModel) {
        // A null model or an empty item list means there is nothing to submit, so no dialog or
        // request is started.
        if (ValueUtils.isEmpty(commentModel) || ValueUtils.isListEmpty(commentModel.getList())) {
            return;
        }
        // One flag for the whole model: if any single item has images, every item later sends its
        // joined URL list; otherwise every item sends an empty image string.
        boolean hasCommentImgs = false;
        //先校验评论是否上传图片
        for (int i = 0; i < commentModel.getList().size(); i++) {
            if (ValueUtils.isNotEmpty(commentModel.getList().get(i)) &&
                    ValueUtils.isListNotEmpty(commentModel.getList().get(i).getCommentImgList())) {
                hasCommentImgs = true;
            }
        }

        compressCommentImages(commentModel, hasCommentImgs);
    }

    private void compressCommentImages(CommentModel commentModel, boolean hasCommentImgs) {
        // The dialog is only shown while the page is alive, because showing it on a finishing
        // activity would fail; the matching dismiss calls use the same check.
        if (!currentPageFinished()) {
            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getV());
        }

        // Pipeline per item, off the main thread: compress images, upload each file, gather the
        // URLs into that item, then submit that item's comment. All per-item results are collected
        // with toList and handled once on the main thread.
        Flowable.fromIterable(commentModel.getList())
                .subscribeOn(Schedulers.io())
                .flatMap(singleComment -> Flowable.just(singleComment.getCommentImgList()).map(paths -> {
                    // 批量压缩图片
                    if (ValueUtils.isListNotEmpty(paths)) {
                        List<File> files = Luban.with(getV())
                                .load(paths)
                                .get();
                        // The compressed files are stored on the item so the next stage can read
                        // them back through getCompressImgList.
                        singleComment.setCompressImgList(files);
                        Logger.d("压缩之后的图片链接：" + getPaths(Luban.with(getV()).load(paths).get()));
                    }
                    return singleComment;
                }))
                .flatMap(singleGoodComment -> Flowable.fromIterable(singleGoodComment.getCompressImgList())
                        .flatMap(file -> {
                            Logger.d("开始上传每一张图片，地址=" + (file != null && file.exists() ? file.getAbsolutePath() : "空地址"));
                            Flowable<CommentUploadImageModel> upload = startUploadImage(file);
                            // startUploadImage returns null for a missing, oversized or unreadable
                            // file, and RxJava's flatMap rejects a null publisher. Swapping in an
                            // empty Flowable lets that file drop out while the other uploads carry
                            // on.
                            return upload != null ? upload : Flowable.<CommentUploadImageModel>empty();
                        })
                        .toList()
                        .flatMapPublisher(models -> {
                            if (ValueUtils.isListNotEmpty(models)) {
                                for (int i = 0; i < models.size(); i++) {
                                    // Only responses with code "0000" and a non-empty image URL
                                    // add to the item's URL list; failed uploads are silently left
                                    // out of the comment.
                                    if (ValueUtils.isNotEmpty(models.get(i)) &&
                                            "0000".equals(models.get(i).getCode())) {
                                        if (ValueUtils.isNotEmpty(models.get(i).getData()) &&
                                                ValueUtils.isStrNotEmptyAndNull(models.get(i).getData().getImageUrl()) &&
                                                !singleGoodComment.getCompressImgUrlList().contains(models.get(i).getData().getImageUrl())) { //防重复添加
                                            singleGoodComment.getCompressImgUrlList().add(models.get(i).getData().getImageUrl());
                                            Logger.d("开始上传每一张图片完成，地址=" + models.get(i).getData().getImageUrl());
                                        }
                                    }
                                }
                            }

                            // The same item object is passed on, now carrying its uploaded URLs,
                            // to the submit step.
                            return Flowable.just(singleGoodComment);
                        })
                        .flatMap(singleGoodComment1 -> commitSingleGoodsComment(commentModel, singleGoodComment1, hasCommentImgs)))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BaseModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<BaseModel> baseModels) {
                        if (!currentPageFinished()) {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        }

                        if (ValueUtils.isListNotEmpty(baseModels)) {
                            // Starts true and flips on the first response that is null or not
                            // "0000". That response's message is shown and the loop stops, so at
                            // most one error toast appears.
                            boolean commitAllSuccess = true;
                            for (int i = 0; i < baseModels.size(); i++) {
                                if (!ValueUtils.isEmpty(baseModels.get(i)) &&
                                        "0000".equals(baseModels.get(i).getCode())) {
                                } else {
                                    commitAllSuccess = false;
                                    if (ValueUtils.isStrNotEmpty(baseModels.get(i).getMessage())) {
                                        ToastUtil.showShort(baseModels.get(i).getMessage());
                                    }
                                    break;
                                }
                            }

                            if (commitAllSuccess) {
                                // On full success the message of the first collected response
                                // stands for all of them, then the page is closed.
                                if (ValueUtils.isStrNotEmpty(baseModels.get(0).getMessage())) {
                                    ToastUtil.showShort(baseModels.get(0).getMessage());
                                }
                                if (!currentPageFinished()) {
                                    getV().finish();
                                }
                            }
                        } else {
                            // An empty list means no item produced a response, which is reported
                            // as a network error.
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!currentPageFinished()) {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        }
                    }
                });
    }

    /**
     * Builds the signed upload request for one compressed image. It returns null instead of a
     * request when the file is missing, larger than 2 MB or could not be read; the caller turns
     * null into an empty stream.
     */
    private Flowable<CommentUploadImageModel> startUploadImage(File sourcePath) {
        if (ValueUtils.isEmpty(sourcePath) || !sourcePath.exists()) {
            return null;
        }

        String base64BotData = "";
        // The current time in milliseconds names the image, for example 1700000000000 gives
        // "1700000000000.jpg". The same name goes into both the signed header fields and the body,
        // so it is computed once.
        String imageName = System.currentTimeMillis() + ".jpg";

        //将图片转为base64
        try {
            FileInputStream inputFile = new FileInputStream(sourcePath);
            // The buffer is sized to the whole file so a single read is expected to fill it before
            // the bytes are Base64-encoded.
            byte[] buffer = new byte[(int) sourcePath.length()];
            inputFile.read(buffer);
            inputFile.close();
            base64BotData = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long fileSize = sourcePath.length();
        Logger.e("startUploadImage()........uploadImage size " + fileSize);

        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A 3,000,000-byte file shows the toast
        // and returns null, so it is skipped.
        if (fileSize > (2 * 1024 * 1024)) {
            //判断一下文件大小，如果大于2M直接return
            ToastUtil.showShort("图片大小请控制在2M以内");
            return null;
        }

        // An empty Base64 string means the read above failed or the file was empty, so nothing is
        // uploaded.
        if (ValueUtils.isStrEmpty(base64BotData)) {
            return null;
        }
        // The signature is computed over sorted header fields: timestamp, token, user id and, for
        // uploads only, the image name. Only token, signature and timestamp are sent as headers.
        // If any step throws, the stack trace is printed and the request still goes out with
        // whatever headers were already set.
        SortedMap<String, String> headersMap = new TreeMap<>();
        try {
            String userToken = AppManager.getAppManager().getUserInfo().getToken();

            String httpTimeStamp = String.valueOf(System.currentTimeMillis());
            // The signing key is derived from the token together with this request's timestamp, so
            // the key and the timestamp header must come from the same value.
            byte[] key = CalcKeyIvUtils.getKey(userToken, httpTimeStamp);
            SortedMap<String, Object> headerParams = new TreeMap<>();

            headerParams.put("X-EMP-TIMESTAMP", httpTimeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            headerParams.put("IMAGENAME", imageName);
            String sign = EncryptUtils.getFeedbackSign(key, headerParams);
            headersMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMap.put("X-Emp-Signature", sign);
            headersMap.put("X-Emp-Timestamp", httpTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("imageName", imageName);
        parameters.put("imageBase64", base64BotData);
        return Api.getYlxdServiceServer().startUploadImage(headersMap, parameters);
    }

    /**
     * Used only for the debug log. It keeps the absolute paths of files that are non-null and
     * exist on disk.
     */
    private List<String> getPaths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (ValueUtils.isNotEmpty(file) && file.exists()) {
                paths.add(file.getAbsolutePath());
            }
        }

        return paths;
    }

    /**
     * 单个商品评论的提交
     *
     * @param singleComment
     * @param hasCommentImgs
     */
    private Flowable<BaseModel> commitSingleGoodsComment(CommentModel commentModel, CommentModel.CommentSingle singleComment, boolean hasCommentImgs) {
        // The body mixes per-item fields (order id, product id, content, product rating) with
        // model-wide ones (service rating, logistics rating, comment source) shared by every item.
        // The headers are signed like the upload but without an image name.
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();

        SortedMap<String, String> headersMap = new TreeMap<>();
        try {
            String userToken = AppManager.getAppManager().getUserInfo().getToken();

            String httpTimeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(userToken, httpTimeStamp);
            SortedMap<String, Object> headerParams = new TreeMap<>();

            headerParams.put("X-EMP-TIMESTAMP", httpTimeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headerParams);

            headersMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMap.put("X-Emp-Signature", sign);
            headersMap.put("X-Emp-Timestamp", httpTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("escOrderId", singleComment.getEscOrderId());
        parameters.put("usrId", userInfo.getUsrOnlyid());
        parameters.put("usrName", userInfo.getUsrName());
        parameters.put("productId", singleComment.getProductId());
        parameters.put("content", singleComment.getContent());
        parameters.put("productQuality", singleComment.getProductQuality());
        parameters.put("serviceQuality", commentModel.getServiceQuality());
        parameters.put("logisticsQuality", commentModel.getLogisticsQuality());
        parameters.put("commentSource", commentModel.getCommentSource());
        // deliveryOrderId is filled from the same escOrderId value as the order id field above.
        parameters.put("deliveryOrderId", singleComment.getEscOrderId());
        // Uses the model-wide flag. When any item has images, an item whose uploads all failed
        // sends an empty joined string.
        parameters.put("commentImgsStr", (hasCommentImgs ? getImageUrls(singleComment.getCompressImgUrlList()) : ""));

        return Api.getYlxdServiceServer().commitSingleGoodsComment(headersMap, parameters);
    }


    /**
     * Fetches the label set stored under the key "poststore_evaluate_labels". The view only gets
     * its initial data once this succeeds with "0000" and the version filter keeps at least one
     * label. Request errors are ignored, so the screen then stays without data.
     */
    private void getEvaluateLabels(CommentModel commentModel) {
        SortedMap<String, String> headersMap = new TreeMap<>();
        try {
            String userToken = AppManager.getAppManager().getUserInfo().getToken();

            String httpTimeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(userToken, httpTimeStamp);
            SortedMap<String, Object> headerParams = new TreeMap<>();

            headerParams.put("X-EMP-TIMESTAMP", httpTimeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headerParams);

            headersMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMap.put("X-Emp-Signature", sign);
            headersMap.put("X-Emp-Timestamp", httpTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdServiceServer().getEvaluateLabels(headersMap, "poststore_evaluate_labels")
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EvaluateLabelModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(EvaluateLabelModel evaluateLabelModel) {
                        if (!currentPageFinished() && "0000".equals(evaluateLabelModel.getCode())) {
                            filterDataByVersionCode(commentModel, evaluateLabelModel);
                        }
                    }
                });
    }

    /**
     * Keeps the labels whose version range includes the running app's versionCode, with both ends
     * inclusive. For example, versionCode 120 keeps a label whose bounds parse to 100 and 130 but
     * drops one whose bounds parse to 121 and 150. The filtering runs on an IO thread and the
     * result is delivered on the main thread.
     */
    private void filterDataByVersionCode(CommentModel commentModel, EvaluateLabelModel evaluateLabelModel) {
        if (ValueUtils.isListEmpty(evaluateLabelModel.getIndexInfo())) {
            return;
        }

        //解析该版本适合的数据
        int currentVersionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(evaluateLabelModel.getIndexInfo()).subscribeOn(Schedulers.io())
                .filter(evaluateModel -> {
                    int intMinVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(evaluateModel.getMinversion()));
                    int intMaxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(evaluateModel.getMaxversion()));
                    return currentVersionCode >= intMinVersion && currentVersionCode <= intMaxVersion;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<EvaluateLabelModel.EvaluateLabelsItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<EvaluateLabelModel.EvaluateLabelsItem> evaluateLabelsItems) {
                if (!currentPageFinished() && ValueUtils.isListNotEmpty(evaluateLabelsItems)) {

                    // One tag list, built from every kept label's text, and the same list object
                    // is handed to every item.
                    List<String> currentTags = new ArrayList<>();
                    for (EvaluateLabelModel.EvaluateLabelsItem labelItem : evaluateLabelsItems) {
                        currentTags.add(labelItem.getLabel_text());
                    }

                    for (int i = 0; i < commentModel.getList().size(); i++) {
                        commentModel.getList().get(i).setCommentTips(currentTags);
                        //设置默认的评价语
                        commentModel.getList().get(i).setDefaultComment(evaluateLabelsItems.get(0).getDefault_text());
                    }

                    Logger.d(JSONUtil.createJsonString(commentModel));
                    // Only this call gives the view its data; an empty filtered list leaves the
                    // view untouched.
                    getV().setInitData(commentModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.getMessage());
            }
        });
    }

    /**
     * Expects the intent to carry a serialized order detail under "orderDetailInfo". It walks
     * every delivery package and product and keeps those whose is_comment flag is the string
     * "false".
     */
    public void initData() {
        OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo = (OrderModel.OrderInfo.OrderDetailInfo)
                getV().getIntent().getSerializableExtra("orderDetailInfo");

        //先从物流信息中拿到 是否已评论数据
        List<OrderModel.OrderInfo.OrderPackageInfo> orderPackageInfos = orderDetailInfo.getDelevery();
        ArrayList<CommentModel.CommentSingle> commentSingles = new ArrayList<>();


        CommentModel commentModel = new CommentModel();
        if (ValueUtils.isListNotEmpty(orderPackageInfos)) {
            for (OrderModel.OrderInfo.OrderPackageInfo orderPackageInfo : orderPackageInfos) {
                if (ValueUtils.isListNotEmpty(orderPackageInfo.getPrd())) {
                    for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo : orderPackageInfo.getPrd()) {
                        if ("false".equals(expressSingleInfo.getIs_comment())) {
                            //获取物流星 如果有
                            if (TextUtils.isEmpty(orderDetailInfo.getServiceQuality()) &&
                                    !TextUtils.isEmpty(expressSingleInfo.getBuyer_comment()) &&
                                    expressSingleInfo.getBuyer_comment().length() >= 2 &&
                                    ValueUtils.isStrEmpty(commentModel.getLogisticsQuality())) {

                                // The first two characters of the buyer comment are split into
                                // ratings, for example "45" gives service "4" and logistics "5".
                                // This only happens when the order has no service rating and the
                                // logistics rating is still empty, so the first qualifying product
                                // decides both.
                                commentModel.setServiceQuality(expressSingleInfo.getBuyer_comment().substring(0, 1));
                                commentModel.setLogisticsQuality(expressSingleInfo.getBuyer_comment().substring(1, 2));
                            }

                            commentSingles.add(getCommentInfo(orderDetailInfo.getEsc_orderid(), expressSingleInfo));
                        }
                    }
                }
            }
        }
        commentModel.setList(commentSingles);

        Logger.d("commentModels.size()=" + commentModel.getList().size());
        // When no product remains uncommented, the user is told so and the page closes without
        // loading labels.
        if (commentModel.getList().size() > 0) {
            getEvaluateLabels(commentModel);
        } else {
            ToastUtil.showShort("您已评论过此订单所有商品");
            if (!currentPageFinished()) {
                getV().finish();
            }
        }
    }

    /**
     * Builds a comment item with an empty string and "5" in the third and fourth constructor
     * positions. The price is formatted with a "¥ " prefix, and the item id and quantity are
     * turned into strings.
     */
    private CommentModel.CommentSingle getCommentInfo(String escOrderId, OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo) {
        String pic = getPrdPicUrl(expressSingleInfo.getProduct_pic());
        String attr = getPrdAttributes(expressSingleInfo.getAttributes());
        return new CommentModel.CommentSingle(escOrderId, String.valueOf(expressSingleInfo.getItem_id()),
                "", "5",
                pic, expressSingleInfo.getProduct_name(), attr,
                "¥ " + UtilTools.formatDecimalPoint(expressSingleInfo.getSal_price()),
                String.valueOf(expressSingleInfo.getProduct_num()));
    }

    private String getPrdAttributes(String attributes) {
        if (TextUtils.isEmpty(attributes)) {
            return "";
        }
        // A plain text replace, not a regex: "Red|.|XL" becomes "Red    XL", with four spaces.
        return attributes.replace("|.|", "    ");
    }

    private String getPrdPicUrl(String pic) {
        if (!TextUtils.isEmpty(pic)) {
            // The regex matches the literal separator "|*|", so "a.jpg|*|b.jpg" yields "a.jpg". An
            // input of just "|*|" splits into an empty array and falls through to "".
            String[] strArray = pic.split("[|][*][|]");
            if (strArray.length > 0) {
                return strArray[0];
            }
        }
        return "";
    }

    /**
     * Joins the URLs with commas and no trailing comma: ["u1","u2"] gives "u1,u2", and a null or
     * empty list gives "".
     */
    private String getImageUrls(List<String> imageUrls) {
        if (ValueUtils.isListEmpty(imageUrls)) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i < (imageUrls.size() - 1)) {
                strBuilder.append(imageUrls.get(i));
                strBuilder.append(",");
            } else {
                strBuilder.append(imageUrls.get(i));
            }

        }
        return strBuilder.toString();
    }
}
