/*
 * Builds an explicit Intent for MyTopicActivity that carries the group id, group name and bbs id
 * as string extras.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.group.topic.MyTopicActivity;

public class GroupIntents {

    public static Intent buildGroupIntent(Context context, String groupId, String groupName, String bbsId) {
        Intent intent = new Intent(context, MyTopicActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        // The extra key is lowercase bbsid, and the receiver must read that exact key.
        intent.putExtra("bbsid", bbsId);
        return intent;
    }
}
