/*
 * Shows a scale measurement screen for a visitor profile. It turns callbacks from BaseHomeFragment
 * into a weight readout, a status hint, a weighing animation and two lists built from FatData.
 * onCreateView runs initData, which creates both adapters over the fragment's own item lists;
 * onViewCreated then reads the visitor argument, and initViews attaches the adapters and draws the
 * saved data. Live packets arrive in onGetWeightData, and every completed measurement ends in
 * weightFinished, which fills in missing values, redraws through refreshUI and plays a sound. The
 * shared fields isAnimStart and preWeiData track the animation and let a weighing finish only
 * once.
 */
package com.raltazo.iweight.fragment;

import zalvotia.net.cn.iweightlibrary.entity.AlgorithmInfo;
import zalvotia.net.cn.iweightlibrary.entity.DecInfo;
import zalvotia.net.cn.iweightlibrary.entity.FatData;
import zalvotia.net.cn.iweightlibrary.entity.WeiData;
import zalvotia.net.cn.iweightlibrary.utils.L;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.zalvotia.algorithmutil.AlgorithmUtil;
import cn.net.zalvotia.algorithmutil.BodyFatData;

import com.raltazo.iweight.R;
import com.raltazo.iweight.adapter.HomeDataAdapter;
import com.raltazo.iweight.adapter.HomeHeadAdapter;
import com.raltazo.iweight.config.UserConfig;
import com.raltazo.iweight.entity.ChildItem;
import com.raltazo.iweight.entity.UserInfo;
import com.raltazo.iweight.fragment.base.BaseHomeFragment;
import com.raltazo.iweight.ui.base.MyApplication;
import com.raltazo.iweight.ui.customview.MyItemDecoration;
import com.raltazo.iweight.utils.AudioPlayUtil;
import com.raltazo.iweight.utils.DataUtils;
import com.raltazo.iweight.utils.SPUtils;
import com.raltazo.iweight.utils.T;
import com.raltazo.iweight.utils.WriteLogHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter callbacks; initData passes this fragment to the adapters as the listener
 * for row clicks and header clicks.
 */
public class HomeVisitorFragment extends BaseHomeFragment implements HomeDataAdapter.OnItemClickListener,
        HomeHeadAdapter.OnHeaderClickListener {

    private static final String TAG = "VisitorFragment";
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(R.id.tv_weight_time)
    TextView tvWeightTime;
    @BindView(R.id.tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.tv_weight_data)
    TextView tvWeightData;
    @BindView(R.id.cl_home_adult_vs)
    ConstraintLayout mClHomeAdultVs;
    @BindView(R.id.rv_home_header)
    RecyclerView         rvHomeHeader;
    @BindView(R.id.rv_home_footer)
    RecyclerView         rvHomeFooter;
    /**
     * Backing list given to HomeHeadAdapter in initData; it is refilled in place and then
     * notified, never replaced, so the adapter keeps seeing the same instance.
     */
    private              List<ChildItem>      mHomeHeadItems  = new ArrayList<>();
    /**
     * Backing list given to HomeDataAdapter in the same way; after each refresh it holds the
     * header items followed by the footer items.
     */
    private              List<ChildItem>      mHomeDataList   = new ArrayList<>();
    @BindView(R.id.iv_weighting_state)
    ImageView            ivWeightingState;
    private HomeHeadAdapter mHomeHeadAdapter;
    private HomeDataAdapter mHomeDataAdapter;
    /**
     * Profile read from the "visitor" argument in onViewCreated; it supplies the unit, height,
     * age, sex and saved FatData used by every redraw and every sync call.
     */
    private UserInfo        visitor;
    /**
     * Set in onViewCreated; setWeiDataText and onGetWeightData return early until it is true,
     * because before then the bound views are not ready.
     */
    private boolean         isViewCreated;
    /**
     * True while the weighing image is animating; the start branches of onGetWeightData set it,
     * and resetWeightState is the only place that clears it.
     */
    private boolean         isAnimStart;
    /**
     * Latch for weightFinished: non-null after a weighing has been finished from a packet, so
     * repeated packets are ignored; a cmdType 1 packet that arrives while the animation runs
     * clears it again.
     */
    private WeiData         preWeiData;

    @BindView(R.id.img_home_adult_voice)
    ImageView    mImgHomeAdultVoice;
    private Context mContext;

    @OnClick({R.id.img_home_adult_voice})
    void onClick(View view) {
        if (view.getId() == R.id.img_home_adult_voice) {
            // Inverts the stored flag, which defaults to true when never saved; for example, a
            // stored true gives false, so the off icon is shown and false is written back.
            boolean voiceState = !(boolean) SPUtils.get(mContext, UserConfig.BEEP_STATUS_KEY, true);
            if (voiceState) {
                mImgHomeAdultVoice.setImageResource(R.mipmap.home_voice_on);
            } else {
                mImgHomeAdultVoice.setImageResource(R.mipmap.home_voice_off);
            }
            SPUtils.put(mContext, UserConfig.BEEP_STATUS_KEY, voiceState);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The same fixed string resource is passed for every row, whatever position was clicked.
        T.showShort(getContext(), R.string.youkenoanalysisdata);
    }

    public static HomeVisitorFragment newInstance(UserInfo user) {
        return (HomeVisitorFragment) newInstance(new HomeVisitorFragment(), user);
    }

    private Animation weightingAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData dereferences bound views, so it must run after super.onCreateView has produced
        // the view; it also creates the adapters before onViewCreated attaches them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.e(TAG, "onViewCreated");
        isViewCreated = true;
        mContext = view.getContext();
        Bundle arguments = getArguments();
        // getArguments must be non-null here, otherwise this line throws; visitor can still be
        // null if the key is absent, and later code checks for that.
        visitor = arguments.getParcelable("visitor");

        initViews();

    }

    @Override
    public void onDestroyView() {
        // The RecyclerViews are detached from the adapters, which live in fields and outlive the
        // view, so the adapters do not keep the destroyed views registered.
        mHomeDataList.clear();
        if (rvHomeFooter != null) {
            rvHomeFooter.setAdapter(null);
            rvHomeFooter = null;
        }
        if (rvHomeHeader != null) {
            rvHomeHeader.setAdapter(null);
            rvHomeHeader = null;
        }
        super.onDestroyView();
        L.e(TAG, "onDestroyView");
    }

    private void initViews() {
        tvWeightTime.setVisibility(View.GONE);
        setTitleLeft(R.drawable.svg_close);
        setTitleRight(-1);
        // 头部展示，分割线
        rvHomeHeader.addItemDecoration(new MyItemDecoration(getContext(), RecyclerView.VERTICAL,
                R.drawable.divider_vertical));
        // Span count 1 with horizontal orientation lays the header items out in a single row that
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1,
                RecyclerView.HORIZONTAL, false);
        rvHomeHeader.setLayoutManager(layoutManager);
        rvHomeHeader.setAdapter(mHomeHeadAdapter);
        rvHomeHeader.setHasFixedSize(true);
        // 底部展示
        rvHomeFooter.setAdapter(mHomeDataAdapter);
        rvHomeFooter.addItemDecoration(new MyItemDecoration(getContext(), RecyclerView.HORIZONTAL,
                R.drawable.divider_horizontal_1px));
        rvHomeFooter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false));
        // Draws the visitor's stored result as soon as the lists are attached; with no visitor the
        // views stay as inflated.
        if (visitor != null) {
            refreshUI(visitor.getFatData());
        }
    }

    private void initData() {
        mHomeHeadAdapter = new HomeHeadAdapter(mHomeHeadItems, this);
        mHomeDataAdapter = new HomeDataAdapter(mContext, mHomeDataList, this);
        weightingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        // The default of true means a first launch shows the voice-on icon.
        boolean voiceState = (boolean) SPUtils.get(mContext, UserConfig.BEEP_STATUS_KEY, true);
        if (voiceState) {
            mImgHomeAdultVoice.setImageResource(R.mipmap.home_voice_on);
        } else {
            mImgHomeAdultVoice.setImageResource(R.mipmap.home_voice_off);
        }
        mClHomeAdultVs.setVisibility(View.GONE);
    }

    /**
     * 设置列表内容展示
     */
    private void setItems(FatData data) {
       // A null input is replaced by a default FatData, so both lists are rebuilt from an empty
       // record instead of keeping the old rows.
       if(data==null)
           data = new FatData();
        refreshHomeHeader(data);
        refreshHomeFooterList(data);
        // Both lists were changed in place by the two refresh calls, so both adapters must be
        // told, or they would show stale counts.
        mHomeHeadAdapter.notifyDataSetChanged();
        mHomeDataAdapter.notifyDataSetChanged();
    }

    /**
     * 更新头部的数据
     */
    private void refreshHomeHeader(FatData data) {
        mHomeHeadItems.clear();
        // Header items are derived from the measurement together with the visitor profile, for
        // example their height and age.
        mHomeHeadItems.addAll(DataUtils.getHomeHeaderItems(data, visitor, getContext()));
    }

    /**
     * 更新底部的列表
     */
    private void refreshHomeFooterList(FatData data) {
        mHomeDataList.clear();
        // 保存默认显示项
        SPUtils.put(MyApplication.getInstance().getApplicationContext(),
                "DEFAULT_SHOW_ITEMS", DataUtils.list2str(defaultShowItems));
        // 更新底部列表
        mHomeDataList.addAll(DataUtils.getHomeHeaderItems(data, visitor, getContext()));
        mHomeDataList.addAll(DataUtils.getHomeFooterItems(data, visitor, getContext(), defaultShowItems));
    }

    @Override
    protected View inflateContentLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home_adult_footer, container, false);
    }

    @Override
    protected View inflateTitleContentLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_home_adult_header, viewGroup, false);
    }

    private void setWeiDataText(FatData fatData, UserInfo currentUser) {
        // Callers may arrive before the view exists; in that case nothing is drawn.
        if (!isViewCreated)
            return;
        if(fatData==null)
            fatData = new FatData();
        DecInfo decInfo = fatData.getDecInfo();

        // The inherited title gets the context-aware string, while the big number uses the
        // null-context form of the same weight.
        title = DataUtils.getWeightStr(fatData.getWeight(),
                (byte)currentUser.getWeiUnit(), decInfo, getContext());
        tvWeightData.setText(DataUtils.getWeightStr(fatData.getWeight(),
                (byte)currentUser.getWeiUnit(), decInfo, null));
        // The weight is converted to kg and combined with height into an index that selects one
        // entry of R.array.wei_hint.
        int weightState = DataUtils.getWeightState(currentUser.getHeight(),
                DataUtils.getKgWeight(fatData));
        tvWeightStatus.setText(DataUtils.getDataState(getContext(), R.array.wei_hint, weightState));
    }

    /**
     * The currentUser parameter shadows the inherited field; every caller here passes visitor.
     */
    private void setWeiDataText(WeiData weiData, UserInfo currentUser) {
        if (!isViewCreated)
            return;

        title = DataUtils.getWeightStr(weiData.getWeight(),
                (byte)currentUser.getWeiUnit(), weiData.getDecInfo(), getContext());
        tvWeightData.setText(DataUtils.getWeightStr(weiData.getWeight(),
                (byte)currentUser.getWeiUnit(), weiData.getDecInfo(), null));
        // Only cmdType 2 computes a status hint; cmdType 1 shows a placeholder string, and any
        // other type leaves the previous status text untouched.
        if (weiData.getCmdType() == 2) {
            int weightState = DataUtils.getWeightState(currentUser.getHeight(),
                    DataUtils.getKgWeight(weiData));
            tvWeightStatus.setText(DataUtils.getDataState(getContext(), R.array.wei_hint, weightState));
        } else if (weiData.getCmdType() == 1) {
            tvWeightStatus.setText(R.string.zanwu);
        }
        // Float.MAX_VALUE marks a packet without a temperature, in which case the temperature view
        // is hidden.
        if (weiData.getTemp() != Float.MAX_VALUE) {
            tvTemp.setText(getString(R.string.defaultshowshidu, String.valueOf(weiData.getTemp()),
                    getString(R.string.sheshidu)));
            tvTemp.setVisibility(View.VISIBLE);
        } else {
            tvTemp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTitleLeftClick(View view) {
        if (impl != null) {
            // Here currentUser is the inherited field, so the argument tells closeVisitor whether
            // a real user exists to return to; that user is then pushed to the scale if one is
            // connected.
            impl.closeVisitor(currentUser != null);
            if (currentUser != null && impl.isConnect()) {
                impl.syncUser(DataUtils.userInfo2User(currentUser));
                WriteLogHandler.getInstance().writeLog("体验:同步用户");
            }
        }
    }

    @Override
    public void onGetWeightData(WeiData weiData) {
        // Packets are dropped when null or when the view is not yet created, before the base class
        // sees them.
        if (weiData == null || !isViewCreated)
            return;

        super.onGetWeightData(weiData);
        // cmdType 2: stops the animation and shows the value. When deviceData is null, its type is
        // not a broadcast scale, or the type is 15, only subtitle code 996 is set. Otherwise the
        // first packet finishes the measurement and latches preWeiData.
        if (weiData.getCmdType() == 2) {
            resetWeightState();
            setWeiDataText(weiData, visitor);
            if (deviceData == null || !DataUtils.isBroadScale(deviceData.getDeviceType()) ||
                    deviceData.getDeviceType() == 15) {
                setSubTitle(996, "");
            } else if (preWeiData == null) {
                // 广播：由于是连续广播，不能一直显示称重中
                weightFinished(DataUtils.weiData2FatData(visitor, weiData));
                preWeiData = weiData;
            }
        } else if (weiData.getCmdType() == 1) {
            // A zero weight with cmdType 1 only starts the animation for deviceType 9; for any
            // other type it sets subtitle code 998 and stops the animation.
            if (weiData.getWeight() == 0) {
                if (weiData.getDeviceType() == 9) {
                    if (!isAnimStart) {
                        ivWeightingState.setImageResource(R.mipmap.weight_ing);
                        isAnimStart = true;
                        ivWeightingState.startAnimation(weightingAnim);
                    } else {
                        // A running animation means a new weighing is under way, so the latch is
                        // cleared to let the next final packet call weightFinished again.
                        if (preWeiData != null) {
                            preWeiData = null;
                        }
                    }
                } else {
                    setSubTitle(998, "");
                    resetWeightState();
                }
            } else {
                // The first non-zero cmdType 1 packet redraws everything through refreshUI, which
                // resets the lists to defaults, and then starts the animation; later packets only
                // update the weight text.
                if (!isAnimStart) {
                    refreshUI(weiData);
                    ivWeightingState.setImageResource(R.mipmap.weight_ing);
                    isAnimStart = true;
                    ivWeightingState.startAnimation(weightingAnim);
                } else {
                    if (preWeiData != null) {
                        preWeiData = null;
                    }
                }
                setWeiDataText(weiData, visitor);
            }
        } else if (weiData.getCmdType() == 3) {
            // cmdType 3 finishes the measurement once per weighing, using the same latch as the
            // broadcast path.
            if (preWeiData == null) {
                weightFinished(DataUtils.weiData2FatData(visitor, weiData));
                preWeiData = weiData;
            }
        }
    }

    private void resetWeightState() {
        // Safe to call repeatedly; when no animation is running it does nothing.
        if (isAnimStart) {
            isAnimStart = false;
            ivWeightingState.setImageResource(R.mipmap.weight);
            ivWeightingState.clearAnimation();
        }
    }

    @Override
    public void onGetSettingStatus(int state) {
        super.onGetSettingStatus(state);
        switch (state) {
            case 10:
                // State 10 pushes the visitor profile and its weight unit to the scale, but only
                // when impl is present.
                if (impl != null) {
                    impl.syncUser(DataUtils.userInfo2User(visitor));
                    WriteLogHandler.getInstance().writeLog("同步游客");
                    impl.syncUnit((byte)visitor.getWeiUnit());
                    WriteLogHandler.getInstance().writeLog("同步单位");
                }
                break;

            case 20:
                setSubTitle(996, "");
                break;

            // States 1 and 4 stop the animation and reset the displayed weight to "0.0".
            case 1:
            case 4:
                resetWeightState();
                tvWeightData.setText("0.0");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBluetoothStateChanged(int state) {
        super.onBluetoothStateChanged(state);
        // The animation is stopped when Bluetooth turns off, so it does not keep spinning with no
        // scale attached.
        if (state == BluetoothAdapter.STATE_OFF) {
            resetWeightState();
        }
    }

    @Override
    public void onStateChanged(String name, int state, boolean isLegal) {
        super.onStateChanged(name, state, isLegal);
        L.e(TAG, "address: " + name + "; weightState: " + state);
        // State 1000 redraws the saved visitor data. If isLegal is true, scanning restarts after
        // 1000 ms; otherwise only the animation is stopped.
        if (state == 1000) {
            if (visitor != null) {
                refreshUI(visitor.getFatData());
            }
            if (isLegal) {
                // new Handler() binds to the looper of the thread running this callback, so
                // startScan runs on that thread after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 1000);
            } else {
                resetWeightState();
            }
        } else if (state == 1004) {
            if (impl != null) {
                impl.syncUser(DataUtils.userInfo2User(visitor));
                WriteLogHandler.getInstance().writeLog("onStateChanged:同步游客");
            }
        }
    }

    @Override
    public void onGetFatData(boolean stabilized, FatData fatData) {
        // Only one result is accepted per new test: the flag is cleared before weightFinished, so
        // later stabilized callbacks are ignored until isNewTest is true again.
        if (!isNewTest)
            return;

        if (stabilized) {
            isNewTest = false;
            weightFinished(fatData);
        }
    }

    @Override
    public void onGetAlgorithmInfo(AlgorithmInfo info) {
        super.onGetAlgorithmInfo(info);
        if (info == null)
            return;

        // A null info is returned early; otherwise the info is converted with the visitor profile
        // into a FatData and finished like any other result.
        weightFinished(DataUtils.algorithmInfo2FatData(visitor, info));
    }

    private void weightFinished(FatData fatData) {
        setSubTitle(995, "");
        // A missing BMI (at most 0) is computed from the weight, formatted with unit byte 0 and
        // parsed back to a float, together with the visitor's height and age.
        if (fatData.getBmi() <= 0 && visitor != null) {
            fatData.setBmi(DataUtils.getBmi(
                    Float.parseFloat(DataUtils.getWeightStr(fatData.getWeight(), (byte) 0,
                            fatData.getDecInfo(), null)), visitor.getHeight(), visitor.getAge()));
        }
        // The body-fat algorithm is rerun only when an adc value exists and body age or sfr is out
        // of range; for example, bodyAge 0 with sfr 25 replaces only bodyAge.
        if ((fatData.getAdc() > 0) && (fatData.getBodyAge() > 120 || fatData.getBodyAge() == 0
                || fatData.getSfr() > 100 || fatData.getSfr() == 0) && visitor != null) {
            float weight = Float.parseFloat(DataUtils.getWeightStr(fatData.getWeight(), (byte) 0,
                    fatData.getDecInfo(), null));
            BodyFatData data = AlgorithmUtil.getBodyFatData(0, visitor.getSex(),
                    visitor.getAge(), weight, visitor.getHeight(), fatData.getAdc());
            // A body age of 0 or above 120 counts as missing and takes the algorithm's value.
            if (fatData.getBodyAge() > 120 || fatData.getBodyAge() == 0) {
                fatData.setBodyAge(data.getBodyAge());
            }
            // An sfr of 0 or above 100 counts as missing and takes the algorithm's value.
            if (fatData.getSfr() > 100 || fatData.getSfr() == 0) {
                fatData.setSfr((float)data.getSfr());
            }
        }
        refreshUI(fatData);
        WriteLogHandler.getInstance().writeLog("试用模式测量完成:" + fatData.toString());
        // The player is created on first use and reused for later measurements.
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = new AudioPlayUtil();
        }
        mAudioPlayUtil.playMusic(mContext);

    }

    @Override
    public void onHeaderClick(ChildItem item) {
        //不能操作
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.e(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.e(TAG, "onActivityCreated");
        // Restores the subtitle from the inherited weightState and the title derived from
        // deviceData once the activity exists.
        setSubTitle(weightState, getTitle(deviceData));
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e(TAG, "onStart");

    }

    @Override
    public void onResume() {
        super.onResume();
        L.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.e(TAG, "onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy");

    }


    @Override
    public void onDetach() {
        super.onDetach();
        L.e(TAG, "onDetach");

    }

    /**
     * A WeiData goes to the WeiData overload; anything else, including null, is cast to FatData.
     * The lists are filled only from a FatData, so a live WeiData resets them to defaults.
     */
    private void refreshUI(Object data) {
        if (data instanceof WeiData) {
            setWeiDataText((WeiData) data, visitor);
        } else {
            setWeiDataText((FatData) data, visitor);
        }
        setTvUnit();
        setItems(data instanceof FatData ? (FatData) data : null);
    }

    @Override
    public void onUserSelected(int user) {
        super.onUserSelected(user);
        if (visitor != null) {
            refreshUI(visitor.getFatData());
        }
        setTvUnit();
    }

    private void setTvUnit() {
        // The unit label follows visitor's weight unit, so visitor must be set before this runs.
        tvWeightUnit.setText(DataUtils.getWeiUnitStr(getContext(), (byte)visitor.getWeiUnit()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e(TAG, "onHiddenChanged, hidden: " + hidden);
        if (!hidden) {
            // When the fragment is shown again, the subtitle is restored the same way as in
            // onActivityCreated.
            setSubTitle(weightState, getTitle(deviceData));
            L.e(TAG, "当前用户：" + currentUser);
            L.e(TAG, "当前用户列表：" + userInfoList.size());
            if (visitor != null) {
                // 同步单位
                visitor.setWeiUnit(DataUtils.initWeightUnit(mContext));
                refreshUI(visitor.getFatData());
            }
        }
    }

}
