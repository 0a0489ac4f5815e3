/*
 * Runnable that shows a fixed toast message on its OpenShareActivity and then finishes that
 * activity, in that order.
 */
package com.elnoren.mobile;

import com.fanzhou.util.ToastUtil;

class ShowErrorRunnable implements Runnable {

    private OpenShareActivity activity;

    ShowErrorRunnable(OpenShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, "分享内容获取失败");
        activity.finish();
    }
}
