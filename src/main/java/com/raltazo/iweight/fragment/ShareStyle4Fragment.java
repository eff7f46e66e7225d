/*
 * Builds a shareable report screen from the user's stored measurement, shown as a list with a
 * summary header and a footer. onBindView first adds the header and footer to the list, then loads
 * one record from usersSQLiteDAO and passes it to initData. initData turns each measured value
 * into a status index through HandleData or DataUtils. It picks hint text from string arrays by
 * that index and groups the results as cells into sections kept in the field list. ListAdapter
 * then draws each section either as a titled grid filled by GridAdapter or as a titled text tip,
 * choosing by whether the section has a grid list.
 */
package com.raltazo.iweight.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.zalvotia.GetMoreFatData;
import cn.net.zalvotia.MoreFatData;

import com.raltazo.iweight.R;
import com.raltazo.iweight.entity.UserInfos;
import com.raltazo.iweight.fragment.base.ShareBaseFragment;
import com.raltazo.iweight.utils.DataUtils;
import com.raltazo.iweight.utils.HandleData;
import com.raltazo.iweight.utils.UtilsSundry;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 分享模板4
 */
public class ShareStyle4Fragment extends ShareBaseFragment {
    /**
     * Assigned by ShareStyle4Fragment_ViewBinding from the view with id nlv_share_style4.
     */
    @BindView(R.id.nlv_share_style4)
    ListView listView;

    /**
     * Header views are found in initHeadView and filled in initData, so initHeadView has to run
     * first.
     */
    private ImageView shapeImg;
    private TextView gradeView;
    private TextView shapeText;

    /**
     * Sections shown by ListAdapter, which reads this field directly on each call.
     */
    private ArrayList<ListViewDataBean> list;

    public static ShareStyle4Fragment newInstance(Bundle bundle) {
        ShareStyle4Fragment fragment = new ShareStyle4Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_share_style4;
    }

    @Override
    protected void onBindView() {
        // Header and footer are added before initData calls setAdapter; older ListView versions
        // reject addHeaderView once an adapter is set.
        initHeadView();
        String dataChartName = userInfos_current.getDataChartName();
        // Takes the first record returned for the current user's chart name; get(0) throws if the
        // query returns an empty list.
        UserInfos infos = usersSQLiteDAO.queryUserInfos(dataChartName, 2).get(0);

        initData(infos);
    }


    private void initHeadView() {
        // Inflated with the list as parent for layout params but not attached, since addHeaderView
        // does the attaching; the two parts hidden below are not used in this style.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.share_default_and_style4_head_view, listView, false);
        shapeImg = headView.findViewById(R.id.shape_style_img);
        gradeView = headView.findViewById(R.id.grade);
        shapeText = headView.findViewById(R.id.tip_text);
        headView.findViewById(R.id.shape_style_text).setVisibility(View.GONE);
        headView.findViewById(R.id.compare_weight_visible).setVisibility(View.GONE);
        listView.addHeaderView(headView);

        View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_bottom, listView, false);
        listView.addFooterView(footView);
    }

    private void initData(UserInfos user) {
        // Fallback text shown where a value is missing or has no status.
        String text = getString(R.string.zanwu);

        //BMI
        String bmi = "" + UtilsSundry.baoLiuYiWei(user.getBmi());
        // The BMI goes to HandleData.getBodyIndex as a string, and the result becomes the header
        // grade.
        gradeView.setText(HandleData.getBodyIndex(bmi, null));
        //体型
        int shapeIndex = DataUtils.getBodyType(userInfos_current.getAge(), userInfos_current.getSex(), user.getBfr(), user.getRom());
        // An index of -1 shows the fallback text instead of reading share_body_type.
        String shapeName = ((shapeIndex == -1) ? text :
                getResources().getStringArray(R.array.share_body_type)[shapeIndex]);
        shapeText.setText(shapeName);
        // Only indices 0 to 8 are looked up in share_type_drawable_id; anything else, including
        // -1, shows the unknown-body-type image.
        if (shapeIndex < 0 || shapeIndex > 8) {
            shapeImg.setImageResource(R.mipmap.share_nuknow_body_type);
        } else {
            TypedArray typedArray = getResources().obtainTypedArray(R.array.share_type_drawable_id);
            // The typed array is recycled right after this one read; a missing entry yields -1 and
            // leaves the image unchanged.
            int id = typedArray.getResourceId(shapeIndex, -1);
            typedArray.recycle();

            if (id != -1)
                shapeImg.setImageDrawable(getResources().getDrawable(id));
        }


        // Created on first use and emptied on later calls, so running initData again rebuilds the
        // sections instead of appending duplicates.
        if (list == null) {
            this.list = new ArrayList<>();
        }
        if (!list.isEmpty()) {
            list.clear();
        }

        // Supplies the fat, fat-free weight and muscle values used in the cells below; height is
        // truncated to an int for this call.
        MoreFatData fatData = GetMoreFatData.getMoreFatData(userInfos_current.getSex(), (int) user.getHeight(),
                user.getWeight(), user.getBfr(), user.getRom(), user.getPp());

        //体重报告
        ArrayList<GridViewDataBean> weightList = new ArrayList<>();
        // Index 0 holds the converted value and index 1 its unit label, matching how each cell
        // uses the pair: the number from [0], the unit in the title from [1].
        String[] wei = UtilsSundry.unitConversion_cwArr(getContext(), userInfos_current.getWeidanwei(), user.getWeight());
        // The weight and BMI cells share this one status, so both show the same hint and
        // background.
        int weiIndex1 = HandleData.returnWeiStatus(userInfos_current.getHeight(), user.getWeight(), userInfos_current.getSex(), userInfos_current.getAge());
        String weiIndex1Text = getResources().getStringArray(R.array.wei_hint)[weiIndex1];
        // Each cell holds its title with unit, the hint text, an index into the status drawable
        // array, and the value text.
        GridViewDataBean bean1 = new GridViewDataBean(getString(R.string.weight) + "(" + wei[1] + ")", weiIndex1Text, weiIndex1, wei[0]);
        GridViewDataBean bean2 = new GridViewDataBean(getString(R.string.BMI), weiIndex1Text, weiIndex1,
                String.format(Locale.US, "%.1f", user.getBmi()));
        weightList.add(bean1);
        weightList.add(bean2);
        ListViewDataBean weightBean = new ListViewDataBean(getString(R.string.weight_report), "", weightList);

        //脂肪报告
        ArrayList<GridViewDataBean> fatList = new ArrayList<>();
        int bfrIndex = HandleData.getBfrStatus(userInfos_current.getAge(), userInfos_current.getSex(), user.getBfr());
        String bfrIndexText = getResources().getStringArray(R.array.bfr_hint)[bfrIndex];
        // Body fat rate and fat mass share this status, and bfrIndex is reused later to pick the
        // diet hint.
        GridViewDataBean bean3 = new GridViewDataBean(getString(R.string.BFR) + "(%)", bfrIndexText, bfrIndex, user.getBfr() + "");
        String[] fat = UtilsSundry.unitConversion_cwArr(getContext(), userInfos_current.getWeidanwei(), (float) fatData.getFat());
        GridViewDataBean bean4 = new GridViewDataBean(getString(R.string.FAT) + "(" + fat[1] + ")", bfrIndexText, bfrIndex, fat[0]);
        int uviIndex = HandleData.getUviStatus(user.getUvi());
        String uviIndexText = getResources().getStringArray(R.array.uvi_hint)[uviIndex];
        // The UVI cell passes its index plus one, so status 0 uses background slot 1, status 1
        // uses slot 2, and so on.
        GridViewDataBean bean5 = new GridViewDataBean(getString(R.string.UVI), uviIndexText, uviIndex + 1, String.format(Locale.US,
                "%.0f", user.getUvi()));
        String[] rfw = UtilsSundry.unitConversion_cwArr(getContext(), userInfos_current.getWeidanwei(), (float) fatData.getRemoveFatWeight());
        // With a null hint and index 0, GridAdapter hides the status label for this cell.
        GridViewDataBean bean6 = new GridViewDataBean(getString(R.string.RFW) + "(" + rfw[1] + ")", null, 0, rfw[0]);

        fatList.add(bean3);
        //rfw 去脂体重
        if (!TextUtils.equals("zalvotia.net.cn.yilai", "zalvotia.net.cn.tenergybody"))
            fatList.add(bean6);
        fatList.add(bean4);
        fatList.add(bean5);
        ListViewDataBean fatBean = new ListViewDataBean(getString(R.string.fat_report), "", fatList);

        //肌肉报告
        ArrayList<GridViewDataBean> muscleList = new ArrayList<>();
        int romIndex1 = HandleData.getRomStatus(userInfos_current.getSex(), user.getRom());
        // The hint text is read with the raw index, before the index is changed below.
        String romIndex1Text = getResources().getStringArray(R.array.rom_hint)[romIndex1];

        // Status 2 shows rom_hint[2] as text but takes background slot 1; the same collapse is
        // applied to BM and VWC below.
        if (romIndex1 == 2) romIndex1 = 1;
        GridViewDataBean bean7 = new GridViewDataBean(getString(R.string.ROM) + "(%)", romIndex1Text, romIndex1,
                String.format(Locale.US, "%.1f", user.getRom()));
        String[] muscle = UtilsSundry.unitConversion_cwArr(getContext(), userInfos_current.getWeidanwei(), (float) fatData.getMuscleMass());
        GridViewDataBean bean8 = new GridViewDataBean(getString(R.string.MM) + "(" + muscle[1] + ")", romIndex1Text, romIndex1, muscle[0]);

        muscleList.add(bean7);
        muscleList.add(bean8);
        ListViewDataBean muscleBean = new ListViewDataBean(getString(R.string.muscle_report), "", muscleList);

        //代谢报告
        ArrayList<GridViewDataBean> metabolismList = new ArrayList<>();
        int bmrIndex1 = HandleData.getBmrStatus(userInfos_current.getAge(), userInfos_current.getSex(), user.getWeight(), user.getBmr());
        String bmrIndex1Text = getResources().getStringArray(R.array.bmr_hint)[bmrIndex1];
        GridViewDataBean bean9 = new GridViewDataBean(getString(R.string.BMR) + "(kcal)", bmrIndex1Text, bmrIndex1,
                String.format(Locale.US, "%.0f", user.getBmr()));

        int paIndex = HandleData.getBodyAgeStatus(userInfos_current.getAge(), user.getBodyage());
        // A body age of 0 counts as not measured, so both the hint and the value show the fallback
        // text.
        String paText = ((user.getBodyage() == 0) ? text : getResources().getStringArray(R.array.pa_hint)[paIndex]);
        // Statuses 0 and 1 share background slot 1.
        if (paIndex == 0) paIndex = 1;
        GridViewDataBean bean10 = new GridViewDataBean(getString(R.string.BODYAGE), paText, paIndex, (user.getBodyage() == 0) ? text :
                String.format(Locale.US, "%.0f", user.getBodyage()));

        metabolismList.add(bean9);
        metabolismList.add(bean10);
        ListViewDataBean metabolismBean = new ListViewDataBean(getString(R.string.metabolism_report), "", metabolismList);


        //营养报告
        ArrayList<GridViewDataBean> nutritionList = new ArrayList<>();
        int ppIndex = HandleData.getPpStatus(userInfos_current.getSex(), user.getPp());
        // A PP of 0 likewise shows the fallback text, and its index is forced to 1 along with
        // status 2.
        String ppIndexText = ((user.getPp() == 0) ? text : getResources().getStringArray(R.array.pp_hint)[ppIndex]);
        if (ppIndex == 2 || user.getPp() == 0) {
            ppIndex = 1;
        }
        GridViewDataBean bean11 = new GridViewDataBean(getString(R.string.PP) + "(%)", ppIndexText, ppIndex, (user.getPp() == 0) ? text : user.getPp() + "");

        int bmIndex = HandleData.getBmStatus(userInfos_current.getSex(), user.getWeight(), user.getBm());
        String bmIndexText = getResources().getStringArray(R.array.bm_hint)[bmIndex];
        if (bmIndex == 2) bmIndex = 1;
        String[] bm = UtilsSundry.unitConversion_cwArr(getContext(), userInfos_current.getWeidanwei(), user.getBm());
        GridViewDataBean bean12 = new GridViewDataBean(getString(R.string.BM) + "(" + bm[1] + ")", bmIndexText, bmIndex, bm[0]);

        int vwcIndex = HandleData.getVwcStatus(userInfos_current.getAge(), userInfos_current.getSex(), user.getVwc());
        String vwcIndexText = getResources().getStringArray(R.array.vwc_hint)[vwcIndex];
        if (vwcIndex == 2) vwcIndex = 1;
        GridViewDataBean bean13 = new GridViewDataBean(getString(R.string.VWC) + "(%)", vwcIndexText, vwcIndex, user.getVwc() + "");

        if (!TextUtils.equals("zalvotia.net.cn.yilai", "zalvotia.net.cn.tenergybody"))
            nutritionList.add(bean11);
        nutritionList.add(bean12);
        nutritionList.add(bean13);
        ListViewDataBean nutritionBean = new ListViewDataBean(getString(R.string.nutrition_report), "", nutritionList);


        // The order of these adds is the display order between the header and the footer.
        list.add(weightBean);
        list.add(fatBean);
        list.add(muscleBean);
        list.add(metabolismBean);
        list.add(nutritionBean);

        // The three text-only sections are added only when UtilsSundry.isInChina returns true;
        // their null grid list makes ListAdapter draw them as tips.
        if (UtilsSundry.isInChina(getContext()) && !TextUtils.equals("zalvotia.net.cn.yilai", "zalvotia.net.cn.tenergybody")) {
            //健康提示
            int bmiIndex = HandleData.returnBmiStatus(userInfos_current.getSex(), userInfos_current.getAge(), user.getBmi());
            // The health hint is picked by returnBmiStatus, which is separate from the weight
            // status used above.
            String healthText = getResources().getStringArray(R.array.health_hint)[bmiIndex];
            ListViewDataBean healthBean = new ListViewDataBean(getString(R.string.health_tip), healthText, null);

            //运动提示
            int targetHeartRate = (int) ((220 - userInfos_current.getAge()) * 0.6f);
            double targetHeartRate2 = (220 - userInfos_current.getAge()) * 0.8;
            String exerciseText = getResources().getString(R.string.exercise_hint, targetHeartRate, (int) targetHeartRate2, targetHeartRate);
            // A BMI above 24.5 appends the extra exercise tip; exactly 24.5 does not.
            if (user.getBmi() > 24.5) exerciseText += getResources().getString(R.string.exercise_tip);
            ListViewDataBean exerciseSuggestionBean = new ListViewDataBean(getString(R.string.exercise_suggestion), exerciseText, null);

            //饮食提示
            String dietText = getResources().getStringArray(R.array.diet_hint)[bfrIndex];
            ListViewDataBean dietSuggestionBean = new ListViewDataBean(getString(R.string.diet_suggestion), dietText, null);

            list.add(healthBean);
            list.add(exerciseSuggestionBean);
            list.add(dietSuggestionBean);
        }

        // Set only after every section is in list, because the adapter reads that field directly.
        listView.setAdapter(new ListAdapter());

    }

    /**
     * One value cell in a section's grid.
     */
    class GridViewDataBean {
        String project; //标题
        String status;  //状态
        int statusIndex; //状态索引
        String number;  //数值

        public GridViewDataBean(String project, String status, int statusIndex, String number) {
            this.project = project;
            this.status = status;
            this.statusIndex = statusIndex;
            this.number = number;
        }
    }

    /**
     * Draws one cell per GridViewDataBean; statusIndex picks the status label's background from
     * share_style4_project_status_drawable_id, which is read once for each adapter.
     */
    class GridAdapter extends ArrayAdapter<GridViewDataBean> {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.share_style4_project_status_drawable_id);

        public GridAdapter(@NonNull Context context, ArrayList<GridViewDataBean> list) {
            super(context, 0, list);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled cells keep their earlier content unless it is overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.share_style4_listview_item_view1_gridview_item, parent, false);
            }

            GridViewDataBean bean = getItem(position);

            TextView projectView = convertView.findViewById(R.id.project_rate);
            TextView statusView = convertView.findViewById(R.id.project_status);
            TextView numView = convertView.findViewById(R.id.project_num);

            if (bean.project != null && !bean.project.equals(""))
                projectView.setText(bean.project);
            // A non-empty hint shows the label; a null or empty one makes it INVISIBLE, so the
            // cell keeps its space. In both cases a resource id of 0 leaves the current
            // background.
            if (bean.status != null && !bean.status.equals("")) {
                statusView.setText(bean.status);
                statusView.setVisibility(View.VISIBLE);
                int id = typedArray.getResourceId(bean.statusIndex, 0);
                if (id != 0) {
                    statusView.setBackground(getResources().getDrawable(id));
                }
            } else {
                int id = typedArray.getResourceId(bean.statusIndex, 0);
                if (id != 0) {
                    statusView.setBackground(getResources().getDrawable(id));
                }
                statusView.setVisibility(View.INVISIBLE);
            }
            numView.setText(bean.number);

            return convertView;
        }


    }

    /**
     * One report section; a null gridList marks a text-only tip section, and grid sections carry
     * an empty tip.
     */
    class ListViewDataBean {
        String title;
        String tip;
        ArrayList<GridViewDataBean> gridList;

        public ListViewDataBean(String title, String tip, ArrayList<GridViewDataBean> gridList) {
            this.title = title;
            this.tip = tip;
            this.gridList = gridList;
        }
    }

    /**
     * Declaring two view types makes ListView pass each builder only a convertView of its own
     * type, so either builder can reuse it without checking the layout.
     */
    class ListAdapter extends BaseAdapter {
        private static final int TYPE_1 = 0;
        private static final int TYPE_2 = 1;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Text sections with a null grid list get TYPE_2; grid sections get TYPE_1.
         */
        @Override
        public int getItemViewType(int position) {
            ListViewDataBean bean = (ListViewDataBean) getItem(position);
            if (bean.gridList == null) {
                return TYPE_2;
            } else
                return TYPE_1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_1:
                    return getType1View(position, convertView, parent);
                case TYPE_2:
                    return getType2View(position, convertView, parent);
                default:
                    return null;
            }
        }

        private View getType1View(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.share_style4_listview_item_view1, parent, false);
            }
            ListViewDataBean bean = (ListViewDataBean) getItem(position);

            TextView titleView = convertView.findViewById(R.id.item_title);
            GridView gridView = convertView.findViewById(R.id.share_style4_gridview);

            titleView.setText(bean.title);
            // A new GridAdapter is built each time a row is bound, even for a recycled row, so the
            // grid matches the current section.
            gridView.setAdapter(new GridAdapter(getContext(), bean.gridList));

            return convertView;
        }

        private View getType2View(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.share_style4_listview_item_view2, parent, false);
            }
            ListViewDataBean bean = (ListViewDataBean) getItem(position);

            TextView titleView = convertView.findViewById(R.id.item_title);
            TextView tipView = convertView.findViewById(R.id.tip_text);

            titleView.setText(bean.title);
            tipView.setText(bean.tip);

            return convertView;
        }

    }

}
