/*
 * Seeds AppServer with topics keyed "user:<name>" or "group:<id>". It then checks that
 * MyTopicActivity's TopicListFragment lists only the matching topics: the logged-in user's two
 * topics in insertion order, one topic for a group intent, and none for a guest. open waits until
 * the adapter count equals the expected count, so a wrong count shows up as an await timeout.
 */
package com.elnoren.mobile.group.topic;

import android.content.Intent;
import android.widget.ListAdapter;

import com.elnoren.mobile.AppTests;
import com.elnoren.mobile.group.branch.GroupIntents;
import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.shuozhoushitushuguan.R;
import com.elnoren.mobile.user.UserInfo;

import com.elnoren.mobile.AppTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest extends AppTests {


    private MyTopicActivity open(Intent intent, final int count) throws Exception {
        MyTopicActivity activity = Robolectric.buildActivity(MyTopicActivity.class, intent).setup().get();
        final TopicListFragment fragment = (TopicListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Requires an exact match, so a list that loads more items than expected also
                // times out.
                return fragment.getListAdapter().getCount() == count;
            }
        });
        return activity;
    }

    @Test
    public void listsTheUsersTopics() throws Exception {
        server.addTopic("user:reader", "借书须知");
        server.addTopic("user:reader", "新书推荐");
        // Added so that the user's list must leave out group topics.
        server.addTopic("group:g1", "小组公告");
        LoginManager.getInstance(app).setUserInfo(new UserInfo("reader"));
        MyTopicActivity activity = open(new Intent(app, MyTopicActivity.class), 2);
        ListAdapter adapter = ((TopicListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getListAdapter();
        assertEquals("借书须知", adapter.getItem(0));
        assertEquals("新书推荐", adapter.getItem(1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupTopicsAndGuest() throws Exception {
        server.addTopic("group:g1", "小组公告");
        server.addTopic("user:reader", "借书须知");
        // The group intent for g1 must show only the one group topic, not the user topic.
        open(GroupIntents.buildGroupIntent(app, "g1", "", ""), 1);
        // No user is set in this test, so the plain intent runs as a guest and expects an empty
        // list.
        open(new Intent(app, MyTopicActivity.class), 0);
    }
}
