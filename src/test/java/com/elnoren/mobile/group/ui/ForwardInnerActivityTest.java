/*
 * Starts ForwardInnerActivity with a WXShareBean parcelled inside an "args" bundle, then inspects
 * the last ShareAction the share library recorded. A bean with every field goes to the WEIXIN
 * platform with its title, image URL, text and target URL; a success toast shows and the activity
 * finishes. A bean with only a title uses WEIXIN_CIRCLE or WEIXIN according to its first flag. It
 * sends a bitmap in place of the missing image and the title as the text. Without a bean nothing
 * is shared and the activity stays open.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.wxapi.WXShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForwardInnerActivityTest {

    private Activity share(WXShareBean bean) {
        Bundle args = new Bundle();
        // The bean sits under its class name inside a nested bundle that is passed as the "args"
        // extra.
        args.putParcelable(WXShareBean.class.getName(), bean);
        return Robolectric.buildActivity(ForwardInnerActivity.class, new Intent().putExtra("args", args)).setup().get();
    }

    @Test
    public void friendShareReachesWeixin() {
        Activity activity = share(new WXShareBean(false, "新书", "http://img.elnoren.example/b.png", "快来看", "http://m.elnoren.example/b"));
        ShareAction action = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, action.getPlatform());
        assertEquals("新书", action.getTitle());
        assertEquals("http://img.elnoren.example/b.png", action.getMedia().getUrl());
        assertEquals("快来看", action.getText());
        assertEquals("http://m.elnoren.example/b", action.getTargetUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void momentsFallbacksAndNoBean() {
        boolean[] moments = {true, false};
        // The same title-only bean is tried with the flag set and cleared; only the platform
        // should change.
        for (boolean circle : moments) {
            share(new WXShareBean(circle, "新书", null, null, null));
            ShareAction action = ShareAction.getLastShare();
            assertEquals(circle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, action.getPlatform());
            assertNotNull(action.getMedia().getBitmap());
            assertEquals("新书", action.getText());
        }
        // Kept so that assertSame can prove the bean-less start recorded no new share.
        ShareAction last = ShareAction.getLastShare();
        assertFalse(Robolectric.buildActivity(ForwardInnerActivity.class).setup().get().isFinishing());
        assertSame(last, ShareAction.getLastShare());
    }
}
