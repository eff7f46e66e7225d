/*
 * Gives subclasses a title bar with left and right icons and a subtitle, bound by ButterKnife
 * through BaseFragment_ViewBinding. Each icon is set from a resource id or hidden. A tap on the
 * left icon calls onTitleLeftClick, which is empty here so subclasses can override it.
 */
package com.raltazo.iweight.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltazo.iweight.R;

/**
 * A screen with the title bar: left and right icons, the title and a subtitle.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * These fields are null until binding runs and null again after unbind, so the title setters
     * work only while the view exists.
     */
    @BindView(R.id.img_title_left)
    ImageView imgTitleLeft;
    @BindView(R.id.img_title_right)
    ImageView imgTitleRight;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    /** -1 hides the icon. */
    protected void setTitleLeft(int resId) {
        setTitleIcon(imgTitleLeft, resId);
    }

    /** -1 hides the icon. */
    protected void setTitleRight(int resId) {
        setTitleIcon(imgTitleRight, resId);
    }

    /**
     * -1 is handled before setImageResource because it is not a resource id. Any other value makes
     * the view visible again, undoing an earlier hide.
     */
    private void setTitleIcon(ImageView view, int resId) {
        if (resId == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(resId);
        }
    }

    @OnClick(R.id.img_title_left)
    protected void onTitleLeftClick(View view) {
    }
}
