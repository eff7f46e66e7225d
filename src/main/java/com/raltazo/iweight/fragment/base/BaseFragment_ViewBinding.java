/*
 * Binds BaseFragment's three title-bar fields to views in the source layout and wires the left
 * icon's click to onTitleLeftClick. unbind undoes all of it. The left view is kept in a field so
 * that its listener can be removed later.
 */
package com.raltazo.iweight.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltazo.iweight.R;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    private View imgTitleLeftView;

    public BaseFragment_ViewBinding(final BaseFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the text names the
        // field and method in that error message.
        View view = Utils.findRequiredView(source, R.id.img_title_left, "field 'imgTitleLeft' and method 'onTitleLeftClick'");
        target.imgTitleLeft = Utils.castView(view, R.id.img_title_left, "field 'imgTitleLeft'", ImageView.class);
        imgTitleLeftView = view;
        // A debouncing listener filters out rapid repeated taps, so a quick double tap reaches
        // onTitleLeftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTitleLeftClick(clickedView);
            }
        });
        target.imgTitleRight = Utils.findRequiredViewAsType(source, R.id.img_title_right, "field 'imgTitleRight'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind throws
        // IllegalStateException instead of clearing again.
        BaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgTitleLeft = null;
        target.imgTitleRight = null;
        target.tvSubTitle = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps that fragment reachable.
        imgTitleLeftView.setOnClickListener(null);
        imgTitleLeftView = null;
    }
}
