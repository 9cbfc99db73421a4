/*
 * Robolectric tests of AdZoneActivity's static and instance calls. The activity is launched with
 * the package's launch intent, so it starts as Android would start it. The video zones load during
 * setup, and idle runs every posted main-looper task, so shown ads finish and the next ones load.
 */
package com.valderix.tiantianpalou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;


import com.mintegral.msdk.out.MTGBannerView;
import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The calls the Unity scripts make, on AdZoneActivity as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdZoneActivityTest {
    private AdZoneActivity activity;

    static AdZoneActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valderix.tiantianpalou");
        // setup drives the activity through create, start and resume.
        return (AdZoneActivity) Robolectric.buildActivity(AdZoneActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() {
        activity = launch();
    }

    @Test
    public void startLoadsTheVideoZones() {
        assertSame(activity, UnityPlayerActivity.instance);
        // In these tests abIsLoad is 1 while a video is ready and 0 right after one is shown.
        assertEquals(1, AdZoneActivity.abIsLoad());
        assertEquals(true, ZYAGInitializer.isInterstitialAvalible("插屏"));
    }

    @Test
    public void deviceIdAndModel() {
        // With no Android id set, the expected text is a fixed prefix followed by null.
        assertEquals("游客登录设备null", AdZoneActivity.getAndroidId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AdZoneActivity.getAndroidId());
        ShadowBuild.setModel("Pixel 9");
        assertEquals("Pixel 9", AdZoneActivity.getPhoneType());
    }

    @Test
    public void rewardVideoShowsAndTheNextPreloads() {
        activity.showAppReward(1);
        // Right after showing, no video is ready until idle lets the next one load.
        assertEquals(0, AdZoneActivity.abIsLoad());
        idle();
        assertEquals(1, AdZoneActivity.abIsLoad());
    }

    @Test
    public void interstitialShowsOnlyWhenReady() {
        AdZoneActivity.showInitializer(1);
        // The interstitial zone is used up, while the reward zone still reports a ready video.
        assertEquals(false, ZYAGInitializer.isInterstitialAvalible("插屏"));
        assertEquals(1, AdZoneActivity.abIsLoad());
    }

    @Test
    public void bannerShowsHidesAndShowsAgain() {
        // Two rounds check that a hidden banner can be shown again.
        for (int round = 0; round < 2; round++) {
            AdZoneActivity.showAppBanner();
            idle();
            assertNotNull(banner(activity));
            AdZoneActivity.HideAppBanner();
            // Hiding removes the view from the content at once, without idle.
            assertNull(banner(activity));
        }
    }

    static MTGBannerView banner(AdZoneActivity activity) {
        // The banner is added straight to the activity's content view, so only its direct children
        // are searched.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MTGBannerView) {
                return (MTGBannerView) content.getChildAt(i);
            }
        }
        return null;
    }
}
