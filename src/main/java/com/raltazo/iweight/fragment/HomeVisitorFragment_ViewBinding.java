/*
 * Binds views from a fragment's inflated layout into fields of HomeVisitorFragment and routes taps
 * on the voice image to the fragment's onClick. The constructor looks up each required view by id
 * and casts it to the field's type. It keeps its own reference to the clickable view so unbind can
 * detach that view's listener after the fragment's fields are cleared. unbind is meant to run once
 * after construction, clearing this class's fields before handing off to the superclass.
 */
package com.raltazo.iweight.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltazo.iweight.R;
import com.raltazo.iweight.fragment.base.BaseFragment_ViewBinding;

public class HomeVisitorFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Doubles as the bound/unbound flag: unbind nulls it, and a second unbind then sees null and
     * throws.
     */
    private HomeVisitorFragment target;

    /**
     * Kept separately because unbind nulls target's field before it removes the listener.
     */
    private View imgHomeAdultVoiceView;


    public HomeVisitorFragment_ViewBinding(final HomeVisitorFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.ivWeightingState = Utils.findRequiredViewAsType(source, R.id.iv_weighting_state, "field 'ivWeightingState'", ImageView.class);
        target.tvWeightData = Utils.findRequiredViewAsType(source, R.id.tv_weight_data, "field 'tvWeightData'", TextView.class);
        target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
        target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
        target.tvWeightTime = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tvWeightTime'", TextView.class);
        target.rvHomeHeader = Utils.findRequiredViewAsType(source, R.id.rv_home_header, "field 'rvHomeHeader'", RecyclerView.class);
        target.rvHomeFooter = Utils.findRequiredViewAsType(source, R.id.rv_home_footer, "field 'rvHomeFooter'", RecyclerView.class);
        target.mClHomeAdultVs = Utils.findRequiredViewAsType(source, R.id.cl_home_adult_vs, "field 'mClHomeAdultVs'", ConstraintLayout.class);
        // Fetched as a plain View first so the same reference can both be cast into the field and
        // receive the listener; the description text names field and method for the error raised
        // when the id is missing.
        View view = Utils.findRequiredView(source, R.id.img_home_adult_voice, "field 'mImgHomeAdultVoice' and method 'onClick'");
        target.mImgHomeAdultVoice = Utils.castView(view, R.id.img_home_adult_voice, "field 'mImgHomeAdultVoice'", ImageView.class);
        imgHomeAdultVoiceView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so onClick is not
        // run twice for one rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeVisitorFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit an already-null voice view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTemp = null;
        target.ivWeightingState = null;
        target.tvWeightData = null;
        target.tvWeightStatus = null;
        target.tvWeightUnit = null;
        target.tvWeightTime = null;
        target.rvHomeHeader = null;
        target.rvHomeFooter = null;
        target.mClHomeAdultVs = null;
        target.mImgHomeAdultVoice = null;

        // The anonymous listener captures the fragment, so removing it stops the view from holding
        // the fragment after unbind.
        imgHomeAdultVoiceView.setOnClickListener(null);
        imgHomeAdultVoiceView = null;

        // Called last so the base binding clears its own fields after this class's fields.
        super.unbind();
    }
}
