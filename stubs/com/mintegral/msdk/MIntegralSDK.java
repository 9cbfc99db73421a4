package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK, which is an ad service and not part of this project. It keeps
 * the app id it was initialised with; its ads load only after that.
 */
public class MIntegralSDK {
    public static String initAppId;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        initAppId = config.get("appId");
    }

    /**
     * Why a load of this unit fails, or null when it loads.
     */
    public static String loadError(String unitId) {
        if (initAppId == null) {
            return "SDK not initialised";
        }
        return unitId == null || unitId.isEmpty() ? "unit id empty" : null;
    }
}
