/*
 * Video adapters get empty pause, resume and back-press hooks to override.
 */
package com.telnodex.zyadaggregate;

public abstract class ZYAGAdPlatformVideoAdapter extends ZYAGAdPlatformAdapter {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
