/*
 * Renders text into square QR code bitmaps with zxing, either keeping the library's quiet zone or
 * stretching the code edge to edge. Both methods encode with UTF-8, turn the bit matrix into
 * opaque black and white ARGB pixels, and copy them into a new bitmap.
 */
package com.selrevio.storecommunity.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class EncodingHandler {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * 生成带白边（zxing 默认 4 个模块的留白）的二维码
     *
     * @param str            内容
     * @param widthAndHeight 边长（px）
     * @return 内容为空或边长不大于 0 时返回 null
     */
    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        if (TextUtils.isEmpty(str) || widthAndHeight <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content, such as Chinese text, encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The matrix size is read back rather than assumed. zxing returns a larger matrix than
        // requested when the code with its quiet zone needs more pixels than widthAndHeight.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) lands at y*width+x, the layout setPixels expects
                // with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成没有白边的二维码：码图铺满整个边长
     * 先按一个模块一个点编码（不留白），再把每个像素映射回所在的模块
     *
     * @param str            内容
     * @param widthAndHeight 边长（px）
     * @return 内容为空或边长不大于 0 时返回 null
     */
    public static Bitmap createQRCodeWithOutWhiteEdge(String str, int widthAndHeight) throws WriterException {
        if (TextUtils.isEmpty(str) || widthAndHeight <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        // 尺寸传 0 时输出的就是模块矩阵本身
        BitMatrix modules = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, 0, 0, hints);
        int moduleCount = modules.getWidth();
        int size = widthAndHeight;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            // Integer scaling maps each pixel back to its module. Example: 21 modules over 210 px
            // gives moduleY = y*21/210, so rows 0 to 9 read module 0 and row 209 reads module 20,
            // never out of range.
            int moduleY = y * moduleCount / size;
            for (int x = 0; x < size; x++) {
                int moduleX = x * moduleCount / size;
                pixels[y * size + x] = modules.get(moduleX, moduleY) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
