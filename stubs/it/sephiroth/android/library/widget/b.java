// Replaces the horizontal list library: the adapter-view base type and its item click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class b<T extends Adapter> extends HorizontalScrollView {

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface c {
        void a(b<?> parent, View view, int position, long id);
    }
}
