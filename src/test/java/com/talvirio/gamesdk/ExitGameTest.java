/*
 * Presses back in the game and answers the SDK's quit dialog. Cancel keeps the game and the
 * process. A second press within two seconds is ignored, and after a real two-second sleep confirm
 * finishes the activity and kills the process, which ShadowProcess records for this pid.
 */
package com.talvirio.gamesdk;

import android.app.Dialog;
import android.os.Process;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The back key in the game asks the SDK's quit dialog: cancel keeps the game, confirm ends the process. */
public class ExitGameTest extends AppTestBase {

    @Test
    public void backAsksToQuitCancelStaysConfirmEnds() throws InterruptedException {
        AppActivity game = enterGame();
        game.onBackPressed();
        Dialog quit = waitFor("quit dialog", this::dialog);
        assertEquals("确定退出游戏？", text(quit, "tv_dialog_content"));
        click(quit, "btn_dialog_cancel");
        assertNull(dialog());
        assertFalse(game.isFinishing());
        // Cancel leaves the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // a second press within two seconds is ignored; after that the dialog asks again
        game.onBackPressed();
        assertNull(dialog());
        Thread.sleep(2000); // the SDK times the two seconds by the wall clock
        game.onBackPressed();
        click(waitFor("quit dialog", this::dialog), "btn_dialog_confirm");
        assertTrue(game.isFinishing());
        // Confirming kills this process, as ShadowProcess records for the current pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
