/*
 * Produces MD5 hex digests and request signatures from key-sorted pairs. getJsonSign flattens a
 * JSON object's top level into a map and reuses getParamsSign.
 */
package com.talvirio.common.utils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 签名与摘要
 */
public class EncryptUtils {

    /**
     * MD5, 小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and padding to two digits gives two characters per byte, 32 in
                // all for the 16-byte digest.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 参数签名: 按 key 升序拼接 "k1=v1&k2=v2...", 末尾接 appKey, 取 MD5
     */
    public static String getParamsSign(Map<String, String> params, String appKey) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so upper-case keys come before
        // lower-case ones; a null key in params makes TreeMap throw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // appKey follows the last pair with no separator: {b=2, a=1} with appKey K hashes
        // "a=1&b=2K", and an empty map hashes appKey alone.
        return md5(builder.append(appKey).toString());
    }

    /**
     * JSON 签名: 与 getParamsSign 相同, 取 JSON 第一层的 key 和 value
     */
    public static String getJsonSign(JSONObject json, String appKey) {
        Map<String, String> params = new HashMap<String, String>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString yields nested objects and arrays as their JSON text, so they are
                // signed as strings.
                params.put(key, json.optString(key));
            }
        }
        return getParamsSign(params, appKey);
    }
}
