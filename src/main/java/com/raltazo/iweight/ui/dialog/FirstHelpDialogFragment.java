/*
 * Shows a help dialog with a title, a confirm text and a close icon. Setters store their values in
 * fields and also apply them to views once those exist, so the dialog can be configured before or
 * after its view is built; onViewCreated re-applies the stored values. Placement, dimming and
 * back-key handling are read while the dialog is created and shown, so setBottom, setBackground
 * and setCancelBlank must be called before show. mShow guards against showing twice and is cleared
 * on every close path. A listener, if set, hears close taps, confirm taps and whether show
 * succeeded.
 */
package com.raltazo.iweight.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.raltazo.iweight.R;
import com.raltazo.iweight.utils.L;

public class FirstHelpDialogFragment extends DialogFragment {
    /**
     * Tag for the error logs written when show or dismiss throws.
     */
    private static String TAG = FirstHelpDialogFragment.class.getName();
    /**
     * A value of 0 means keep the layout's own colour; only non-zero colours are applied.
     */
    private int mOkColor = 0;
    /** title文字颜色 */
    private int mTitleColor = 0;

    /** 标题 */
    private CharSequence mTitle;
    /** text1显示的字符串 */
    private CharSequence mOkStr;

    /** 显示在底部 */
    private boolean mBottom;
    /** 显示阴影 */
    private boolean mBackground = true;
    /** 是否点击空白可以取消 可以取消 */
    private boolean mCancelBlank;
    /** 是否显示 */
    private boolean mShow;

    private Context mContext;
    /** text1 */
    private TextView mTvSucceed;
    /** 标题 */
    private TextView mTvTitle;
    /** 关闭图标 */
    private ImageView img_dialog_help_close;

    /** 事件接口监听 */
    private onDialogListener mOnDialogListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FirstHelpDialogFragment() {
    }

    public static FirstHelpDialogFragment newInstance() {
        return new FirstHelpDialogFragment();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key listener below uses mCancelBlank as it is when the dialog is built.
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (mCancelBlank) {
                return false;
            }
            // With blank-cancel off, returning true consumes the back key so it does not close the
            // dialog; other keys return false and are handled as usual.
            return i == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_first_hint_data, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // initView must run first because initData writes into the views it finds.
        initView(view);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's listeners are cleared here; onStart then registers this fragment as the
        // dismiss listener again.
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                //设置背景阴影
                if (mBackground) {
                    // 0.8 dims most of the screen behind the dialog; 0 leaves it undimmed.
                    params.dimAmount = 0.8f;
                } else {
                    params.dimAmount = 0f;
                }
                //显示底部
                if (mBottom) {
                    // With bottom gravity, y is the gap in pixels above the screen's bottom edge.
                    params.y = 10;
                    params.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(params);
            }
        }
    }

    private void initView(View v) {
        //标题
        mTvTitle = v.findViewById(R.id.tv_dialog_help_title);
        //关闭按钮
        img_dialog_help_close = v.findViewById(R.id.img_dialog_help_close);
        // 去使用
        mTvSucceed = v.findViewById(R.id.tv_first_help_ok);

        // 关闭
        img_dialog_help_close.setOnClickListener(v1 -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.tvCancelListener(v1);
            }
            this.dismiss();
        });
        // 去使用
        mTvSucceed.setOnClickListener(v1 -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.tvSucceedListener(v1);
            }
            this.dismiss();
        });

    }

    private void initData() {
        // Re-applies text stored by setters called before the views existed.
        initData(mTitle, mOkStr);
        initColor(mOkColor);
    }

    /**
     * Stores the colour even without a view, so initData can apply it once the view is created.
     */
    public FirstHelpDialogFragment initColor(int okColor) {
        mOkColor = okColor;
        if (mTvSucceed != null) {
            if (okColor != 0) {
                mTvSucceed.setTextColor(okColor);
            }
        }
        return this;
    }

    /** 设置标题 */
    public FirstHelpDialogFragment setTitle(CharSequence title, int color) {
        mTitle = title;
        mTitleColor = color;
        if (mTvTitle != null) {
            // null hides the title; an empty string leaves the layout's text and visibility as
            // they are; anything else is shown.
            if (mTitle == null || mTitle.equals("")) {
                if (mTitle == null) {
                    mTvTitle.setVisibility(View.GONE);
                }
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            }
            // Example: setTitle("Help", 0) shows "Help" in the layout's colour.
            if (mTitleColor != 0) {
                mTvTitle.setTextColor(mTitleColor);
            }
        }
        return this;
    }

    /** 设置常规ok按钮  */
    public FirstHelpDialogFragment setOk(CharSequence okStr, int okColor) {//替换text1按钮
        mOkStr = okStr;
        mOkColor = okColor;
        if (mTvSucceed != null) {
            // Same rules as the title: null hides the button, "" leaves the layout's text.
            if (mOkStr == null || mOkStr.equals("")) {
                if (mOkStr == null) {
                    mTvSucceed.setVisibility(View.GONE);
                }
            } else {
                mTvSucceed.setVisibility(View.VISIBLE);
                mTvSucceed.setText(mOkStr);
            }
            if (mOkColor != 0) {
                mTvSucceed.setTextColor(mOkColor);
            }
        }
        return this;
    }


    /** 设置弹窗位置 底部 true底部 */
    public FirstHelpDialogFragment setBottom(boolean bottom) {
        // Read only in onActivityCreated, so it has no effect once the dialog is up.
        mBottom = bottom;
        return this;
    }

    /** 设置背景灰度 */
    public FirstHelpDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    /** 设置是否点击空白可以取消 */
    public FirstHelpDialogFragment setCancelBlank(boolean watchBlank) {
        // Read when the dialog is created, for both outside touches and the back key.
        mCancelBlank = watchBlank;
        return this;
    }

    /** 是否显示中 */
    public boolean isShow() {
        return mShow;
    }

    /**
     * Passes the stored colours so changing text does not reset colours.
     */
    public FirstHelpDialogFragment initData(CharSequence title, CharSequence okStr) {
        setTitle(title, mTitleColor);
        setOk(okStr, mOkColor);
        return this;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Re-registered because onActivityCreated cleared it; onDismiss must run to reset
            // mShow.
            dialog.setOnDismissListener(this);
            //宽度占满屏幕，高度自适应
            DisplayMetrics d = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second call while mShow is true adds nothing but still reports onOpenShow(true).
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
            if (mOnDialogListener != null) {
                mOnDialogListener.onOpenShow(true);
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
            if (mOnDialogListener != null) {
                mOnDialogListener.onOpenShow(false);
            }
        }
    }

    /**
     * Shows under a fixed default tag.
     */
    public void show(FragmentManager manager) {
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the flag when the dialog closes by any route, not only through dismiss.
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // Cleared before super.dismiss so the flag is false even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }

    /** 接口事件监听 */
    public FirstHelpDialogFragment setOnDialogListener(onDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also reset here so a destroyed view is never reported as showing.
        mShow = false;
    }



    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    public interface onDialogListener {
        //取消监听
        default void tvCancelListener(View v) {
        }

        //确定监听
        default void tvSucceedListener(View v) {
        }

        //判断是否显示成功
        default void onOpenShow(boolean isShow) {
        }
    }
}
