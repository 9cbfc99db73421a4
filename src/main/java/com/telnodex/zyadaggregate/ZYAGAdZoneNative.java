/*
 * Loads native ads one platform config at a time and hands each loaded adapter straight to the
 * zone delegate instead of showing it. A load removes its config from the priority list, starts
 * the timeout timer and creates the adapter. On success the adapter moves from
 * `_requestingAdapter` into `_receivedAdapters` until its completion unloads it. On failure the
 * pending adapter is unloaded, the delegate hears `onLoadFail` once no configs are left, and
 * another load by priority is posted 100 ms later.
 */
package com.telnodex.zyadaggregate;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class ZYAGAdZoneNative extends ZYAGAdZone {
    public interface IZYAGAdZoneNativeCallback {
        public void onLoadSuccess(ZYAGAdPlatformNativeAdapter adapter);

        public void onLoadFail(String failMsg);
    }

    /**
     * Set to null by `unload`, so callbacks that arrive after that reach no delegate.
     */
    public IZYAGAdZoneNativeCallback delegate;

    /**
     * Holds adapters that loaded and were given out; `onComplete` ignores any adapter not in this
     * list, and `unload` drains it.
     */
    private ArrayList<ZYAGAdPlatformNativeAdapter> _receivedAdapters = new ArrayList<ZYAGAdPlatformNativeAdapter>();


    @Override
    public boolean isAdAvailable() {
        // Always false, because a native ad reaches the delegate when it loads; `showAd` only
        // logs.
        return false;
    }

    @Override
    protected void loadAd(ZYAGAdPlatformConfig config) {
        // Returns before the config is removed or the timer starts, so the config stays in the
        // list for a later try.
        if (!networkReachable()) {
            return;
        }
        // Only one request at a time; a call while an adapter is still pending does nothing.
        if (_requestingAdapter != null) {
            return;
        }

        // The list shrinks by one with each attempt, and `onFailToReceiveAd` treats an empty list
        // as every config having failed.
        this._platformConfigsSortByPreority.remove(config);

        startTimeoutTimer();

        if (ZYAdAggregate.instance().delegate != null) {
            ZYAdAggregate.instance().delegate.onAdRequest(config);
        }
        _requestingAdapter = createAdapter(config);

        // 无法识别的adapter
        if (_requestingAdapter == null) {
            // `_requestingAdapter` is null here, so the identity check in `onFailToReceiveAd`
            // matches the null adapter and the failure path runs.
            onFailToReceiveAd(null, ZYAdAggregate.ErrorType.UnrecognizedPlatform);
            return;
        }

        _requestingAdapter.loadAd();
    }

    @Override
    public void onReceiveAd(ZYAGAdPlatformAdapter adapter) {
        // 如果这个adapter不是当前请求的adapter，return
        if (adapter != _requestingAdapter) {
            // Drops late results from an adapter that is no longer the pending one, such as one
            // that already timed out.
            return;
        }

        stopTimeoutTimer();

        // Cleared before the delegate is told, so a load started from `onLoadSuccess` is not
        // refused by the pending-request check.
        _requestingAdapter = null;
        _receivedAdapters.add((ZYAGAdPlatformNativeAdapter) adapter);

        if (delegate != null) {
            delegate.onLoadSuccess((ZYAGAdPlatformNativeAdapter) adapter);
        }
        super.onReceiveAd(adapter);
    }

    @Override
    public void onComplete(ZYAGAdPlatformAdapter adapter) {
        // A second completion for the same adapter finds it already removed and returns, so the
        // adapter is never unloaded twice.
        if (!_receivedAdapters.contains(adapter)) {
            return;
        }
        super.onComplete(adapter);
        if (adapter != null) {
            adapter.unload();
        }
        _receivedAdapters.remove(adapter);
    }

    @Override
    public void onFailToReceiveAd(ZYAGAdPlatformAdapter adapter, ZYAdAggregate.ErrorType errorType, String errorMessage) {
        if (adapter != _requestingAdapter) {
            return;
        }
        super.onFailToReceiveAd(adapter, errorType, errorMessage);

        stopTimeoutTimer();

        if (_requestingAdapter != null) {
            _requestingAdapter.unload();
            _requestingAdapter = null;
        }

        // Even after `onLoadFail` the retry below is still posted.
        if (_platformConfigsSortByPreority.size() <= 0) {
            if (delegate != null) {
                delegate.onLoadFail(errorMessage);
            }
        }

        // The no-argument `Handler` binds to the calling thread's `Looper`, so this must run on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadAdAgainByPriority();
            }
        }, 100);
    }

    @Override
    public void unload() {
        super.unload();
        if (_receivedAdapters != null) {
            // Each complete() leads to onComplete, which unloads that adapter and removes it, so
            // the loop ends.
            while (_receivedAdapters.size() > 0) {
                _receivedAdapters.get(0).complete();
            }
        }
        delegate = null;
    }

    ////////////////////////////////////////////////////////
    ///                 发生方法调用                     ///
    ////////////////////////////////////////////////////////

    @Override
    public void showAd() {
        // Native ads are shown through the adapter passed to `onLoadSuccess`, not through the
        // zone.
        Log.e("ZYAG", "Native Zone no need to call showAd method");
    }
}
