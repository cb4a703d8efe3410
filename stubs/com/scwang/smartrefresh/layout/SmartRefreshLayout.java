// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the served 2.x needs the pre-androidx support
// library): a FrameLayout around one scrolling child. Pulling down while the child is at its top refreshes; pulling up
// while it is at its end loads more, when load-more is on and no load is running.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only the flag is cleared, unlike the library's layout, which also animates its header
        // closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && child != null
                && ((dy > threshold() && !child.canScrollVertically(-1)) || (dy < -threshold() && !child.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = event.getY() - downY;
            if (dy > threshold() && !refreshing) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (dy < -threshold() && enableLoadMore && !loading) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    /**
     * Pull distance is compared with a fixed 60 dp, unlike the library's layout, which measures
     * the drag against its header or footer height and shows them while pulling.
     */
    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }
}
