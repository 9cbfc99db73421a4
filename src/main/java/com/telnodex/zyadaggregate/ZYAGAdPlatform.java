package com.telnodex.zyadaggregate;

import java.util.ArrayList;

public abstract class ZYAGAdPlatform {
    public abstract String sdkVersion();

    public abstract int typeId();

    public abstract String analyticsName();

    public abstract String typeEnumName();

    /**
     * The adapter classes of this platform: each extends ZYAGAdPlatformVideoAdapter or
     * ZYAGAdPlatformNativeAdapter and has a constructor without arguments.
     */
    public abstract ArrayList<Class> getAdapterClasses();
}
