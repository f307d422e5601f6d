/*
 * A LinearLayout that intercepts the Back key before the input method sees it and hands it to an
 * optional listener. This lets Back from an on-screen keyboard run custom handling instead of the
 * default. The four constructors only pass through to LinearLayout.
 */
package com.jalnonor.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class NoBackLinearLayout extends LinearLayout {

    public NoBackLinearLayout(Context context) {
        super(context);
    }

    public NoBackLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NoBackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoBackLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    OnBackPressedListener backPressedListener;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Both key-down and key-up events return true here, so the listener runs once for each
        // event, which is twice per press. The key never reaches the input method or the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // user presses back button
            if (backPressedListener != null) backPressedListener.onBackPressed();
            return true;
        } else
            return super.dispatchKeyEventPreIme(event);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

}
