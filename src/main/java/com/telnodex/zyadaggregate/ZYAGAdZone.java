/*
 * Runs one ad zone's round of requests. loadAd copies the configs and sorts them by priority, and
 * the subclass's loadAd(config) requests each one in turn through adapters built by createAdapter.
 * Adapters answer through the on... callbacks. A per-zone timer turns an unanswered request into a
 * Timeout failure on the main looper. unload stops the timer, ends the round and drops the
 * requesting and next adapters.
 */
package com.telnodex.zyadaggregate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

/**
 * A named place for ads, filled from its platform configs, higher priority first. The adapters it
 * creates report back through the on... methods, which subclasses extend.
 */
public abstract class ZYAGAdZone {
    /**
     * Can be edited at any time; loadAd takes a copy, so a change counts only from the next round
     * on.
     */
    public ArrayList<ZYAGAdPlatformConfig> platformConfigs = new ArrayList<ZYAGAdPlatformConfig>();

    /**
     * The configs not yet requested in this round.
     */
    protected ArrayList<ZYAGAdPlatformConfig> _platformConfigsSortByPreority = new ArrayList<ZYAGAdPlatformConfig>();
    /**
     * The adapter whose answer is awaited; the timeout reports a failure for whichever adapter is
     * here when it fires.
     */
    protected ZYAGAdPlatformAdapter _requestingAdapter;
    protected ZYAGAdPlatformAdapter _currentPlatformAdapter;
    protected ZYAGAdPlatformAdapter _nextPlatformAdapter;
    protected long _timeoutMillis = 15 * 1000;
    private ZYTimer _timeoutTimer = new ZYTimer();

    public abstract boolean isAdAvailable();

    protected abstract void loadAd(ZYAGAdPlatformConfig config);

    public abstract void showAd();

    /**
     * Starts a round over all configs.
     */
    public void loadAd() {
        _platformConfigsSortByPreority = new ArrayList<ZYAGAdPlatformConfig>(platformConfigs);
        // Descending by priority: configs with priorities 1, 3 and 2 run as 3, 2, 1.
        // Collections.sort is stable, so configs of equal priority keep their order from
        // platformConfigs.
        Collections.sort(_platformConfigsSortByPreority, (a, b) -> b.priority - a.priority);
        loadAdAgainByPriority();
    }

    protected void loadAdAgainByPriority() {
        // With nothing left the round just stops here; this method reports no failure.
        if (_platformConfigsSortByPreority.size() > 0) {
            loadAd(_platformConfigsSortByPreority.get(0));
        }
    }

    public void unload() {
        stopTimeoutTimer();
        // Clearing the queue stops any later fallback; _currentPlatformAdapter is not touched
        // here.
        _platformConfigsSortByPreority.clear();
        if (_requestingAdapter != null) {
            _requestingAdapter.unload();
            _requestingAdapter = null;
        }
        if (_nextPlatformAdapter != null) {
            _nextPlatformAdapter.unload();
            _nextPlatformAdapter = null;
        }
    }

    protected boolean networkReachable() {
        // Needs setContainerActivity to have run, or this throws NullPointerException; no active
        // network reads as unreachable.
        ConnectivityManager manager = (ConnectivityManager) ZYAdAggregate.instance().getContainerActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected void startTimeoutTimer() {
        _timeoutTimer.schedule(new TimerTask() {
            public void run() {
                // The adapters answer on the main looper, and so does the timeout.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Read when the post runs on the main looper, not when the timer was
                        // scheduled.
                        if (_requestingAdapter != null) {
                            onFailToReceiveAd(_requestingAdapter, ZYAdAggregate.ErrorType.Timeout);
                        }
                    }
                });
            }
        }, _timeoutMillis);
    }

    protected void stopTimeoutTimer() {
        _timeoutTimer.cancel();
    }

    /**
     * The adapter of the zone's kind from the platform with the config's type id, or null.
     */
    protected ZYAGAdPlatformAdapter createAdapter(ZYAGAdPlatformConfig config) {
        ZYAGAdPlatform platform = ZYAdAggregate.instance().getPlatform(config.platformTypeId);
        if (platform == null) {
            return null;
        }
        // The zone's own class picks the kind: native zones get native adapters and every other
        // zone gets a video adapter. The first matching class in the platform's list wins.
        Class kind = this instanceof ZYAGAdZoneNative ? ZYAGAdPlatformNativeAdapter.class : ZYAGAdPlatformVideoAdapter.class;
        for (Class adapterClass : platform.getAdapterClasses()) {
            if (kind.isAssignableFrom(adapterClass)) {
                try {
                    // Reflection needs the constructor without arguments; any reflective failure
                    // becomes an unchecked RuntimeException.
                    ZYAGAdPlatformAdapter adapter = (ZYAGAdPlatformAdapter) adapterClass.getDeclaredConstructor().newInstance();
                    // Set before returning, since getConfig and getDelegate read these fields.
                    adapter._config = config;
                    adapter._delegate = this;
                    return adapter;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    public void onReceiveAd(ZYAGAdPlatformAdapter adapter) {
    }

    public void onFailToReceiveAd(ZYAGAdPlatformAdapter adapter, ZYAdAggregate.ErrorType errorType) {
        // The error type's name doubles as the message, for instance "Timeout".
        onFailToReceiveAd(adapter, errorType, errorType.name());
    }

    public void onFailToReceiveAd(ZYAGAdPlatformAdapter adapter, ZYAdAggregate.ErrorType errorType, String errorMessage) {
        // Logged under the tag ZYAG as type and message, for instance "Timeout: Timeout".
        Log.w("ZYAG", errorType + ": " + errorMessage);
    }

    public void onComplete(ZYAGAdPlatformAdapter adapter) {
    }

    public void onDisplay(ZYAGAdPlatformAdapter adapter) {
    }

    public void onDisplayError(ZYAGAdPlatformAdapter adapter) {
    }

    public void onSkipped(ZYAGAdPlatformAdapter adapter) {
    }

    public void onClicked(ZYAGAdPlatformAdapter adapter) {
    }
}
