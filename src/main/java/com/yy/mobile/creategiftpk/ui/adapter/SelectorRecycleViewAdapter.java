package com.yy.mobile.creategiftpk.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose items can be selected: a tap on the view with getIdForResponseToSelector's id
 * selects the item (in single mode unselecting the others) or, in multiple mode, toggles it, then
 * rebinds the list.
 */
public abstract class SelectorRecycleViewAdapter<T extends SelectorRecycleViewAdapter.Selector> extends RecycleViewAdapterCompat {

    public static class Selector {
        public boolean isSelect;
    }

    public enum ChoiceMode {
        single, multiple
    }

    private ChoiceMode choiceMode = ChoiceMode.multiple;

    public void setChoiceMode(ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
    }

    public abstract T getItem(int position);

    public abstract void onSelectorBindViewHolder(ViewHolder viewHolder, int position, T sel);

    public abstract int getIdForResponseToSelector();

    /**
     * Called after a tap changed the selection.
     */
    protected void onSelectChanged(int position, T sel) {
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.get(getIdForResponseToSelector()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    select(pos);
                }
            }
        });
        onSelectorBindViewHolder(viewHolder, position, getItem(position));
    }

    private void select(int position) {
        T sel = getItem(position);
        if (choiceMode == ChoiceMode.single) {
            for (int i = 0; i < getItemCount(); i++) {
                getItem(i).isSelect = i == position;
            }
        } else {
            sel.isSelect = !sel.isSelect;
        }
        notifyDataSetChanged();
        onSelectChanged(position, sel);
    }
}
