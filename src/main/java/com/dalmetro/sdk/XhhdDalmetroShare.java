/*
 * Shares a mini-program: it validates the incoming ShareParams, maps its loosely named fields onto
 * the keys XhhdDalmetroSdk expects, and hands the resulting map to shareMiniProgram. Only the
 * "share" method is reported as supported, and the text, video, picture and audio overrides do
 * nothing.
 */
package com.dalmetro.sdk;

import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.inter.IShare;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XhhdDalmetroShare extends IShare {
    @Override
    public void share(ShareParams shareParams) {
        // A null argument returns silently, with no log line and no call into the SDK.
        if (shareParams == null) {
            return;
        }
        XHHDLogger.getInstance().d("分亨小程序");
        String imgUrl = shareParams.getImgUrl();
        String title = shareParams.getTitle();
        String url = shareParams.getUrl();
        String comment = shareParams.getComment();
        String content = shareParams.getContent();
        String sourceName = shareParams.getSourceName();
        String sourceUrl = shareParams.getSourceUrl();
        String titleUrl = shareParams.getTitleUrl();
        // The four required values are checked in a fixed order, and the first empty one logs a
        // message and aborts. TextUtils.isEmpty treats both null and "" as empty, so a blank
        // string is rejected like a missing one.
        if (TextUtils.isEmpty(comment)) {
            XHHDLogger.getInstance().d("小程序原始id不能为空");
            return;
        }
        if (TextUtils.isEmpty(sourceName)) {
            XHHDLogger.getInstance().d("角色id不能为空");
            return;
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            XHHDLogger.getInstance().d("区服id不能为空");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            XHHDLogger.getInstance().d("url不能为空");
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Title and image URL are optional and are sent as "" when null. The desc value (content)
        // is not checked at all, so it can go into the HashMap as null.
        title = title == null ? "" : title;
        imgUrl = imgUrl == null ? "" : imgUrl;
        param.put("imgUrl", imgUrl);
        param.put("url", url);
        param.put("rawId", comment);
        param.put("title", title);
        param.put("desc", content);
        // The generic fields are reused for other meanings: comment becomes rawId, sourceName
        // becomes roleId, and sourceUrl becomes serverId.
        param.put("roleId", sourceName);
        param.put("serverId", sourceUrl);
        // The pagesPath key is added only when titleUrl is non-empty, so when there is no path the
        // key is missing rather than empty.
        if (!TextUtils.isEmpty(titleUrl)) {
            param.put("pagesPath", titleUrl);
        }
        XhhdDalmetroSdk.getInstance().shareMiniProgram(param);
    }

    @Override
    public void shareText(String content, String url) {

    }

    @Override
    public void shareVideo(File file, String url) {

    }

    @Override
    public void shareVideoList(List<File> files, String url) {

    }

    @Override
    public void sharePicture(File file, String url) {

    }

    @Override
    public void sharePictureList(List<File> files, String url) {

    }

    @Override
    public void shareAudio(File file, String url) {

    }

    @Override
    public void shareAudioList(List<File> files, String url) {

    }

    /**
     * Exact, case-sensitive match, so for example "Share" returns false.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return "share".equals(method);
    }
}
