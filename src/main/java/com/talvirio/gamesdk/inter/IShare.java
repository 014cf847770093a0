/*
 * Abstract share plugin with one entry point that takes ShareParams, plus per-media methods for
 * text, video, pictures and audio. Each media method takes a single file or a list, together with
 * a URL. isSupportMethod answers, by method name, whether the plugin supports a given way of
 * sharing.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.ShareParams;

import java.io.File;
import java.util.List;

/**
 * share 插件
 */
public abstract class IShare {
    public abstract void share(ShareParams shareParams);

    public abstract void shareText(String content, String url);

    public abstract void shareVideo(File file, String url);

    public abstract void shareVideoList(List<File> files, String url);

    public abstract void sharePicture(File file, String url);

    public abstract void sharePictureList(List<File> files, String url);

    public abstract void shareAudio(File file, String url);

    public abstract void shareAudioList(List<File> files, String url);

    public abstract boolean isSupportMethod(String method);
}
