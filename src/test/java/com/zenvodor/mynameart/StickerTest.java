/*
 * Robolectric tests of the sticker picker and of stickers on the canvas: adding, the current
 * sticker and its border, dragging, the scale/rotate handle and the delete handle. Setup records
 * the container centre and half the width of st_0_1, used as the offset from the centre to a
 * centred sticker's corners. Handle checks read rendered pixels instead of private state.
 */
package com.zenvodor.mynameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvodor.utils.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private NameArtActivity activity;
    private FrameLayout container;
    private float cx, cy, half;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        container = activity.findViewById(R.id.mainContainer);
        cx = container.getWidth() / 2f;
        cy = container.getHeight() / 2f;
        half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.st_0_1).getWidth() / 2f;
    }

    @Test
    public void pickerAddsTappedStickerOncePerTap() {
        activity.iv_enter_text.performClick();
        activity.iv_text_sticker.performClick();
        // Opening the sticker picker hides both text panels.
        assertEquals(View.GONE, activity.rl_text_enter.getVisibility());
        assertEquals(View.GONE, activity.rl_text_modify.getVisibility());
        RecyclerView list = activity.viewSticker.findViewById(R.id.recyclerView);
        // The picker is expected to list 113 stickers.
        assertEquals(113, list.getAdapter().getItemCount());

        Screen.pressCell(list, 40, false);
        assertFalse(activity.viewSticker.isAttachedToWindow());
        // The container holds two children before any sticker is added, as the close test
        // confirms, so the first sticker is child 2.
        StickerView sticker = (StickerView) container.getChildAt(2);
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), activity.stickersArray.get(40));
        // A new sticker is centred, so its screen pixel at the centre equals the bitmap's own
        // middle pixel.
        assertEquals(image.getPixel(image.getWidth() / 2, image.getHeight() / 2), Screen.render(sticker).getPixel((int) cx, (int) cy));

        Screen.addSticker(activity, 40);
        Screen.addSticker(activity, 40);
        // Each tap adds a separate view even for the same cell, so 2 + 3 = 5 children.
        assertEquals(5, container.getChildCount());
    }

    @Test
    public void longPressOrCloseOnlyClosesPicker() {
        activity.iv_text_sticker.performClick();
        // A long press on cell 3 closes the picker without adding anything, as the final count of
        // 2 confirms.
        Screen.pressCell(activity.viewSticker.findViewById(R.id.recyclerView), 3, true);
        assertFalse(activity.viewSticker.isAttachedToWindow());

        activity.iv_text_sticker.performClick();
        activity.viewSticker.findViewById(R.id.closeWindow).performClick();
        assertFalse(activity.viewSticker.isAttachedToWindow());
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void newestStickerIsEditedAndEmptyCanvasClearsBorder() {
        StickerView first = Screen.addSticker(activity, 0);
        StickerView second = Screen.addSticker(activity, 1);
        // Adding a sticker puts only the newest one in edit mode, so the earlier one loses its
        // handles.
        assertFalse(showsHandles(first));
        assertTrue(showsHandles(second));

        // A down at (2, 2), away from the centred sticker, clears the border.
        Screen.touch(activity.reLayout, MotionEvent.ACTION_DOWN, 2, 2);
        assertFalse(showsHandles(second));
    }

    @Test
    public void dragMovesStickerAndTouchingAnotherMakesItCurrent() {
        StickerView first = Screen.addSticker(activity, 0);
        Screen.drag(activity.reLayout, cx, cy, cx - 100, cy);
        // After the drag the old centre is off the image, so the sticker does not consume the down
        // and the touch passes on.
        assertFalse(Screen.touch(first, MotionEvent.ACTION_DOWN, cx, cy));

        StickerView second = Screen.addSticker(activity, 1);
        // The sticker just added becomes mCurrentView.
        assertSame(second, activity.mCurrentView);
        // Touching the first sticker at its new place makes it current again and takes the handles
        // off the second.
        Screen.touch(activity.reLayout, MotionEvent.ACTION_DOWN, cx - 100, cy);
        Screen.touch(activity.reLayout, MotionEvent.ACTION_UP, cx - 100, cy);
        assertSame(first, activity.mCurrentView);
        assertFalse(showsHandles(second));
    }

    @Test
    public void scaleRotateHandleTurnsAboutCentreAndDeleteHandleRemoves() {
        StickerView sticker = Screen.addSticker(activity, 0);
        // From 45 to 135 degrees about the centre, twice as far out: a quarter turn at twice the size.
        Screen.drag(activity.reLayout, cx + half, cy + half, cx - 2 * half, cy + 2 * half);

        // The old top-left point, offset (-half, -half), now lies inside the doubled image that
        // spans ±2·half, so it only selects the sticker and does not delete it.
        Screen.touch(activity.reLayout, MotionEvent.ACTION_DOWN, cx - half + 1, cy - half + 1);
        Screen.touch(activity.reLayout, MotionEvent.ACTION_UP, cx - half + 1, cy - half + 1);
        assertSame(container, sticker.getParent());

        // The delete handle turned with the top-left corner to the top right.
        Screen.touch(activity.reLayout, MotionEvent.ACTION_DOWN, cx + 2 * half, cy - 2 * half);
        // Removal happens on the down itself, with no UP needed.
        assertNull(sticker.getParent());
    }

    /** In edit mode the red delete handle sits on the top-left corner of the centred image. */
    private boolean showsHandles(StickerView sticker) {
        // Samples one pixel in from the top-left corner, inside the handle circle drawn on that
        // corner.
        return Screen.render(sticker).getPixel((int) (cx - half) + 1, (int) (cy - half) + 1) == 0xFFD32F2F;
    }
}
