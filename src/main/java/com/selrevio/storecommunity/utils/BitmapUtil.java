/*
 * Encodes, saves, downloads, reads and shrinks bitmaps. saveShareQrPic writes a PNG into the
 * share-pictures folder from getSharePicsDirPath, then asks for a media scan through
 * notifySystemPhoto. getHtmlByteArray downloads bytes with inputStreamToByte and re-encodes
 * results that are too large through compressByQuality. extractThumbNail decodes a file in two
 * passes, bounds first and pixels second, then scales it and can center-crop it. Methods that take
 * a needRecycle flag recycle the passed bitmap after encoding, so callers must not draw it
 * afterwards.
 */
package com.selrevio.storecommunity.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtil {

    /**
     * Upper bound for outHeight*outWidth/inSampleSize in extractThumbNail; the sample size keeps
     * growing until that quotient is at or below it.
     */
    private static final int MAX_DECODE_PICTURE_SIZE = 2764800;

    /**
     * Returns the saved file, or null after showing a failure toast. A file that already has the
     * same name is returned as is, without being rewritten or scanned again.
     */
    public static File saveShareQrPic(Context mContext, Bitmap bitmap, String imagename) {
        if (bitmap == null) {
            ToastUtil.showShort("保存失败");
            return null;
        }
        File dir = new File(getSharePicsDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // This works because getSharePicsDirPath ends with a separator; when storage isn't mounted
        // the directory part is empty and the path is the image name alone.
        File file = new File(getSharePicsDirPath() + imagename);
        if (file.exists()) {
            return file;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort("保存失败");
            return null;
        }
        try {
            if (null != fos) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            // The scan is sent only after the stream is closed, so the media scanner sees the
            // complete file.
            notifySystemPhoto(mContext, file);
            ToastUtil.showShort("图片已保存到本地相册");
            return file;
        } catch (IOException e) {
            ToastUtil.showShort("保存失败");
        }
        return null;
    }

    /**
     * Gives the absolute share folder path ending in a separator when external storage is mounted,
     * and an empty string otherwise.
     */
    private static String getSharePicsDirPath() {
        String dir = "";
        String sdCardStatus = Environment.getExternalStorageState();
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            File rootDir = Environment.getExternalStorageDirectory();
            if (null != rootDir) {
                dir = rootDir.getAbsolutePath() + "/StoreCommunity/sharePics" + File.separator;
            }
        }
        return dir;
    }

    /**
     * 通知系统媒体扫描该文件，使其出现在相册中
     */
    private static void notifySystemPhoto(Context context, File f) {
        // Without a context no scan is requested, but the file has already been written.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 获取Bitmap对象的byte[]数据
     */
    public static byte[] bmpToByteArray(Bitmap bm, boolean needRecycle) {
        // The bitmap may be recycled right after compress because its PNG bytes are already in the
        // buffer; with needRecycle true the caller must not use bm again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bm.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads url and returns its bytes, or null on a malformed URL, a non-200 response or a
     * read failure. Results larger than size bytes are decoded as an image and re-encoded as JPEG
     * by compressByQuality, which recycles the decoded bitmap.
     */
    public static byte[] getHtmlByteArray(final String url, long size) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            htmlUrl = new URL(url);
            connection = (HttpURLConnection) htmlUrl.openConnection();
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When no stream was opened, inStream is null; inputStreamToByte catches the resulting
        // exception and returns null.
        byte[] data = inputStreamToByte(inStream);
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        if (data == null) {
            return null;
        }
        // Example: with size 32768, a 100000-byte download is recompressed, while data that
        // doesn't decode as an image yields null.
        if (data.length > size) {
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (decoded == null) {
                return null;
            }
            return compressByQuality(decoded, size, true);
        }
        return data;
    }

    /**
     * 将一个InputStream里面的数据读取为byte数组
     */
    public static byte[] inputStreamToByte(InputStream inStream) {
        // Copies one byte per read call until end of stream; any exception, including one from a
        // null stream, makes it return null.
        try {
            ByteArrayOutputStream bgeBos = new ByteArrayOutputStream();
            int ch;
            while ((ch = inStream.read()) != -1) {
                bgeBos.write(ch);
            }
            byte data[] = bgeBos.toByteArray();
            bgeBos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从指定文件的指定位置读取len个字节
     */
    public static byte[] readFromFile(String filePath, int offset, int len) {
        byte[] data = null;
        if (null == filePath) {
            return null;
        }

        File f = new File(filePath);
        if (!f.exists()) {
            Logger.i("readFromFile: file not found");
            return null;
        }

        // After this, len counts bytes from offset, so offset must be 0 for the whole-file case to
        // pass the bound check below.
        if (len == -1) {
            len = (int) f.length();//-1表示读取整个文件
        }
        Logger.i("readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));

        if (offset < 0) {
            Logger.i("readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Logger.i("readFromFile invalid len:" + len);
            return null;
        }
        // Example: a 100-byte file with offset 90 and len 20 gives 110, which fails this check and
        // returns null.
        if ((offset + len) > (int) f.length()) {
            Logger.i("readFromFile invalid file len:" + f.length());
            return null;
        }

        try {
            RandomAccessFile in = new RandomAccessFile(filePath, "r");
            data = new byte[len];
            in.seek(offset);
            in.readFully(data);
            in.close();
        } catch (Exception e) {
            Logger.i("readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Decodes the image at path into a round-by-height bitmap. With crop it fills the target box
     * and center-crops the overflow; without crop the whole image fits inside the box with one
     * side matching it. Returns null on decode failure or OutOfMemoryError.
     */
    public static Bitmap extractThumbNail(final String path, final int height, final int round,
                                          boolean crop) {
        Bitmap bm = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // This bounds-only pass fills in just outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            bm = BitmapFactory.decodeFile(path, options);

            if (bm != null) {
                bm.recycle();
            }
            Logger.i("extractThumbNail: round=" + round + "x" + height + ", crop=" + crop);

            final double beX = options.outWidth * 1.0 / round;
            final double beY = options.outHeight * 1.0 / height;
            Logger.i("extractThumbNail: extract beX = " + beX + ", beY = " + beY);

            //thumb mustn't be little than fixed height and round
            if (crop) {
                // Crop takes the smaller ratio so the decoded image still covers both target
                // sides; without crop the larger ratio makes it fit inside them. Example: a
                // 4000x3000 source with round 200 and height 200 gives beX 20 and beY 15, so the
                // sample is 15 with crop and 20 without.
                options.inSampleSize = (int) (beY > beX ? beX : beY);
            } else {
                options.inSampleSize = (int) (beY < beX ? beX : beY);
            }

            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // compute decoded picture size
            while ((options.outHeight * options.outWidth / options.inSampleSize)
                    > MAX_DECODE_PICTURE_SIZE) {
                // Each step raises the sample size by one. In the 4000x3000 example with sample 15
                // the quotient is 800000, which is under the cap, so the loop doesn't run.
                options.inSampleSize++;
            }

            // 计算缩放后的宽高
            int newHeight = height;
            // One target side is kept and the other follows the source aspect ratio. In the
            // example, crop keeps height 200 and gives width 200*4000/3000 = 266, while no crop
            // keeps width 200 and gives height 150.
            int newWidth = round;
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            // The second pass decodes the pixels at the chosen sample size.
            options.inJustDecodeBounds = false;

            Logger.i("bitmap required size=" + newWidth + "x" + newHeight
                    + ", orig=" + options.outWidth + "x" + options.outHeight
                    + ", sample=" + options.inSampleSize);
            bm = BitmapFactory.decodeFile(path, options);
            if (bm == null) {
                Logger.i("bitmap decode failed");
                return null;
            }

            Logger.i("bitmap decoded size=" + bm.getWidth() + "x" + bm.getHeight());
            // createScaledBitmap may hand back the same object, so the source is recycled only
            // when a new bitmap was made.
            Bitmap bm2 = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            if (bm2 != null && bm2 != bm) {
                bm.recycle();
                bm = bm2;
            }

            if (crop) {
                // Center crop: with the 266x200 example the offsets are (266-200)>>1 = 33 and 0,
                // which gives a 200x200 result.
                final Bitmap bm3 = Bitmap.createBitmap(bm, (bm.getWidth() - round) >> 1,
                        (bm.getHeight() - height) >> 1, round, height);

                if (bm3 == null || bm3 == bm) {
                    return bm;
                }

                bm.recycle();
                bm = bm3;

                Logger.i("bitmap croped size=" + bm.getWidth() + "x" + bm.getHeight());
            }
        } catch (final OutOfMemoryError e) {
            bm = null;
            Logger.e("decode bitmap failed: " + e.getMessage());
        }
        return bm;
    }

    /**
     * 质量压缩
     */
    public static byte[] compressByQuality(Bitmap bitmap, long targetSize, boolean needRecycle) {
        // Returns the quality-100 JPEG if it fits targetSize. Otherwise it tries quality 0, and
        // only when that output is below targetSize does it binary search the quality between 0
        // and 100. If even quality 0 is too large, those bytes are returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Logger.e("compressByQuality: " + baos.toByteArray().length);
        byte[] result;
        if (baos.size() <= targetSize) {
            result = baos.toByteArray();
        } else {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if (baos.size() < targetSize) {
                int start = 0;
                int end = 100;
                int curMid = 0;
                // Each step encodes at the midpoint and halves the range; for example, if quality
                // 50 overshoots, end becomes 49 and the next try is 24. An exact size match stops
                // the search early.
                while (start < end) {
                    curMid = (start + end) / 2;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, curMid, baos);
                    long size = baos.size();
                    if (size == targetSize) {
                        break;
                    } else if (size > targetSize) {
                        end = curMid - 1;
                    } else {
                        start = curMid + 1;
                    }
                }
                // When the last step lowered end, the buffer holds an output over the target, so
                // the image is re-encoded at the lower of start and end.
                if (end == curMid - 1) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(start, end), baos);
                }
            }
            result = baos.toByteArray();
        }

        // With needRecycle the bitmap is released after its last encode, which getHtmlByteArray
        // relies on to release its temporary decode.
        if (needRecycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

}
