/*
 * Presenter that reads every image from the MediaStore external images table off the main thread,
 * groups the images by parent directory and hands the folder list to the view. loadAllFolder
 * starts the query, cancelling one still running, and delivers the result on the main thread
 * unless the page has finished. queryFolders builds one folder holding all images plus one folder
 * per directory. The only state kept between calls is the Disposable of the current load.
 */
package com.selrevio.photoselector.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.model.LocalMediaFolder;
import com.selrevio.photoselector.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片选择：从系统媒体库读出所有图片，按所在目录分成文件夹
 */
public class PImageSelectorImpl extends BaseMvpPresent<ImageSelectorActivity> {
    private static final String TAG = "PImageSelectorImpl";
    /**
     * Kept so a later loadAllFolder can cancel a load still running; replaced on each call.
     */
    private Disposable loadDisposable;

    /**
     * 在 io 线程查询媒体库，结果回到主线程交给页面。第一个文件夹是"所有图片"，
     * 其余按图片数量从多到少排列；查询失败或没有图片时交给页面一个空列表
     */
    public void loadAllFolder() {
        if (getV() == null) {
            return;
        }
        // The application context is taken before switching threads, so the background query does
        // not hold the page itself.
        final Context context = getV().getApplicationContext();
        // 页面每次 onRestart 都会重新加载，上一次没完成的直接丢弃
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // fromCallable runs queryFolders on an io thread. An exception from the query, such as a
        // missing column, goes to the error branch.
        loadDisposable = Single.fromCallable(() -> queryFolders(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folders -> {
                    // The result is dropped when currentPageFinished is true.
                    if (!currentPageFinished()) {
                        getV().setLocalMediaFolders(folders);
                    }
                }, throwable -> {
                    Log.e(TAG, "加载图片失败", throwable);
                    if (!currentPageFinished()) {
                        // On failure the view gets an empty list, the same result as a library
                        // with no images.
                        getV().setLocalMediaFolders(new ArrayList<>());
                    }
                });
    }

    private List<LocalMediaFolder> queryFolders(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // 跳过大小为 0 的（还没写完或已损坏的）文件，新图在前
        String selection = MediaStore.Images.Media.SIZE + ">0";
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        LocalMediaFolder allFolder = new LocalMediaFolder();
        allFolder.setName("所有图片");
        // LinkedHashMap keeps directories in the order their first, newest image appears.
        // Collections.sort is stable, so that order is kept among folders of equal size.
        Map<String, LocalMediaFolder> folderMap = new LinkedHashMap<>();
        // try-with-resources closes the cursor even when reading throws. A null cursor gives no
        // folders.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, sortOrder)) {
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int timeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // DATE_ADDED is in seconds, so getTime holds seconds, not milliseconds.
                    LocalMedia media = new LocalMedia(path, cursor.getLong(timeIndex));
                    allFolder.getImages().add(media);
                    File parent = new File(path).getParentFile();
                    // A path with no parent goes into a folder keyed by the empty string, with an
                    // empty name.
                    String dirPath = parent != null ? parent.getAbsolutePath() : "";
                    LocalMediaFolder folder = folderMap.get(dirPath);
                    if (folder == null) {
                        folder = new LocalMediaFolder();
                        folder.setName(parent != null ? parent.getName() : "");
                        folder.setPath(dirPath);
                        // 按时间倒序，第一张就是最新的，作为封面
                        folder.setFirstImagePath(path);
                        folderMap.put(dirPath, folder);
                    }
                    folder.getImages().add(media);
                }
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // With no images the result is an empty list, without the all-images entry.
        if (allFolder.getImageNum() > 0) {
            // The newest image overall, since rows arrive sorted by DATE_ADDED descending.
            allFolder.setFirstImagePath(allFolder.getImages().get(0).getPath());
            folders.add(allFolder);
            List<LocalMediaFolder> dirFolders = new ArrayList<>(folderMap.values());
            // f2 minus f1 sorts by image count, largest first. Example: folders with 3, 10 and 3
            // images come out as 10, 3, 3, and the two 3s keep their first-seen order.
            Collections.sort(dirFolders, (f1, f2) -> f2.getImageNum() - f1.getImageNum());
            folders.addAll(dirFolders);
        }
        return folders;
    }
}
