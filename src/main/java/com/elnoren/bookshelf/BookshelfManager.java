/*
 * Lazily created singleton that copies a raw resource into the app's private files, in a bookshelf
 * folder, under the resource's entry name. The copy is skipped once that file exists, so repeated
 * calls cost one existence check.
 */
package com.elnoren.bookshelf;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BookshelfManager {

    private static BookshelfManager instance;

    public static synchronized BookshelfManager getInstance() {
        if (instance == null) {
            instance = new BookshelfManager();
        }
        return instance;
    }

    public void importDefaultBook(Context context, int rawId) {
        File dir = new File(context.getFilesDir(), "bookshelf");
        File book = new File(dir, context.getResources().getResourceEntryName(rawId));
        if (book.exists()) {
            return;
        }
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            OutputStream out = new FileOutputStream(book);
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, so the loop copies 4096-byte chunks until the
            // resource is drained.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
