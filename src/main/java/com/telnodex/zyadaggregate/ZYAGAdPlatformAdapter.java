package com.telnodex.zyadaggregate;

import android.app.Activity;

/**
 * Loads and shows one platform's ads for a zone, which is its delegate.
 */
public abstract class ZYAGAdPlatformAdapter {
    ZYAGAdPlatformConfig _config;
    ZYAGAdZone _delegate;

    public ZYAGAdPlatformConfig getConfig() {
        return _config;
    }

    public ZYAGAdZone getDelegate() {
        return _delegate;
    }

    public Activity getContainerActivity() {
        return ZYAdAggregate.instance().getContainerActivity();
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract boolean isAdAvailable();

    public abstract void unload();
}
