package com.telnodex.zyadaggregate;

public abstract class ZYAGAdPlatformNativeAdapter extends ZYAGAdPlatformAdapter {
    /**
     * Called when the app is done with this ad; the zone then unloads it.
     */
    public void complete() {
        getDelegate().onComplete(this);
    }
}
