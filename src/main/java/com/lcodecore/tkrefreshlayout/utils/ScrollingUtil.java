package com.lcodecore.tkrefreshlayout.utils;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static checks for whether a scrollable view sits at its top or bottom edge, plus a scroll
 * helper.
 */
public class ScrollingUtil {


    /**
     * True when the view is at its top. Lists and RecyclerViews use their own checks. Any other
     * non-null view counts as at top while its scroll offset is within twice touchSlop, e.g.
     * touchSlop 10 allows up to 20 px either way.
     */
    public static boolean isViewToTop(View view, int touchSlop) {
        // Lists and RecyclerViews move their children instead of their own scroll offset, so they
        // need their own checks before the getScrollY() test below.
        if (view instanceof AbsListView) {
            return isAbsListViewToTop((AbsListView) view);
        } else if (view instanceof RecyclerView) {
            return isRecyclerViewToTop((RecyclerView) view);

        } else if (view != null && Math.abs(view.getScrollY()) <= touchSlop * 2) {
            return true;
        }

        return false;
    }

    /**
     * WebView, AbsListView and RecyclerView are all ViewGroups, so their branches must stay ahead
     * of the ViewGroup branch. A plain View or null gives false.
     */
    public static boolean isViewToBottom(View view, int touchSlop) {
        if (view instanceof AbsListView) {
            return isAbsListViewToBottom((AbsListView) view);
        } else if (view instanceof RecyclerView) {
            return isRecyclerViewToBottom((RecyclerView) view);

        } else if (view instanceof WebView) {
            return isWebViewToBottom((WebView) view, touchSlop);

        } else if (view instanceof ViewGroup) {
            return isViewGroupToBottom((ViewGroup) view);

        }
        return false;
    }

    /**
     * At top only when position 0 is the first visible item and its top sits exactly on the top
     * padding. With no children the offset stays 0, so only getFirstVisiblePosition() decides.
     */
    public static boolean isAbsListViewToTop(AbsListView absListView) {

        if (absListView != null) {
            int interval = 0;
            if (absListView.getChildCount() > 0) {
                View firstChild = absListView.getChildAt(0);

                // top = 0 when the first item is laid out at the top of the AbsListView,
                // which means your children are already at the top and you don't need a
                // scroll to move them back.
                // Obviously it will be positive when you can scroll up(top is negative) and
                // vice versa. 0 means we cannot scroll it anymore => AbsListView is on top.
                interval = firstChild.getTop() - absListView.getPaddingTop();
            }

            if (absListView.getFirstVisiblePosition() == 0 && interval == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return whether the RecyclerView is at top. In most cases, it's the first item position and the top of first item.
     *
     * @param recyclerView RecyclerView which in RefreshLayout
     * @return At top or not.
     */
    public static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        // Stays 0 when there are no children, which leaves the layout manager's position check to
        // decide.
        int interval = 0;
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // No layout manager, or no items, counts as at top.
            if (layoutManager == null) {
                return true;
            }
            if (layoutManager.getItemCount() == 0) {
                return true;
            }

            // With items but no children laid out, findFirstCompletelyVisibleItemPosition() gives
            // -1, which the < 1 test below accepts, so the view counts as at top.
            if (recyclerView.getChildCount() > 0) {
                View view = recyclerView.getChildAt(0);
                // Position checks only hold while the first child is shorter than the
                // RecyclerView. A child at least as tall may be partly scrolled while still first,
                // so that case asks whether the view can scroll up.
                if (view == null || view.getMeasuredHeight() < recyclerView.getMeasuredHeight()) {
                    View firstChild = recyclerView.getChildAt(0);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                    // Offset of the first child from the content top, net of margin, decoration
                    // inset and padding; e.g. top 40, margin 8, inset 16, padding 16 gives 0,
                    // meaning flush.
                    interval = firstChild.getTop() - layoutParams.topMargin - getRecyclerViewItemTopInset(layoutParams) - recyclerView.getPaddingTop();
                } else {
                    // Below API 14 a positive scrollY also counts as away from the top.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (ViewCompat.canScrollVertically(recyclerView, -1) || recyclerView.getScrollY() > 0) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        // Direction -1 asks about scrolling up, toward the start of the content.
                        return !ViewCompat.canScrollVertically(recyclerView, -1);
                    }
                }
            }
            if (layoutManager instanceof LinearLayoutManager) {
                // < 1 also accepts -1, returned when no item is completely visible; interval must
                // still be 0.
                if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() < 1 && interval == 0) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Only the first span is checked. Other layout managers fall through to false.
                if (((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0] < 1 && interval == 0) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Return the top of the "mDecorInsets" field of LayoutParams.
     *
     * @param lp LayoutParams
     * @return mDecorInsets.top, or 0 if it cannot be read
     */
    private static int getRecyclerViewItemTopInset(RecyclerView.LayoutParams lp) {
        try {
            // mDecorInsets is a private RecyclerView field read by reflection; if the lookup
            // fails, the inset counts as 0.
            final Field insetsField = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            // The field is private, so it must be made accessible before get().
            insetsField.setAccessible(true);
            Rect insets = (Rect) insetsField.get(lp);
            // A null Rect throws here and lands in the catch, so it also yields 0.
            return insets.top;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }


    }

    /**
     * Bottom when the unseen content is within twice touchSlop. Content height is scaled by zoom:
     * 1000 × 1.5 = 1500; 800 height + 650 scrollY = 1450; 50 left is within 60 for touchSlop 30.
     */
    public static boolean isWebViewToBottom(WebView webView, int touchSlop) {
        if (webView != null) {
            // getContentHeight() is unscaled, so it is multiplied by the zoom to match the
            // on-screen height and scroll position.
            float webViewContentHeight = webView.getContentHeight() * webView.getScale();
            int webViewCurrentHeight = webView.getHeight() + webView.getScrollY();

            // Content shorter than the view gives a negative gap, which always counts as bottom.
            return webViewContentHeight - webViewCurrentHeight <= touchSlop * 2;
        }

        return false;
    }

    /**
     * Uses the first child: bottom once its measured height fits in scrollY plus height, e.g. 2000
     * <= 1200 + 800. An empty group gives false.
     */
    public static boolean isViewGroupToBottom(ViewGroup viewGroup) {
        // Only the first child is measured, so this fits single-child containers such as
        // ScrollView.
        View firstChild = viewGroup.getChildAt(0);

        return firstChild != null && (firstChild.getMeasuredHeight() <= viewGroup.getScrollY() + viewGroup.getHeight());
    }

    /**
     * At bottom when the adapter's last position is the last visible one and that child's bottom
     * fits in the measured height. For example, 20 items with last visible 19 and a bottom of 780
     * fit within 800.
     */
    public static boolean isAbsListViewToBottom(AbsListView absListView) {
        // Without an adapter or children the list never counts as at bottom.
        if (absListView != null && absListView.getAdapter() != null) {
            if (absListView.getChildCount() > 0) {
                // Last item
                View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);


                boolean bIsLastItem = absListView.getLastVisiblePosition() == absListView
                        .getAdapter().getCount() - 1;

                if (bIsLastItem) {
                    return lastChild.getBottom() <= absListView.getMeasuredHeight();
                }
            }

            return false;
        }

        return false;
    }

    /**
     * Return whether the RecyclerView is at bottom. In most cases, it's the last item position and the bottom of last item.
     *
     * @param recyclerView RecyclerView which in RefreshLayout
     * @return At bottom or not.
     */
    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Unlike the top check, a missing layout manager or zero items gives false.
            if (layoutManager != null && layoutManager.getItemCount() != 0) {
                if (layoutManager instanceof LinearLayoutManager) {
                    // With no children the index is -1, getChildAt returns null, and the position
                    // check decides.
                    View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // Same split as the top check, on the last child: one at least as tall as the
                    // RecyclerView defers to canScrollVertically(1).
                    if (view == null || view.getMeasuredHeight() < recyclerView.getMeasuredHeight()) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // At bottom only when the final item is fully shown, so 10 items need
                        // position 9.
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                            return true;
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            if (ViewCompat.canScrollVertically(recyclerView, 1) || recyclerView.getScrollY() < 0) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return !ViewCompat.canScrollVertically(recyclerView, 1);
                        }
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Passing null makes the manager allocate the array, with one entry per span.
                    int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                    // Holds the last index, not the count, so 30 items give 29.
                    int itemCount = staggeredGridLayoutManager.getItemCount() - 1;
                    // Any span whose last completely visible item is the final index counts as
                    // bottom.
                    for (int lastPosition : lastPositions) {
                        if (lastPosition == itemCount) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Scrolls by yPos pixels: RecyclerView jumps, ScrollView and AbsListView animate.
     */
    public static void scrollViewBy(View view, int yPos) {

        // RecyclerView, ScrollView and AbsListView are disjoint types, so this order only matters
        // for the reflective fallback below.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.scrollBy(0, yPos);
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.smoothScrollBy(0, yPos);
        } else if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            // AbsListView takes (distance, duration), so yPos is the distance and 0 the duration.
            absListView.smoothScrollBy(yPos, 0);
        } else try {
            // Searches only methods declared on the view's own class with boxed Integer
            // parameters; any failure falls back to an unanimated scrollBy.
            Method method = view.getClass().getDeclaredMethod("smoothScrollBy", Integer.class, Integer.class);
            // The two int arguments are boxed to Integer, matching the parameter types looked up
            // above.
            method.invoke(view, 0, yPos);
        } catch (Exception e) {
            view.scrollBy(0, yPos);
        }

    }

}
