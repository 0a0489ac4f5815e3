/*
 * Builds the launch intent from the uri system property: ACTION_MAIN without it, ACTION_VIEW with
 * the parsed URI as data when it is set. It then starts AppServer, sets up Logo and drives the
 * paused main looper until Logo finishes or the round limit runs out. Finally it drains the
 * intents Logo started and prints them oldest first. Extras are rendered through show.
 */
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.elnoren.mobile.main.ui.Logo;
import com.elnoren.server.AppServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedList;

import static org.robolectric.Shadows.shadowOf;

// Starts the app's launcher, Logo, with the server stand-in up (mvn -q test -Dtest=Launch [-Duri=LINK]) and prints each
// screen it starts, with its extras.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        AppServer.start();
        String uri = System.getProperty("uri");
        Intent intent = new Intent(uri == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        ActivityController<Logo> controller = Robolectric.buildActivity(Logo.class, intent).setup();
        // Each round advances 100 ms of looper time and sleeps 50 ms of real time so background
        // threads can post back. The loop is capped at 100 rounds.
        for (int i = 0; i < 100 && !controller.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Logo " + (controller.get().isFinishing() ? "finished" : "still open"));
        LinkedList<Intent> intents = new LinkedList<Intent>();
        Intent next;
        // Robolectric returns the most recently started intent first, so addFirst restores the
        // order in which they were started.
        while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            intents.addFirst(next);
        }
        for (Intent started : intents) {
            // Implicit intents have no component, so they are labelled by their action instead.
            String target = started.getComponent() != null ? started.getComponent().getClassName() : "action " + started.getAction();
            System.out.println("started " + target + " " + show(started.getExtras()));
        }
    }

    /**
     * Renders bundles recursively as {key=value, ...}. null and java.* values go through
     * String.valueOf, and any other object is serialized to JSON with Gson. Example: a bundle with
     * an int 3 under "a" prints {a=3}.
     */
    private static String show(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            StringBuilder sb = new StringBuilder("{");
            for (String key : bundle.keySet()) {
                // sb starts as "{" with length 1, so the separator is skipped only before the
                // first entry.
                sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(show(bundle.get(key)));
            }
            return sb.append('}').toString();
        }
        return value == null || value.getClass().getName().startsWith("java.") ? String.valueOf(value) : new Gson().toJson(value);
    }
}
