// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served: a
// pull-to-refresh layout around one content child. Pulling down while the content is at its top
// opens the header; a pull past the header height refreshes until finishRefreshing().
// It has no footer and no over-scroll bounce, so load-more and over-scroll stay off.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

public class TwinklingRefreshLayout extends FrameLayout {

    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;

    private View content;
    private FrameLayout headContainer;
    private IHeaderView headerView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean autoLoadMore;

    private float downY;
    private float offset;
    private boolean refreshing;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        headContainer = new FrameLayout(getContext());
        addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (headerView != null) {
            headContainer.addView(headerView.getView());
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        if (headContainer != null) {
            headContainer.removeAllViews();
            headContainer.addView(headerView.getView());
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    private boolean canPull() {
        return isEnabled() && enableRefresh && !refreshing && content != null && headerView != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Takes over only a downward drag that starts while the content is at its top.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && ScrollingUtil.isViewToTop(content, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveHeader(Math.max(0, Math.min(maxHeadHeight, ev.getY() - downY)));
                headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        if (offset >= headHeight) {
            refreshing = true;
            moveHeader(headHeight);
            headerView.startAnim(maxHeadHeight, headHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (offset > 0) {
            headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
            moveHeader(0);
            headerView.reset();
        }
    }

    /** Closes the header once the header view has played its finishing animation. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                moveHeader(0);
                refreshing = false;
                headerView.reset();
            }
        });
    }

    /**
     * The header height and content offset change at once, with no animation. The library instead
     * animates the header to its refreshing height and back, so the calls from release() and
     * finishRefreshing() each jump here in a single layout pass.
     */
    private void moveHeader(float offset) {
        this.offset = offset;
        headContainer.getLayoutParams().height = (int) offset;
        headContainer.requestLayout();
        content.setTranslationY(offset);
    }
}
