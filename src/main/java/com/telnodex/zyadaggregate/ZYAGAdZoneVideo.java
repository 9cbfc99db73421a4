/*
 * Keeps one preloaded video in `_nextPlatformAdapter` and the one on screen in
 * `_currentPlatformAdapter`. `showAd` moves the preloaded adapter to current. Completion, display
 * error or skip of the current adapter clears it and calls `loadAd()` to preload the next one.
 * Load requests follow the same single-pending, priority-list and timeout path as the native zone,
 * and a failure retries by priority after 100 ms. `onPause`, `onResume` and `onBackPressed` are
 * passed on to the current adapter as a video adapter.
 */
package com.telnodex.zyadaggregate;

import android.os.Handler;

public class ZYAGAdZoneVideo extends ZYAGAdZone {


    @Override
    public boolean isAdAvailable() {
        // True only when a preloaded adapter exists and that adapter itself still reports an ad.
        return _nextPlatformAdapter != null && _nextPlatformAdapter.isAdAvailable();
    }

    @Override
    protected void loadAd(ZYAGAdPlatformConfig config) {
        if (!networkReachable()) {
            return;
        }
        // A pending request blocks new ones, so only one adapter loads at a time.
        if (_requestingAdapter != null) {
            return;
        }

        this._platformConfigsSortByPreority.remove(config);

        startTimeoutTimer();

        if (ZYAdAggregate.instance().delegate != null) {
            ZYAdAggregate.instance().delegate.onAdRequest(config);
        }
        _requestingAdapter = createAdapter(config);

        // 无法识别的adapter
        if (_requestingAdapter == null) {
            // `_requestingAdapter` is null here, which matches the null adapter passed to the
            // failure handler.
            onFailToReceiveAd(null, ZYAdAggregate.ErrorType.UnrecognizedPlatform);
            return;
        }

        _requestingAdapter.loadAd();
    }

    @Override
    public void onReceiveAd(ZYAGAdPlatformAdapter adapter) {
        // 如果这个adapter不是当前请求的adapter，return
        if (adapter != _requestingAdapter) {
            // Ignores callbacks from adapters that are not the pending one, such as late ones
            // after a timeout.
            return;
        }

        stopTimeoutTimer();

        _requestingAdapter = null;
        // The loaded adapter waits here until `showAd`; a later successful load replaces the
        // reference.
        _nextPlatformAdapter = adapter;

        super.onReceiveAd(adapter);
    }

    @Override
    public void onComplete(ZYAGAdPlatformAdapter adapter) {
        // Only the adapter on screen may finish; any other adapter's completion is ignored.
        if (adapter != _currentPlatformAdapter) {
            return;
        }
        super.onComplete(adapter);
        if (_currentPlatformAdapter != null) {
            _currentPlatformAdapter.unload();
        }
        _currentPlatformAdapter = null;
        // Starts preloading the next ad as soon as the shown one is done.
        loadAd();
    }

    @Override
    public void onDisplayError(ZYAGAdPlatformAdapter adapter) {
        if (adapter != _currentPlatformAdapter) {
            return;
        }
        // Handled like a completion: the adapter is unloaded and a new load starts.
        super.onDisplayError(adapter);
        if (_currentPlatformAdapter != null) {
            _currentPlatformAdapter.unload();
        }
        _currentPlatformAdapter = null;
        loadAd();
    }

    @Override
    public void onSkipped(ZYAGAdPlatformAdapter adapter) {
        // The base class hears every skip before the identity check; the current adapter is then
        // cleared without `unload`, unlike completion.
        super.onSkipped(adapter);
        if (adapter != _currentPlatformAdapter) {
            return;
        }
        _currentPlatformAdapter = null;
        loadAd();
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

        // The retry runs 100 ms later on the calling thread's `Looper`.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadAdAgainByPriority();
            }
        }, 100);
    }

    ////////////////////////////////////////////////////////
    ///                 发生方法调用                     ///
    ////////////////////////////////////////////////////////


    @Override
    public void showAd() {
        if (!isAdAvailable()) {
            return;
        }

        // `onDisplay` is told before the platform's `showAd`, and clearing `_nextPlatformAdapter`
        // makes `isAdAvailable` false while this ad plays.
        _currentPlatformAdapter = _nextPlatformAdapter;
        onDisplay(_currentPlatformAdapter);
        _nextPlatformAdapter = null;
        _currentPlatformAdapter.showAd();
    }

    public boolean isAdShowing() {
        return _currentPlatformAdapter != null;
    }

    public void onPause() {
        if (_currentPlatformAdapter != null) {
            ((ZYAGAdPlatformVideoAdapter)_currentPlatformAdapter).onPause();
        }
    }

    public void onResume() {
        if (_currentPlatformAdapter != null) {
            ((ZYAGAdPlatformVideoAdapter)_currentPlatformAdapter).onResume();
        }
    }

    public void onBackPressed() {
        if (_currentPlatformAdapter != null) {
            ((ZYAGAdPlatformVideoAdapter)_currentPlatformAdapter).onBackPressed();
        }
    }
}
