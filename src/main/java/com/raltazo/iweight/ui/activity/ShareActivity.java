/*
 * Shows the share report by placing a ShareStyle4Fragment in the content area, built from the
 * intent's extras, which carry the "userInfos" record. On recreation the fragment manager restores
 * the existing fragment instead of adding a new one.
 */
package com.raltazo.iweight.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.raltazo.iweight.fragment.ShareStyle4Fragment;

/**
 * Shows the share report for the current user, the "userInfos" extra.
 */
public class ShareActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ShareStyle4Fragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
