/*
 * SQLite helper for notes.db, with one notes table keyed by cid. init creates the singleton once
 * and opens the database for writing at once, which runs onCreate on first launch.
 */
package com.elnoren.mobile.note.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDatabase extends SQLiteOpenHelper {

    private static final String NAME = "notes.db";
    private static NoteDatabase instance;

    private NoteDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    /**
     * Calls after the first do nothing, and this class exposes no getter for the instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NoteDatabase(context.getApplicationContext());
            // Opening the database here creates the table up front rather than on the first query.
            instance.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes (cid TEXT PRIMARY KEY, title TEXT, content TEXT, updated INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
