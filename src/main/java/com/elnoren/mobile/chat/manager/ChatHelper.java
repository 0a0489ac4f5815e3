/*
 * Initializes the Hyphenate EMClient singleton with a context; call this before any other EMClient
 * use.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;

import com.hyphenate.chat.EMClient;

public class ChatHelper {

    public static void init(Context context) {
        EMClient.getInstance().init(context);
    }
}
