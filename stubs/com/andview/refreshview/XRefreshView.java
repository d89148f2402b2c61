// Stand-in for the XRefreshView pull-to-refresh library (com.andview:refreshview), written from
// this app's callers: a vertical layout holding one list (its XML child), a header shown while
// refreshing, a footer shown while loading more, and an optional empty view.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class XRefreshView extends LinearLayout {

    /** Callbacks of a pull down (refresh) and of reaching the end of the list (load more). */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** Listener with empty callbacks, to override the ones needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private final FrameLayout header;
    private final ProgressBar footer;
    private View content;
    private View emptyView;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    // pull gesture
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    private boolean dragging;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int bar = (int) (48 * getResources().getDisplayMetrics().density);
        pullDistance = bar;
        header = new FrameLayout(context);
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(bar, bar, Gravity.CENTER));
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, bar));
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list from the layout takes the room between header and footer.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                content = getChildAt(i);
                break;
            }
        }
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Auto mode loads as soon as the end shows; otherwise the list must have
                        // been scrolled away from its top to reach its end.
                        if (!recyclerView.canScrollVertically(1)
                                && (autoLoadMore || recyclerView.canScrollVertically(-1))) {
                            loadMore();
                        }
                    }
                });
            }
        }
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setHeaderViewColor(int color) {
        header.setBackgroundColor(color);
    }

    /** Shows the header and calls onRefresh(false), unless a refresh is already running. */
    public void startRefresh() {
        refresh(false);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        view.setVisibility(GONE);
        addView(view, indexOfChild(footer) < 0 ? getChildCount() : indexOfChild(footer),
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** true shows the empty view in place of the list, false shows the list again. */
    public void enableEmptyView(boolean enable) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(enable ? VISIBLE : GONE);
        if (content != null) {
            content.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    private void refresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    private void loadMore() {
        if (!pullLoadEnable || refreshing || loadingMore || listener == null) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        listener.onLoadMore(false);
    }

    /** The view being shown: the empty view while it is enabled, else the list. */
    private View shown() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : content;
    }

    /** A drag down at the top of the view pulls to refresh; a drag up at its end, to load more. */
    private boolean canPull(View view, float dy) {
        return view != null && Math.abs(dy) > touchSlop && !refreshing && !loadingMore
                && (dy > 0 ? pullRefreshEnable && !view.canScrollVertically(-1)
                : pullLoadEnable && !view.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = canPull(shown(), ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View view = shown();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                dragging = dragging || canPull(view, dy);
                if (dragging) {
                    view.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = view == null ? 0 : view.getTranslationY();
                if (view != null) {
                    view.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled >= pullDistance) {
                        refresh(true);
                    } else if (pulled <= -pullDistance) {
                        loadMore();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
