/*
 * Draws its text with a single drawText at offset textX. A ticker Runnable moves that offset and
 * reposts itself every 16 ms on the view's own queue, and the scrolling flag controls when the
 * loop starts.
 */
package com.wx.sdk.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text moves left by `speed` px a frame and starts again from the right
 * edge once it has left the view.
 */
public class ScrollTextView extends TextView {

    private float textX;
    private int speed = 1;
    private boolean scrolling;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            textX -= speed;
            // Wraps once the text's right end has passed the left edge: 120 px of text at speed 1
            // wraps when textX drops below -120, restarting at the view width.
            if (textX < -getPaint().measureText(getText().toString())) {
                textX = getWidth();
            }
            invalidate();
            postDelayed(this, 16);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTextX(float textX) {
        this.textX = textX;
    }

    public void startScroll() {
        // The flag stops a second start from posting a second ticker, which would double the
        // speed.
        if (!scrolling) {
            scrolling = true;
            post(ticker);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(ticker);
    }

    public void release() {
        stopScroll();
        textX = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(getText().toString(), textX, getBaseline(), getPaint());
    }
}
