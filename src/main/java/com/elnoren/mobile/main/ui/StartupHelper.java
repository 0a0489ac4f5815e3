/*
 * Runs the automatic login at startup and fans its outcome out to LoginListeners. start reads the
 * saved account, password, user id and save state from LoginPrefs. When all are present it runs a
 * LoginTask with the auto login type; otherwise it posts an immediate success with an empty intent
 * list. Success first hands each listener the user info, if LoginManager reports a login, and then
 * the next intents. Failure passes the code and message to each listener. release drops the
 * listeners and any pending post.
 */
package com.elnoren.mobile.main.ui;

import android.content.Intent;
import android.os.Handler;

import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.login.LoginParams;
import com.elnoren.mobile.login.LoginPrefs;
import com.elnoren.mobile.login.LoginTask;
import com.elnoren.mobile.login.ui.LoginListener;
import com.fanzhou.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StartupHelper implements LoginTask.Callback {

    private Logo logo;
    private List<LoginListener> listeners = new ArrayList<LoginListener>();
    /**
     * Bound to the looper of the thread that constructs the helper, so that thread needs a looper.
     */
    private Handler handler = new Handler();

    public StartupHelper(Logo logo) {
        this.logo = logo;
    }

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        String account = LoginPrefs.getAccount(logo);
        String password = LoginPrefs.getPassword(logo);
        int userId = LoginPrefs.getUserId(logo);
        // Example: a saved account and password with userId 0, or with save state 0, skip the
        // network login and are reported as a success.
        if (TextUtil.isNullOrEmpty(account) || TextUtil.isNullOrEmpty(password) || userId <= 0
                || LoginPrefs.getSaveState(logo) <= 0) {
            // Posting instead of calling directly delays the callback until after start returns.
            // Listeners added right after start therefore still receive it, and release can cancel
            // it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLoginSuccess(new ArrayList<Intent>());
                }
            });
            return;
        }
        LoginParams params = new LoginParams();
        params.setAccount(account);
        params.setPassword(password);
        params.setUserId(userId);
        params.setLoginType(Logo.LOGIN_TYPE_AUTO);
        LoginTask task = new LoginTask(logo);
        task.setCallback(this);
        task.start(params);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onLoginSuccess(List<Intent> next) {
        for (LoginListener listener : listeners) {
            // Checked once per listener, so a listener only gets user info when LoginManager
            // reports a logged-in user at that moment.
            if (LoginManager.getInstance(logo).isLoggedIn()) {
                listener.onReceiveUserInfo(LoginManager.getInstance(logo).getUserInfo());
            }
            listener.onLoginSuccess(next);
        }
    }

    @Override
    public void onLoginSuccess(List<Intent> next, String unionId) {
        // The unionId is dropped; both success callbacks reach listeners the same way.
        onLoginSuccess(next);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        for (LoginListener listener : listeners) {
            // The middle argument is always null here; only the code and message come from the
            // task.
            listener.onLoginFailed(code, null, msg);
        }
    }

    @Override
    public void onCancelled() {
    }
}
