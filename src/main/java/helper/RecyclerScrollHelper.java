/*
 * Keeps a scroll bar view and a RecyclerView in step in both directions. Each list scroll moves
 * the bar through updateBar, and drags on the bar become a list offset through scrollTo. Both map
 * linearly between the bar's track (list height minus bar height) and the list's scrollable height
 * (range minus extent). attach must run before either direction works, and release removes both
 * listeners. The callback brackets each drag, from the first touch down to the lift or cancel.
 */
package helper;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast-scroll bar beside a list: the bar follows the list's scroll position, and dragging the bar
 * scrolls the list. It shows only when the list is more than one row taller than its view.
 */
public class RecyclerScrollHelper {

    public interface Callback {
        void onStart();

        void onEnd();
    }

    private final RecyclerView list;
    private final View scrollBar;
    private final int rowStep;
    private final Callback callback;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateBar();
        }
    };

    public RecyclerScrollHelper(RecyclerView list, View scrollBar, int rowStep, Callback callback) {
        this.list = list;
        this.scrollBar = scrollBar;
        this.rowStep = rowStep;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach() {
        list.addOnScrollListener(scrollListener);
        scrollBar.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callback.onStart();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Subtracting half the bar's height keeps the finger on the bar's middle
                    // rather than its top edge.
                    scrollTo(event.getRawY() - list.getTop() - v.getHeight() / 2f);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callback.onEnd();
                    return true;
                default:
                    return false;
            }
        });
        updateBar();
    }

    public void release() {
        list.removeOnScrollListener(scrollListener);
        scrollBar.setOnTouchListener(null);
    }

    private int scrollableHeight() {
        return list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
    }

    private int barTrack() {
        return list.getHeight() - scrollBar.getHeight();
    }

    private void scrollTo(float barY) {
        // The fraction is clamped to 0..1, and the track is floored at 1 so a bar as tall as the
        // list never divides by zero. For example, barY 150 on a 300 px track gives 0.5.
        float fraction = Math.max(0f, Math.min(1f, barY / Math.max(1, barTrack())));
        // scrollBy takes a delta, so the current offset is subtracted from the target offset: a
        // target of 1000 with the list at 400 scrolls by 600.
        list.scrollBy(0, Math.round(fraction * scrollableHeight()) - list.computeVerticalScrollOffset());
    }

    private void updateBar() {
        int scrollable = scrollableHeight();
        // The bar shows only when the list can scroll more than rowStep pixels.
        scrollBar.setVisibility(scrollable > rowStep ? View.VISIBLE : View.GONE);
        if (scrollable > 0) {
            // Guarded by scrollable > 0 to avoid dividing by zero. An offset of 600 out of 1200 on
            // a 300 px track puts the bar at 150.
            scrollBar.setTranslationY(barTrack() * list.computeVerticalScrollOffset() / (float) scrollable);
        }
    }
}
