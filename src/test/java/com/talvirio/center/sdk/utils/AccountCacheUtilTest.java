/*
 * Checks the local account history that AccountCacheUtil keeps and the separate auto-login user.
 * Each test builds users with the user helper and stores them through saveUser with a cache kind.
 * It reads the history back through getLocalCache().list, which accounts() flattens into account
 * names in list order. Both tests assert the exact list, so the history must start empty in each
 * test.
 */
package com.talvirio.center.sdk.utils;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The account history the login pages rest on: newest first, one entry per account, delete; the auto-login user. */
public class AccountCacheUtilTest extends AppTestBase {

    @Test
    public void historyKeepsNewestFirstOnceEachAndDeletes() {
        UserBean alpha = user("10001", "alpha01");
        UserBean phone = user("10002", "13912345678");
        UserBean gamma = user("10003", "gamma03");
        // Saved in the order alpha, phone, gamma but read back reversed, so each save puts its
        // entry at the front of the list.
        AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, alpha);
        AccountCacheUtil.saveUser(EnumType.Cache.PHONE_TYPE, phone);
        AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, gamma);
        assertEquals(Arrays.asList("gamma03", "13912345678", "alpha01"), accounts());
        // The helper gives every bean ACCOUNT_TYPE, yet the phone entry reads 1 and alpha reads 2,
        // so the stored kind comes from the saveUser argument and not from the bean.
        assertEquals(1, AccountCacheUtil.getLocalCache().list.get(1).getCacheType());
        assertEquals(2, AccountCacheUtil.getLocalCache().list.get(2).getCacheType());

        alpha.setToken("token2");
        // Saving an account already in the history moves it to the front without a second copy:
        // the list stays three long and the entry carries the new token.
        AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, alpha);
        assertEquals(Arrays.asList("alpha01", "gamma03", "13912345678"), accounts());
        assertEquals("token2", AccountCacheUtil.getLocalCache().list.get(0).getToken());

        // The entry is removed even though the account name differs, because it has the same xyid
        // and token; an unknown user removes nothing and throws nothing.
        AccountCacheUtil.removeUser(user("10003", "renamed"));
        AccountCacheUtil.removeUser(user("99999", "nobody"));
        assertEquals(Arrays.asList("alpha01", "13912345678"), accounts());
    }

    @Test
    public void autoLoginUserIsKeptUntilRemovedAndTheHistoryStays() {
        assertNull(AccountCacheUtil.getCacheUser());
        UserBean alpha = user("10001", "alpha01");
        AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, alpha);
        // saveLoginUser keeps the auto-login user apart from the history list.
        AccountCacheUtil.saveLoginUser(alpha);
        assertEquals("token-10001", AccountCacheUtil.getCacheUser().getToken());
        assertEquals(EnumType.Cache.ACCOUNT_TYPE, AccountCacheUtil.getCacheUser().getEnumType());
        // Clearing the auto-login user leaves the history untouched.
        AccountCacheUtil.removeCacheUser();
        assertNull(AccountCacheUtil.getCacheUser());
        assertEquals(Arrays.asList("alpha01"), accounts());
    }

    /**
     * The token is derived from the xyid, so "10001" gives "token-10001", which the second test
     * checks.
     */
    private static UserBean user(String xyid, String account) {
        UserBean user = new UserBean();
        user.setXyid(xyid);
        user.setAccount(account);
        user.setToken("token-" + xyid);
        user.setEnumType(EnumType.Cache.ACCOUNT_TYPE);
        return user;
    }

    private static List<String> accounts() {
        List<String> accounts = new ArrayList<>();
        for (UserBean user : AccountCacheUtil.getLocalCache().list) {
            accounts.add(user.getAccount());
        }
        return accounts;
    }
}
