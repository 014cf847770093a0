/*
 * Keeps locally remembered login accounts in two schemes. The older, deprecated helpers use Ut
 * string params for comma-separated account and phone lists and for per-account token_ and xyid_
 * entries, falling back to AppCacheUtils when a Ut value is empty. The newer ones keep one
 * auto-login UserBean under tokenAutLogin and an ordered user list in a LocalCacheBean under
 * local_cache, both as Gson JSON, with reads falling back to DiskCache objects. Writes go only to
 * Ut, so a value read from DiskCache is written back there on the next save.
 */
package com.talvirio.center.sdk.utils;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.utils.diskcache.DiskCache;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountCacheUtil {

    /**
     * 是否保存在sp
     */
    private static final boolean OPEN_SAVE_SP = true;


    private static boolean CLOSE = true;

    /**
     * 获取本地保存过的账号列表
     */
    @Deprecated
    public static List<String> getAccountList() {
        // Returns an empty, modifiable list when nothing is stored or a read throws. Otherwise
        // there is one entry per comma-separated piece, so "a,,b" gives ["a", "", "b"] and callers
        // must skip empty entries.
        List<String> tempList = new ArrayList<>();
        if(OPEN_SAVE_SP) {
            String cacheKey = "xhhd_account_list";
            try {
                String accountStrlist = Ut.getStringParam(DataCenter.getInstance().getApplication(), cacheKey, "");
                // The AppCacheUtils copy is consulted only when the Ut value is empty, so a
                // non-empty Ut value always wins.
                if (StringUtil.isStringEmpty(accountStrlist)) {
                    AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                    if (appCacheUtils != null) {
                        accountStrlist = appCacheUtils.getString(cacheKey);
                    }
                }
                if (!StringUtil.isStringEmpty(accountStrlist)) {
                    String[] strs = accountStrlist.split(",");
                    tempList.addAll(Arrays.asList(strs));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempList;
    }

    /**
     * 获取本地保存过的手机号码列表
     */
    @Deprecated
    public static List<String> getPhoneList() {
        // Same read-and-fallback path as getAccountList, under xhhd_phone_list, except that a
        // failure is logged instead of printed.
        List<String> tempList = new ArrayList<>();
        if(OPEN_SAVE_SP) {
            try {
                String cacheKey = "xhhd_phone_list";
                String accountStrlist = Ut.getStringParam(DataCenter.getInstance().getApplication(), cacheKey, "");
                if (StringUtil.isStringEmpty(accountStrlist)) {
                    AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                    if (appCacheUtils != null) {
                        accountStrlist = appCacheUtils.getString(cacheKey);
                    }
                }
                if (!StringUtil.isStringEmpty(accountStrlist)) {
                    String[] strs = accountStrlist.split(",");
                    tempList.addAll(Arrays.asList(strs));
                }
            } catch (Exception e) {
                Logger.e("getPhoneList Exception: " + e.toString());
            }
        }
        return tempList;
    }

    @Deprecated
    private static String getSubStrByIndex(String oldStr, int index) {
        // Takes the text after the first '=' and drops index characters from the end, with a
        // negative index treated as zero: "k=hello" with index 2 gives "hel". With no '=', indexOf
        // gives -1, so the cut starts at 0.
        int startIndex = oldStr.indexOf("=");
        if (index < 0) {
            index = 0;
        }
        return oldStr.substring(startIndex + 1, oldStr.length() - index);
    }

    /**
     * 通过本地缓存的账号或手机号码 获取对应记住后生成的token
     *
     * @param account 手机号码或者账号密码
     * @return token值
     */
    @Deprecated
    public static String getTokenByAccount(String account) {
        if(OPEN_SAVE_SP) {
            try {
                // Keys are token_ followed by the account, so account user1 reads token_user1; an
                // empty string is returned when the read throws.
                String temp = Ut.getStringParam(DataCenter.getInstance().getApplication(), String.format("token_%1$s", account), "");
                if (StringUtil.isStringEmpty(temp)) {
                    AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                    if (appCacheUtils != null) {
                        temp = appCacheUtils.getString(String.format("token_%1$s", account));
                    }
                }
                return temp;
            } catch (Exception e) {
                Logger.e("getTokenByAccount Exception: " + e.toString());
            }
        }
        return "";
    }

    /**
     * 通过本地缓存的账号或手机号码 获取对应记住后生成的xyid
     *
     * @param account 手机号码或者账号密码
     * @return xyid值
     */
    @Deprecated
    public static String getXyidByAccount(String account) {
        if(OPEN_SAVE_SP) {
            try {
                // Mirrors getTokenByAccount with the xyid_ prefix, the same fallback and the same
                // empty result on failure.
                String temp = Ut.getStringParam(DataCenter.getInstance().getApplication(), String.format("xyid_%1$s", account), "");

                if (StringUtil.isStringEmpty(temp)) {
                    AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                    if (appCacheUtils != null) {
                        temp = appCacheUtils.getString(String.format("xyid_%1$s", account));
                    }
                }
                return temp;
            } catch (Exception e) {
                Logger.e("getXyidByAccount Exception: " + e.toString());
            }
        }
        return "";
    }

    /**
     * 移除所有和token、xyid绑定的账号
     */
    @Deprecated
    public static void removeAllToken() {
        try {
            // Both lists are read before any removal, and the lists themselves are left in place.
            // Clear them with removeAllAccountMobile only after this call, or there is nothing
            // left to iterate.
            List<String> accountList = getAccountList();
            List<String> phoneList = getPhoneList();

            for (String key : accountList
            ) {
                if (!StringUtil.isStringEmpty(key)) {
                    removeUserTokenAndXyid(key);
                }
            }

            for (String key : phoneList
            ) {
                if (!StringUtil.isStringEmpty(key)) {
                    removeUserTokenAndXyid(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 移除所有账号密码 手机号码的列表缓存
     */
    @Deprecated
    public static void removeAllAccountMobile() {
        // Clears the list keys in both stores, but not the token_ and xyid_ entries they point to.
        Ut.remove(DataCenter.getInstance().getApplication(), "xhhd_account_list");
        Ut.remove(DataCenter.getInstance().getApplication(), "xhhd_phone_list");
        AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
        if (appCacheUtils != null) {
            appCacheUtils.remove("xhhd_account_list");
            appCacheUtils.remove("xhhd_phone_list");
        }
    }

    /**
     * 根据账号或号码移除本地缓存的token和xyid
     *
     * @param account 手机号码或者账号密码
     */
    @Deprecated
    public static void removeUserTokenAndXyid(String account) {
        try {
            // Deletes the token_ and xyid_ entries for one account from both stores; a failure is
            // logged and the remaining deletions are skipped.
            Ut.clearNode(DataCenter.getInstance().getApplication(), String.format("token_%1$s", account));
            Ut.clearNode(DataCenter.getInstance().getApplication(), String.format("xyid_%1$s", account));
            AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
            if (appCacheUtils != null) {
                appCacheUtils.remove(String.format("token_%1$s", account));
                appCacheUtils.remove(String.format("xyid_%1$s", account));
            }
        } catch (Exception e) {
            Logger.e("removeUserTokenAndXyid Exception: " + e.toString());
        }
    }


    /**
     * 保存当前登录账号 方便进行自动登录
     */
    public static void saveLoginUser(UserBean userBean){
        try {
            // Overwrites any earlier auto-login user; on a serialization failure the trace is
            // printed and nothing is stored.
            String json = GsonUtil.toJsonStringWithGson(userBean);
            Logger.d("saveLoginUser");
            Ut.setStringParam(DataCenter.getInstance().getApplication(), "tokenAutLogin", json);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void removeCacheUser(){
        // Removes only the Ut copy; the DiskCache automatic_login object is untouched, so
        // getCacheUser can still return it.
        Ut.remove(DataCenter.getInstance().getApplication(), "tokenAutLogin");
    }

    public static UserBean getCacheUser(){
        String json = Ut.getStringParam(DataCenter.getInstance().getApplication(), "tokenAutLogin", "");
        try {
            // When parsing gives null or throws, the read falls through to the DiskCache object
            // under automatic_login; the result is null when neither exists.
            UserBean userBean = GsonUtil.parseJsonWithGson(json, UserBean.class);
            if (userBean != null) {
                return userBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object obj = DiskCache.get(DataCenter.getInstance().getApplication()).getObject("automatic_login");
        return obj == null ? null : (UserBean) obj;
    }

    public static LocalCacheBean getLocalCache(){
        String tag = "local_cache";
        // Same two-step read as getCacheUser, with local_cache as both the Ut key and the
        // DiskCache key.
        String json = Ut.getStringParam(DataCenter.getInstance().getApplication(), tag, "");
        try {
            LocalCacheBean localCacheBean = GsonUtil.parseJsonWithGson(json, LocalCacheBean.class);
            if (localCacheBean != null) {
                return localCacheBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object obj = DiskCache.get(DataCenter.getInstance().getApplication()).getObject(tag);
        return obj == null? null : (LocalCacheBean) obj;
    }

    public static void saveUser(EnumType.Cache cache, UserBean userBean){
        // Creates the cache and its list when absent, so a first save produces a one-entry list.
        LocalCacheBean localCacheBean = getLocalCache();
        if(localCacheBean == null){
            localCacheBean = new LocalCacheBean();
        }
        if(localCacheBean.list == null){
            localCacheBean.list = new ArrayList<>();
        }
        boolean isFresh = false;
        // A user whose xyid is already listed is moved to the front: saving B into [A, B, C] gives
        // [B, A, C], with B replaced by the new bean. Only the first match is replaced, and the
        // loop stops right after the removal, so shifted indices are never read.
        for(int i = 0; i < localCacheBean.list.size(); i++){
            UserBean temp = localCacheBean.list.get(i);
            if(TextUtils.equals(userBean.getXyid(), temp.getXyid())){
                isFresh = true;
                // 刷新本地已有缓存
                Logger.d("刷新本地已有的缓存");
                localCacheBean.list.remove(i);
                // Cache type is 1 when the cache value is "phone" and 2 otherwise, and it is
                // written onto the caller's own bean.
                if(TextUtils.equals("phone", cache.getValue())){
                    userBean.setCacheType(1);
                } else {
                    userBean.setCacheType(2);
                }
                // 插入第一位
                localCacheBean.list.add(0, userBean);
                break;
            }
        }

        // A new xyid is inserted at the front under the same cache-type rule, so the list runs
        // from most recently saved to oldest.
        if(!isFresh){
            Logger.d("新增本地缓存");
            if(TextUtils.equals("phone", cache.getValue())){
                userBean.setCacheType(1);
            } else {
                userBean.setCacheType(2);
            }
            localCacheBean.list.add(0, userBean);
        }
        try {
            // Only Ut is written; on a serialization failure the change is lost and the earlier
            // JSON stays.
            String json = GsonUtil.toJsonStringWithGson(localCacheBean);
            Logger.d("saveUser:" + localCacheBean.list.size());
            Ut.setStringParam(DataCenter.getInstance().getApplication(), "local_cache", json);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void removeUser(UserBean userBean){
        LocalCacheBean localCacheBean = getLocalCache();
        if(localCacheBean == null){
            return;
        }
        if(localCacheBean.list == null || localCacheBean.list.isEmpty()){
            return;
        }
        UserBean found = null;
        // Matches on xyid and removes only the first matching entry; an absent or empty cache, or
        // no match, leaves storage as it was.
        for(UserBean temp : localCacheBean.list){
            if(TextUtils.equals(userBean.getXyid(), temp.getXyid())){
                found = temp;
                break;
            }
        }
        // 未找到则不写回缓存
        if(found == null){
            return;
        }
        localCacheBean.list.remove(found);
        try {
            String json = GsonUtil.toJsonStringWithGson(localCacheBean);
            Ut.setStringParam(DataCenter.getInstance().getApplication(), "local_cache", json);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
