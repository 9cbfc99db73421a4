package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's banner callbacks.
 */
public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerLoadFailed(String errorMessage);
}
