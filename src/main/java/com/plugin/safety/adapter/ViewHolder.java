/*
 * Wraps RecyclerHolder, which caches child views by id so each findViewById runs at most once per
 * found view; setText returns the holder so an adapter's convert can chain calls.
 */
package com.plugin.safety.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder {
    /**
     * Finds each item view once and keeps it for the next binding.
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A missing id caches null, so the next call for that id searches again.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view type fails with ClassCastException
            // at the caller, as in setText for a view that is not a TextView.
            return (V) view;
        }

        public RecyclerHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }
    }
}
