/*
 * Robolectric tests of saving. One test builds a picture with a name and two stickers, saves it,
 * and checks the intent for SavedArtActivity, the PNG's folder, size and pixels, and that the
 * saved screen shows an identical bitmap. The other puts a plain file where the output folder goes
 * and checks the failure path. Sticker pixels are compared with each sticker bitmap's own centre
 * colour.
 */
package com.zenvodor.mynameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvodor.utils.Download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void saveWritesContainerAsPngAndSavedScreenShowsIt() {
        NameArtActivity activity = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.mainContainer);
        // The container centre is where a new sticker is first placed.
        int cx = container.getWidth() / 2, cy = container.getHeight() / 2;
        activity.iv_enter_text.performClick();
        activity.et_enter_name.setText("Maya");
        activity.iv_name_ok.performClick();
        // Sticker 0 is added first and dragged 100 px left, so the saved image should show it at
        // (cx - 100, cy) and sticker 5, added next, at (cx, cy).
        Screen.addSticker(activity, 0);
        Screen.drag(activity.reLayout, cx, cy, cx - 100, cy);
        Screen.addSticker(activity, 5);

        activity.iv_text_save.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedArtActivity.class.getName(), started.getComponent().getClassName());
        // Both flags together clear the existing task, so the saved screen starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        File file = new File(started.getStringExtra("download_path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Download.artName);
        // The PNG must be directly inside the Download.artName folder under public Downloads.
        assertEquals(folder, file.getParentFile());

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved size equals the container's, so the capture is of the container and not the
        // whole window.
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        assertEquals(centreColour(activity, 0), saved.getPixel(cx - 100, cy));
        assertEquals(centreColour(activity, 5), saved.getPixel(cx, cy));
        int half = BitmapFactory.decodeResource(activity.getResources(), R.drawable.st_0_1).getWidth() / 2;
        // One pixel in from the newest sticker's top-left corner must not be the delete-handle
        // colour, so the handles do not appear in the saved picture.
        assertNotEquals(0xFFD32F2F, saved.getPixel(cx - half + 1, cy - half + 1));
        Rect name = new Rect();
        activity.tv_title.getHitRect(name);
        int white = 0;
        // Counts pure-white pixels inside the title's bounds, and more than 20 shows that the
        // white name text was drawn.
        for (int x = name.left; x < name.right; x++) {
            for (int y = name.top; y < name.bottom; y++) {
                white += saved.getPixel(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue(white > 20);

        SavedArtActivity savedArt = Robolectric.buildActivity(SavedArtActivity.class, started).setup().get();
        ImageView picture = savedArt.findViewById(R.id.iv_saved_art);
        // sameAs compares size and every pixel, so the saved screen shows exactly the decoded
        // file.
        assertTrue(saved.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
    }

    @Test
    public void failedSaveSaysSoAndStaysInEditor() throws Exception {
        NameArtActivity activity = Robolectric.buildActivity(NameArtActivity.class).setup().get();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Downloads may not exist yet in the test file system, and creating it lets the blocking
        // file be placed there.
        downloads.mkdirs();
        // A plain file where the folder should be makes writing the PNG throw.
        assertTrue(new File(downloads, Download.artName).createNewFile());

        activity.iv_text_save.performClick();

        // A failed write shows "Failed!" and starts no other activity.
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int centreColour(NameArtActivity activity, int position) {
        // The drawable id is read from the activity's own list, so it is the sticker that the
        // picker cell at that position adds.
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), activity.stickersArray.get(position));
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }
}
