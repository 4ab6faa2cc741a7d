/*
 * Shared helpers for the Robolectric tests. touch builds one MotionEvent, dispatches it through
 * the normal view path and idles the main looper before and after so posted UI work settles. drag,
 * pressCell and addSticker are built on it. find searches a view tree depth first, and render
 * draws a view into a bitmap for pixel checks.
 */
package com.zenvodor.mynameart;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvodor.utils.StickerView;

/** What a person's finger and eye do in the tests: touches, taps on list cells, and pixels. */
final class Screen {
    private Screen() {
    }

    static boolean touch(View view, int action, float x, float y) {
        shadowOf(Looper.getMainLooper()).idle();
        // The down time and event time are both now, with no meta state, and the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        boolean consumed = view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whether the hierarchy consumed the event, which tests use to see if a touch
        // passed through.
        return consumed;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // A single MOVE carries the whole distance, so a dragged sticker moves in one step.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Taps the cell at position, or holds it past the long-press timeout. */
    static void pressCell(RecyclerView list, int position, boolean longPress) {
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling first makes the cell laid out, since findViewByPosition gives null for
        // positions that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = list.getLayoutManager().findViewByPosition(position);
        // The point is the cell's centre in the list's own coordinates, which is what dispatching
        // to the list expects.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        if (longPress) {
            // Advancing the clock well past the long-press timeout lets the gesture detector
            // report a long press before UP.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /** Opens the sticker picker through the sticker tool and taps the cell at position. */
    static StickerView addSticker(NameArtActivity activity, int position) {
        activity.iv_text_sticker.performClick();
        pressCell(activity.viewSticker.findViewById(R.id.recyclerView), position, false);
        ViewGroup container = activity.findViewById(R.id.mainContainer);
        // The sticker the tap added is taken as the container's last child.
        return (StickerView) container.getChildAt(container.getChildCount() - 1);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself, then its children in order and depth first, returning the first
        // match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Bitmap render(View view) {
        // The bitmap is the view's own size, so a view that fills the container has pixel
        // coordinates that match the container's.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
