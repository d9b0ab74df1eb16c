/*
 * Adapts a list to a RecyclerView with one layout for every row. onCreateViewHolder inflates that
 * layout into a RecyclerHolder, and onBindViewHolder passes the holder, the item at that position
 * and the position to the subclass's convert. The list is kept by reference, so edits to it show
 * only after the caller notifies the adapter.
 */
package com.plugin.safety.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.plugin.safety.adapter.ViewHolder.RecyclerHolder;

import java.util.List;

/**
 * One layout for every item of the list; convert fills each item's views.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final List<T> data;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's own layout parameters,
        // while RecyclerView itself attaches the view.
        return new RecyclerHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
