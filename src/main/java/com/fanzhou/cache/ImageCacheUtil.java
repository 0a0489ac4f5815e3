/*
 * Downloads URLs into files under fanzhou/images on external storage and reports whether a cached
 * file exists. Each file is named after the URL's hashCode in hex.
 */
package com.fanzhou.cache;

import android.os.Environment;

import com.fanzhou.util.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCacheUtil {

    private static File cacheFile(String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), "fanzhou/images");
        dir.mkdirs();
        // URLs with equal hashCode values share a file; a hashCode of 255 names the file ff, and a
        // negative hash gives eight hex digits.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    public static void download(String url) {
        byte[] bytes = NetUtil.getBytes(url);
        // A failed fetch writes nothing, so getCachePath keeps returning null for that URL.
        if (bytes == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(cacheFile(url));
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCachePath(String url) {
        File file = cacheFile(url);
        // cacheFile also creates the directory, even when this method is only checking.
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
