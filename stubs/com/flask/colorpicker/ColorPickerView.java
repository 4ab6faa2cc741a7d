// Stand-in for the colour picker library, which is not served here: a strip of hues, one cell per
// density step, where a touch picks the cell under it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows hues as equal cells in one strip, not as the library's wheel; a touch tells every listener
 * only when it changes the selection, and the selected cell is drawn inset.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selectedColor;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (64 * getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float inset = colors[i] == selectedColor ? cell / 6 : 0;
            canvas.drawRect(i * cell + inset, inset, (i + 1) * cell - inset, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth())));
        if (colors[index] != selectedColor) {
            selectedColor = colors[index];
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
