/*
 * Lets the user pick an image through a content chooser, then copies the picked content byte for
 * byte into a single cache file. It then starts SketchActivity, handing the copy over through the
 * static selectedFile field. The field is set only after the copy loop reaches end of stream, so a
 * failed copy starts nothing.
 */
package com.miravel.inc.photosketch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miravel.photo.sketch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick a picture, copies it into the cache and opens SketchActivity with it.
 */
public class DrawerActivity extends AppCompatActivity {
    /**
     * The picked picture, which SketchActivity reads.
     */
    public static File selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        findViewById(R.id.buttonChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // onActivityResult never checks this request code, so any result that is RESULT_OK
                // and carries data counts as a pick.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * A cancelled pick leaves the screen as it is. If the copy fails, it is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Every pick overwrites the same cache file named selected, so only one picked image is
        // kept at a time.
        File file = new File(getCacheDir(), "selected");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read blocks until it has at least one byte, so a result of 0 or less only comes at
            // end of stream (-1).
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            selectedFile = file;
            startActivity(new Intent(this, SketchActivity.class));
        } catch (Exception e) {
            // Any exception from opening, reading or writing ends here, so no screen starts and
            // selectedFile keeps its previous value.
            e.printStackTrace();
        }
    }
}
