// Stand-in for the Cocos2d-x engine's Java-to-JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge):
// there is no JS engine, so evalString logs the script and records it in order.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * The engine's bridge has no such list of evaluated scripts.
     */
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

    public static void evalString(String value) {
        Log.i("Cocos2dxJsBridge", value);
        scripts.add(value);
    }
}
