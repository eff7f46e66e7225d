package com.raltazo.iweight.adapter;

import android.content.Context;

import com.raltazo.iweight.entity.ChildItem;

import java.util.List;

/**
 * The body data rows of the home footer; a tap reports the row's position.
 */
public class HomeDataAdapter extends HomeHeadAdapter {
    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HomeDataAdapter(Context context, List<ChildItem> items, OnItemClickListener listener) {
        super(items, null);
        mOnItemClickListener = listener;
    }

    @Override
    protected void onItemClick(int position) {
        mOnItemClickListener.onItemClick(position);
    }
}
