package com.valderix.tiantianpalou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stands in for the Unity scripts, the host that calls the bridge: launches the app and makes
 * their calls, printing what comes back. Run: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        AdZoneActivity activity = AdZoneActivityTest.launch();
        print("getAndroidId()", AdZoneActivity.getAndroidId());
        print("getPhoneType()", AdZoneActivity.getPhoneType());
        print("abIsLoad()", AdZoneActivity.abIsLoad());
        activity.showAppReward(1);
        print("showAppReward(1), abIsLoad()", AdZoneActivity.abIsLoad());
        AdZoneActivityTest.idle();
        print("after the video, abIsLoad()", AdZoneActivity.abIsLoad());
        AdZoneActivity.showInitializer(1);
        AdZoneActivity.showAppBanner();
        AdZoneActivityTest.idle();
        print("showAppBanner(), banner shown", AdZoneActivityTest.banner(activity));
        AdZoneActivity.HideAppBanner();
        print("HideAppBanner(), banner shown", AdZoneActivityTest.banner(activity));
    }

    private static void print(String call, Object result) {
        System.out.println("[host] " + call + ": " + result);
    }
}
