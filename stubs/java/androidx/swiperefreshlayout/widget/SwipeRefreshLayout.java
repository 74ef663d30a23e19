package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's SwipeRefreshLayout (an AAR, not served as a jar): a downward pull on its
 * child, while the child cannot scroll up, calls onRefresh; a dot in the first scheme colour shows
 * while it refreshes.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i], null);
        }
        setColorSchemeColors(colors);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour is used; androidx's spinner cycles through them all.
        paint.setColor(colors[0]);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean canChildScrollUp() {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pulled(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    private boolean pulled(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isEnabled() && !refreshing
                && !canChildScrollUp() && event.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            // Reached mid-drag once the pull passes 64 dp, so onRefresh fires before release;
            // androidx waits for the release.
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (refreshing) {
            canvas.drawCircle(getWidth() / 2f, 40 * getResources().getDisplayMetrics().density, 12 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
