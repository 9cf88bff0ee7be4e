// Replaces the crop view library: shows a photo and crops the largest frame of the chosen ratio
// from its centre.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** Crop modes, with their width:height ratio; 0:0 is the whole photo. */
    public enum a {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), CIRCLE(1, 1);

        final int width, height;

        a(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum b {
        ROTATE_90D, ROTATE_M90D
    }

    private Bitmap photo;
    private int ratioWidth, ratioHeight;
    private boolean circle;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        photo = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Only stores the ratio; unlike a real crop view, nothing draws a frame over the photo for the
     * user to move.
     */
    public void setCropMode(a mode) {
        ratioWidth = mode.width;
        ratioHeight = mode.height;
        circle = mode == a.CIRCLE;
    }

    /** A custom width:height frame. */
    public void a(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        circle = false;
    }

    /** Turns the photo 90 degrees clockwise (ROTATE_90D) or counter-clockwise. */
    public void a(b rotation) {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height], turned = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int to = rotation == b.ROTATE_90D ? x * height + height - 1 - y : (width - 1 - x) * height + y;
                turned[to] = pixels[y * width + x];
            }
        }
        setImageBitmap(Bitmap.createBitmap(turned, height, width, Bitmap.Config.ARGB_8888));
    }

    /** The frame at the photo's own resolution; a circle leaves the pixels outside it transparent. */
    public Bitmap getCroppedBitmap() {
        // Always cuts the largest centred frame, whereas a real crop view cuts whatever frame the
        // user has dragged.
        int width = photo.getWidth(), height = photo.getHeight();
        if (ratioWidth > 0 && width * ratioHeight > height * ratioWidth) {
            width = height * ratioWidth / ratioHeight;
        } else if (ratioWidth > 0) {
            height = width * ratioHeight / ratioWidth;
        }
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
        for (int i = 0; circle && i < pixels.length; i++) {
            float dx = i % width + 0.5f - width / 2f, dy = i / width + 0.5f - height / 2f;
            if (dx * dx + dy * dy > width * width / 4f) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
