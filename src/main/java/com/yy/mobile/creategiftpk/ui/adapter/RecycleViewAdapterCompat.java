package com.yy.mobile.creategiftpk.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: the item view comes from onCreateView, and its ViewHolder finds and
 * keeps the item's views by id.
 */
public abstract class RecycleViewAdapterCompat extends RecyclerView.Adapter<RecycleViewAdapterCompat.ViewHolder> {

    public abstract View onCreateView(ViewGroup viewGroup, int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(onCreateView(viewGroup, viewType));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view with this id in the item, the item view itself included.
         */
        public View get(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
