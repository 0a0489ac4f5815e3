package com.elnoren.mobile.main.ui;

import android.content.Intent;

import com.elnoren.mobile.login.LoginManager;
import com.elnoren.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static com.elnoren.mobile.AppTests.await;
import static com.elnoren.mobile.AppTests.started;
import static com.elnoren.mobile.AppTests.target;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogoStartTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(null);
    }

    private Logo startLogo() throws Exception {
        final ActivityController<Logo> controller = Robolectric.buildActivity(Logo.class, new Intent(Intent.ACTION_MAIN)).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().isFinishing();
            }
        });
        return controller.get();
    }

    @Test
    public void guestStartOpensMainTabAndGuide() throws Exception {
        List<Intent> intents = started(startLogo());
        assertEquals(2, intents.size());
        assertEquals(MainTabActivity.class.getName(), target(intents.get(0)));
        assertEquals(NewhandNavigationActivity.class.getName(), target(intents.get(1)));
    }
}
