/*
 * Fetches a URL with a plain HTTP GET and returns the body as bytes, or as UTF-8 text through
 * getContent, which passes a null from getBytes straight through.
 */
package com.fanzhou.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    public static String getContent(String url) {
        byte[] bytes = getBytes(url);
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 gives null, the same result as an I/O failure, so callers
            // cannot tell the two apart.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, so the body is copied in 4 KB chunks until then.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path: after a body, after a non-200 status and after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
