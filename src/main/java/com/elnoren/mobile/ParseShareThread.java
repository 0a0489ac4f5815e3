/*
 * Resolves a share link's id parameter into the real link on a background thread, then opens it
 * and finishes the share activity. Nothing happens when the URI or the resolved link is null.
 */
package com.elnoren.mobile;

import android.net.Uri;

class ParseShareThread extends Thread {

    private OpenShareActivity activity;
    private Uri uri;

    ParseShareThread(OpenShareActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (uri == null) {
            return;
        }
        String paras = OpenShareActivity.fetchRealParm(activity, uri.getQueryParameter("id"));
        if (paras != null) {
            OpenShareActivity.openView(activity, Uri.parse(paras));
            activity.finish();
        }
    }
}
