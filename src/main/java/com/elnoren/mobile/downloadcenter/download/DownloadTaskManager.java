/*
 * SQLite-backed singleton that keeps one row per download URL, with its DownloadState name, in the
 * tasks table of download_tasks.db. updateTask writes a task and getTasks reads every row back
 * into DownloadTask objects, so states survive a process restart.
 */
package com.elnoren.mobile.downloadcenter.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager extends SQLiteOpenHelper {

    private static DownloadTaskManager instance;

    private DownloadTaskManager(Context context) {
        super(context, "download_tasks.db", null, 1);
    }

    /**
     * Caches the helper with the application context so it does not keep an activity alive.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, which lets updateTask's replace act as an insert-or-update.
        db.execSQL("CREATE TABLE tasks (url TEXT PRIMARY KEY, state TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DownloadTask> getTasks() {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        // The query has no ORDER BY, so the order of the returned list is not defined.
        Cursor cursor = getReadableDatabase().query("tasks", new String[]{"url", "state"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException if a stored state text is not a
            // DownloadState name.
            tasks.add(new DownloadTask(cursor.getString(0), DownloadState.valueOf(cursor.getString(1))));
        }
        cursor.close();
        return tasks;
    }

    public void updateTask(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.getUrl());
        values.put("state", task.getDownloadState().name());
        // replace deletes any row with the same url and then inserts this one. For example, saving
        // a PAUSE task over a DOWNLOADING row leaves a single PAUSE row.
        getWritableDatabase().replace("tasks", null, values);
    }
}
