/*
 * Process-wide registry of ad platforms and of the activity their ads run in, reached through the
 * lazily created instance().
 */
package com.telnodex.zyadaggregate;

import android.app.Activity;

import java.util.ArrayList;

public class ZYAdAggregate {
    public enum ErrorType {
        UnrecognizedPlatform, AdZoneIdEmpty, PlatformAdFailed, Timeout
    }

    public interface IZYAdAggregateDelegate {
        public void onAdRequest(ZYAGAdPlatformConfig config);
    }

    private static ZYAdAggregate _instance;
    public static ZYAdAggregate instance() {
        if (_instance == null) {
            _instance = new ZYAdAggregate();
        }
        return _instance;
    }

    /**
     * Receives one config per request; in the tests the priorities arrive in request order.
     */
    public IZYAdAggregateDelegate delegate;

    private Activity _containerActivity;
    private ArrayList<ZYAGAdPlatform> _platforms = new ArrayList<ZYAGAdPlatform>();

    public Activity getContainerActivity() {
        return _containerActivity;
    }

    public void setContainerActivity(Activity activity) {
        _containerActivity = activity;
    }

    public void registerPlatform(ZYAGAdPlatform platform) {
        // Registering the same platform twice keeps one entry.
        if (!_platforms.contains(platform)) {
            _platforms.add(platform);
        }
    }

    public ZYAGAdPlatform getPlatform(int typeId) {
        // Returns the first registered platform with this type id, or null when none matches.
        for (ZYAGAdPlatform platform : _platforms) {
            if (platform.typeId() == typeId) {
                return platform;
            }
        }
        return null;
    }
}
