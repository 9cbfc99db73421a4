/*
 * Registers the Mintegral platform with the aggregate through fixed identifying values and the
 * list of adapter classes it supplies. It also initializes the Mintegral SDK once per process for
 * those adapters. A lazily created singleton is shared by the adapters through `instance()`.
 */
package com.telnodex.zyadaggregate.zyagmintegral;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.telnodex.zyadaggregate.ZYAGAdPlatform;

import java.util.ArrayList;
import java.util.Map;

public class ZYAGPlatformMintegral extends ZYAGAdPlatform {

    private static ZYAGPlatformMintegral _instance;
    /**
     * Created on first use; the private constructor makes this the only way to get an instance.
     */
    public static ZYAGPlatformMintegral instance() {
        if (_instance == null) {
            _instance = new ZYAGPlatformMintegral();
        }
        return _instance;
    }

    private ZYAGPlatformMintegral() {
    }

    @Override
    public String sdkVersion() {
        // Returned as-is to the aggregate, like the other identifying values below.
        return "MAL_10.1.52";
    }

    @Override
    public int typeId() {
        return 23;
    }

    @Override
    public String analyticsName() {
        return "mintegral";
    }

    @Override
    public String typeEnumName() {
        return "ZYAGAdPlatformTypeMintegral";
    }

    @Override
    public ArrayList<Class> getAdapterClasses() {
        ArrayList<Class> list = new ArrayList<>();
        // This platform supplies a rewarded video adapter and a banner adapter.
        list.add(ZYAGMintegralVideoAdapter.class);
        list.add(ZYAGMintegralBannerAdapter.class);
        return list;
    }


    /**
     * Static and shared by every caller, so the SDK is initialized once per process whatever
     * `appId` later calls pass.
     */
    public static boolean isInitSdk=false;

    public void initSdk(Activity activity,String appId) {
        if(!isInitSdk){
            // The SDK's configuration map is built from the `appId` argument and the app key.
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            String appKey="YOUR_MINTEGRAL_APP_KEY";
            // The appId argument comes from the config. The second value is the fixed string
            // above.
            Map<String, String> map = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(map, activity);
            // Set only after `init` returns, so if `init` throws, the flag stays false and the
            // next call tries again.
            isInitSdk=true;
        }

    }


}
