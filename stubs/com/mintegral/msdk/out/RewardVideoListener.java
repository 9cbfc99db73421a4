package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's rewarded video callbacks.
 */
public interface RewardVideoListener {
    void onLoadSuccess(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMessage);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardInfo, float rewardAmount);

    void onShowFail(String errorMessage);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
