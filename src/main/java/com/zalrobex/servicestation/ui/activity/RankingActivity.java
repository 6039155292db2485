/*
 * Shows a ranking screen with two charts built from one server response: a bar chart of appraisal
 * scores by name, and a ring chart of each item's share of the summed counts. initData asks the
 * RankingPresenter to load data, and the presenter answers through the RankingView callbacks. When
 * the type is 200, the loading pager switches to its success page and each chart whose list is
 * present is built. Any other type, or a failure, shows the error page and installs a retry
 * listener that reloads through the same presenter.
 */
package com.zalrobex.servicestation.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.ranking.RankingPresenter;
import com.zalrobex.servicestation.mvp.ranking.RankingScoreModel;
import com.zalrobex.servicestation.mvp.ranking.RankingView;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.MvpActivity2;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends MvpActivity2 implements View.OnClickListener,RankingView {
    TextView titleText;
    ImageView finishButton;
    BarChart barChart;
    PieChart pieChart;
    TextView gradeText;
    TextView orderCountText;
    private XAxis xAxis;
    private ArrayList<String> xLabels;
    private ArrayList<BarEntry> barEntries;
    int[] locationInWindow = new int[2];
    /**
     * Delegates to createPresenter so the base class holds a RankingPresenter, which the casts in
     * initData and in the retry listener rely on.
     */
    protected BasePresenter newPresenter() {
        return createPresenter();
    }
    @Override
    protected View createContentView() {
        // The views found here are kept in fields that showTitle and both chart builders use
        // later.
        View inflate = AppUtils.inflateView(R.layout.activity_ranking);
        titleText=(TextView) inflate.findViewById(R.id.tv_title);
        finishButton=(ImageView) inflate.findViewById(R.id.iv_title_finish);
        barChart=(BarChart) inflate.findViewById(R.id.barChart);
        pieChart=(PieChart) inflate.findViewById(R.id.pieChart);
        gradeText=(TextView) inflate.findViewById(R.id.tv_grade);
        orderCountText=(TextView) inflate.findViewById(R.id.tv_orderCount);
        return inflate;
    }
    @Override
    protected void initData() {
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
        ((RankingPresenter) presenter).loadRankingData();
        showTitle();
    }

    protected RankingPresenter createPresenter() {
        return new RankingPresenter(this);
    }

    /**
     * Builds one bar per StarsBean, labelled with its name and sized by its appraise score.
     * xLabels and barEntries are filled in the same list order, so bar i sits above label i.
     */
    private void setupBarChart(List<RankingScoreModel.DataBean.StarsBean> mList){
        xAxis = barChart.getXAxis();// 获取x轴
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setTextSize(10);
        // Rotating the labels by -60 degrees lets long names fit under narrow bars without
        // overlapping.
        barChart.getXAxis().setLabelRotationAngle(-60);
        barChart.setDrawGridBackground(true);
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.getAxisLeft().setDrawAxisLine(false);

        // 设置是否可以触摸
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);//是否可以拖拽
        barChart.setScaleEnabled(true);//是否可缩放
        // With pinch zoom off, the x and y axes zoom independently instead of together.
        barChart.setPinchZoom(false);//y轴和x轴缩放
        barChart.setDescriptionTextSize(10);

        gradeText.getLocationInWindow(locationInWindow);//返回一个包含控件x、y坐标的数组
        barChart.setDescription("");

        barChart.getAxisLeft().setEnabled(true);  //设置左侧y轴可用
        barChart.getAxisRight().setEnabled(false);  //设置右侧y轴不可用
        barChart.getAxisLeft().setDrawGridLines(true);  //设置左侧y轴绘制分格线
        barChart.getAxisLeft().setGridColor(Color.rgb(124,236,222));  //设置左侧y轴分割线颜色
        barChart.setDrawingCacheBackgroundColor(Color.rgb(124,236,222));
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // The list is recreated on every call, so a reload replaces the labels instead of
        // appending to the old ones.
        xLabels = new ArrayList<String>();
        for(int i=0;i<mList.size();i++) {
            xLabels.add(mList.get(i).getName());
        }

        //设置x轴
        xAxis.setAxisLineColor(Color.rgb(124,236,222));    //设置x轴轴线颜色
        xAxis.setGridColor(Color.rgb(124,236,222));    //设置x轴网格线颜色
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴显示在底部
        //设置左侧y轴
        YAxis yAxis = barChart.getAxisLeft();
        // Asks for about five labels without forcing the exact count, so the chart can keep round
        // step values.
        yAxis.setLabelCount(5, false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);  //设置标签位置

        // Leaves 15 percent headroom above the tallest bar so the value text drawn over it is not
        // clipped.
        yAxis.setSpaceTop(15f);         //设置顶部留白比例
        yAxis.setTextSize(12f);         //设置标签字号
        yAxis.setTextColor(Color.GRAY);	 //标签颜色

        //设置列表数据
        barEntries = new ArrayList<>();
        for(int i=0;i<mList.size();i++){
            // The score string is converted by AppUtils.stringToInt and widened to float. The
            // index i is the x index that ties this entry to xLabels.get(i).
            float  val = AppUtils.stringToInt(mList.get(i).getAppraise_score());
            barEntries.add(new BarEntry(val, i));
        }

        //设置图例
        Legend legend2 = barChart.getLegend();
        legend2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend2.setForm(Legend.LegendForm.SQUARE);  //图示形状
        legend2.setFormSize(15f);   //大小
        legend2.setTextSize(12f);     //图例字体
        legend2.setXEntrySpace(5f);  //间距
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        //创建一个数据集的条目
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The cast truncates, so a value of 87.0 is drawn as "87" with no decimals.
                return (int) v + "";
            }
        });
        // All four colors are the same, and the dataset picks colors by index modulo the list
        // size, so every bar gets this one color however many there are.
        barDataSet.setColors(new int[] { Color.rgb(124,236,222),Color.rgb(124,236,222),Color.rgb(124,236,222), Color.rgb(124,236,222)});

        //创建要绘制的数据集
        BarData barData=new BarData(xLabels, barDataSet);

        // Leaves 40 percent spacing between bars so neighbouring names and values stay apart.
        barDataSet.setBarSpacePercent(40f);
        barChart.animateY(1000);

        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12);

        //渲染图表
        barChart.setData(barData);
    }

    /**
     * Builds a ring chart with one slice per NumberBean, valued as that item's percentage of the
     * sum of all numbers. labels and yvalues are filled in the same order, so slice i is named by
     * labels.get(i).
     */
    private void setupPieChart(List<RankingScoreModel.DataBean.NumberBean> mList){
        pieChart.setDrawCenterText(false);
        pieChart.setDescription("");//右下角标注
        pieChart.setDrawHoleEnabled(true);////显示成空心饼状图
        // Slices start drawing from an angle rotated 90 degrees.
        pieChart.setRotationAngle(90);

        // The centre caption is set only when there is at least one item.
        if(mList!=null&&mList.size()>0) {
            pieChart.setCenterText("接单数");
        }
        pieChart.setCenterTextSize(12f);       //设置圆环中间文字的字号
        pieChart.setDrawCenterText(true);

        // labels are in the same order as yvalues, so slice i is named by labels.get(i).
        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0;i<mList.size();i++) {
            labels.add(mList.get(i).getName());
        }

        ArrayList<Entry> yvalues = new ArrayList<Entry>();
        for(int i=0;i<mList.size();i++){
            // totalNumber is re-summed for every item. For example, counts 3 and 1 are each passed
            // to AppUtils.percent with a total of 4.
            float  val = AppUtils.percent(mList.get(i).getNumber(),totalNumber(mList));
            yvalues.add(new BarEntry(val,i));
        }
        PieDataSet pieDataSet = new PieDataSet(yvalues, "评分预览");
        pieDataSet.setSliceSpace(2f);//间距
        pieDataSet.setValueLinePart1OffsetPercentage(80.f);  //线柄（偏移量）
        pieDataSet.setValueLinePart1Length(0.3f);//柄的长度
        pieDataSet.setValueLinePart2Length(.4f);

        //设置连接线的颜色
        pieDataSet.setValueLineColor(Color.rgb(124,236,222));
        // Names and values are drawn outside the slices, joined to them by the value lines
        // configured above.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // There are ten colors; when there are more than ten slices, the colors start over from
        // the first.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(124,236,222));
        colors.add(Color.rgb(249,197,236));
        colors.add(Color.rgb(134,154,239));
        colors.add(Color.rgb(250,181,128));
        colors.add(Color.rgb(138,43,226));
        colors.add(Color.rgb(59,216,197));
        colors.add(Color.rgb(254,107,125));
        colors.add(Color.rgb(125,254,107));
        colors.add(Color.rgb(216,200,91));
        colors.add(Color.rgb(159,254,145));

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(labels, pieDataSet);
        // PercentFormatter appends a percent sign to each value, which is already a percentage.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.DKGRAY);

        // Converts 5 dp to pixels using the 160 dpi baseline. At 480 dpi, for example, this gives
        // 5 × 3 = 15 px of extra radius for a selected slice.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度
        pieData.setValueFormatter(new PercentFormatter());
        pieChart.getLegend().setEnabled(false);
        pieData.setValueFormatter(new PercentFormatter());

        // Both axes animate for 1.4 seconds when the data is drawn.
        pieChart.animateXY(1400,1400);
        // 设置数据
        pieChart.setData(pieData);
    }

    /**
     * Sets the title text, makes it visible, and routes the close button to onClick.
     */
    protected void showTitle() {
        titleText.setText("排行榜");
        titleText.setVisibility(View.VISIBLE);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled here; it ends the activity.
        if (v.getId()== R.id.iv_title_finish){
            finish();
        }
    }

    @Override
    public void getDataSuccess(RankingScoreModel model) {
        // Only type 200 counts as success; any other type falls through to the error page.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            // Each list is optional, and a missing list simply leaves its chart without data.
            if(model.getData().getStars()!=null){
                setupBarChart(model.getData().getStars());
            }
            if(model.getData().getNumber()!=null){
                setupPieChart(model.getData().getNumber());
            }
        } else {
            // The retry listener is installed before the error page is shown, so its retry action
            // is ready as soon as the page appears.
            setRetryListener();
            showPage(LoadingPager.PageState.STATE_ERROR);
        }
    }
    @Override
    public void getDataFail(String msg) {
        // The error page shows the message, and a toast repeats it.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setRetryListener();
        showToast(msg);
    }

    public void setRetryListener(){
        // Each call replaces any earlier listener, so repeated failures never stack retries.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                // The pager switches to the loading state first; the next getDataSuccess or
                // getDataFail then moves it on.
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((RankingPresenter) presenter).loadRankingData();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Adds up every item's number; an empty list gives 0.
     */
    public int totalNumber(List<RankingScoreModel.DataBean.NumberBean> mList){
        int totalNumber = 0;
        for(int i=0;i<mList.size();i++){
            totalNumber = totalNumber+mList.get(i).getNumber();
        }
        return totalNumber;
    }
}
