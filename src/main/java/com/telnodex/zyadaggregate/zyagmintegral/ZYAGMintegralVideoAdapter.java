/*
 * Adapts the Mintegral rewarded video SDK to the aggregate's platform adapter callbacks. `loadAd`
 * checks the config, initializes the SDK once through the platform singleton, then creates a
 * handler with this object as its listener and starts loading. SDK events are translated for the
 * delegate: video load success or failure into receive or fail, close into complete or skip, show
 * failure into display error, and click into clicked.
 */
package com.telnodex.zyadaggregate.zyagmintegral;

import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.telnodex.zyadaggregate.ZYAGAdPlatformVideoAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGMintegralVideoAdapter extends ZYAGAdPlatformVideoAdapter implements RewardVideoListener {

    /**
     * Set by a video load success; cleared by `unload` and by a load failure, but not by showing.
     */
    private boolean adLoaded;
    private String TAG = "Mintegral";
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Passed to the SDK's `show` as the reward id.
     */
    private String mRewardId = "1";

    @Override
    public void loadAd() {

        // A missing or empty `appId` or `zoneId` fails at once, before the SDK is touched.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()){
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }

        // Only the first call initializes the SDK; later calls reuse that setup even with another
        // `appId`.
        ZYAGPlatformMintegral.instance().initSdk(getContainerActivity(), getConfig().appId);

        mMTGRewardVideoHandler = new MTGRewardVideoHandler(getContainerActivity(), getConfig().zoneId);
        mMTGRewardVideoHandler.setRewardVideoListener(this);
        mMTGRewardVideoHandler.playVideoMute(2);
        mMTGRewardVideoHandler.load();

    }


    @Override
    public void showAd() {
       // If the SDK reports not ready, nothing is shown and the zone hears a display error.
       if (mMTGRewardVideoHandler.isReady()) {
           mMTGRewardVideoHandler.show(mRewardId);
       } else {
           getDelegate().onDisplayError(this);
       }
    }

    @Override
    public boolean isAdAvailable() {
        // Stays true after the ad is shown until `unload` runs.
        return adLoaded;
    }

    @Override
    public void unload() {
        adLoaded = false;
    }

    @Override
    public void onVideoLoadSuccess(String s) {
        Log.i(TAG, "onLoadSuccess:"+Thread.currentThread());
        adLoaded = true;
        // Only this video-load callback reports a received ad; `onLoadSuccess` just logs.
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onLoadSuccess(String s) {
        Log.i(TAG, "onLoadSuccess");
    }

    @Override
    public void onVideoLoadFail(String errorMessage) {
        Log.i(TAG, "广告加载失败" + errorMessage);
        adLoaded = false;
        // The SDK message is passed on with a "Render failed : " prefix.
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "Render failed : " + errorMessage);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardInfo, float rewardAmount) {
        // Only a fully watched ad reports completion. Closing early reports a skip.
        if (isCompleteView) {
            getDelegate().onComplete(this);
        } else {
            getDelegate().onSkipped(this);
        }
    }

    @Override
    public void onShowFail(String errorMessage) {
        Log.i(TAG, "onShowFail");
        // The zone treats this like a failed display and unloads the adapter.
        getDelegate().onDisplayError(this);
    }

    @Override
    public void onVideoAdClicked(String s) {
        getDelegate().onClicked(this);
    }

    @Override
    public void onVideoComplete(String s) {

    }

    @Override
    public void onEndcardShow(String s) {
        Log.i(TAG, "onEndcardShow");
    }

}
