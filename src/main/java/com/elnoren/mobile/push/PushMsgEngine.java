/*
 * Turns a MessageProfile into the Intent that opens it, choosing the target screen by message
 * type.
 */
package com.elnoren.mobile.push;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;

public class PushMsgEngine {

    /**
     * Returns null for a null message. TYPE_NOTICE opens NoticeBodyActivity with the id parsed to
     * an int, so id "42" becomes 42 and a non-numeric id throws NumberFormatException. Every other
     * type opens PushNotificationActivity with the title and content as extras.
     */
    public static Intent buildIntent(Context context, MessageProfile msg) {
        if (msg == null) {
            return null;
        }
        if (msg.getType() == MessageProfile.TYPE_NOTICE) {
            Intent intent = new Intent(context, NoticeBodyActivity.class);
            intent.putExtra("noticeId", Integer.parseInt(msg.getId()));
            return intent;
        }
        Intent intent = new Intent(context, PushNotificationActivity.class);
        intent.putExtra("title", msg.getTitle());
        intent.putExtra("message", msg.getContent());
        return intent;
    }
}
