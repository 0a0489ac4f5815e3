package com.fanzhou.task;

/**
 * Two main-thread hooks that SimpleTask calls before and after its run.
 */
public interface TaskListener {

    void onPreExecute();

    void onPostExecute();
}
