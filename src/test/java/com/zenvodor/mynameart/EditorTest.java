/*
 * Robolectric tests that drive NameArtActivity through its views as a user would: clicking tool
 * icons, typing a name, setting the size bar, tapping list cells and pressing dialog buttons. They
 * then check panel visibility and the titles' text, size, typeface and colour. Each test gets a
 * fresh activity from @Before. The font and colour helpers open their panel first and idle the
 * main looper so posted UI work runs before the checks. The last tests cover banner visibility and
 * the preference store.
 */
package com.zenvodor.mynameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.zenvodor.utils.AdKeys;
import com.zenvodor.utils.ApplicationSettings;
import com.zenvodor.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private NameArtActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable.
        activity = Robolectric.buildActivity(NameArtActivity.class).setup().get();
    }

    @Test
    public void nameOkCopiesNameToBothTitlesAndRefusesEmptyName() {
        // The modify panel is opened first to show that the entry button replaces it instead of
        // showing both.
        activity.iv_text_modify.performClick();
        activity.iv_enter_text.performClick();
        assertEquals(View.VISIBLE, activity.rl_text_enter.getVisibility());
        assertEquals(View.GONE, activity.rl_text_modify.getVisibility());

        // With the name field still empty, OK shows a toast and the title keeps its starting text.
        activity.iv_name_ok.performClick();
        assertEquals("Please Enter Name!", ShadowToast.getTextOfLatestToast());
        assertEquals("Your Name", activity.tv_title.getText().toString());

        // A non-empty name is copied to both tv_title and tv_title_revers.
        activity.et_enter_name.setText("Maya");
        activity.iv_name_ok.performClick();
        assertEquals("Maya", activity.tv_title.getText().toString());
        assertEquals("Maya", activity.tv_title_revers.getText().toString());

        activity.iv_layout_close.performClick();
        assertEquals(View.GONE, activity.rl_text_enter.getVisibility());
    }

    @Test
    public void modifyPanelReplacesEntryPanelAndCloses() {
        // The same switch in the other direction: opening modify while entry is showing hides
        // entry.
        activity.iv_enter_text.performClick();
        activity.iv_text_modify.performClick();
        assertEquals(View.GONE, activity.rl_text_enter.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_text_modify.getVisibility());

        activity.iv_layout_modify_close.performClick();
        assertEquals(View.GONE, activity.rl_text_modify.getVisibility());
    }

    @Test
    public void sizeBarSetsBothTitlesToProgressPlusFiveSp() {
        activity.iv_text_modify.performClick();
        activity.btn_text_size.performClick();
        assertEquals(View.VISIBLE, activity.progressTextSize.getVisibility());

        // Progress 10 should give 10 + 5 = 15 sp on both titles, compared in pixels after
        // conversion through the display metrics.
        activity.progressTextSize.setProgress(10);
        float fifteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, activity.getResources().getDisplayMetrics());
        assertEquals(fifteenSp, activity.tv_title.getTextSize(), 0.01f);
        assertEquals(fifteenSp, activity.tv_title_revers.getTextSize(), 0.01f);
    }

    @Test
    public void fontPickerSetsTappedFontOnBothTitles() {
        RecyclerView list = openFontPicker();
        // At least two fonts are needed because the tap targets position 1.
        assertTrue(list.getAdapter().getItemCount() > 1);
        Screen.pressCell(list, 1, false);
        TextView cell = (TextView) list.getLayoutManager().findViewByPosition(1);
        // The cell shows a display name, not a file name ending in .ttf.
        assertFalse(cell.getText().toString().endsWith(".ttf"));
        Typeface font = cell.getTypeface();

        // A tap closes the picker, so its view is no longer attached to a window.
        assertFalse(activity.viewFont.isAttachedToWindow());
        // assertSame requires the titles to get the very Typeface object the cell holds, not just
        // an equal one.
        assertSame(font, activity.tv_title.getTypeface());
        assertSame(font, activity.tv_title_revers.getTypeface());
    }

    @Test
    public void fontPickerLongPressOrCloseOnlyCloses() {
        // This is recorded before any picking, so the final check proves that neither the long
        // press nor close changed the font.
        Typeface before = activity.tv_title.getTypeface();
        Screen.pressCell(openFontPicker(), 1, true);
        assertFalse(activity.viewFont.isAttachedToWindow());

        openFontPicker();
        activity.viewFont.findViewById(R.id.closeWindow).performClick();
        assertFalse(activity.viewFont.isAttachedToWindow());
        assertSame(before, activity.tv_title.getTypeface());
    }

    /**
     * Opens the font picker. The size bar is opened first so the check can show that choosing
     * typeface hides it again.
     */
    private RecyclerView openFontPicker() {
        activity.iv_text_modify.performClick();
        activity.btn_text_size.performClick();
        activity.btn_text_typeface.performClick();
        // Idling the main looper lets the picker finish showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressTextSize.getVisibility());
        assertTrue(activity.viewFont.isAttachedToWindow());
        return activity.viewFont.findViewById(R.id.recyclerView);
    }

    @Test
    public void colourPickerAppliesPickedColourOnlyOnColorButton() {
        int green = 0xFF00FF00;
        // With the negative button the colour is selected but not applied, so the title stays
        // 0xFFFFFFFF.
        pickColour(green, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xFFFFFFFF, activity.tv_title.getCurrentTextColor());

        pickColour(green, DialogInterface.BUTTON_POSITIVE);
        assertEquals(green, activity.tv_title.getCurrentTextColor());
        assertEquals(green, activity.tv_title_revers.getCurrentTextColor());
    }

    /** Opens the picker, touches the cell for green (the fifth of twelve hues), and presses button. */
    private void pickColour(int expected, int button) {
        activity.iv_text_modify.performClick();
        activity.btn_text_color.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = Screen.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // 4.5/12 of the width is the middle of the fifth of twelve equal columns, so on a 600 px
        // wide picker x is 225, inside the column from 200 to 250.
        Screen.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 4.5f / 12, picker.getHeight() / 2f);
        assertEquals(expected, picker.getSelectedColor());
        // Whichever button is pressed, the dialog must end up dismissed.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsOnlyWithConnectionAndAllowedAds() {
        // By default the banner flag is off, so the banner layout stays gone.
        assertEquals(View.GONE, activity.adLayout.getVisibility());

        // The flag is read when an activity is created, so a new activity is built after it is
        // set.
        ApplicationSettings.Companion.getAppPreference().setAllowAd(AdKeys.Companion.getBANNER_VIEW(), true);
        NameArtActivity allowed = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        assertEquals(View.VISIBLE, allowed.adLayout.getVisibility());
        // One child in ad_banner means exactly one ad view was added.
        assertEquals(1, allowed.ad_banner.getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the banner stays hidden even though the flag is still on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NameArtActivity offline = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        assertEquals(View.GONE, offline.adLayout.getVisibility());
    }

    @Test
    public void preferencesDefaultAndKeepCountsApartFromFlags() {
        PreferenceHelper preferences = ApplicationSettings.Companion.getAppPreference();
        String key = AdKeys.Companion.getINTERSTITIAL_VIEW();
        // Fresh preferences give a count of 1, a flag of false, and a native-ad spacing of 10.
        assertEquals(1, preferences.getCount(key));
        assertFalse(preferences.isAdAllowed(key));
        assertEquals(10, preferences.getNativeAfterItemCount(AdKeys.Companion.getNATIVE_VIEW()));

        // The flag and the count are stored separately, so setting one leaves the other as it was.
        preferences.setAllowAd(key, true);
        preferences.setCount(key, 3);
        assertTrue(preferences.isAdAllowed(key));
        assertEquals(3, preferences.getCount(key));
        // Reading the "My Name Art" preferences file directly shows that the count is stored under
        // key + "_count".
        assertEquals(3, activity.getSharedPreferences("My Name Art", Context.MODE_PRIVATE).getInt(key + "_count", 0));
    }

    @Test
    public void backLeavesEditor() {
        // The back icon finishes the activity.
        activity.iv_back_view.performClick();
        assertTrue(activity.isFinishing());
    }
}
