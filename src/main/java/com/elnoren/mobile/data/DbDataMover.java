/*
 * Lazily created singleton that records in the static moveState whether the note.db database file
 * exists.
 */
package com.elnoren.mobile.data;

import android.content.Context;

public class DbDataMover {

    private static final String OLD_NOTE_DB = "note.db";
    /**
     * 0 after checkData finds note.db; -1 when it is absent and before any check.
     */
    public static int moveState = -1;
    private static DbDataMover instance;
    private Context context;

    private DbDataMover(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DbDataMover getInstance(Context context) {
        if (instance == null) {
            instance = new DbDataMover(context);
        }
        return instance;
    }

    /**
     * Resolves the file with getDatabasePath, so only the app's default database directory is
     * checked.
     */
    public void checkData() {
        moveState = context.getDatabasePath(OLD_NOTE_DB).exists() ? 0 : -1;
    }
}
