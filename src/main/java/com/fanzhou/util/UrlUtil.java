/*
 * Converts between a list of name/value pairs and a form-encoded query string, encoding and
 * decoding names and values as UTF-8. The two methods are not exact inverses: a null value encodes
 * as "name=", which parses back as "".
 */
package com.fanzhou.util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlUtil {

    public static String encodeParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value becomes an empty string, so the pair still writes "name=".
                String value = param.getValue() == null ? "" : param.getValue();
                // URLEncoder writes spaces as '+', so name "q" with value "a b" gives "q=a+b".
                sb.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the JVM, so this checked exception is rewrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static List<NameValuePair> parseQuery(String query) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (StringUtil.isEmpty(query)) {
            return params;
        }
        try {
            // split drops trailing empty pieces, so "a=1&" yields one pair, while "a=1&&b=2"
            // yields a middle pair with name "" and value "".
            for (String pair : query.split("&")) {
                // Only the first '=' splits, so "k=a=b" gives value "a=b"; a malformed escape such
                // as "%zz" makes URLDecoder throw IllegalArgumentException, which is not caught
                // here.
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.add(new BasicNameValuePair(URLDecoder.decode(name, "UTF-8"), value));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
