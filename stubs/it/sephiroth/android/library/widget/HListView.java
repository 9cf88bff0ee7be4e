// Replaces the horizontal list library: every item view of the adapter side by side, scrolling
// sideways.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends b<ListAdapter> {
    private final LinearLayout row;
    private b.c listener;
    private int selectedPosition;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /** Builds the view of every position at once. */
    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the library's list, there is no null check here, so a click with no
                    // listener set throws.
                    listener.a(HListView.this, view, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(b.c listener) {
        this.listener = listener;
    }

    /**
     * Only stores the position, whereas the library's list also scrolls to it.
     */
    public void setSelection(int position) {
        selectedPosition = position;
    }

    public void setSelectionInt(int position) {
        selectedPosition = position;
    }

    public View getSelectedView() {
        return row.getChildAt(selectedPosition);
    }

    /** Marks the item at position as checked, or not, and clears the others. */
    public void a(int position, boolean checked) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setActivated(i == position && checked);
        }
    }
}
