/*
 * Runs OpenShareActivity end to end against AppServer. A share id stored on the server opens its
 * link as a VIEW intent, and the package manager resolves that intent to Logo. An unknown id, or
 * an id whose stored link is empty, finishes the activity with the failure toast and starts
 * nothing. An intent with no data finishes without any toast.
 */
package com.elnoren.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elnoren.mobile.main.ui.Logo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenShareActivityTest extends AppTests {


    private Activity open(String id) throws Exception {
        // A null id gives an intent with no data, which covers the path where the share URI is
        // absent.
        Intent intent = new Intent(Intent.ACTION_VIEW, id == null ? null : Uri.parse("http://mc.m.share.example/s?id=" + id));
        final Activity activity = Robolectric.buildActivity(OpenShareActivity.class, intent).setup().get();
        // The success and failure cases both end with finish, so a path that never finishes fails
        // through await's timeout.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        return activity;
    }

    @Test
    public void knownShareOpensItsLink() throws Exception {
        String link = "chaoxingshareback://sharebacktype=4&noticeId=3";
        server.putShare("s1", link);
        Intent view = started(open("s1")).get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        // Resolving the intent proves that the share-back scheme is handled by Logo.
        assertEquals(Logo.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    @Test
    public void failedShareToastsAndFinishes() throws Exception {
        server.putShare("empty", "");
        String[] ids = {"missing", "empty"};
        for (String id : ids) {
            // Reset per id so that each assertion sees only the toast from its own run.
            ShadowToast.reset();
            assertTrue(started(open(id)).isEmpty());
            assertEquals("分享内容获取失败", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        assertTrue(started(open(null)).isEmpty());
        // Waits in real time and idles again so any toast posted late from a background thread
        // would appear before null is asserted.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
