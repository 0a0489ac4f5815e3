// Stand-in for the Hyphenate IM SDK client: keeps the signed-in user and the conversations in memory, no chat server.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {

    private static EMClient instance = new EMClient();
    private Context context;
    private String currentUser;
    private Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Any username signs in here with no password or server check, unlike the real SDK's server
     * login.
     */
    public void login(String username, EMCallBack callback) {
        if (context == null) {
            if (callback != null) callback.onError(1, "EMClient not initialized");
            return;
        }
        currentUser = username;
        if (callback != null) callback.onSuccess();
    }

    public Map<String, List<EMMessage>> loadAllConversations() {
        return new HashMap<String, List<EMMessage>>(conversations);
    }
}
