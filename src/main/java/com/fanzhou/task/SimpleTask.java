/*
 * AsyncTask whose background step does nothing. It only calls each registered TaskListener's
 * onPreExecute and then its onPostExecute on the main thread, in registration order.
 */
package com.fanzhou.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SimpleTask extends AsyncTask<Void, Void, Void> {

    private List<TaskListener> listeners = new ArrayList<TaskListener>();

    /**
     * Add listeners before start, because the list is read in onPreExecute and onPostExecute.
     */
    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    /**
     * An AsyncTask instance runs once; a second start throws IllegalStateException.
     */
    public void start(Void... params) {
        execute(params);
    }

    @Override
    protected void onPreExecute() {
        for (TaskListener listener : listeners) {
            listener.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        for (TaskListener listener : listeners) {
            listener.onPostExecute();
        }
    }
}
