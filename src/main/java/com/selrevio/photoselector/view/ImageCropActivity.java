/*
 * Screen that center-crops a local image to a square and returns the saved copy to the caller.
 * startCrop launches it for a result with the source path. onCreate decodes and crops right away,
 * and shows a toast and closes when that fails. The cropped bitmap is kept in a field and
 * displayed. Tapping done compresses it to a JPEG in a file from FileUtils and returns that file's
 * absolute path under OUTPUT_PATH with RESULT_OK; cancel finishes without setting a result.
 */
package com.selrevio.photoselector.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selrevio.photoselector.R;
import com.selrevio.photoselector.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪：取图片中间最大的正方形，保存为新的 jpg，路径通过 OUTPUT_PATH 返回
 */
public class ImageCropActivity extends AppCompatActivity {
    private static final String TAG = ImageCropActivity.class.getSimpleName();
    /**
     * 与 ImageSelectorActivity.onActivityResult 中的 69 对应
     */
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_PATH = "path";
    public static final String OUTPUT_PATH = "outputPath";
    /**
     * 裁剪结果的最大边长(px)
     */
    private static final int MAX_SIZE = 1080;

    /**
     * Set once in onCreate; saveAndReturn can use it directly because onCreate returns early
     * whenever it is null.
     */
    private Bitmap cropBitmap;

    public static void startCrop(Activity activity, String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        cropBitmap = cropCenterSquare(getIntent().getStringExtra(EXTRA_PATH));
        if (cropBitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageView ivCropImage = findViewById(R.id.iv_crop_image);
        ivCropImage.setImageBitmap(cropBitmap);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_done).setOnClickListener(v -> saveAndReturn());
    }

    /**
     * 解码图片（按 EXIF 方向转正），截取中间的正方形，边长超过 MAX_SIZE 时缩小。解码失败返回 null
     */
    private Bitmap cropCenterSquare(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 采样后正方形边长仍不小于 MAX_SIZE
        int side = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved side stays at or above MAX_SIZE. For a
        // 4000x3000 image the side is 3000: 3000/2=1500 moves sampleSize to 2, then 3000/4=750
        // stops the loop, giving a 2000x1500 decode.
        while (side / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        // The size comes from the decoded bitmap rather than the bounds, because sampling has
        // changed the dimensions.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Matrix matrix = new Matrix();
        if (size > MAX_SIZE) {
            // Continuing the example, 1080/1500 = 0.72 shrinks the 1500 px square to 1080 px.
            float scale = MAX_SIZE / (float) size;
            matrix.postScale(scale, scale);
        }
        // Rotation is posted after the scale in the same matrix, so one createBitmap call both
        // resizes the square and turns it upright.
        matrix.postRotate(readRotation(path));
        Bitmap result = Bitmap.createBitmap(source, x, y, size, size, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, and recycling it in
        // that case would destroy the result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * 相机照片的 EXIF 方向（度）
     */
    private int readRotation(String path) {
        try {
            // A missing orientation tag falls back to normal; that case and every value other than
            // the three rotations give 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private void saveAndReturn() {
        File outFile = FileUtils.createCropFile(this);
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // Quality 90 out of 100; the try-with-resources closes the stream before any result is
            // set.
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "保存裁剪图片失败", e);
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is returned only after a successful write; on an IOException from opening or
        // closing the file, the screen stays open for another try.
        setResult(RESULT_OK, new Intent().putExtra(OUTPUT_PATH, outFile.getAbsolutePath()));
        finish();
    }
}
