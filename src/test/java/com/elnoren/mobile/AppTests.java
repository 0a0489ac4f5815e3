package com.elnoren.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

// Waits for background work under the paused main looper, and lists what an activity started.
public final class AppTests {

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    public static List<Intent> started(Activity activity) {
        LinkedList<Intent> intents = new LinkedList<Intent>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.addFirst(next);
        }
        return intents;
    }

    public static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
