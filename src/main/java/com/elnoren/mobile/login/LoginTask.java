/*
 * One-shot AsyncTask that logs a user in over HTTP and reports the outcome to a Callback.
 * doInBackground encodes the LoginParams into a query string and fetches the login URL.
 * onPostExecute parses the JSON reply on the main thread; on success it saves the credentials and
 * puid in LoginPrefs and sets the user in LoginManager before calling onLoginSuccess. Call
 * setCallback before start, because every lifecycle hook calls the callback without a null check.
 */
package com.elnoren.mobile.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.elnoren.mobile.ApiUrls;
import com.elnoren.mobile.user.UserInfo;
import com.fanzhou.util.NetUtil;
import com.fanzhou.util.UrlUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LoginTask extends AsyncTask<LoginParams, Void, String> {

    /**
     * Receives each outcome on the main thread. Of the two onLoginSuccess overloads, this task
     * calls only the one without unionId.
     */
    public interface Callback {
        void onPreExecute();

        void onLoginSuccess(List<Intent> next);

        void onLoginSuccess(List<Intent> next, String unionId);

        void onLoginFailed(int code, String msg);

        void onCancelled();
    }

    private Context context;
    private Callback callback;
    /**
     * Set in doInBackground and read in onPostExecute. AsyncTask orders these steps, so the value
     * is visible there.
     */
    private LoginParams loginParams;

    public LoginTask(Context context) {
        // Keeps only the application context, so the task does not hold an activity during the
        // request.
        this.context = context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only the first LoginParams is used, and an AsyncTask instance can be executed once.
     */
    public void start(LoginParams... params) {
        execute(params);
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected String doInBackground(LoginParams... params) {
        loginParams = params[0];
        List<NameValuePair> query = new ArrayList<NameValuePair>();
        query.add(new BasicNameValuePair("account", loginParams.getAccount()));
        query.add(new BasicNameValuePair("password", loginParams.getPassword()));
        query.add(new BasicNameValuePair("puid", String.valueOf(loginParams.getUserId())));
        query.add(new BasicNameValuePair("loginType", String.valueOf(loginParams.getLoginType())));
        // A failed request returns null, which onPostExecute turns into the default failure code
        // and message.
        return NetUtil.getContent(ApiUrls.getLoginUrl(UrlUtil.encodeParams(query)));
    }

    @Override
    protected void onPostExecute(String content) {
        // These defaults cover a null response: code -1 with a fixed message.
        int code = -1;
        String msg = "网络连接失败";
        try {
            if (content != null) {
                JSONObject json = new JSONObject(content);
                // A result of 1 means success. The user object comes from the msg field and needs
                // puid and name; without them a JSONException sends control to the failure path.
                if (json.optInt("result") == 1) {
                    JSONObject user = json.getJSONObject("msg");
                    LoginPrefs.saveUser(context, loginParams.getAccount(), loginParams.getPassword(), user.getInt("puid"));
                    LoginManager.getInstance(context).setUserInfo(new UserInfo(user.getString("name")));
                    // Success passes an empty list of follow-up intents.
                    callback.onLoginSuccess(new ArrayList<Intent>());
                    return;
                }
                // For a result other than 1, a missing errorCode gives 0 and a missing errorMsg
                // gives an empty string.
                code = json.optInt("errorCode");
                msg = json.optString("errorMsg");
            }
        } catch (JSONException e) {
            // Malformed JSON keeps code -1 but replaces the message with a fixed text.
            msg = "登录失败";
        }
        callback.onLoginFailed(code, msg);
    }

    @Override
    protected void onCancelled() {
        callback.onCancelled();
    }
}
