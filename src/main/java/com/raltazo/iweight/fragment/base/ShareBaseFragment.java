package com.raltazo.iweight.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltazo.iweight.db.UsersSQLiteDAO;
import com.raltazo.iweight.entity.UserInfos;

/**
 * A share report: inflates setLayout(), binds its views, then calls onBindView() with the current
 * user (the "userInfos" argument) and the users' database at hand.
 */
public abstract class ShareBaseFragment extends Fragment {
    protected UserInfos userInfos_current;
    protected UsersSQLiteDAO usersSQLiteDAO;
    private Unbinder unbinder;

    /** The layout id. */
    protected abstract Object setLayout();

    protected abstract void onBindView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate((Integer) setLayout(), container, false);
        userInfos_current = (UserInfos) getArguments().getSerializable("userInfos");
        usersSQLiteDAO = new UsersSQLiteDAO(getContext());
        unbinder = ButterKnife.bind(this, view);
        onBindView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
