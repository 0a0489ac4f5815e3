/*
 * Turns a shared link into a real target: onCreate starts a ParseShareThread with the incoming
 * intent's URI, and the two static helpers expose the private lookup and view-launch methods to
 * other classes in the package.
 */
package com.elnoren.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elnoren.core.DefaultActivity;
import com.fanzhou.util.NetUtil;
import com.fanzhou.util.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenShareActivity extends DefaultActivity {

    public static final String SHARE_PARAS_URL = "http://mc.m.share.example/apis/other/getUrlParas.jspx?id=";
    private static final Handler handler = new Handler();

    /**
     * Runs a blocking network request, so it should be called off the main thread.
     */
    static String fetchRealParm(OpenShareActivity activity, String shareId) {
        return activity.getRealParm(shareId);
    }

    static void openView(OpenShareActivity activity, Uri uri) {
        activity.openViewIntent(uri);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
        }
        ParseShareThread thread = new ParseShareThread(this, data);
        thread.start();
    }

    private String getRealParm(String shareId) {
        // The share id is appended unencoded to the lookup URL, so for id "42" the request goes to
        // SHARE_PARAS_URL + "42".
        String result = NetUtil.getContent(SHARE_PARAS_URL + shareId);
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when a key is missing, which lands in the catch
                // below rather than returning early.
                boolean isSucess = "1".equals(json.getString("result"));
                if (isSucess) {
                    JSONObject msgObj = json.getJSONObject("msg");
                    String paras = msgObj.getString("paras");
                    if (!StringHelper.isEmpty(paras)) {
                        return paras.trim();
                    }
                }
            } catch (JSONException e) {
                Log.w("OpenShareActivity", "getRealParm error!", e);
            }
        }
        // Every failure path reaches here and returns null: a null response, a result other than
        // "1", empty paras, or a JSON error.
        handler.post(new ShowErrorRunnable(this));
        return null;

    }

    private void openViewIntent(Uri target) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(target);
        startActivity(intent);
    }

}
