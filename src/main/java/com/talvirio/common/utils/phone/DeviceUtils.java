/*
 * Collects device and network descriptors: model, OS version, network type, Android ID and an ID
 * derived from it, IMEI, MAC and local IPv4. Lookups that need a permission catch
 * SecurityException and return null or "". getOaid and getGoogleId always return "".
 */
package com.talvirio.common.utils.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * @Desc 设备信息
 */
public class DeviceUtils {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        // context is unused; the result is "Android " followed by the release string.
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 网络类型: WIFI、MOBILE 等; 无网络时为 NONE
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /**
     * 可能为 null
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 由 androidId 与机型得出, 同一台设备上不变
     */
    public static String getDeviceId(Context context) {
        // A name-based UUID, so the same input always gives the same UUID; a null Android ID is
        // joined as the text null, leaving manufacturer and model as the varying part.
        return UUID.nameUUIDFromBytes((getAndroidId(context) + Build.MANUFACTURER + Build.MODEL).getBytes()).toString();
    }

    public static String getUDID(Context context) {
        // Returns exactly what getDeviceId returns.
        return getDeviceId(context);
    }

    /**
     * 需要 READ_PHONE_STATE, Android 10 起普通应用拿不到; 拿不到时为 null
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getDeviceId();
        } catch (SecurityException e) {
            // Only SecurityException is caught here; other failures propagate.
            return null;
        }
    }

    /**
     * 需要 ACCESS_WIFI_STATE; 拿不到时为 ""
     */
    public static String getMac(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // String.valueOf turns a null address into the text null.
            return String.valueOf(manager.getConnectionInfo().getMacAddress());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 第一个非回环的 IPv4 地址; 没有时为 ""
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // Wi-Fi and mobile data both up, either address may come first.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        // Also reached when no interface has a non-loopback IPv4 address.
        return "";
    }

    /**
     * OAID 由厂商的移动安全联盟 SDK 提供, 未接入时为 ""
     */
    public static String getOaid(Context context) {
        return "";
    }

    /**
     * 谷歌广告 ID 由 Google Play 服务提供, 未接入时为 ""
     */
    public static String getGoogleId(Context context) {
        return "";
    }
}
