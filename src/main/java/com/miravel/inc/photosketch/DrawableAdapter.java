/*
 * Gives a list view one image row per drawable resource id, in array order. getView keeps each
 * row's ImageView in a holder stored as the view's tag, so a recycled row skips the findViewById
 * lookup.
 */
package com.miravel.inc.photosketch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miravel.photo.sketch.R;

public class DrawableAdapter extends BaseAdapter {
    /**
     * Positions map straight to indexes in this array: getItem returns the boxed id at that index,
     * and getItemId returns the position itself.
     */
    int[] drawableIds;
    Context context;
    ImageViewHolder holder;
    Boolean loaded = false;

    public DrawableAdapter(int[] drawableIds, Context context) {
        this.drawableIds = drawableIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int i) {
        return drawableIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = null;
        if(view == null){
            // The context must be an Activity, because its layout inflater is used here; any other
            // Context makes this cast throw.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.listview_item, viewGroup, false);
            holder = new ImageViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(drawableIds[i]);
        return view;
    }

    static class ImageViewHolder{
        ImageView imageView;
    }

}
