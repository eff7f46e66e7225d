package com.raltazo.iweight.fragment.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * ShareBaseFragment binds no views of its own.
 */
public class ShareBaseFragment_ViewBinding implements Unbinder {

    public ShareBaseFragment_ViewBinding(ShareBaseFragment target, View source) {
    }

    @Override
    public void unbind() {
    }
}
