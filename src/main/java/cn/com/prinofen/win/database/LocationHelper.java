/*
 * Wraps a Baidu LocationClient to obtain one location fix. It reports the fix through
 * LocationCallback as a MapLocation, or reports that no fix is available. locate checks the
 * network first, then configures the client, replaces its listener and starts it. The listener
 * stops the client once a fix with non-zero coordinates arrives. Results pass through an inner
 * BdLocationCallback that converts the Baidu result before forwarding it to the caller's callback.
 */
package cn.com.prinofen.win.database;

import android.content.Context;

import cn.com.prinofen.win.models.MapLocation;
import cn.com.prinofen.win.utils.ImageUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
    public LocationClient client = null;
    private Context context;
    private LocationCallback callback;
    /**
     * Updated with each accepted fix.
     */
    private BDLocation lastLocation;
    private BDLocationListener listener;

    public LocationHelper(Context context) {
        this.context = context;
        client = new LocationClient(context);
    }

    public void setLastLocation(BDLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Each call replaces the stored callback, so only the latest caller receives results.
     */
    public void locate(final LocationCallback callback) {
        this.callback = callback;
        // A network type of -1 reports unavailable at once and does not start the client.
        if (ImageUtils.getNetworkType(context)==-1) {
            this.callback.onUnavailable();
        } else {
            final BdLocationCallback bdCallback = new BdLocationCallback() {

                @Override
                public void onLocated(BDLocation location) {
                    MapLocation mapLocation;
                    // A null location is forwarded as a null MapLocation rather than as
                    // unavailable.
                    if (location == null) {
                        mapLocation = null;
                    } else {
                        mapLocation = new MapLocation();
                        mapLocation.setAddress(location.getAddrStr());
                        // The business field is filled with the city name from the Baidu result.
                        mapLocation.setBusiness(location.getCity());
                        mapLocation.setLat(location.getLatitude());
                        mapLocation.setLng(location.getLongitude());
                    }
                    LocationHelper.this.callback.onLocated(mapLocation);
                }

                @Override
                public void onUnavailable() {
                    LocationHelper.this.callback.onUnavailable();
                }
            };
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setServiceName("com.baidu.location.service_v2.9");
            option.setPoiExtraInfo(true);
            option.setAddrType("all");
            // The network type is read again. GPS is preferred only when it now returns -1;
            // otherwise the network provider is preferred.
            if (ImageUtils.getNetworkType(context)==-1) {
                option.setPriority(LocationClientOption.GpsFirst);
            } else {
                option.setPriority(LocationClientOption.NetWorkFirst);
            }
            option.setPoiNumber(10);
            // Caching is disabled, so a cached position is not returned.
            option.disableCache(true);
            client.setLocOption(option); 
            // A new listener is registered on every call; the earlier one is removed first.
            if (listener != null) {
                client.unRegisterLocationListener(listener);
            }
            listener = new BDLocationListener() {

                @Override
                public void onReceivePoi(BDLocation location) {
                    // A null location or a zero latitude or longitude counts as no fix. It is
                    // reported as unavailable and the client is left running, so it can still
                    // deliver a later fix.
                    if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                        bdCallback.onUnavailable();
                    } else {
                        setLastLocation(location);
                        bdCallback.onLocated(location);
                        // The client is stopped only after a usable fix, so each locate call ends
                        // after its first good result.
                        client.stop();
                    }
                }

                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                        bdCallback.onUnavailable();
                    } else {
                        setLastLocation(location);
                        bdCallback.onLocated(location);
                        client.stop();
                    }
                }
            };
            // The listener is registered before the request and start, so the first result is not
            // missed.
            client.registerLocationListener(listener);
            client.requestLocation();
            client.start(); // 开始定位
        }
    }

    /**
     * Implemented by callers of locate; onLocated may receive null.
     */
    public interface LocationCallback {
        void onLocated(MapLocation map);

        void onUnavailable();
    }

    /**
     * Used inside locate to receive the raw Baidu result before it is converted to a MapLocation.
     */
    public interface BdLocationCallback {
        void onLocated(BDLocation baiDuMap);

        void onUnavailable();
    }
}
