package com.valderix.tiantianpalou;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity the Unity scripts' bridge runs in. It keeps the running instance for the static
 * calls of AdZoneActivity.
 */
public class UnityPlayerActivity extends Activity {
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
