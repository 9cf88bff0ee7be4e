/*
 * Robolectric tests for SketchActivity's crop stage and its sketch stage, reading the activity's
 * package-private views directly. open writes a photo into the cache, points
 * DrawerActivity.selectedFile at it and idles the main looper so that work posted during setup is
 * done before any assertion. The tests then press crop buttons, Done, filter items, the slider and
 * Save in the order the screen expects. The expected sizes are worked out from each photo's width
 * and height.
 */
package com.miravel.inc.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miravel.photo.sketch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SketchActivityTest {

    /** Writes a width x height photo, makes it the selected file and opens the sketch screen. */
    static SketchActivity open(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 60));
        photo.setPixel(width / 2, height / 2, Color.BLACK);
        DrawerActivity.selectedFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(DrawerActivity.selectedFile);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class).setup().visible().get();
        // Runs the tasks posted to the main looper during setup, so the views that the tests read
        // are settled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks a crop-mode button and returns what the crop view would cut at that moment.
     */
    static Bitmap crop(SketchActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return activity.cropView.getCroppedBitmap();
    }

    static Bitmap preview(SketchActivity activity) {
        return ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap();
    }

    /**
     * The filter list's first child is the row that holds the item views, so position selects an
     * item within that row.
     */
    static void pickFilter(SketchActivity activity, int position) {
        ((ViewGroup) activity.filterList.getChildAt(0)).getChildAt(position).performClick();
    }

    static void assertSize(int width, int height, Bitmap bitmap) {
        // Compares a single "WxH" string so a failure shows both dimensions at once.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void cropFramesTurnsAndClosing() throws Exception {
        // Before any crop button is pressed, the crop is the whole 1200x800 photo.
        SketchActivity activity = open(1200, 800);
        assertSize(1200, 800, activity.cropView.getCroppedBitmap());
        // For 1:1 the height is the limiting side, so the frame is 800x800, cut from the centre.
        assertSize(800, 800, crop(activity, R.id.button1_1));
        // 16:9 keeps the full width: 1200 * 9 / 16 = 675.
        assertSize(1200, 675, crop(activity, R.id.button16_9));
        // The custom ratio here cuts at full height with width 1.4 times height: 800 * 1.4 = 1120.
        assertSize(1120, 800, crop(activity, R.id.buttonCustom));
        // Fit image drops the ratio again, so the whole photo comes back.
        assertSize(1200, 800, crop(activity, R.id.buttonFitImage));
        // A right turn swaps the sides to 800x1200 while fit mode stays set, and the left turn
        // restores 1200x800.
        assertSize(800, 1200, crop(activity, R.id.buttonRotateRight));
        assertSize(1200, 800, crop(activity, R.id.buttonRotateLeft));
        Bitmap circle = crop(activity, R.id.buttonCircle);
        assertSize(800, 800, circle);
        // The corner pixel lies outside the circle, so it must be transparent; the centre (400,
        // 400) keeps the photo's opaque colour.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(255, Color.alpha(circle.getPixel(400, 400)));
        // Cancel must finish the activity.
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());

        activity = open(1200, 800);
        // A fresh activity checks that the home (up) item finishes it too.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneShowsTheSketchModeWithTheCropScaledByItsRule() throws Exception {
        // Each row is {photo width, photo height, expected preview width, expected preview
        // height}. The first two photos are scaled so that their longer side is 500, rounding
        // down: 800 * 500 / 1050 = 380.9 gives 380, and 1050 * 500 / 1200 = 437.5 gives 437. The
        // third comes back unscaled.
        int[][] cases = {{1050, 800, 500, 380}, {1050, 1200, 437, 500}, {1200, 1500, 1200, 1500}};
        for (int[] size : cases) {
            SketchActivity activity = open(size[0], size[1]);
            // Fit image first, so the crop is the whole photo and only the scaling changes its
            // size.
            activity.findViewById(R.id.buttonFitImage).performClick();
            activity.findViewById(R.id.buttonDone).performClick();
            assertSize(size[2], size[3], preview(activity));
            assertEquals(View.GONE, activity.cropLayout.getVisibility());
            assertEquals(View.GONE, activity.tabBar.getVisibility());
            assertEquals(View.VISIBLE, activity.sketchLayout.getVisibility());
            // The strength slider stays hidden until a filter is picked; the filter test shows
            // that picking filter 0 hides it again.
            assertEquals(View.INVISIBLE, activity.seekBar.getVisibility());
            assertEquals("Save", activity.saveMenuItem.getTitle());
            assertNotNull(activity.saveMenuItem.getIcon());
            // The filter that is selected when sketch mode opens must be drawn activated.
            assertTrue(activity.filterList.getSelectedView().isActivated());
        }
    }

    @Test
    public void filtersRenderAtTheSliderStrength() throws Exception {
        SketchActivity activity = open(300, 200);
        activity.findViewById(R.id.buttonDone).performClick();
        Bitmap cropped = preview(activity);
        // Filter 4 at the starting strength gives a full-size result that differs from the plain
        // crop.
        pickFilter(activity, 4);
        Bitmap full = preview(activity);
        assertSize(300, 200, full);
        assertFalse(full.sameAs(cropped));
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // Lowering the strength to 40 renders again, between the plain crop and the full sketch,
        // so the result equals neither.
        activity.seekBar.setProgress(40);
        Bitmap weaker = preview(activity);
        assertFalse(weaker.sameAs(full));
        assertFalse(weaker.sameAs(cropped));
        pickFilter(activity, 0);
        // assertSame: filter 0 must show the very same cropped bitmap object, not a new render.
        assertSame(cropped, preview(activity));
        assertEquals(View.INVISIBLE, activity.seekBar.getVisibility());
    }

    @Test
    public void saveWritesThePreviewAndOpensTheSavedSketches() throws Exception {
        SketchActivity activity = open(300, 200);
        activity.findViewById(R.id.buttonDone).performClick();
        pickFilter(activity, 2);
        shadowOf(activity).clickMenuItem(R.id.item_save);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        String name = saved.getStringExtra("messageDelete");
        assertTrue(name.matches("image_\\d+\\.png"));
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Sketch");
        // Exactly one file is expected, since this test writes nothing else into the folder.
        assertEquals(1, dir.list().length);
        assertSize(300, 200, BitmapFactory.decodeFile(new File(dir, name).getPath()));
        byte[] head = Files.readAllBytes(new File(dir, name).toPath());
        // Bytes 1 to 3 of a PNG file are the ASCII letters PNG, so this proves the encoding
        // regardless of the .png name.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(activity.interstitialAd.a());

        // A second activity saves without pressing Done, still in crop mode, so the save must
        // start nothing and leave the activity open.
        activity = open(300, 200);
        shadowOf(activity).clickMenuItem(R.id.item_save);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
