package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mintegral.msdk.MIntegralSDK;

/**
 * Stand-in for the Mintegral SDK's banner view: once loaded, a plain blue strip with the word "AD".
 * It answers on the main looper; a released view answers no more.
 */
public class MTGBannerView extends TextView {
    private final String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context, String unitId) {
        super(context);
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            String error = MIntegralSDK.loadError(unitId);
            if (error != null) {
                listener.onBannerLoadFailed(error);
                return;
            }
            setText("AD");
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(30, 90, 200));
            setGravity(Gravity.CENTER);
            setPadding(0, 24, 0, 24);
            listener.onBannerLoaded();
        });
    }

    public void release() {
        listener = null;
    }
}
