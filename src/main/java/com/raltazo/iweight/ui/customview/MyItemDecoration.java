/*
 * A RecyclerView decoration that reserves room for a divider drawable after each item and paints
 * it there. getItemOffsets adds the drawable's intrinsic width on the right or its intrinsic
 * height at the bottom, depending on orientation. onDraw fills that same strip for each attached
 * child.
 */
package com.raltazo.iweight.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable after each item: a vertical line on its right (VERTICAL) or a
 * horizontal line below it (HORIZONTAL).
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Drawable mDivider;

    public MyItemDecoration(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL, HORIZONTAL included, takes the bottom branch. For
        // example, a drawable 2 px high gives every item a 2 px gap below it.
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are painted for the items on screen.
        // onDraw paints beneath the items, and the divider shows in the inset strip.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == RecyclerView.VERTICAL) {
                // The bounds start at the child's edge and span exactly the offset reserved above.
                // The one drawable is reused, with fresh bounds for each child before each draw.
                mDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom());
            } else {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + mDivider.getIntrinsicHeight());
            }
            mDivider.draw(c);
        }
    }
}
