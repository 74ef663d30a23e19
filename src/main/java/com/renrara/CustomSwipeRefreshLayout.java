/*
 * Lets the owner decide whether pull-to-refresh may start, by answering whether its child can
 * still scroll up.
 */
package com.renrara;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that asks its callback whether the child can scroll up, for children such
 * as a WebView whose own answer does not fit.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private ChildScrollCallback callback;

    public interface ChildScrollCallback {
        boolean canSwipeRefreshChildScrollUp();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(ChildScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        // A true answer leaves the gesture to the child's own scrolling. With no callback set, the
        // layout's default check is used.
        return callback != null ? callback.canSwipeRefreshChildScrollUp() : super.canChildScrollUp();
    }
}
