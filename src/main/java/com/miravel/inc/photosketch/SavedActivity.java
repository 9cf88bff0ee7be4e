/*
 * Shows every file in the Pictures/Photo Sketch folder of external storage as a decoded bitmap
 * with its file name. Both lists hold the same SketchItem objects and are handed to ItemAdapter. A
 * tap toggles a row's membership in selectedItems, and Delete removes the selected files from disk
 * and from items. Each change is followed by notifyDataSetChanged so the rows redraw.
 */
package com.miravel.inc.photosketch;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miravel.photo.sketch.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved sketches. The one named by the "messageDelete" extra starts selected, a tap
 * selects or unselects a row, and Delete deletes the files of the selected rows.
 */
public class SavedActivity extends AppCompatActivity {
    ArrayList<SketchItem> items = new ArrayList<SketchItem>();
    ArrayList<SketchItem> selectedItems = new ArrayList<SketchItem>();
    ItemAdapter adapter;
    File myDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        String root = Environment.getExternalStorageDirectory().toString();
        myDir = new File(root + "/Pictures/Photo Sketch/");
        String savedName = getIntent().getStringExtra("messageDelete");
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = myDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Every file is decoded whatever its type, and decodeFile gives null for one that
                // is not an image.
                SketchItem item = new SketchItem(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName());
                items.add(item);
                // Matches by file name only, so the name passed in the extra starts selected. A
                // missing extra is null, which equals no name.
                if (file.getName().equals(savedName)) {
                    selectedItems.add(item);
                }
            }
        }
        adapter = new ItemAdapter(this, R.layout.saved_item, items, selectedItems);
        ListView listView = findViewById(R.id.savedList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SketchItem item = items.get(position);
                // remove returns false when the item was not selected, so one call both tests and
                // toggles the selection.
                if (!selectedItems.remove(item)) {
                    selectedItems.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.buttonDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result of delete is ignored, so the row leaves the list even if its file
                // stays.
                for (SketchItem item : selectedItems) {
                    new File(myDir, item.getTitle()).delete();
                    items.remove(item);
                }
                // Cleared after the loop rather than inside it, since changing the list being
                // iterated would throw ConcurrentModificationException.
                selectedItems.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
