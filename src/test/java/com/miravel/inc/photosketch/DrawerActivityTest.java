/*
 * Clicks DrawerActivity's choose button and checks the pick intent's action and type. It first
 * answers that intent with a cancel, then with the file URI of a real PNG. Only the successful
 * pick may start SketchActivity, and selectedFile must then hold an exact copy of the picked
 * bytes.
 */
package com.miravel.inc.photosketch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.miravel.photo.sketch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    @Test
    public void aPickedPictureOpensTheSketchScreen() throws Exception {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.buttonChoose).performClick();
        // getNextStartedActivity also takes the intent off the queue, so the later checks see only
        // what the results start.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled result must start nothing, and with an empty queue getNextStartedActivity
        // gives null.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        File picture = new File(activity.getFilesDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Any bytes would do for the copy; a 30x20 PNG keeps the file small.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(SketchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Comparing raw bytes rather than decoded bitmaps proves the copy is exact.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(DrawerActivity.selectedFile.toPath()));
    }
}
