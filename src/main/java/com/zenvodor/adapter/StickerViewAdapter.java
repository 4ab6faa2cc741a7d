/*
 * Fills a list of sticker thumbnails, where each cell inflates sticker_item and its ImageView
 * shows the drawable resource id stored at that position. The adapter holds the same list object
 * it was given and reads its current size and entries each time it is asked.
 */
package com.zenvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvodor.mynameart.R;

import java.util.ArrayList;

/**
 * One cell per sticker drawable, in list order.
 */
public class StickerViewAdapter extends RecyclerView.Adapter<StickerViewAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Integer> stickers;

    public StickerViewAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is already a drawable resource id, so it goes straight to the ImageView, and
        // position 40 shows stickers.get(40).
        holder.iv_sticker.setImageResource(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the count follows the list as it is now.
        return stickers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_sticker;

        ViewHolder(View itemView) {
            super(itemView);
            iv_sticker = itemView.findViewById(R.id.iv_sticker);
        }
    }
}
