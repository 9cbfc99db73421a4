/*
 * Loads a Mintegral banner view for its zone's config and reports the result back to the zone
 * through the SDK's listener callbacks.
 */
package com.telnodex.zyadaggregate.zyagmintegral;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.MTGBannerView;
import com.telnodex.zyadaggregate.ZYAGAdPlatformNativeAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

/**
 * A Mintegral banner: showAd puts the loaded banner at the bottom of the container activity and
 * unload takes it away.
 */
public class ZYAGMintegralBannerAdapter extends ZYAGAdPlatformNativeAdapter implements BannerAdListener {

    private boolean adLoaded;
    private MTGBannerView mBannerView;

    @Override
    public void loadAd() {
        // An empty app or unit id fails at once, before the SDK is touched, and no view is made.
        if (TextUtils.isEmpty(getConfig().appId) || TextUtils.isEmpty(getConfig().zoneId)) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        // The SDK is set up with this config's app id before the view asks for an ad.
        ZYAGPlatformMintegral.instance().initSdk(getContainerActivity(), getConfig().appId);

        mBannerView = new MTGBannerView(getContainerActivity(), getConfig().zoneId);
        // The listener is set before load so the answer reaches this adapter.
        mBannerView.setBannerAdListener(this);
        mBannerView.load();
    }

    @Override
    public void showAd() {
        // Before the load succeeds this does nothing.
        if (adLoaded) {
            getContainerActivity().addContentView(mBannerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public boolean isAdAvailable() {
        return adLoaded;
    }

    @Override
    public void unload() {
        adLoaded = false;
        if (mBannerView != null) {
            // Detaches only when attached, so unload before showAd also works.
            if (mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            // A released view delivers no more callbacks, so a pending load cannot reach the zone
            // afterwards.
            mBannerView.release();
            mBannerView = null;
        }
    }

    @Override
    public void onBannerLoaded() {
        // Set before the zone hears of it, so isAdAvailable is already true inside onReceiveAd.
        adLoaded = true;
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onBannerLoadFailed(String errorMessage) {
        adLoaded = false;
        // The SDK's message goes to the zone unchanged.
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, errorMessage);
    }
}
