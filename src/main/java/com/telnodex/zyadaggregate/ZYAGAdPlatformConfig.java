package com.telnodex.zyadaggregate;

/**
 * One platform's ad unit in a zone. The zone requests configs of higher priority first.
 */
public class ZYAGAdPlatformConfig {
    public int platformTypeId;
    public String appId;
    public String zoneId;
    public int priority;

    public ZYAGAdPlatformConfig(int platformTypeId, String appId, String zoneId, int priority) {
        this.platformTypeId = platformTypeId;
        this.appId = appId;
        this.zoneId = zoneId;
        this.priority = priority;
    }
}
