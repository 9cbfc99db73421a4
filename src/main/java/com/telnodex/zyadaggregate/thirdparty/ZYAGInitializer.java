/*
 * Builds the ad zones from a JSON asset at startup, then serves them to callers by zone name. init
 * sets the container activity, registers the Mintegral platform and replaces the zone map, so the
 * zone calls find nothing until it has run. Video zones start loading at once. Banner zones load
 * only when shown, and the shared callback shows each banner as it arrives.
 */
package com.telnodex.zyadaggregate.thirdparty;

import android.app.Activity;
import android.util.Log;

import com.telnodex.zyadaggregate.ZYAGAdPlatformConfig;
import com.telnodex.zyadaggregate.ZYAGAdPlatformNativeAdapter;
import com.telnodex.zyadaggregate.ZYAGAdZone;
import com.telnodex.zyadaggregate.ZYAGAdZoneNative;
import com.telnodex.zyadaggregate.ZYAGAdZoneVideo;
import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyadaggregate.zyagmintegral.ZYAGPlatformMintegral;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Sets the aggregate up from the zone settings asset and drives its zones by name. It is the
 * banner zones' callback and shows the banner each one receives.
 */
public class ZYAGInitializer implements ZYAGAdZoneNative.IZYAGAdZoneNativeCallback {
    private static final String ZONES_ASSET = "zyag_zones.json";
    /**
     * One stateless instance serves as the callback for every banner zone.
     */
    private static final ZYAGInitializer _bannerCallback = new ZYAGInitializer();
    private static HashMap<String, ZYAGAdZone> _zones = new HashMap<String, ZYAGAdZone>();

    public static void init(Activity activity) {
        ZYAdAggregate.instance().setContainerActivity(activity);
        ZYAdAggregate.instance().registerPlatform(ZYAGPlatformMintegral.instance());
        _zones = new HashMap<String, ZYAGAdZone>();
        try (InputStream in = activity.getAssets().open(ZONES_ASSET)) {
            // The \A delimiter makes the whole stream one token, so the asset is read as a single
            // JSON array.
            JSONArray zones = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zoneJson = zones.getJSONObject(i);
                // Any kind other than "video" makes a native zone.
                boolean video = "video".equals(zoneJson.getString("kind"));
                ZYAGAdZone zone = video ? new ZYAGAdZoneVideo() : new ZYAGAdZoneNative();
                JSONArray configs = zoneJson.getJSONArray("configs");
                for (int j = 0; j < configs.length(); j++) {
                    JSONObject c = configs.getJSONObject(j);
                    zone.platformConfigs.add(new ZYAGAdPlatformConfig(c.getInt("platformTypeId"),
                            c.getString("appId"), c.getString("zoneId"), c.getInt("priority")));
                }
                // A later zone with the same name replaces the earlier one in the map.
                _zones.put(zoneJson.getString("name"), zone);
                if (video) {
                    zone.loadAd();
                }
            }
        } catch (IOException | JSONException e) {
            // A missing asset, bad JSON or a missing key stops start-up with one unchecked
            // exception.
            throw new RuntimeException("Bad zone settings " + ZONES_ASSET, e);
        }
    }

    public static boolean isVideoAvalible(String zoneName) {
        ZYAGAdZone zone = _zones.get(zoneName);
        // An unknown zone name reads as no ad.
        return zone != null && zone.isAdAvailable();
    }

    public static void showVideo(String zoneName) {
        // Unlike the availability check, an unknown name throws NullPointerException here.
        _zones.get(zoneName).showAd();
    }

    public static boolean isInterstitialAvalible(String zoneName) {
        // Interstitials use the same zones and calls as videos.
        return isVideoAvalible(zoneName);
    }

    public static void showInterstitial(String zoneName) {
        showVideo(zoneName);
    }

    public static void showBannner(String zoneName) {
        // The zone must be native; the name of a video zone throws ClassCastException.
        ZYAGAdZoneNative zone = (ZYAGAdZoneNative) _zones.get(zoneName);
        zone.delegate = _bannerCallback;
        zone.loadAd();
    }

    public static void hideBanner(String zoneName) {
        _zones.get(zoneName).unload();
    }

    @Override
    public void onLoadSuccess(ZYAGAdPlatformNativeAdapter adapter) {
        adapter.showAd();
    }

    @Override
    public void onLoadFail(String failMsg) {
        Log.w("ZYAG", "banner failed: " + failMsg);
    }
}
