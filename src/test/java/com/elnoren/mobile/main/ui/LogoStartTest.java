/*
 * Exercises Logo's startup paths: a guest start, background validation of a saved login, the
 * validate button with success, invitation-required and refused outcomes, and the login and try
 * buttons, activity results and back handling. startValidating saves a user with login state 0, so
 * Logo shows the validate button and tip instead of logging in automatically, and then clicks that
 * button. Intents are drained with started between steps, so each assertion sees only what its own
 * step started.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.AppTests;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.download.DownloadTaskManager;
import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.login.LoginPrefs;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.shuozhoushitushuguan.R;
import com.fanzhou.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoStartTest extends AppTests {


    private Logo startLogo() {
        // Only runs setup; callers wait separately when they need Logo to finish.
        return Robolectric.buildActivity(Logo.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static void awaitFinish(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private Logo startValidating() {
        LoginPrefs.saveUser(app, "reader", "secret", 7);
        // Login state 0 keeps the saved user from being logged in automatically, which brings up
        // the validate button.
        LoginPrefs.setLoginState(app, 0);
        Logo logo = startLogo();
        assertEquals(app.getString(R.string.validate_user_btn), ((TextView) logo.findViewById(R.id.tvBtnLogin)).getText());
        assertEquals(View.VISIBLE, logo.findViewById(R.id.tvlogoTip).getVisibility());
        logo.loginButtonContainer.performClick();
        return logo;
    }

    @Test
    public void guestStartOpensMainTabAndGuide() throws Exception {
        DownloadTaskManager downloads = DownloadTaskManager.getInstance(app);
        // One downloading and one initialized task; the guest start must leave both paused.
        downloads.updateTask(new DownloadTask("http://files.example/a.epub", DownloadState.DOWNLOADING));
        downloads.updateTask(new DownloadTask("http://files.example/b.epub", DownloadState.INITIALIZE));
        Logo logo = startLogo();
        awaitFinish(logo);
        List<Intent> intents = started(logo);
        // Exactly two screens are started, the main tab first and the guide second.
        assertEquals(2, intents.size());
        assertEquals(MainTabActivity.class.getName(), target(intents.get(0)));
        assertEquals(NewhandNavigationActivity.class.getName(), target(intents.get(1)));
        assertTrue(new File(app.getFilesDir(), "bookshelf/defaultbook").exists());
        for (DownloadTask task : downloads.getTasks()) {
            assertEquals(DownloadState.PAUSE, task.getDownloadState());
        }
        // The version check and update query arrive after Logo finishes, so they are awaited
        // separately through the server's request stats.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.getStats().toString().contains("version?version=7.2.1")
                        && server.getStats().contains("update?isUpdate=false");
            }
        });
    }

    @Test
    public void savedLoginIsValidatedInBackground() throws Exception {
        // With the last flag false the login completes without the invitation screen, as the true
        // case in validateButtonRunsLogin shows.
        server.addUser("reader", "secret", 7, "读者", false);
        LoginPrefs.saveUser(app, "reader", "secret", 7);
        Logo logo = startLogo();
        awaitFinish(logo);
        assertEquals("读者", LoginManager.getInstance(app).getUserInfo().getName());
        // The automatic login request must reach the server over https.
        assertEquals("https", server.loginScheme);
        assertEquals(MainTabActivity.class.getName(), target(started(logo).get(0)));

        // A changed saved password makes the background login fail. Logo shows its error tip and
        // finishes, starting the login action with isValidateInfo true.
        LoginPrefs.saveUser(app, "reader", "changed", 7);
        LoginManager.getInstance(app).setUserInfo(null);
        logo = startLogo();
        awaitFinish(logo);
        assertEquals(View.VISIBLE, logo.errorTip.getVisibility());
        Intent login = started(logo).get(0);
        assertEquals(AppConfig.loginAction, login.getAction());
        assertTrue(login.getBooleanExtra("isValidateInfo", false));
    }

    @Test
    public void validateButtonRunsLogin() throws Exception {
        server.addUser("reader", "secret", 7, "读者", false);
        Logo logo = startValidating();
        awaitFinish(logo);
        assertEquals(MainTabActivity.class.getName(), target(started(logo).get(0)));

        // With the flag set, validation opens InvitationCodeActivity. The test waits for a started
        // intent because it does not wait for Logo to finish on this path.
        server.addUser("reader", "secret", 7, "读者", true);
        final Logo invited = startValidating();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(invited).peekNextStartedActivity() != null;
            }
        });
        assertEquals(InvitationCodeActivity.class.getName(), target(started(invited).get(0)));

        // A password mismatch refuses the login. The error tip shows with the try button hidden;
        // after three seconds of looper time the try button appears, the progress bar is gone and
        // Logo stays open.
        server.addUser("reader", "other", 7, "读者", false);
        final Logo refused = startValidating();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return refused.errorTip.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, refused.tryButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, refused.tryButton.getVisibility());
        assertEquals(View.GONE, refused.progressBar.getVisibility());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void buttonsResultsAndBack() throws Exception {
        Logo logo = startLogo();
        // Drains what setup started so the next assertion sees only the click's intent.
        started(logo);
        logo.loginButtonContainer.performClick();
        Intent login = started(logo).get(0);
        assertEquals(AppConfig.loginAction, login.getAction());
        // From a plain start the login button opens the login action with animType 2 and
        // isValidateInfo false.
        assertEquals(2, login.getIntExtra("animType", 0));
        assertFalse(login.getBooleanExtra("isValidateInfo", true));

        logo.tryButton.performClick();
        assertEquals(MainTabActivity.class.getName(), target(started(logo).get(0)));
        // Request 1 cancelled starts nothing, request 1 OK opens the main tab, and request 2 opens
        // it even when cancelled.
        logo.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(started(logo).isEmpty());
        logo.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(MainTabActivity.class.getName(), target(started(logo).get(0)));
        logo.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(MainTabActivity.class.getName(), target(started(logo).get(0)));

        logo = startLogo();
        // Back on a fresh Logo must also finish this separately started activity.
        Activity other = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        logo.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
