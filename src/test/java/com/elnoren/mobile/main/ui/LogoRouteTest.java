/*
 * Covers how Logo turns incoming intents into started screens: share-back links by sharebacktype,
 * file URIs, the goethe and mobilelib schemes, push extras and chat broadcasts. open builds Logo,
 * advances the main looper one second and requires that Logo finished and that every started
 * intent names a component. find returns the first started intent aimed at a class, and link wraps
 * a URI in a VIEW intent.
 */
package com.elnoren.mobile.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elnoren.mobile.AppTests;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.clouddisk.ui.OtherCloudSaveActivity;
import com.elnoren.mobile.group.topic.MyTopicActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.login.ui.LoginActivity;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.push.PushNotificationActivity;
import com.elnoren.mobile.user.UserInfo;
import com.elnoren.mobile.util.SpUtil;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.fanzhou.cache.ImageCacheUtil;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoRouteTest extends AppTests {


    private List<Intent> open(Intent intent) {
        Logo logo = Robolectric.buildActivity(Logo.class, intent).setup().get();
        // One second of looper time lets delayed posts run before finishing is asserted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logo.isFinishing());
        List<Intent> intents = started(logo);
        for (Intent next : intents) {
            // Because every intent is explicit here, target always yields a class name.
            assertNotNull(next.getComponent());
        }
        return intents;
    }

    private Intent find(Intent intent, Class<?> expected) {
        for (Intent next : open(intent)) {
            if (expected.getName().equals(target(next))) {
                return next;
            }
        }
        // Null means no started intent aimed at the class; tests use this to assert that a route
        // was not taken.
        return null;
    }

    private Intent link(String uri, Class<?> expected) {
        return find(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), expected);
    }

    @Test
    public void shareBackLinkOpensTopic() {
        // Type 2 carries groupId and topicId into the "args" bundle with from set to 2; topicId
        // arrives as an int.
        Bundle args = link("chaoxingshareback://sharebacktype=2&groupId=g1&topicId=5", TopicBodyActivity.class)
                .getBundleExtra("args");
        assertEquals(2, args.getInt("from"));
        assertEquals("g1", args.getString("groupId"));
        assertEquals(5, args.getInt("topicId"));
    }

    @Test
    public void shareBackTypes() throws Exception {
        WebViewerParams params = (WebViewerParams) link("chaoxingshareback://sharebacktype=1&url=www.example.org%2Fpage&title=%E6%A0%87%E9%A2%98",
                WebAppCommonViewer.class).getSerializableExtra("webViewerParams");
        assertEquals("http://www.example.org/page", params.getUrl());
        assertEquals("标题", params.getTitle());
        assertEquals(2, params.getUseClientTool());
        // Types 3, 4 and 6 map cid to the noteId string, noticeId to an int and groupId to
        // MyTopicActivity.
        assertEquals("n9", link("chaoxingshareback://sharebacktype=3&cid=n9", ShowNoteActivity.class).getStringExtra("noteId"));
        assertEquals(12, link("chaoxingshareback://sharebacktype=4&noticeId=12", NoticeBodyActivity.class).getIntExtra("noticeId", 0));
        assertEquals("g7", link("chaoxingshareback://sharebacktype=6&groupId=g7", MyTopicActivity.class).getStringExtra("groupId"));

        // Seeds an unexpired ad whose image is served, downloaded into the cache and listed under
        // sp_splash_view with the same expiry, so that a plain MAIN start shows SplashActivity.
        String image = "http://img.elnoren.example/ad.png";
        long expire = System.currentTimeMillis() + 60000;
        server.putFile(image, new byte[]{1, 2, 3});
        server.addAd(image, expire);
        ImageCacheUtil.download(image);
        SpUtil.put(app, "sp_splash_view", "[{\"imgs\":[\"" + image + "\"],\"expire\":" + expire + "}]");
        assertNotNull(find(new Intent(Intent.ACTION_MAIN), SplashActivity.class));
        // With that ad in place, a type 3 link still goes straight to its note without the splash,
        // while sharebacktype=9 passes through SplashActivity.
        assertNull(link("chaoxingshareback://sharebacktype=3&cid=n9", SplashActivity.class));
        assertNotNull(link("chaoxingshareback://sharebacktype=9", SplashActivity.class));
    }

    @Test
    public void schemePushAndChatRoutes() {
        // The file URI's path becomes the filePath extra for OtherCloudSaveActivity.
        assertEquals("/sdcard/a.pdf", link("file:///sdcard/a.pdf", OtherCloudSaveActivity.class).getStringExtra("filePath"));
        // For the goethe scheme, the first started intent carries the digits after // as
        // CaptureIsbn.
        Intent main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("goethe://9787111111111"))).get(0);
        assertEquals("9787111111111", main.getStringExtra("CaptureIsbn"));
        // A guest opening the mobilelib login link gets LoginActivity with the username; once bob
        // is logged in, that same link starts no LoginActivity.
        assertEquals("bob", link("mobilelib://app/login?username=bob", LoginActivity.class).getStringExtra("username"));
        LoginManager.getInstance(app).setUserInfo(new UserInfo("bob"));
        assertNull(link("mobilelib://app/login?username=bob", LoginActivity.class));

        // A plain push opens PushNotificationActivity with its message. Adding isCustomMessage and
        // a notice MessageProfile sends the push to NoticeBodyActivity, with the id "12" parsed to
        // 12.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("isFromPush", true).putExtra("title", "通知").putExtra("message", "还书");
        assertEquals("还书", find(push, PushNotificationActivity.class).getStringExtra("message"));
        push.putExtra("isCustomMessage", true).putExtra("pushMessage", new MessageProfile(MessageProfile.TYPE_NOTICE, "12", "通知", "还书"));
        assertEquals(12, find(push, NoticeBodyActivity.class).getIntExtra("noticeId", 0));

        // For the chat broadcast the first intent selects the message tab. A group chat passes the
        // group as imGroupName, and a single chat passes the sender amy as imUsername.
        Intent chat = new Intent("com.elnoren.chat.message")
                .putExtra("emMessage", new EMMessage(EMMessage.ChatType.GroupChat, "amy", "group1"));
        List<Intent> intents = open(chat);
        assertEquals("tabMessage", intents.get(0).getStringExtra("tabTag"));
        assertEquals("group1", find(chat, ChattingActivity.class).getStringExtra("imGroupName"));
        chat.putExtra("emMessage", new EMMessage(EMMessage.ChatType.Chat, "amy", "me"));
        assertEquals("amy", find(chat, ChattingActivity.class).getStringExtra("imUsername"));
    }
}
