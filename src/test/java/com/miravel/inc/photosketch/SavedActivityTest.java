/*
 * Writes three 20x10 PNGs into the sketch folder on external storage, then opens SavedActivity
 * with image_1.png in the messageDelete extra. It checks the starting selection, tap toggling and
 * deletion. Selection is judged by what the adapter draws: position finds a title's index in the
 * activity's items list, and shownSelected builds that row's view and compares its background with
 * list_item_selected_state. The test reads the activity's package-private fields, so it has to
 * stay in the same package.
 */
package com.miravel.inc.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ListView;

import com.miravel.photo.sketch.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    SavedActivity activity;
    ListView listView;

    /**
     * Gives -1 for a title not in the list, which the last assertion uses to prove a deleted row
     * is gone.
     */
    int position(String title) {
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).getTitle().equals(title)) return i;
        }
        return -1;
    }

    boolean shownSelected(String title) {
        // A fresh view with no convertView reflects the current selection. The cast throws
        // ClassCastException if the background is not a ColorDrawable.
        int colour = ((ColorDrawable) activity.adapter.getView(position(title), null, listView).getBackground()).getColor();
        return colour == activity.getColor(R.color.list_item_selected_state);
    }

    @Test
    public void listsSelectsAndDeletesTheSavedSketches() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Photo Sketch");
        // The folder and files must exist before the activity is built, because it lists the
        // folder only once, in onCreate.
        dir.mkdirs();
        for (String name : new String[]{"image_1.png", "image_2.png", "image_3.png"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedActivity.class)
                .putExtra("messageDelete", "image_1.png");
        activity = Robolectric.buildActivity(SavedActivity.class, intent).setup().visible().get();
        listView = activity.findViewById(R.id.savedList);
        assertEquals(3, listView.getAdapter().getCount());
        assertTrue(shownSelected("image_1.png"));
        assertFalse(shownSelected("image_2.png"));

        // Tapping image_2 selects it and tapping image_1 unselects the preselected row, so only
        // image_2 should be deleted.
        shadowOf(listView).performItemClick(position("image_2.png"));
        shadowOf(listView).performItemClick(position("image_1.png"));
        assertTrue(shownSelected("image_2.png"));
        assertFalse(shownSelected("image_1.png"));

        activity.findViewById(R.id.buttonDelete).performClick();
        assertFalse(new File(dir, "image_2.png").exists());
        assertTrue(new File(dir, "image_1.png").exists());
        assertTrue(new File(dir, "image_3.png").exists());
        // The count drops from 3 to 2 because the delete handler removes the item from the
        // adapter's list as well as its file.
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(-1, position("image_2.png"));
    }
}
