/*
 * An event body that names a cache to refresh, with an optional free-form parameter string; the
 * known cache names are kept as constants. It always reports event type 2000.
 */
package net.zenviren.gateway.event.everyunit;

import net.zenviren.gateway.event.IEventBody;

public class UpdateCacheEvent implements IEventBody {

    public static final String CacheName_Vehicle="Vehicle";
    public static final String CacheName_Terminal="Terminal";
    public static final String CacheName_Department="Department";
    public static final String CacheName_SpeedLimit="SpeedLimit";
    public static final String CacheName_809Config="809Config";
    public static final String CacheName_DriverInfo="DriverInfo";
    public static final String CacheName_VehicleRegInfo="VehicleRegInfo";

    public UpdateCacheEvent() {
    }

    @Override
    public int getEventType() {
        // This must stay equal to the 2000 that UpdateCacheEventListenerProcesser compares before
        // casting, or these events are ignored there.
        return 2000;
    }

    private String cacheName;
    private String params;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
