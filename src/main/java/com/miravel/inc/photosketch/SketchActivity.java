/*
 * Lets the user crop the image chosen in DrawerActivity, preview sketch filters on the crop, and
 * save the result as a PNG. onCreate decodes DrawerActivity.selectedFile into the crop view and
 * fills the filter strip. The Done button hides the crop controls, scales the crop down, builds
 * sketcher from it and shows the sketch layout. Filter taps and seek bar moves then render through
 * sketcher, and the save menu item writes whatever previewImage shows before opening
 * SavedActivity. Filter rendering needs Done to have run first, since only Done sets sketcher and
 * croppedBitmap.
 */
package com.miravel.inc.photosketch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.miravel.photo.sketch.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import it.sephiroth.android.library.widget.HListView;

import ja.burhanrashid52.photoeditor.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class SketchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so it stays reachable after this activity finishes, which it does right
     * after setting this field during a save.
     */
    public static Bitmap savedBitmap;
    ImageView previewImage;
    HorizontalScrollView tabBar;
    RelativeLayout cropLayout;
    RelativeLayout sketchLayout;
    MenuItem saveMenuItem;
    DrawableAdapter adapter;
    SeekBar seekBar;
    CropImageView cropView;
    Bitmap croppedBitmap;
    AdView adView;
    g interstitialAd;
    private com.b.a.a sketcher;
    /**
     * Serves as both the seek bar maximum and the strength each newly picked filter starts at, so
     * every filter opens at 100.
     */
    private int sketchStrength = 100;

    /**
     * Index handed to sketcher: the filter list position minus one, because position 0 is the
     * unfiltered crop.
     */
    private int selectedFilter = 0;
    HListView filterList = null;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
        //so if they click the back button, then it will go back
    }


    /**
     * Must run after setContentView, since it looks up views in that layout. All crop buttons
     * share one listener that dispatches on the view id.
     */
    void initViews() {
        cropView = findViewById(R.id.cropImageView);
        previewImage = findViewById(R.id.imageView);
        filterList = findViewById(R.id.listView);
        tabBar = findViewById(R.id.tab_bar);
        cropLayout = findViewById(R.id.rlCrop);
        sketchLayout = findViewById(R.id.rlSketch);
        seekBar = findViewById(R.id.simpleSeekBar);
        findViewById(R.id.buttonDone).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(cropModeListener);
        findViewById(R.id.button1_1).setOnClickListener(cropModeListener);
        findViewById(R.id.button3_4).setOnClickListener(cropModeListener);
        findViewById(R.id.button4_3).setOnClickListener(cropModeListener);
        findViewById(R.id.button9_16).setOnClickListener(cropModeListener);
        findViewById(R.id.button16_9).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonCancel).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonCustom).setOnClickListener(cropModeListener);
        findViewById(R.id.buttonCircle).setOnClickListener(cropModeListener);
    }

    private final View.OnClickListener cropModeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // Moves the strip to its first row, the plain crop, so the sketch screen opens
                    // on the unfiltered image.
                    filterList.setSelection(0);
                    filterList.setSelectionInt(0);
                    filterList.getSelectedView().setSelected(true);
                    filterList.setSelected(true);
                    filterList.a( 0,true);
                    // The seek bar stays hidden until a real filter is picked, because position 0
                    // has no strength to adjust.
                    seekBar.setVisibility(View.INVISIBLE);
                    cropView.setVisibility(View.GONE);
                    cropLayout.setVisibility(View.GONE);
                    tabBar.setVisibility(View.GONE);
                    sketchLayout.setVisibility(View.VISIBLE);
                    Log.e("", "width: " + cropView.getCroppedBitmap().getWidth());
                    Log.e("", "height: " + cropView.getCroppedBitmap().getHeight());
                    // onPrepareOptionsMenu starts this item with no icon and no title; only here
                    // does it get both. This relies on that method having already run, or
                    // saveMenuItem is still null.
                    saveMenuItem.setIcon(R.drawable.save);
                    saveMenuItem.setTitle("Save");
                    croppedBitmap = cropView.getCroppedBitmap();
                    // Width is reduced to 500 only when it is in (1000, 1100]. Height is reduced
                    // to 500 when it is over 1000 and the crop width is at most 1100. The other
                    // side follows, keeping the aspect ratio. For example, 1050x800 becomes
                    // 500x380, 1050x1200 becomes 437x500, and 1200x1500 is kept as is.
                    if (cropView.getCroppedBitmap().getWidth() > 1000
                            || cropView.getCroppedBitmap().getHeight() > 1000) {
                        if (cropView.getCroppedBitmap().getWidth() > 1000
                                && cropView.getCroppedBitmap().getWidth() <= 1100) {
                            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 500, croppedBitmap.getHeight() * 500 / croppedBitmap.getWidth(), true);
                        }
                        // This test reads the original crop size but scales croppedBitmap as it
                        // now stands. After the width step, 1050x1200 is already 500x571, so this
                        // step makes it 500*500/571 = 437 wide by 500 tall.
                        if (cropView.getCroppedBitmap().getHeight() > 1000
                                && cropView.getCroppedBitmap().getWidth() <= 1100) {
                            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() * 500 / croppedBitmap.getHeight(), 500, true);
                        }
                    } else {
                        croppedBitmap = cropView.getCroppedBitmap();
                    }
                    // Rebuilt from the scaled crop each time Done is pressed. Every later filter
                    // render reads this instance, so filters work on the scaled size, not the
                    // decoded full image.
                    sketcher = new com.b.a.a.a_2(getApplicationContext(), croppedBitmap).a();
                    previewImage.setImageBitmap(croppedBitmap);
                    break;
                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.a.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.a.SQUARE);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.a.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.a.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.a.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.a.RATIO_16_9);
                    break;
                case R.id.buttonCancel:
                    // Cancel leaves the activity without building a sketch or saving anything.
                    finish();
                    break;
                case R.id.buttonRotateLeft:
                    cropView.a(CropImageView.b.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropView.a(CropImageView.b.ROTATE_90D);
                    break;
                case R.id.buttonCustom:
                    cropView.a(7, 5);
                    break;
                case R.id.buttonCircle:
                    cropView.setCropMode(CropImageView.a.CIRCLE);
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, since adView is looked up from the layout.
     */
    public void initAdView() {
        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("C04B1BFFB0774708339BC273F8A43708")
                .a();

        adView.setAdListener(new a_2() {
            @Override
            public void a(int i) {
            }

            @Override
            public void b() {
            }

            @Override
            public void a() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {

                super.d();

            }
        });

        adView.a(adRequest);
    }

    public void initInterstitialAd() {
        interstitialAd = new g(getApplicationContext());
        interstitialAd.a(getString(R.string.ad_id_Interstitial));
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a(adRequest);
    }

    public void showInterstitialAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before initAdView and initViews, both of which look up views in this layout.
        setContentView(R.layout.activity_sketch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initAdView();
        initInterstitialAd();
        initViews();
        // Decoded at full size from DrawerActivity.selectedFile, which must already be set. A
        // missing or unreadable file yields a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(DrawerActivity.selectedFile.getAbsolutePath());
        cropView.setImageBitmap(bitmap);
        seekBar.setMax(sketchStrength);
        seekBar.setProgress(sketchStrength);
        // Ten thumbnails: row 0 stands for the plain crop, and rows 1 to 9 map to filters 0 to 8
        // through position - 1.
        adapter = new DrawableAdapter(new int[]{
                R.drawable.f1,
                R.drawable.f2,
                R.drawable.f3,
                R.drawable.f4,
                R.drawable.f5,
                R.drawable.f6,
                R.drawable.f7,
                R.drawable.f8,
                R.drawable.f9,
                R.drawable.f10,
        }, this);

        filterList.setAdapter(adapter);
        filterList.setOnItemClickListener(new it.sephiroth.android.library.widget.b.c() {
            @Override
            public void a(it.sephiroth.android.library.widget.b<?> adapter, View v, int position, long rowId) {
                if(position==0){
                    // Shows the scaled crop again without going through sketcher.
                    previewImage.setImageBitmap(croppedBitmap);
                    seekBar.setVisibility(View.INVISIBLE);
                }
                if (position > 0) {
                    // Each pick resets the bar to full strength. If the bar was below 100,
                    // setProgress also fires onProgressChanged, so the render below repeats with
                    // the same values.
                    selectedFilter = position - 1;
                    seekBar.setMax(sketchStrength);
                    seekBar.setProgress(sketchStrength);
                    previewImage.setImageBitmap(sketcher.a(selectedFilter,sketchStrength));
                    seekBar.setVisibility(View.VISIBLE);
                }

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Renders on every progress change, including changes made in code. Progress runs
                // from 0 to sketchStrength, which is 0 to 100.
                previewImage.setImageBitmap(sketcher.a(selectedFilter,seekBar.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Saves under Pictures/Photo Sketch on external storage. The name joins hour, minute,
        // second and millisecond, zero-padded, so 9:05:07.042 gives "image_090507042.png". An
        // existing file with that name is replaced.
        if (id == R.id.item_save) {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Pictures/Photo Sketch/");
            myDir.mkdirs();
            Calendar calendar = Calendar.getInstance();
           int milliSecond= calendar.get(Calendar.MILLISECOND);
            int second= calendar.get(Calendar.SECOND);
            int minute= calendar.get(Calendar.MINUTE);
            int hour= calendar.get(Calendar.HOUR_OF_DAY);

            String fname = "image_" + String.format(Locale.US, "%02d%02d%02d%03d", hour, minute, second, milliSecond) + ".png";
            File file = new File(myDir, fname);
            if (file.exists()) file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Saves whatever previewImage shows, so the plain crop when row 0 or no filter was
                // picked. The cast holds because setImageBitmap wraps bitmaps in a BitmapDrawable.
                savedBitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // The activity finishes before SavedActivity starts. The intent carries a fixed
                // "saved" flag and the new file's name under "messageDelete".
                finish();
                Toast.makeText(getApplicationContext(), "Saved successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), SavedActivity.class);
                intent.putExtra("saved", "saved");
                intent.putExtra("messageDelete", fname);
                startActivity(intent);
                showInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs before the menu is shown. It caches the save item and blanks its icon and title, so the
     * item shows nothing until Done fills them in.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        saveMenuItem = menu.findItem(R.id.item_save);
        saveMenuItem.setIcon(null);
        saveMenuItem.setTitle("");
        return super.onPrepareOptionsMenu(menu);
    }

}
