/*
 * Lazily created singleton holding a map of message lists. load replaces the whole map with
 * whatever the Hyphenate EMClient returns.
 */
package com.elnoren.mobile.chat.manager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDataManager {

    private static ChatDataManager instance;
    private Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    public static synchronized ChatDataManager getInstance() {
        if (instance == null) {
            instance = new ChatDataManager();
        }
        return instance;
    }

    /**
     * Expects EMClient to be initialized first, as ChatHelper.init does. The previous map is
     * discarded, not merged.
     */
    public void load() {
        conversations = EMClient.getInstance().loadAllConversations();
    }
}
