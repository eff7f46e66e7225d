/*
 * Binds a list of ChildItem entries to RecyclerView rows inflated from item_home_child, each row
 * showing a name and a value. onBindViewHolder fills the two text views and sets a click listener
 * that passes the row's position to onItemClick. By default onItemClick looks the item up and
 * hands it to the header listener, and a subclass can override it to report the position instead.
 * The list passed in is held by reference, so later changes to it show up on the next bind.
 */
package com.raltazo.iweight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltazo.iweight.R;
import com.raltazo.iweight.entity.ChildItem;

import java.util.List;

/**
 * The body data items of the home header, each its value over its name.
 */
public class HomeHeadAdapter extends RecyclerView.Adapter<HomeHeadAdapter.ViewHolder> {
    private final List<ChildItem> mItems;
    private final OnHeaderClickListener mListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(ChildItem item);
    }

    public HomeHeadAdapter(List<ChildItem> items, OnHeaderClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ChildItem item = mItems.get(position);
        holder.tvName.setText(item.getName());
        holder.tvValue.setText(item.getValue());
        // The position is read when the tap happens rather than taken from the bind-time argument,
        // so a row that has moved since binding reports its current index.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    /**
     * Dereferences the constructor's listener, so a subclass that passes no listener must override
     * this, as HomeDataAdapter does by reporting the raw position.
     */
    protected void onItemClick(int position) {
        mListener.onHeaderClick(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds the two text views, found once for each inflated row, so each rebind reuses them
     * without searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvValue = itemView.findViewById(R.id.tv_item_value);
        }
    }
}
