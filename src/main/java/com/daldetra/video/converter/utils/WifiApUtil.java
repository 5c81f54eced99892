/*
 * Reads the device's Wi-Fi hotspot state as an int code through WifiManager and maps the codes 10
 * to 14 to HOTSPOT constants. A failed reflective call is reported as the FAILED code 14, so
 * callers always get an int.
 */
package com.daldetra.video.converter.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.daldetra.video.converter.base.ConvertApplication;

import java.lang.reflect.Method;

public class WifiApUtil {
    public enum HOTSPOT{
        WIFI_AP_STATE_DISABLING(10),
        WIFI_AP_STATE_DISABLED(11),
        WIFI_AP_STATE_ENABLING(12),
        WIFI_AP_STATE_ENABLED(13),
        WIFI_AP_STATE_FAILED(14);


        private int value ;

        HOTSPOT(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; a code outside 10 to 14, such as 0, returns null.
         */
        public static HOTSPOT getType(int value) {
            for (HOTSPOT type : HOTSPOT.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
    public static int getWifiApState() {
        WifiManager mWifiManager = (WifiManager) ConvertApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        int tmp;
        try {
            // getWifiApState is hidden API, so it is called by reflection
            Method method = null;
            method = mWifiManager.getClass().getMethod("getWifiApState");
            // invoke returns a boxed Integer, which the cast unboxes.
            tmp = (int) method.invoke(mWifiManager);
        } catch (Exception e) {
            tmp = HOTSPOT.WIFI_AP_STATE_FAILED.getValue();
        }
        return tmp;
    }

    public static boolean isWifiApEnabled() {
        // True only for code 13, so enabling, disabling and failure all count as not enabled.
        return getWifiApState() == HOTSPOT.WIFI_AP_STATE_ENABLED.getValue();
    }

}
