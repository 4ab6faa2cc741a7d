/*
 * Binds a list of font samples, where each cell inflates font_item and shows a display name drawn
 * in a typeface loaded from the app's assets. The two arrays are parallel and indexed by adapter
 * position, and the cell count comes from fontFiles alone.
 */
package com.zenvodor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvodor.mynameart.R;

/**
 * One cell per font, in fontFiles order: the name fontNames[i] shown in the typeface of
 * "fonts/" + fontFiles[i].
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {
    private final Context context;
    private final String[] fontFiles;
    private final String[] fontNames;

    /**
     * fontNames must be at least as long as fontFiles, because getItemCount uses fontFiles.length
     * and each bind indexes both arrays with the same position.
     */
    public FontsAdapter(Context context, String[] fontFiles, String[] fontNames) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.fontNames = fontNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_font.setText(fontNames[position]);
        // The typeface is loaded from assets on every bind by joining the "fonts/" folder to the
        // file name at that position, so position 1 loads "fonts/" + fontFiles[1].
        holder.tv_font.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]));
    }

    @Override
    public int getItemCount() {
        // Only fontFiles decides the count, so any extra fontNames entries are never shown.
        return fontFiles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_font;

        ViewHolder(View itemView) {
            super(itemView);
            tv_font = itemView.findViewById(R.id.tv_font);
        }
    }
}
