/*
 * Decodes a QR code from an image and returns its text to the caller. The image comes from the
 * launching intent at creation or from a picker result. decode runs loadBitmap and the ZXing
 * passes on a worker thread and hands the text back to onDecoded on the main thread. The album
 * button is disabled while a decode runs and re-enabled when it finishes. The static decodeQrCode
 * methods use no activity state.
 */
package com.selrevio.zxinglib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.selrevio.storecommunity.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫：识别图片中的二维码。图片来自启动时传入的 Uri / 路径，或用户从相册选择。
 * 识别成功后以 RESULT_OK 返回，文本放在 SCAN_RESULT 中；返回键退出时为 RESULT_CANCELED
 */
public class CaptureActivity extends Activity {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * 标题，ScanActivity 传入
     */
    public static final String EXTRA_HEADER_TITLE = "scan_header_title";
    /**
     * 启动后直接识别的图片：文件路径或 Uri 字符串；也可以用 Intent.setData 传 Uri
     */
    public static final String EXTRA_IMAGE = "scan_image";
    /**
     * 识别结果
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Any value works, as long as onActivityResult checks the same code.
     */
    private static final int REQUEST_PICK_IMAGE = 0x1003;
    /**
     * 解码前图片长边缩到不超过这个值(px)
     */
    private static final int MAX_DECODE_SIZE = 1280;

    /**
     * Disabled during a decode so a second pick cannot start another worker thread at the same
     * time.
     */
    private Button btnAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        String title = getIntent().getStringExtra(EXTRA_HEADER_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_capture_title)).setText(title);
        }
        btnAlbum = findViewById(R.id.btn_capture_album);
        btnAlbum.setOnClickListener(v -> pickImage());
        // 页面重建时不重复识别
        Uri image = getImageUri(getIntent());
        if (image != null && savedInstanceState == null) {
            decode(image);
        }
    }

    private Uri getImageUri(Intent intent) {
        if (intent.getData() != null) {
            // Intent data takes precedence over the EXTRA_IMAGE extra.
            return intent.getData();
        }
        String image = intent.getStringExtra(EXTRA_IMAGE);
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        // content:// file:// 按 Uri 解析，其余当作文件路径
        return image.contains("://") ? Uri.parse(image) : Uri.fromFile(new File(image));
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // OPENABLE limits results to content that openInputStream can read, which loadBitmap
        // depends on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            // On devices without a picker, the user gets a toast instead of a crash.
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored, leaving the screen as it was.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        }
    }

    /**
     * 子线程读图识别，结果回到主线程
     */
    private void decode(Uri uri) {
        btnAlbum.setEnabled(false);
        // Only the application context is passed to the loader running on the worker thread.
        final Context context = getApplicationContext();
        new Thread(() -> {
            final String text = decodeQrCode(context, uri);
            runOnUiThread(() -> onDecoded(text));
        }, "qr-decode").start();
    }

    private void onDecoded(String text) {
        // The result may arrive after the user has left; it is dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        btnAlbum.setEnabled(true);
        // A failed decode keeps the activity open so another image can be picked.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        finish();
    }

    /**
     * 识别图片中的二维码，读不到图片或没有二维码时返回 null
     */
    public static String decodeQrCode(Context context, Uri uri) {
        Bitmap bitmap = loadBitmap(context, uri);
        if (bitmap == null) {
            return null;
        }
        try {
            return decodeQrCode(bitmap);
        } finally {
            // Pixels are copied out before decoding, so the bitmap is recycled as soon as decoding
            // ends, even if it throws.
            bitmap.recycle();
        }
    }

    /**
     * 识别 Bitmap 中的二维码，没有时返回 null
     */
    public static String decodeQrCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel. For images loaded by loadBitmap, the long side is at most
        // 1280, which bounds this array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, using the slower, more thorough search and UTF-8 text decoding.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // decodeWithState reuses the hints set above; the hybrid binarizer, which thresholds
            // local blocks, is tried first.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // 光照均匀的截图之类，全局直方图二值化有时能识别出来
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // Both passes failing means no QR code was found.
            return null;
        }
    }

    /**
     * 按采样率读入图片，长边不超过 MAX_DECODE_SIZE
     */
    private static Bitmap loadBitmap(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. The stream is consumed by then, so the second
        // pass opens a new one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "读取图片失败 " + uri, e);
            return null;
        }
        // Non-positive sizes mean the data was not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubling keeps the sample size a power of two; a 4000 × 3000 image needs 4 and is loaded
        // at about 1000 × 750.
        while (longSide / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream can itself return null for a broken image, which decodeQrCode treats
            // like an unreadable file.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "读取图片失败 " + uri, e);
            return null;
        }
    }
}
