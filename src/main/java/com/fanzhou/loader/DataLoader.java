/*
 * AsyncTaskLoader that fetches the URL in the apiUrl argument and wraps the raw text in a Result.
 * An optional listener is called on the loader's background thread before the Result is delivered.
 */
package com.fanzhou.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Bundle;

import com.fanzhou.util.NetUtil;

public class DataLoader extends AsyncTaskLoader<Result> {

    public interface OnCompleteListener {
        void onCompleteInBackground(int id, Result result);
    }

    private Bundle args;
    private OnCompleteListener onCompleteListener;

    public DataLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    @Override
    protected void onStartLoading() {
        // Every start triggers a new fetch; no earlier Result is kept.
        forceLoad();
    }

    @Override
    public Result loadInBackground() {
        Result result = new Result();
        // args must hold apiUrl. A failed fetch leaves rawData null while status stays 0.
        result.setRawData(NetUtil.getContent(args.getString("apiUrl")));
        if (onCompleteListener != null) {
            // This runs off the main thread, so the listener must not touch views.
            onCompleteListener.onCompleteInBackground(getId(), result);
        }
        return result;
    }
}
