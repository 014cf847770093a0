/*
 * Singleton that holds the game's current Activity, the game's InitDataConfig and the server
 * ConfigureBean, and answers the identity values that requests need. For appid, appkey, cid and
 * channel the assets config file wins, and the game's InitDataConfig fills in only when the file
 * value is null or empty. Device ids and express urls come straight from DataCenter. DevelopInfo
 * is built once from ApiCenterFuse's config, so the Application should be set before the first
 * call that reaches it.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.plugin_framework.InitDataConfig;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * 融合层数据：游戏主 Activity、游戏的初始化参数、服务端配置和请求公共字段。
 * 配置文件没有给出的 appid、appkey、cid、channel 取游戏传入的 InitDataConfig。
 */
public class DataCenterFuse {
    private static final String ORDER_URL_V2 = "/merge/v2/order/create";

    private static final DataCenterFuse instance = new DataCenterFuse();

    /**
     * Replaced by TomatoGameCore in both init and onCreate; SDK dialogs and pages open on
     * whichever Activity was stored last.
     */
    private Activity activity;
    private InitDataConfig cpInitDataConfig;
    private ConfigureBean configureBean;
    private DevelopInfo developInfo;
    /**
     * Set by ad channels; when non-empty it overrides both the file and the game's config in
     * getChannelSyId.
     */
    private String channelSyId;

    public static DataCenterFuse getInstance() {
        return instance;
    }

    /**
     * 初始化时传入的 Activity
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Application getApplication() {
        return ApiCenterFuse.getInstance().getApplication();
    }

    public DevelopInfo getDevelopInfo() {
        // Built once and kept, so it always reflects the config as first read.
        if (developInfo == null) {
            developInfo = new DevelopInfo(ApiCenterFuse.getInstance().getSdkParams());
        }
        return developInfo;
    }

    public InitDataConfig getCpInitDataConfig() {
        return cpInitDataConfig;
    }

    public void setCpInitDataConfig(InitDataConfig cpInitDataConfig) {
        this.cpInitDataConfig = cpInitDataConfig;
    }

    public ConfigureBean getConfigureBean() {
        return configureBean;
    }

    public void setConfigureBean(ConfigureBean configureBean) {
        this.configureBean = configureBean;
    }

    public String getAppId() {
        String appId = getDevelopInfo().getAppId();
        // Empty counts as missing. For example, a file value of "" with a game appid of "123"
        // returns "123"; with no game config, the empty or null file value is returned as is.
        return TextUtils.isEmpty(appId) && cpInitDataConfig != null ? cpInitDataConfig.getAppid() : appId;
    }

    public String getAppKey() {
        String appKey = getDevelopInfo().getAppKey();
        return TextUtils.isEmpty(appKey) && cpInitDataConfig != null ? cpInitDataConfig.getAppkey() : appKey;
    }

    public String getCurrChannels() {
        String cid = getDevelopInfo().getCurrChannels();
        return TextUtils.isEmpty(cid) && cpInitDataConfig != null ? cpInitDataConfig.getCid() : cid;
    }

    /**
     * 广告渠道给出的 channel 优先
     */
    public String getChannelSyId() {
        // Order is the setChannelSyId value, then the file's channel, then the game's channelSYID,
        // each skipped while empty.
        if (!TextUtils.isEmpty(channelSyId)) {
            return channelSyId;
        }
        String channel = getDevelopInfo().getChannelSyId();
        return TextUtils.isEmpty(channel) && cpInitDataConfig != null ? cpInitDataConfig.getChannelSYID() : channel;
    }

    public void setChannelSyId(String channelSyId) {
        this.channelSyId = channelSyId;
    }

    public String getDomainUrl() {
        return getDevelopInfo().getDomainUrl();
    }

    public String getOrderUrlV2() {
        // Plain concatenation, so the configured domain must not end with a slash: domain D gives
        // D/merge/v2/order/create.
        return getDomainUrl() + ORDER_URL_V2;
    }

    public String getExpress() {
        return DataCenter.getInstance().getExpressUrl();
    }

    public String getThirdExpress() {
        return DataCenter.getInstance().getThirdExpressUrl();
    }

    /**
     * 服务端开关（引力、演练），取初始化配置，未下发时关闭
     */
    public Boolean getGravity_status() {
        // Auto-boxed from a primitive expression, so the result is never null.
        return configureBean != null && configureBean.gravity_status;
    }

    public Boolean getYanlian_open() {
        return configureBean != null && configureBean.yanlian_open;
    }

    public UploadBean getUploadBean() {
        return DataCenter.getInstance().getUploadBean();
    }

    public String getImei() {
        return DataCenter.getInstance().getImei();
    }

    public String getMac() {
        return DataCenter.getInstance().getMac();
    }

    public String getUdid() {
        return DataCenter.getInstance().getUdid();
    }

    public String getDeviceId() {
        return DataCenter.getInstance().getDeviceId();
    }

    public String getOaid() {
        return DataCenter.getInstance().getOaid();
    }

    public String getDistinctId() {
        return DataCenter.getInstance().getDistinctId();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getVersion() {
        return Ut.getAppVersionName(getApplication());
    }

    public String getVersionCode() {
        try {
            // Any failure, including no Application being set yet, yields "0" instead of an
            // exception.
            return String.valueOf(getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
