/*
 * Hosts the game on screen. A full-screen launch image covers the engine's view from creation
 * until SendInitView removes it. An SdkManager is built in onCreate, once the image is up.
 * Messages to the game's script go out through CallJs, which evaluates a JavaScript string through
 * the engine bridge, so the window functions named in those strings must exist in the script.
 */
package com.dream.gamejsb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity: shows the launch view until the SDK and the script are ready, and hands
 * the SDK's answers to the game's script through the engine bridge.
 */
public class AppActivity extends Activity {

    private SdkManager mSdkManager;
    private ImageView mLaunchView;
    /**
     * Bound to the main looper, so the delayed removal in SendInitView runs on the UI thread
     * whichever thread calls it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLaunchView = new ImageView(this);
        mLaunchView.setImageResource(R.drawable.p_game_launch);
        mLaunchView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added through addContentView on top of any content already set; FIT_XY stretches the
        // image to fill the whole screen.
        addViewLaunch();
        mSdkManager = new SdkManager(this, savedInstanceState);
        // The script ships with the app, so there is no JS bundle to update.
        mSdkManager.initCallBack();
    }

    public void CallJs(String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    public void SendInitSdk(int state) {
        // For state 1 this builds window.SdkInitCallback(1); the number is pasted into the script
        // text as it is.
        CallJs("window.SdkInitCallback(" + state + ")");
    }

    /**
     * Removes the launch view after ms milliseconds.
     */
    public void SendInitView(int ms) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) mLaunchView.getParent();
                // The null check makes a second call, or a call after the view is gone, do
                // nothing.
                if (parent != null) {
                    parent.removeView(mLaunchView);
                }
            }
        }, ms);
    }

    public void addViewLaunch() {
        // Adding only when the view has no parent stops a repeated call from throwing for a view
        // that is already attached.
        if (mLaunchView.getParent() == null) {
            addContentView(mLaunchView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Every key goes to the script; the back key is left to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mSdkManager.OnPressKey(keyCode);
        // Returning true consumes the back key, so Activity's default handling never closes the
        // screen; the || short-circuits, so super is not called for that key.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
