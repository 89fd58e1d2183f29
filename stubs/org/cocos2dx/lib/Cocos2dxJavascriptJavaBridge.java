// Stand-in for the game engine's JavaScript bridge (the engine itself is not part of this
// project): instead of running each script in the engine's JS runtime, it logs it under the tag
// "Cocos2dxJS", so a run or a test reads what the game's script was handed from the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    /**
     * Any thread may call this, unlike the engine's evalString, which must run on its GL thread.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
