// Stand-in for the Cocos2d-x engine's game activity base (org.cocos2dx.lib.Cocos2dxActivity): a plain
// Activity with no GL view and no engine; only runOnGLThread, which AppActivity's callers use.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    // There is no GL thread here: the task runs on the main thread.
    public void runOnGLThread(Runnable runnable) {
        // Called from the main thread, the task runs at once instead of being queued for the
        // engine's GL thread.
        runOnUiThread(runnable);
    }
}
