/*
 * Launches SplashActivity and walks through the privacy dialog and the permission request.
 * AppActivity.getDefault tells the outcome: it is the started game when the flow goes through and
 * null when the flow stops at the splash.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and SDK init; privacy consent and refusal; permissions lead to the game. */
public class StartTest extends AppTestBase {

    @Test
    public void consentAndPermissionsLeadToTheGame() {
        SplashActivity splash = launch();
        // nothing is asked before consent
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // waitFor polls dialog() until the privacy dialog exists, and then its agree button is
        // clicked.
        click(waitFor("privacy dialog", this::dialog), "btn_privacy_agree");
        answerPermissions(splash, true);
        // Granted permissions start AppActivity and finish the splash.
        AppActivity game = (AppActivity) follow(splash);
        assertTrue(splash.isFinishing());
        assertEquals(game, AppActivity.getDefault());
    }

    @Test
    public void deniedPermissionsKeepTheSplash() {
        SplashActivity splash = launch();
        click(waitFor("privacy dialog", this::dialog), "btn_privacy_agree");
        answerPermissions(splash, false);
        // After a denial, the 1.5 seconds let the refusal toast show; no game activity is made.
        settle(1500);
        assertEquals("授权被拒绝！", ShadowToast.getTextOfLatestToast());
        assertNull(AppActivity.getDefault());
    }

    @Test
    public void refusingPrivacyAsksNoPermission() {
        SplashActivity splash = launch();
        click(waitFor("privacy dialog", this::dialog), "btn_privacy_disagree");
        settle(500);
        // Disagreeing ends the flow before any permission is requested.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(AppActivity.getDefault());
    }
}
