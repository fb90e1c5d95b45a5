/*
 * Lets the user pick images from the device's local image folders in a grid, or take a photo with
 * the camera, and returns the chosen file paths to the calling activity. A caller opens it with
 * start, which passes options as extras; initData reads them, builds the grid, asks for storage
 * permission and has the presenter load folders, which come back through setLocalMediaFolders.
 * Adapter callbacks send taps to preview, crop or an immediate finish, and the camera, preview and
 * crop results arrive in onActivityResult. Each finished pick goes through onResult, which sets
 * RESULT_OK with a list of paths and finishes. Refused permissions raise dialogs that lead to the
 * app's settings page, and onRestart re-checks the permissions on return to resume the camera or
 * the folder load.
 */
package com.selrevio.photoselector.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.mvp.BaseMvpActivity;
import com.selrevio.photoselector.R;
import com.selrevio.photoselector.R2;
import com.selrevio.photoselector.adapter.ImageListAdapter;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.model.LocalMediaFolder;
import com.selrevio.photoselector.presenter.PImageSelectorImpl;
import com.selrevio.photoselector.utils.DateUtils;
import com.selrevio.photoselector.utils.FileUtils;
import com.selrevio.photoselector.utils.GridSpacingItemDecoration;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.photoselector.utils.ValueUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseMvpActivity<PImageSelectorImpl> {
    private final String TAG = ImageSelectorActivity.class.getSimpleName();
    /**
     * 请求加载系统照相机
     */
    public static final int REQUEST_CAMERA = 521;
    /**
     * 请求加载系统图库
     */
    public static final int REQUEST_IMAGE = 520;
    /**
     * IntentExtra
     */
    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    /**
     * Extra keys read in initData; a missing key falls back to the default written on the matching
     * field below.
     */
    public static final String EXTRA_SELECT_MODE = "SelectMode";
    public static final String EXTRA_SHOW_CAMERA = "ShowCamera";
    public static final String EXTRA_ENABLE_PREVIEW = "EnablePreview";
    public static final String EXTRA_ENABLE_CROP = "EnableCrop";
    public static final String EXTRA_DIRECT_START_CAMERA = "DirectStartCamera";
    /**
     * Intent Result
     */
    public static final String REQUEST_OUTPUT = "outputList";
    /**
     * Select modes read from EXTRA_SELECT_MODE; outside the direct-camera path, initData turns
     * crop off in MODE_MULTIPLE and preview off in any other mode, so each mode keeps at most one
     * of the two.
     */
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    /**
     * Bundle key under which onSaveInstanceState keeps cameraPath, so a recreated activity still
     * knows which file the capture intent writes to.
     */
    public static final String BUNDLE_CAMERA_PATH = "CameraPath";
    @BindView(R2.id.tv_done_ok)
    TextView tvDoneOk;
    @BindView(R2.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R2.id.ll_folder_layout)
    LinearLayout llFolderLayout;
    @BindView(R2.id.tv_folder_name)
    TextView tvFolderName;
    @BindView(R2.id.fl_content)
    FrameLayout flContent;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_preview)
    TextView tvPreview;
    @BindView(R2.id.tv_time)
    TextView tvTime;

    private ImageListAdapter imageAdapter;
    private FolderWindow folderWindow;
    /**
     * These defaults match the fallback values used by initData's getIntent reads.
     */
    private int maxSelectNum = 9;
    private int selectMode = MODE_MULTIPLE;
    private boolean showCamera = true;
    private boolean enablePreview = true;
    private boolean enableCrop = false;
    private boolean directStartCamera = false;
    /**
     * 每行显示个数
     */
    private int spanCount = 3;
    /**
     * Absolute path of the file the camera is told to write; it is set in startCamera before
     * launching and restored from the saved bundle, and it is the only link back to the photo when
     * REQUEST_CAMERA returns.
     */
    private String cameraPath;
    /**
     * Starts as an empty list rather than null so onRestart and onViewClicked can test it before
     * any load finishes; setLocalMediaFolders replaces it only with a non-empty list.
     */
    private List<LocalMediaFolder> mFolders = new ArrayList<>();
    /**
     * The handler and the runnable below fade the date label out; changeTime removes and reposts
     * the same runnable, so only the latest scroll event schedules the hide.
     */
    private Handler mHideHandler = new Handler();
    private Runnable mHide = () -> hideTime();
    private GridLayoutManager gridLayoutManager;
    /**
     * True while the date label is faded in; showTime and hideTime flip it, so each fade animation
     * starts only when the state actually changes.
     */
    private boolean isShowTime;

    /**
     * start to camera、preview、crop
     *
     * @param activity
     * @param maxSelectNum
     * @param mode
     * @param isShow
     * @param enablePreview
     * @param enableCrop
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        // The caller gets its answer under REQUEST_IMAGE with the paths stored under
        // REQUEST_OUTPUT; this overload puts no EXTRA_DIRECT_START_CAMERA, so initData reads
        // false.
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, isShow);
        intent.putExtra(EXTRA_ENABLE_PREVIEW, enablePreview);
        intent.putExtra(EXTRA_ENABLE_CROP, enableCrop);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * directStartCamera to start camera、preview、crop
     *
     * @param activity
     * @param maxSelectNum
     * @param mode
     * @param isShow
     * @param enablePreview
     * @param enableCrop
     * @param directStartCamera
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop, boolean directStartCamera) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, isShow);
        intent.putExtra(EXTRA_ENABLE_PREVIEW, enablePreview);
        intent.putExtra(EXTRA_ENABLE_CROP, enableCrop);
        // With this extra set to true, initData goes straight to the camera and never builds the
        // grid.
        intent.putExtra(EXTRA_DIRECT_START_CAMERA, directStartCamera);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (toolbar != null) {
            ImmersionBar.with(this).titleBar(toolbar).init();
        }
    }

    @Override
    public void showEmpty(int count) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every read has a fallback, so an Intent with no extras gives 9 images, multiple mode,
        // camera cell and preview on, and crop and direct camera off.
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        enablePreview = getIntent().getBooleanExtra(EXTRA_ENABLE_PREVIEW, true);
        enableCrop = getIntent().getBooleanExtra(EXTRA_ENABLE_CROP, false);
        directStartCamera = getIntent().getBooleanExtra(EXTRA_DIRECT_START_CAMERA, false);
        // 允许启动就直接拍照
        if (directStartCamera) {
            // After recreation, a saved path shows that a capture is already under way, so the
            // camera is not opened a second time; on first launch the path is null and the camera
            // starts.
            if (savedInstanceState != null) {
                cameraPath = savedInstanceState.getString(BUNDLE_CAMERA_PATH);
            }
            if (cameraPath == null) {
                startCamera();
            }
            // Direct mode returns before initView, registerListener and the storage request, so
            // grid members such as imageAdapter and folderWindow stay null and the screen serves
            // only the camera flow.
            return;
        }
        // Worked case: MODE_SINGLE with crop and preview both requested ends with preview off and
        // crop on, so a tap in the grid opens the cropper and not the preview.
        if (selectMode == MODE_MULTIPLE) enableCrop = false;
        else enablePreview = false;
        // The grid path restores cameraPath as well, because the camera cell may have started a
        // capture before the activity was recreated.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(BUNDLE_CAMERA_PATH);
        }

        initView();
        // Both storage permissions are requested together under request code 2, and
        // onRequestPermissionsResult loads folders only when every one is granted; if both are
        // already held, folders load at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else getPresenter().loadAllFolder();
        // Listeners are registered only after initView, because they attach to imageAdapter and
        // folderWindow, which are created there.
        registerListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imageselector;
    }

    @Override
    public PImageSelectorImpl newPresent() {
        return new PImageSelectorImpl();
    }

    public void setLocalMediaFolders(List<LocalMediaFolder> mFolders) {
        Log.e("ImageSelectorActivity", "加载本地所有图片文件夹，一共有" + (mFolders != null ? mFolders.size() : 0) + "个文件夹" + " Time 1=" + System.currentTimeMillis());

        // A null or empty result hides the content area and shows a toast instead of an empty
        // grid; otherwise the folder popup gets the full list and the grid starts on the first
        // folder's images.
        if (mFolders != null && mFolders.size() > 0) {
            flContent.setVisibility(View.VISIBLE);
            this.mFolders = mFolders;
            folderWindow.bindFolder(mFolders);
            imageAdapter.bindImages(mFolders.get(0).getImages());
            Log.e("ImageSelectorActivity", "第1个图片文件夹，一共有" + mFolders.get(0).getImages().size()
                    + "张图片");
        } else {
            flContent.setVisibility(View.GONE);
            Toast.makeText(context, "暂无图片", Toast.LENGTH_SHORT).show();
        }
    }

    public void initView() {
        // folderWindow is assigned here and nowhere else in this class, so registerListener and
        // setLocalMediaFolders depend on initView having run first.
        folderWindow = new FolderWindow(this);
        toolbar.setTitle(R.string.picture);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // 完成按钮状态初始化
        tvDoneOk.setVisibility(selectMode == MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        tvPreview.setVisibility(enablePreview ? View.VISIBLE : View.GONE);
        rvImageList.setHasFixedSize(true);

        // The grid has three columns with 2dp gaps; the same spanCount feeds both the layout
        // manager and the spacing decoration, so the gaps line up with the columns.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        rvImageList.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                ScreenUtils.dip2px(this, 2), false));
        rvImageList.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageListAdapter(this, maxSelectNum, selectMode, showCamera, enablePreview);
        rvImageList.setAdapter(imageAdapter);

        // Both callbacks call changeTime: onScrolled fires on every scroll step and
        // onScrollStateChanged fires when scrolling starts or settles, so the label stays current
        // and its hide timer keeps being pushed back while the list moves.
        rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                changeTime();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                changeTime();
            }
        });

    }

    /**
     * 显示第一个可见图片的时间，1.5秒后隐藏
     */
    private void changeTime() {
        int firstVisibleItem = getFirstVisibleItem();
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is laid
        // out, and the upper bound keeps the lookup inside the image list, so a position out of
        // range changes nothing.
        if (firstVisibleItem >= 0 && firstVisibleItem < imageAdapter.getImages().size()) {
            LocalMedia localMedia = imageAdapter.getImages().get(firstVisibleItem);
            String imageTime;
            // Times with 13 or more digits go to DateUtils unchanged, and both long branches do
            // the same; shorter values are multiplied by 1000 first, e.g. 1600000000 (10 digits)
            // becomes 1600000000000 (13 digits).
            if (("" + localMedia.getTime()).length() >= 16) {
                imageTime = DateUtils.getImageTime(localMedia.getTime());
            } else if (("" + localMedia.getTime()).length() >= 13) {
                imageTime = DateUtils.getImageTime(localMedia.getTime());
            } else {
                imageTime = DateUtils.getImageTime(localMedia.getTime() * 1000L);
            }
            // An empty formatted string leaves the previous text in place, but the label is still
            // faded in.
            if (ValueUtils.isStrNotEmpty(imageTime)) {
                tvTime.setText(imageTime);
            }
            showTime();
            // Removing the pending hide before reposting restarts the 1.5 s countdown: scroll
            // events at 0 s and 1 s fade the label out at 2.5 s, not at 1.5 s.
            mHideHandler.removeCallbacks(mHide);
            mHideHandler.postDelayed(mHide, 1500L);
        }
    }

    private void hideTime() {
        if (isShowTime) {
            // Only alpha is animated, so the label keeps its place in the layout and just turns
            // transparent.
            ObjectAnimator.ofFloat(tvTime, "alpha", 1f, 0f).setDuration(300).start();
            isShowTime = false;
        }
    }

    private void showTime() {
        if (!isShowTime) {
            ObjectAnimator.ofFloat(tvTime, "alpha", 0f, 1f).setDuration(300).start();
            isShowTime = true;
        }
    }

    private int getFirstVisibleItem() {
        int firstVisibleItem;
        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        return firstVisibleItem;
    }

    public void registerListener() {
        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no list.
        toolbar.setNavigationOnClickListener(view -> finish());
        imageAdapter.setOnImageSelectChangedListener(new ImageListAdapter.OnImageSelectChangedListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onChange(List<LocalMedia> selectImages) {
                Log.e("ImageSelectorActivity", "imageAdapter.setOnImageSelectChangedListener选择了" + selectImages.size() + (selectImages.size() > 0 ? selectImages.get(0).getPath() : ""));
                // Both buttons follow the selection count: 2 picks with maxSelectNum 9 fill
                // done_num with 2 and 9 and preview_num with 2, while zero picks disable both and
                // restore the plain labels.
                boolean enable = selectImages.size() != 0;
                if (enable) {
                    tvDoneOk.setEnabled(true);
                    tvPreview.setEnabled(true);
                    tvDoneOk.setText(context.getString(R.string.done_num, selectImages.size(), maxSelectNum));
                    tvPreview.setText(context.getString(R.string.preview_num, selectImages.size()));
                } else {
                    tvDoneOk.setEnabled(false);
                    tvPreview.setEnabled(false);
                    tvDoneOk.setText(R.string.done);
                    tvPreview.setText(R.string.preview);
                }
            }

            @Override
            public void onTakePhoto() {
                Log.e("ImageSelectorActivity", "imageAdapter.setOnImageSelectChangedListener选择了启动相机");
                // isDoTakePhoto records that the user asked for the camera, which lets onRestart
                // raise the denial dialog again or start the camera after a trip to settings;
                // request code 1 is handled in onRequestPermissionsResult.
                isDoTakePhoto = true;
                ActivityCompat.requestPermissions(ImageSelectorActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            }

            @Override
            public void onPictureClick(LocalMedia media, int position) {
                Log.d(TAG, "选中media.getPath()=" + media.getPath());
                // Routing follows the flags initData settled: preview opens on the whole current
                // folder at the tapped position, crop opens on this one file, and with neither the
                // tap finishes at once with a single path.
                if (enablePreview) {
                    Log.e("ImageSelectorActivity", "有预览功能 =" + position + imageAdapter.getSelectedImages().size());
                    startPreview(imageAdapter.getImages(), position);
                } else if (enableCrop) {
                    Log.e("ImageSelectorActivity", "imageAdapter.setOnImageSelectChangedListener有剪切功能");
                    startCrop(media.getPath());
                } else {
                    Log.e("ImageSelectorActivity", "imageAdapter.setOnImageSelectChangedListener对照片不作处理");
                    onSelectDone(media.getPath());
                }
            }
        });
        folderWindow.setOnItemClickListener((folderName, images) -> {
            // Jumping to position 0 before rebinding makes the new folder start at its top instead
            // of at the old scroll offset.
            folderWindow.dismiss();
            rvImageList.scrollToPosition(0);
            imageAdapter.bindImages(images);
            tvFolderName.setText(folderName);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, preview or crop leaves the screen as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The scan broadcast asks the media scanner to index the new photo so it appears
                // in the media store; cameraPath comes from startCamera or from the saved bundle.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                if (enableCrop) {
                    startCrop(cameraPath);
                } else {
                    onSelectDone(cameraPath);
                }
            } else if (requestCode == 68) {
                // Request code 68 returns an isDone flag and a selection list: when isDone is true
                // the screen finishes with that list, otherwise the list is pushed back into the
                // grid's selection so changes made there carry over.
                boolean isDone = data.getBooleanExtra("isDone", false);
                List<LocalMedia> previewSelectList = (List<LocalMedia>) data.getSerializableExtra("outputList");
                if (isDone) {
                    onSelectDone(previewSelectList);
                } else {
                    imageAdapter.bindSelectImages(previewSelectList);
                }
            } else if (requestCode == 69) {
                // Request code 69 carries one path in outputPath, and it becomes the single
                // returned result.
                String cropPath = data.getStringExtra("outputPath");
                onSelectDone(cropPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // cameraPath is written before super is called so it becomes part of the saved state;
        // initData reads it back in both the direct and the grid paths.
        outState.putString(BUNDLE_CAMERA_PATH, cameraPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * isDoTakePhoto turns true only when the camera cell is tapped, and hasOpenCamera turns true
     * once a capture intent has been sent; neither is reset, so onRestart does not start the
     * camera a second time.
     */
    private boolean isDoTakePhoto = false;
    private boolean hasOpenCamera = false;

    /**
     * start to camera
     */
    public void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle ACTION_IMAGE_CAPTURE, the method does nothing and cameraPath
        // keeps its old value.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            File cameraFile = FileUtils.createCameraFile(this);
            // The path is stored before launching so onSaveInstanceState can keep it if the
            // activity is destroyed while the camera app is in front.
            cameraPath = cameraFile.getAbsolutePath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                imageUri = Uri.fromFile(cameraFile);
            } else {
                Log.e(TAG, "authority= " + getFileProviderName(this));
                imageUri = FileProvider.getUriForFile(this, getFileProviderName(this), cameraFile);// 通过FileProvider创建一个content类型的Uri
            }
            hasOpenCamera = true;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            context.startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    public String getFileProviderName(Context context) {
        // The authority is the package name followed by .image_provider, e.g.
        // com.example.app.image_provider.
        return context.getPackageName() + ".image_provider";
    }

    /**
     * Denial dialogs are built in onRequestPermissionsResult or lazily in onRestart; either dialog
     * button sets the matching hasHandle flag, which is never cleared, so once a dialog is
     * answered onRestart does not raise it again.
     */
    private AlertDialog permissionsCameraDialog;
    private AlertDialog permissionsExternalStorageDialog;
    private boolean hasHandleCameraPermissionsDialog = false;
    private boolean hasHandleExternalStoragePermissionsDialog = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back, for example from the settings page opened by
        // the dialogs, so camera and storage permission are checked again here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ImageSelectorActivity", "onRestart 没有给权限  = CAMERA");
            // The camera dialog reappears only while a camera request is pending and only until
            // one of its buttons has been pressed.
            if (hasHandleCameraPermissionsDialog || !isDoTakePhoto) return;
            if (permissionsCameraDialog == null) {
                permissionsCameraDialog = new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                        .setMessage("您已经拒绝了应用申请权限，请同意权限申请，否则拍照功能不能被正常使用")
                        .setPositiveButton("去设置", (dialog, which) -> {
                            hasHandleCameraPermissionsDialog = true;
                            launchAppDetailsSettings(ImageSelectorActivity.this);
                        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            hasHandleCameraPermissionsDialog = true;
                            dialog.dismiss();
                        }).setCancelable(false)
                        .create();
            }
            if (!permissionsCameraDialog.isShowing()) {
                permissionsCameraDialog.show();
            }
        } else {
            Log.e("ImageSelectorActivity", "onRestart 给了做相应的权限处理 = CAMERA");
            if (permissionsCameraDialog != null && permissionsCameraDialog.isShowing()) {
                permissionsCameraDialog.dismiss();
            }
            // Now that camera permission is granted, a pending camera request that never launched
            // starts here.
            if (isDoTakePhoto) {
                if (!hasOpenCamera) {
                    startCamera();
                }
            }
        }
        // Everything below is skipped once the storage dialog has been answered with either
        // button.
        if (hasHandleExternalStoragePermissionsDialog) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ImageSelectorActivity", "onRestart 没有给权限  = EXTERNAL_STORAGE");
            if (permissionsExternalStorageDialog == null) {
                permissionsExternalStorageDialog = new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                        .setMessage("您已经拒绝了应用申请权限，请同意权限申请，否则图库功能不能被正常使用")
                        .setPositiveButton("去设置", (dialog, which) -> {
                            hasHandleExternalStoragePermissionsDialog = true;
                            launchAppDetailsSettings(ImageSelectorActivity.this);
                        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            hasHandleExternalStoragePermissionsDialog = true;
                            dialog.dismiss();
                        }).setCancelable(false)
                        .create();
            }
            if (!permissionsExternalStorageDialog.isShowing()) {
                permissionsExternalStorageDialog.show();
            }
        } else {
            Log.e("ImageSelectorActivity", "onRestart 给权限  = EXTERNAL_STORAGE");
            if (permissionsExternalStorageDialog != null && permissionsExternalStorageDialog.isShowing()) {
                permissionsExternalStorageDialog.dismiss();
            }
            // Folders load here only while none are loaded yet, for example after storage was
            // granted in settings, so returning from preview keeps the chosen folder and its grid.
            if (!directStartCamera && mFolders.isEmpty()) {
                // Direct-camera mode is excluded because initData returned before initView, so
                // there is no grid or folder popup for loaded folders to fill.
                getPresenter().loadAllFolder();
            }
        }
    }

    /**
     * 启动应用的设置
     */
    public void launchAppDetailsSettings(Context context) {
        // Opens this app's page in system settings; FLAG_ACTIVITY_NEW_TASK lets the call work with
        // a Context that is not an Activity.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first entry is checked because code 1 requests CAMERA alone; an empty
                // array falls into the else branch.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { //用户拒绝了权限
                    // A new dialog replaces any earlier one each time permission is refused.
                    permissionsCameraDialog = new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                            .setMessage("您已经拒绝了应用申请权限，请同意权限申请，否则拍照功能不能被正常使用")
                            .setPositiveButton("去设置", (dialog, which) -> {
                                hasHandleCameraPermissionsDialog = true;
                                launchAppDetailsSettings(ImageSelectorActivity.this);
                            }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                hasHandleCameraPermissionsDialog = true;
                                dialog.dismiss();
                            }).setCancelable(false)
                            .create();
                    permissionsCameraDialog.show();
                } else {//说明申请的权限通过了
                    Log.e("ImageSelectorActivity", "可以正常运行了");
                    if (permissionsCameraDialog != null && permissionsCameraDialog.isShowing()) {
                        permissionsCameraDialog.dismiss();
                    }
                    startCamera();
                }
                break;
            case 2:
                // 结果为空时视为未授权
                boolean isAllGranted = false;
                // Each granted entry sets the flag, and the first refusal clears it and stops the
                // loop: {GRANTED, DENIED} ends false, while {GRANTED, GRANTED} ends true.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                    isAllGranted = true;
                }
                if (isAllGranted) {
                    Log.e("ImageSelectorActivity", "可以正常运行了");
                    if (permissionsExternalStorageDialog != null && permissionsExternalStorageDialog.isShowing()) {
                        permissionsExternalStorageDialog.dismiss();
                    }
                    // Folders load here after a grant from the system prompt; onRestart covers a
                    // grant made in settings.
                    getPresenter().loadAllFolder();
                } else {
                    permissionsExternalStorageDialog = new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title)
                            .setMessage("您已经拒绝了应用申请权限，请同意权限申请，否则图库功能不能被正常使用")
                            .setPositiveButton("去设置", (dialog, which) -> {
                                hasHandleExternalStoragePermissionsDialog = true;
                                launchAppDetailsSettings(ImageSelectorActivity.this);
                            }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                hasHandleExternalStoragePermissionsDialog = true;
                                dialog.dismiss();
                            }).setCancelable(false)
                            .create();
                    permissionsExternalStorageDialog.show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * start to preview
     *
     * @param previewImages
     * @param position
     */
    public void startPreview(List<LocalMedia> previewImages, int position) {
        // Grid taps pass the whole folder and the tapped position, while the preview button passes
        // only the current selection and starts at 0.
        ImagesPreviewActivity.startPreview(this, previewImages,
                imageAdapter.getSelectedImages(), maxSelectNum, position);
    }


    /**
     * start to crop
     *
     * @param path
     */
    public void startCrop(String path) {
        ImageCropActivity.startCrop(this, path);
    }

    /**
     * 多选回调
     *
     * @param images
     */
    public void onSelectDone(List<LocalMedia> images) {
        // The list order is kept and only each item's path is copied; an empty selection gives an
        // empty result list.
        ArrayList<String> result = new ArrayList<>();
        for (LocalMedia media : images) {
            result.add(media.getPath());
        }
        onResult(result);
    }

    /**
     * 单选回调
     *
     * @param path
     */
    public void onSelectDone(String path) {
        // The one path is wrapped so that single picks, camera shots and crops come back in the
        // same list shape as multiple picks.
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        onResult(list);
    }


    /**
     * result Images
     *
     * @param images
     */
    public void onResult(ArrayList<String> images) {
        // The caller reads the paths as a string ArrayList under REQUEST_OUTPUT; finish follows so
        // the result is delivered at once.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(REQUEST_OUTPUT, images));
        finish();
    }

    @OnClick({R2.id.tv_done_ok, R2.id.ll_folder_layout, R2.id.tv_preview})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_done_ok) {
            onSelectDone(imageAdapter.getSelectedImages());
        } else if (view.getId() == R.id.ll_folder_layout) {
            Log.e(TAG, "mFolders是否为空： " + ValueUtils.isListNotEmpty(mFolders));
            // Without loaded folders the popup would be empty, so a toast appears instead;
            // otherwise the bar toggles the popup below the toolbar.
            if (ValueUtils.isListNotEmpty(mFolders)) {
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    folderWindow.showAsDropDown(toolbar);
                }
            } else {
                Toast.makeText(this, "您的图库暂时没有图片哦", Toast.LENGTH_SHORT).show();

            }
        } else if (view.getId() == R.id.tv_preview) {
            // The preview button pages through the selected images only, starting from the first.
            startPreview(imageAdapter.getSelectedImages(), 0);
        }
    }
}
