/*
 * Parses a JSON string into a TrackDataBean with GsonUtil and passes it to parsePageElement. Any
 * exception from either step is caught and its stack trace printed, so callers never see an error.
 */
package com.talvirio.center.sdk.plugin.track;

import com.talvirio.common.utils.GsonUtil;

public class TrackDataUtil {
    public static void parseData(String data){
       try {
           TrackDataBean trackDataBean= GsonUtil.parseJsonWithGson(data, TrackDataBean.class);
           parsePageElement(trackDataBean);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    private static void parsePageElement(TrackDataBean trackDataBean){

    }


}
