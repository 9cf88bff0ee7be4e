/*
 * Holds a bitmap and its title, set once in the constructor, for ItemAdapter to draw as a row.
 * equals is not overridden, so two items match only when they are the same object.
 */
package com.miravel.inc.photosketch;

import android.graphics.Bitmap;

public class SketchItem {
    private Bitmap bitmap;
    private String title;

            public SketchItem(Bitmap bitmap, String title) {
                this.bitmap = bitmap;
                this.title = title;
            }

            public Bitmap getBitmap() {
                return bitmap;
            }

            public String getTitle() {
                return title;
            }
        }
