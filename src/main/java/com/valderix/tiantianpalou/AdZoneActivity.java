/*
 * Bridges a Unity player activity to an ad SDK and to device info. Static methods post banner,
 * rewarded-video and interstitial calls onto the UI thread of UnityPlayerActivity.instance, so
 * that field must be set before any of them runs. onCreate records this activity and starts the ad
 * SDK once.
 */
package com.valderix.tiantianpalou;

import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.telnodex.zyadaggregate.thirdparty.ZYAGInitializer;

public class AdZoneActivity extends UnityPlayerActivity {

	public static AdZoneActivity instance = null;
	public static boolean b = false;
	public static String code = "";
	public static int i = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ZYAGInitializer.init(this);
	}

	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static String callbackData = "";
	private static String shareScene = "";
	private static String androidId = "";

	/**
	 * Reads the secure ANDROID_ID from the content resolver of UnityPlayerActivity.instance; a
	 * null or empty ID returns a fixed fallback string instead, so callers never get null.
	 */
	public static String getAndroidId() {
		androidId = Settings.Secure.getString(
				UnityPlayerActivity.instance.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		if (androidId == null || androidId.isEmpty()) {

			return "游客登录设备null";
		}
		System.out.println("设备id");
		System.out.println(androidId);
		return androidId;
	}

	public static String getPhoneType() {
		return android.os.Build.MODEL;
	}

	public static void showAppBanner() {
		// Ad view calls are posted with runOnUiThread, so this method can be called from any
		// thread.
		UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				ZYAGInitializer.showBannner("banner");
			}
		});

	}

	public static void HideAppBanner() {
		UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				ZYAGInitializer.hideBanner("banner");
			}

		});

	}

	/**
	 * Returns 1 when the video placement reports an ad is ready and 0 otherwise.
	 */
	public static int abIsLoad() {

		if (ZYAGInitializer.isVideoAvalible("视频")) {

			return 1;
		} else {
			return 0;
		}

	}
	
	
	public void showAppReward(int num) {
		Log.i("C#showAppReward，参数num:", String.valueOf(num));

		UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				// Readiness is checked again on the UI thread, so nothing is shown if no video is
				// loaded by then.
				if (ZYAGInitializer.isVideoAvalible("视频")) {
					ZYAGInitializer.showVideo("视频");
				} 
			}
		});
	}
	
	
	public static void showInitializer(int num) {

		System.out.println("show插屏");

		UnityPlayerActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				if (ZYAGInitializer.isInterstitialAvalible("插屏")) {
					ZYAGInitializer.showInterstitial("插屏");
				} 
			}
		});

	}

	/**
	 * Appends the current time in milliseconds to type, e.g. "img" at 1234 ms gives "img1234"; a
	 * null type gives just "1234".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		
	}
}
