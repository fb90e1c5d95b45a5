/*
 * Runs as an invisible relay: onCreate reads request_code_key and launches one target (UnionPay,
 * the camera, the image selector or a routed page) for a result. onActivityResult turns that
 * result into an RxBus event keyed by back_bus_msg_tag, or into a pay status, and finishes.
 * mRequestCode, mCameraPath and mCameraUri carry state from the launch to the result.
 * onSaveInstanceState marks the target as started, so a recreated instance only restores the
 * camera path and waits. Early failures post a negative result or none, and finish at once.
 */
package com.selrevio.storecommunity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.photoselector.utils.FileUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.storecommunity.model.H5CallBackJsEvent;
import com.selrevio.storecommunity.model.H5TakePicModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.pay.PayResultStatus;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.util.ArrayList;

/**
 * 不可见的中转页：替没有 Activity 的调用方(H5 页面的 Present、支付工具类)用 startActivityForResult
 * 打开目标页面，在 onActivityResult 里把结果通过 RxBus 交回去，然后关闭自己。
 * request_code_key 决定做什么：
 * 17 银联支付(tn_number、seType)，结果交给 H5PayUtil；
 * 18 H5 选择文件时拍照(h5_call_take_pic_type)，照片 Uri 交给对应的 H5 页面；
 * 520 H5 上传图片时从相册选一张(可拍照、裁剪)，图片路径交给对应的 H5 页面；
 * 4353 打开 jump_next_step_key 指定的页面，返回时调用 H5 的 back_h5_js_function。
 * 后三种按 back_bus_msg_tag 找到发起请求的 H5 页面。
 */
public class DummyActivityForResultActy extends Activity {

    private static final String TAG = "DummyActivityForResult";

    public static final String PARAM_REQUEST_CODE_KEY = "request_code_key";
    public static final String PARAM_BACK_BUS_MSG_TAG = "back_bus_msg_tag";
    public static final String PARAM_BACK_H5_JS_FUNCTION = "back_h5_js_function";
    public static final String PARAM_JUMP_NEXT_STEP_KEY = "jump_next_step_key";
    public static final String PARAM_H5_CALL_TAKE_PIC_TYPE = "h5_call_take_pic_type";
    public static final String PARAM_TN_NUMBER = "tn_number";
    public static final String PARAM_SE_TYPE = "seType";

    public static final int REQUEST_CODE_UNION_PAY = 17;
    public static final int REQUEST_CODE_H5_TAKE_PIC = 18;
    /**
     * Reuses the selector's own request constant, so the code used to start it and the case that
     * handles its result stay the same number.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = ImageSelectorActivity.REQUEST_IMAGE;
    public static final int REQUEST_CODE_JUMP_WITH_CALLBACK = 4353;

    /**
     * 目标页面已经打开。页面被回收重建时不再重复打开，只等结果
     */
    private static final String STATE_TARGET_STARTED = "state_target_started";
    private static final String STATE_CAMERA_PATH = "state_camera_path";

    /**
     * Read once from the intent and used for both launch and result dispatch; a missing extra
     * gives -1, which falls to the default case.
     */
    private int mRequestCode;
    private String mBusTag;
    /**
     * Set before the camera starts and restored after recreation, so onActivityResult can check
     * that the photo file really exists.
     */
    private String mCameraPath;
    private Uri mCameraUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mRequestCode = intent.getIntExtra(PARAM_REQUEST_CODE_KEY, -1);
        mBusTag = intent.getStringExtra(PARAM_BACK_BUS_MSG_TAG);
        // After recreation the target is already open, so launching again would open a second
        // copy; only the camera file is restored and its Uri rebuilt.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_TARGET_STARTED, false)) {
            mCameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            if (!TextUtils.isEmpty(mCameraPath)) {
                mCameraUri = getCameraUri(new File(mCameraPath));
            }
            return;
        }
        Logger.t(TAG).i("requestCode:" + mRequestCode);
        switch (mRequestCode) {
            case REQUEST_CODE_UNION_PAY:
                startUnionPay(intent);
                break;
            case REQUEST_CODE_H5_TAKE_PIC:
                startCamera();
                break;
            case REQUEST_CODE_SELECT_IMAGE:
                // 单选一张，显示拍照入口、不预览、裁剪
                ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, false, true);
                break;
            case REQUEST_CODE_JUMP_WITH_CALLBACK:
                startNextStep(intent);
                break;
            default:
                // An unknown or missing request code closes the page at once and posts nothing
                // back to any caller.
                finishWithoutAnim();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written whenever state is saved, which only happens after onCreate has launched its
        // target, so any restored instance skips the launch.
        outState.putBoolean(STATE_TARGET_STARTED, true);
        outState.putString(STATE_CAMERA_PATH, mCameraPath);
    }

    /**
     * 银联支付：mode "00" 正式环境，"01" 测试环境。有 seType 时走手机厂商 Pay(SE 支付)
     */
    private void startUnionPay(Intent intent) {
        String tn = intent.getStringExtra(PARAM_TN_NUMBER);
        if (TextUtils.isEmpty(tn)) {
            // An empty transaction number never reaches the payment control; the caller is told
            // the payment failed.
            RxBusManager.postToH5PayUtil(PayResultStatus.Failure);
            finishWithoutAnim();
            return;
        }
        // AppManager.sIsPrd chooses the mode string passed to the control.
        String mode = AppManager.sIsPrd ? "00" : "01";
        String seType = intent.getStringExtra(PARAM_SE_TYPE);
        int ret;
        if (TextUtils.isEmpty(seType)) {
            ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        } else {
            ret = UPPayAssistEx.startSEPay(this, null, null, tn, mode, seType);
        }
        // 没有银联控件时立即返回，不会再有结果，按支付失败返回
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            RxBusManager.postToH5PayUtil(PayResultStatus.Failure);
            finishWithoutAnim();
        }
    }

    /**
     * 拍照存到图片目录，没有相机应用时直接按取消返回
     */
    private void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; a null result is posted
        // as a cancel so the H5 picker is released.
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            postTakePicResult(null);
            finishWithoutAnim();
            return;
        }
        File cameraFile = FileUtils.createCameraFile(this);
        mCameraPath = cameraFile.getAbsolutePath();
        mCameraUri = getCameraUri(cameraFile);
        // The output Uri is built and stored before launching; the camera app writes the photo
        // there, and the result intent is not used.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        // The grant flags let the camera app write to the content Uri that FileProvider gives on
        // newer systems.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(cameraIntent, REQUEST_CODE_H5_TAKE_PIC);
    }

    /**
     * 7.0 以上用 FileProvider(与图片选择器同一个 authority)给出 content Uri
     */
    private Uri getCameraUri(File file) {
        // Up to and including M a plain file Uri is returned; above M the FileProvider content Uri
        // is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".image_provider", file);
    }

    /**
     * 打开 H5 指定的页面，目标页面不存在时直接关闭
     */
    private void startNextStep(Intent intent) {
        // A missing model or target class closes the page without any callback to H5.
        ParseParamsModel model = intent.getParcelableExtra(PARAM_JUMP_NEXT_STEP_KEY);
        Class<?> toClass = model == null ? null : model.getToClass();
        if (toClass == null) {
            finishWithoutAnim();
            return;
        }
        Router.newIntent(this)
                .to(toClass)
                .data(model.getData())
                .requestCode(REQUEST_CODE_JUMP_WITH_CALLBACK)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).i("onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Dispatches on the mode captured in onCreate, not on the incoming requestCode, because
        // each instance opens only one target.
        switch (mRequestCode) {
            case REQUEST_CODE_UNION_PAY:
                // 银联控件用自己的请求码返回，结果在 pay_result：success、fail、cancel
                onUnionPayResult(data);
                break;
            case REQUEST_CODE_H5_TAKE_PIC:
                // A photo counts only when the result is RESULT_OK and the file exists; any other
                // outcome posts null, the same as a cancel.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(mCameraPath) && new File(mCameraPath).exists()) {
                    postTakePicResult(mCameraUri);
                } else {
                    postTakePicResult(null);
                }
                break;
            case REQUEST_CODE_SELECT_IMAGE:
                // A cancel or an empty selection posts nothing, so the H5 page gets no event for
                // it.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra(ImageSelectorActivity.REQUEST_OUTPUT);
                    if (images != null && !images.isEmpty()) {
                        RxBusManager.postSelectorImgList(images, mBusTag);
                    }
                }
                break;
            case REQUEST_CODE_JUMP_WITH_CALLBACK:
                // 不论目标页面怎样返回，都通知 H5 回调
                String jsFunction = getIntent().getStringExtra(PARAM_BACK_H5_JS_FUNCTION);
                if (!TextUtils.isEmpty(jsFunction)) {
                    RxBusManager.postNotifyH5JsCall(new H5CallBackJsEvent(true, jsFunction, ""), mBusTag);
                }
                break;
            default:
                break;
        }
        // Every result path ends here, so the relay never stays open after its one result.
        finishWithoutAnim();
    }

    private void onUnionPayResult(@Nullable Intent data) {
        // A missing intent, missing extras or missing key all give null, which ends in Cancel. For
        // example, "FAIL" in any case maps to Failure and "success" to Success.
        String payResult = data == null || data.getExtras() == null ? null : data.getExtras().getString("pay_result");
        PayResultStatus status;
        if ("success".equalsIgnoreCase(payResult)) {
            status = PayResultStatus.Success;
        } else if ("fail".equalsIgnoreCase(payResult)) {
            status = PayResultStatus.Failure;
        } else {
            status = PayResultStatus.Cancel;
        }
        RxBusManager.postToH5PayUtil(status);
    }

    /**
     * 取消或失败时 uri 为 null，H5 的文件选择回调收到 null，下次还能再选
     */
    private void postTakePicResult(@Nullable Uri uri) {
        // The boolean extra chooses the shape of the model. When true, a photo is wrapped in a
        // one-element Uri array and a cancel gives a null array. When false, the single Uri, or
        // null, is passed.
        boolean aboveL = getIntent().getBooleanExtra(PARAM_H5_CALL_TAKE_PIC_TYPE, false);
        H5TakePicModel model;
        if (aboveL) {
            model = new H5TakePicModel(uri == null ? null : new Uri[]{uri});
        } else {
            model = new H5TakePicModel(uri);
        }
        RxBusManager.postH5TackPic(model, mBusTag);
    }

    private void finishWithoutAnim() {
        finish();
        // Dropping the close transition keeps this invisible page from showing an animation
        // between caller and target.
        overridePendingTransition(0, 0);
    }
}
