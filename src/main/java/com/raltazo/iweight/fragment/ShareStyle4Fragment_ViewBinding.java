/*
 * Binds the fragment's listView to the required view nlv_share_style4 after the base class binds
 * its views, and clears it on unbind before calling the base unbind.
 */
package com.raltazo.iweight.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.raltazo.iweight.R;
import com.raltazo.iweight.fragment.base.ShareBaseFragment_ViewBinding;

public class ShareStyle4Fragment_ViewBinding extends ShareBaseFragment_ViewBinding {
  private ShareStyle4Fragment target;

  @UiThread
  public ShareStyle4Fragment_ViewBinding(ShareStyle4Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.nlv_share_style4, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ShareStyle4Fragment target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
