/*
 * Lazily created singleton that logs the current app user into the Hyphenate chat service, using
 * the name from LoginManager as the chat user name.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;

import com.elnoren.mobile.login.LoginManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ChatManager {

    private static ChatManager instance;
    private Context context;

    /**
     * Keeps the application context so the singleton does not hold an activity alive.
     */
    private ChatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager(context);
        }
        return instance;
    }

    /**
     * When LoginManager has no user, returns without calling EMClient, so callBack is never
     * invoked.
     */
    public void login(EMCallBack callBack, boolean smooth) {
        LoginManager loginManager = LoginManager.getInstance(context);
        if (loginManager.isLoggedIn()) {
            EMClient.getInstance().login(loginManager.getUserInfo().getName(), callBack);
        }
    }
}
