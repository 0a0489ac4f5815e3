/*
 * Before each test, starts AppServer, keeps the Robolectric application in app and clears
 * LoginManager's user. await polls a condition for about 10 s of sleep in total, running
 * main-looper posts before each check. started drains an activity's started intents into start
 * order, and target names an intent by its class or action.
 */
package com.elnoren.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.login.LoginManager;
import com.elnoren.server.AppServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

// Starts the server stand-in as a guest, waits for background work under the paused main looper, lists what an activity started.
public abstract class AppTests {

    protected AppServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance(app).setUserInfo(null);
    }

    /**
     * Idles the main looper before each check so posts from background threads run first. A
     * condition that is already true returns after one idle. After 400 failed checks with 25 ms
     * sleeps it throws AssertionError.
     */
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

    /**
     * Draining consumes the intents, so a second call returns only intents started since the first
     * call.
     */
    public static List<Intent> started(Activity activity) {
        LinkedList<Intent> intents = new LinkedList<Intent>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.addFirst(next);
        }
        return intents;
    }

    public static String target(Intent intent) {
        // Implicit intents yield their action, so comparing the result with a class name never
        // matches them.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
