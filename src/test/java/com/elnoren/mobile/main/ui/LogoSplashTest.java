/*
 * Follows the splash ad across two launches. A launch with a successful startup config stores the
 * ad list as JSON under sp_splash_view and the server's noMoney value under Logo.NO_MONEY_KEY, and
 * it caches the ad image. The next launch, with a cached and unexpired ad, opens SplashActivity
 * with the ads in its args bundle and finishes Logo only after a delay. Failed startup results
 * store neither pref. An ad whose image never caches, or whose expiry has passed, sends the next
 * launch to MainTabActivity.
 */
package com.elnoren.mobile.main.ui;

import android.content.Intent;

import com.elnoren.mobile.AppTests;
import com.elnoren.mobile.main.Model.SplashAdvertisement;
import com.elnoren.mobile.util.SpUtil;
import com.fanzhou.cache.ImageCacheUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoSplashTest extends AppTests {

    private static final String IMAGE = "http://img.elnoren.example/splash/1.png";

    private Logo startAndLoad() throws Exception {
        final Logo logo = Robolectric.buildActivity(Logo.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Later pref assertions run right after this returns, so they rely on the loader
                // with this id being gone only after its result has been stored.
                return logo.getLoaderManager().getLoader(0xff80) == null;
            }
        });
        return logo;
    }

    private void awaitImage() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Returns once a cache path exists for IMAGE, meaning the download has finished.
                return ImageCacheUtil.getCachePath(IMAGE) != null;
            }
        });
    }

    @Test
    public void cachedAdShowsSplashOnNextStart() throws Exception {
        long expire = System.currentTimeMillis() + 3600000;
        server.putFile(IMAGE, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        server.addAd(IMAGE, expire);
        // A non-default value, so the test can see it copied into NO_MONEY_KEY.
        server.noMoney = 1;
        startAndLoad();
        awaitImage();
        JSONArray ads = new JSONArray((String) SpUtil.get(app, "sp_splash_view", ""));
        assertEquals(IMAGE, ads.getJSONObject(0).getJSONArray("imgs").getString(0));
        assertEquals(expire, ads.getJSONObject(0).getLong("expire"));
        // The default -1 is what an unstored key returns, so 1 proves the value was saved.
        assertEquals(1, SpUtil.get(app, Logo.NO_MONEY_KEY, -1));

        Logo logo = startAndLoad();
        List<Intent> intents = started(logo);
        assertEquals(SplashActivity.class.getName(), target(intents.get(0)));
        List<SplashAdvertisement> shown = intents.get(0).getBundleExtra("args").getParcelableArrayList("ad");
        assertEquals(IMAGE, shown.get(0).getImgs().get(0));
        // Logo stays open while the splash is started and finishes only after one second of looper
        // time.
        assertFalse(logo.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void failedExpiredOrUncachedAdsGoToMainTab() throws Exception {
        // A result of 0 and a missing result (null) must both count as failure; the server is
        // reset for each.
        Integer[] failures = {0, null};
        for (Integer result : failures) {
            server.reset();
            server.startupResult = result;
            server.addAd(IMAGE, System.currentTimeMillis() + 3600000);
            server.noMoney = 1;
            startAndLoad();
            // The empty default means no ad list was written despite the ad registered on the
            // server.
            assertEquals("", SpUtil.get(app, "sp_splash_view", ""));
            assertEquals(-1, SpUtil.get(app, Logo.NO_MONEY_KEY, -1));
        }

        server.reset();
        // This image URL is never served, so it never caches. The first start records the ad, and
        // the second start still goes to the main tab.
        server.addAd("http://img.elnoren.example/splash/missing.png", System.currentTimeMillis() + 3600000);
        startAndLoad();
        assertEquals(MainTabActivity.class.getName(), target(started(startAndLoad()).get(0)));

        server.reset();
        server.putFile(IMAGE, new byte[]{1});
        // The image is cached, but the ad expired a second ago, so the next start skips the
        // splash.
        server.addAd(IMAGE, System.currentTimeMillis() - 1000);
        startAndLoad();
        awaitImage();
        assertEquals(MainTabActivity.class.getName(), target(started(startAndLoad()).get(0)));
    }
}
