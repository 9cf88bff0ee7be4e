/*
 * Shows SketchItem rows, each with its bitmap and title. A row gets the selected colour when its
 * item is in selectedItems and the normal colour otherwise. Rows are recycled through a holder
 * kept as the view tag. Both lists are the caller's own instances, so whatever the caller later
 * puts in selectedItems decides the colours on the next getView.
 */
package com.miravel.inc.photosketch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravel.photo.sketch.R;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter {

    public ArrayList<SketchItem> items = new ArrayList<SketchItem>();
    public ArrayList<SketchItem> selectedItems = new ArrayList<SketchItem>();

    private Context context;
    private int layoutId;
    public ItemAdapter(Context context, int layoutId, ArrayList<SketchItem> items,ArrayList<SketchItem> selectedItems) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        // The same list goes to the superclass, so the count the list view asks for and the index
        // getView reads come from one list.
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ItemViewHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutId, parent, false);

            holder = new ItemViewHolder();
            holder.titleView = row.findViewById(R.id.titleTV);
            holder.imageView = row.findViewById(R.id.image);

            row.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder)row.getTag();
        }

        SketchItem item = items.get(position);

        holder.imageView.setImageBitmap(item.getBitmap());
        holder.titleView.setText(item.getTitle());

        // SketchItem does not override equals, so membership is by object identity: a separate
        // item with the same bitmap and title is not treated as selected.
        if(selectedItems.contains(items.get(position)) ) {
            // Both branches set a colour because a recycled row may still carry the background of
            // the item it showed before.
            row.setBackgroundColor(ContextCompat.getColor(context,R.color.list_item_selected_state) );
        }else{
            row.setBackgroundColor(ContextCompat.getColor(context,R.color.list_item_normal_state) );
        }

        return row;
    }

    static class ItemViewHolder{
        TextView titleView;
        ImageView imageView;
    }


}
