/*
 * Opens each agreement and web page from the place a person would and checks the page that starts.
 * opened follows the started activity and checks its title view and the URL its WebView last
 * loaded. closeStarted builds the started page itself with Robolectric from the game's intent,
 * checks it and closes it by its button. The game's callbacks are collected as strings, so the
 * order and the true or false value of each close can be compared at once.
 */
package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvirio.common.logic.ui.activity.CommunityWebviewActivity;
import com.talvirio.common.logic.ui.activity.H5WebViewActivity;
import com.talvirio.common.logic.ui.activity.WebviewActivity;
import com.talvirio.gamesdk.XhhdFuseConfig;
import com.talvirio.gamesdk.zoo.TomatoGame;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.SDKHelper;
import org.cocos2dx.javascript.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreements (privacy dialog, login page) and the community and announcement pages open as H5 pages. */
public class WebPagesTest extends AppTestBase {

    @Test
    public void privacyDialogLinksOpenTheDocuments() {
        SplashActivity splash = launch();
        // Starting the app shows the privacy dialog first.
        Dialog privacy = waitFor("privacy dialog", this::dialog);
        click(privacy, "tv_privacy_user_agreement");
        // The user-agreement link opens an H5WebViewActivity with the configured URL and a
        // bracketed title.
        Activity page = opened(splash, XhhdFuseConfig.USER_AGREEMENT, "《用户协议》");
        assertEquals(H5WebViewActivity.class, page.getClass());
        click(privacy, "tv_privacy_children");
        opened(splash, XhhdFuseConfig.CHILDREN_URL, "《儿童隐私保护指引》");
        // reading a document is no consent: the dialog stays and nothing is asked
        assertTrue(privacy.isShowing());
        // No runtime permission was requested while the documents were read.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void loginPageAgreementLinksOpenTheDocuments() {
        AppActivity game = enterGame();
        SDKHelper.startLoginTo_sdk(0);
        Activity login = follow(game);
        TextView policy = (TextView) view(login, "tv_base_user_privacy_policy");
        // The policy text holds exactly two clickable spans: the agreement first, the policy
        // second.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(policy);
        // Links from the login page open their pages with an empty title.
        opened(login, "https://user.sample-games.example/web/agreement.html", "");
        links[1].onClick(policy);
        opened(login, "https://user.sample-games.example/web/policy.html", "");
    }

    @Test
    public void communityAndAnnouncementReportTheirClose() {
        AppActivity game = enterGame();
        List<String> heard = new ArrayList<>();

        // the pages the settings name
        TomatoGame.getInstance().OpenCommunity(game, closed -> heard.add("community " + closed));
        // Each page reports true to the game once its close button is pressed.
        closeStarted(game, CommunityWebviewActivity.class, "http://127.0.0.1:18080/community");
        TomatoGame.getInstance().OpenAnnouncement(game, closed -> heard.add("announcement " + closed));
        closeStarted(game, WebviewActivity.class, "http://127.0.0.1:18080/announcement");
        assertEquals("[community true, announcement true]", heard.toString());

        // offline: no page, a toast, and the game hears that nothing opened
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TomatoGame.getInstance().OpenAnnouncement(game, closed -> heard.add("announcement " + closed));
        TomatoGame.getInstance().OpenCommunity(game, closed -> heard.add("community " + closed));
        // Neither call starts an activity, the latest toast asks the player to check the network,
        // and both callbacks hear false in call order.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("请检查网络连接后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals("[community true, announcement true, announcement false, community false]", heard.toString());
    }

    /** The H5 page from started, with its title and the URL its WebView loads. */
    private Activity opened(Activity from, String url, String title) {
        // The page comes back to the caller so it can check the page's class.
        Activity page = follow(from);
        assertEquals(title, text(page, "tv_webview_title"));
        assertEquals(url, shadowOf((WebView) view(page, "wv_webview")).getLastLoadedUrl());
        return page;
    }

    /** Starts the page the game asked for, checks its URL, closes it by its close button as a person would. */
    private void closeStarted(Activity from, Class<? extends Activity> cls, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must name the expected activity class before the page is built from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the page has loaded its URL when it is checked.
        ActivityController<? extends Activity> page = Robolectric.buildActivity(cls, intent).setup();
        assertEquals(url, shadowOf((WebView) view(page.get(), "wv_webview")).getLastLoadedUrl());
        click(page.get(), "btn_webview_close");
        // The close button finishes the page; the rest of the lifecycle then runs so it ends
        // destroyed.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
