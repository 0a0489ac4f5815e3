/*
 * Share listener that shows a fixed toast on the activity for each outcome and then finishes it.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;

import com.fanzhou.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ForwardShareListener implements UMShareListener {

    private Activity activity;

    public ForwardShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity, "分享成功");
        activity.finish();
    }

    /**
     * The throwable is not shown to the user. Every outcome ends the activity, so the screen never
     * stays open after a share attempt.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.showToast(activity, "分享失败");
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity, "分享已取消");
        activity.finish();
    }
}
