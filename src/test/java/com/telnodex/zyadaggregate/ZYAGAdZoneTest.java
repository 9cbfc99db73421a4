/*
 * Robolectric tests of video and native zones against the registered Mintegral platform and a test
 * platform whose adapter never answers on its own. setUp registers both platforms on the shared
 * aggregate and records every request's priority in heard. The tests drive answers through the
 * main looper with idle, or by calling zone callbacks directly. Type id 23 yields Mintegral
 * adapters, 99 yields the silent one, and 7 matches no registered platform.
 */
package com.telnodex.zyadaggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mintegral.msdk.MIntegralSDK;
import com.telnodex.zyadaggregate.zyagmintegral.ZYAGMintegralVideoAdapter;
import com.telnodex.zyadaggregate.zyagmintegral.ZYAGPlatformMintegral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Zones over the registered Mintegral platform, and over a test platform whose ads never answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ZYAGAdZoneTest {
    /**
     * Static because the zone builds SilentAdapter by reflection, which gives the adapter no
     * reference to the test; setUp clears it.
     */
    static final List<String> calls = new ArrayList<String>();
    private final List<Object> heard = new ArrayList<Object>();
    private Activity activity;

    /**
     * loadAd does nothing, so only a timeout or a direct zone callback ends its request.
     */
    public static class SilentAdapter extends ZYAGAdPlatformVideoAdapter {
        public void loadAd() {}
        public void showAd() { calls.add("show"); }
        public boolean isAdAvailable() { return true; }
        public void unload() { calls.add("unload"); }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        public void onBackPressed() { calls.add("back"); }
    }

    static final ZYAGAdPlatform SILENT = new ZYAGAdPlatform() {
        public String sdkVersion() { return "1"; }
        public int typeId() { return 99; }
        public String analyticsName() { return "silent"; }
        public String typeEnumName() { return "silent"; }
        public ArrayList<Class> getAdapterClasses() { return new ArrayList<Class>(Arrays.asList(SilentAdapter.class)); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZYAdAggregate.instance().setContainerActivity(activity);
        ZYAdAggregate.instance().registerPlatform(ZYAGPlatformMintegral.instance());
        ZYAdAggregate.instance().registerPlatform(SILENT);
        ZYAdAggregate.instance().delegate = config -> heard.add(config.priority);
        calls.clear();
    }

    static ZYAGAdPlatformConfig config(int typeId, String zoneId, int priority) {
        return new ZYAGAdPlatformConfig(typeId, "app", zoneId, priority);
    }

    static void idle() {
        // Runs main-looper tasks that fall due within the next second, such as posted SDK answers
        // and timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void videoLoadsByPriorityFallsBackShowsAndPreloads() {
        ZYAGAdZoneVideo zone = new ZYAGAdZoneVideo();
        // Priority 3 has no platform and priority 2 has an empty unit id, so both fail and the
        // 23/"unit" config at priority 1 loads.
        zone.platformConfigs.addAll(Arrays.asList(config(23, "unit", 1), config(7, "unit", 3), config(23, "", 2)));
        zone.loadAd();
        idle();
        assertEquals(Arrays.asList(3, 2, 1), heard);
        assertTrue(zone.isAdAvailable());
        zone.showAd();
        // Showing takes the loaded ad, so the zone has none left until the next one loads.
        assertTrue(zone.isAdShowing());
        assertFalse(zone.isAdAvailable());
        // The shown video closes during idle, and the zone loads its next one.
        idle();
        assertFalse(zone.isAdShowing());
        assertTrue(zone.isAdAvailable());
    }

    @Test
    public void unansweredRequestTimesOutAndNoNetworkRequestsNothing() throws Exception {
        ZYAGAdZoneVideo zone = new ZYAGAdZoneVideo();
        // 50 ms instead of 15 s keeps the test short.
        zone._timeoutMillis = 50;
        zone.platformConfigs.addAll(Arrays.asList(config(99, "unit", 2), config(23, "unit", 1)));
        zone.loadAd();
        // Waits out the timer; the timeout is then posted and runs at idle, which moves the round
        // on to the Mintegral config.
        Thread.sleep(300);
        idle();
        assertTrue(zone._nextPlatformAdapter instanceof ZYAGMintegralVideoAdapter);

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        heard.clear();
        // Without a network the request stops before the delegate hears of it.
        new ZYAGAdZoneVideo().loadAd(config(23, "unit", 1));
        assertEquals(0, heard.size());
    }

    @Test
    public void showingAdapterGetsLifecycleAndSkipOrDisplayErrorPreloads() {
        ZYAGAdZoneVideo zone = new ZYAGAdZoneVideo();
        zone.platformConfigs.add(config(99, "unit", 1));
        zone.loadAd();
        ZYAGAdPlatformAdapter adapter = zone._requestingAdapter;
        // Answers for the silent adapter are given by calling the zone directly.
        zone.onReceiveAd(adapter);
        zone.showAd();
        zone.onPause();
        zone.onResume();
        zone.onBackPressed();
        // A skip ends the show and starts a new request with a fresh adapter.
        zone.onSkipped(adapter);
        assertFalse(zone.isAdShowing());
        adapter = zone._requestingAdapter;
        zone.onReceiveAd(adapter);
        zone.showAd();
        zone.onDisplayError(adapter);
        assertFalse(zone.isAdShowing());
        assertTrue(zone._requestingAdapter instanceof SilentAdapter);
        // The expected order of adapter calls; exactly one unload has happened by this point.
        assertEquals(Arrays.asList("show", "pause", "resume", "back", "show", "unload"), calls);
        zone.unload();
    }

    @Test
    public void nativeHandsOverEachAdOrFailsOnceAndUnloadDrainsThem() {
        ZYAGAdZoneNative zone = new ZYAGAdZoneNative();
        zone.delegate = new ZYAGAdZoneNative.IZYAGAdZoneNativeCallback() {
            public void onLoadSuccess(ZYAGAdPlatformNativeAdapter adapter) { heard.add(adapter); }
            public void onLoadFail(String failMsg) { heard.add(failMsg); }
        };
        zone.platformConfigs.addAll(Arrays.asList(config(7, "unit", 3), config(23, "", 2)));
        zone.loadAd();
        idle();
        // Both configs fail, and the callback hears a single failure message, that of the last
        // type, only after the round is used up.
        assertEquals(Arrays.asList(3, 2, "AdZoneIdEmpty"), heard);

        heard.clear();
        zone.platformConfigs.add(config(23, "unit", 1));
        zone.loadAd();
        idle();
        // A direct request for one config hands over a second adapter while the first is still
        // held.
        zone.loadAd(config(23, "unit", 1));
        idle();
        // heard now holds 3, 2, 1, the first adapter, then 1 and the second adapter.
        ZYAGAdPlatformNativeAdapter shown = (ZYAGAdPlatformNativeAdapter) heard.get(3);
        ZYAGAdPlatformNativeAdapter kept = (ZYAGAdPlatformNativeAdapter) heard.get(5);
        shown.showAd();
        zone.unload();
        // Unloading the zone also unloads ads already handed to the callback, and drops the
        // callback.
        assertFalse(shown.isAdAvailable() || kept.isAdAvailable());
        assertNull(zone.delegate);
    }

    @Test
    public void mintegralInitsOnceAndItsVideoAdapterReportsToTheZone() {
        // Reset so this test sees a first initialisation whatever earlier tests did.
        ZYAGPlatformMintegral.isInitSdk = false;
        ZYAGPlatformMintegral.instance().initSdk(activity, "first");
        ZYAGPlatformMintegral.instance().initSdk(activity, "second");
        assertEquals("first", MIntegralSDK.initAppId);

        ZYAGAdZoneVideo zone = new ZYAGAdZoneVideo() {
            public void onFailToReceiveAd(ZYAGAdPlatformAdapter a, ZYAdAggregate.ErrorType t, String m) {
                heard.add(m);
                super.onFailToReceiveAd(a, t, m);
            }
            public void onClicked(ZYAGAdPlatformAdapter adapter) { heard.add("clicked"); }
        };
        // A null aggregate delegate must not stop requests.
        ZYAdAggregate.instance().delegate = null;
        zone.platformConfigs.add(config(23, "unit", 1));
        zone.loadAd();
        ((ZYAGMintegralVideoAdapter) zone._requestingAdapter).onVideoLoadFail("no fill");
        idle();
        assertFalse(zone.isAdAvailable());
        zone.loadAd();
        idle();
        ((ZYAGMintegralVideoAdapter) zone._nextPlatformAdapter).onVideoAdClicked("unit");
        zone.platformConfigs.set(0, config(23, "", 1));
        zone.loadAd();
        // The empty unit id fails without idle, so that failure is reported synchronously.
        assertEquals(Arrays.asList("Render failed : no fill", "clicked", "AdZoneIdEmpty"), heard);

        zone.platformConfigs.set(0, config(23, "unit", 1));
        zone.loadAd();
        idle();
        ZYAGMintegralVideoAdapter adapter = (ZYAGMintegralVideoAdapter) zone._nextPlatformAdapter;
        zone.showAd();
        // A close without reward still ends the show.
        adapter.onAdClose(false, "1", 0);
        assertFalse(zone.isAdShowing());
        idle();
        adapter = (ZYAGMintegralVideoAdapter) zone._nextPlatformAdapter;
        zone.showAd();
        // A show failure also ends the show.
        adapter.onShowFail("no ad");
        assertFalse(zone.isAdShowing());
    }
}
