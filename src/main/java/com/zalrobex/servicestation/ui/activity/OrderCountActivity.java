/*
 * Shows a work-order statistics screen: a bar chart of four fixed labels with fixed counts, under
 * a title bar whose back icon closes the activity. onCreate sets the layout, binds views with
 * ButterKnife, then builds the chart and the title bar. That order is required because both setup
 * methods use the bound fields.
 */
package com.zalrobex.servicestation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.base.BaseActivity;

import java.util.ArrayList;

public class OrderCountActivity extends BaseActivity {

    @BindView(R.id.iv_title_finish)
    ImageView ivTitleFinish;
    @BindView(R.id.iv_title_another)
    ImageView ivTitleAnother;
    @BindView(R.id.iv_title_other)
    ImageView ivTitleOther;
    @BindView(R.id.iv_title_the)
    ImageView ivTitleThe;
    @BindView(R.id.tv_middleLeft)
    TextView tvMiddleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right2)
    TextView tvTitleRight2;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_orderCount)
    TextView tvOrderCount;
    @BindView(R.id.barChart)
    BarChart barChart;
    private XAxis xAxis;
    /**
     * getLocationInWindow fills this with tvOrderCount's x and y in window coordinates, and those
     * are passed on as the chart description position.
     */
    int[] location = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_count);
        ButterKnife.bind(this);
        initChart();// 初始化表格
        initTitleBar();// 初始化标题栏
    }

    // 初始化表格
    private void initChart() {
        // 设置x轴
        xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(true);//x轴轴线
        xAxis.setDrawGridLines(false);//表格中的竖线
        barChart.setDrawGridBackground(true);
        //图表左边的轴
        barChart.getAxisLeft().setDrawAxisLine(false);

        //设置手势操作
        barChart.setTouchEnabled(true);//启用图表点击事件
        barChart.setDragEnabled(true);//启用图表拖拽事件
        barChart.setScaleEnabled(true);//启用图表缩放事件
        barChart.setPinchZoom(false);//表格对X,Y的缩放比例

        tvOrderCount.getLocationInWindow(location);

        // 设置元素描述
        barChart.setDescription("工单统计");
        barChart.setDescriptionPosition(location[0], location[1]);
        barChart.getAxisLeft().setEnabled(true);//启用左轴
        barChart.getAxisRight().setEnabled(false);//禁用右轴
        barChart.getLegend().setEnabled(false);//隐藏图例

        // 准备数据数组
        ArrayList<String> xValues = new ArrayList<>();

        xValues.add("张三");
        xValues.add("李四");
        xValues.add("王五");
        xValues.add("赵六");

        //设置x轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 准备数据集合
        ArrayList<BarEntry> yValues = new ArrayList<>();
        // Each BarEntry pairs a value with an x index into xValues. For example, 20 at index 0 is
        // drawn over the first label and 45 at index 3 over the fourth, and every index used here
        // has a label.
        yValues.add(new BarEntry(20f, 0));
        yValues.add(new BarEntry(18, 1));

        yValues.add(new BarEntry(4f, 2));
        yValues.add(new BarEntry(45, 3));

        // The empty label is never shown, because the legend is disabled above.
        final BarDataSet bardataset = new BarDataSet(yValues, "");

        //设置柱状图柱内上方的数字
        bardataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Casting truncates, so 4.0 displays as 4 and a value such as 4.7 would also
                // display as 4, with no decimal part.
                return (int) v + "";
            }
        });

        // 柱状图的颜色
        bardataset.setColors(new int[]{
                Color.rgb(104, 202, 37), Color.rgb(192, 32, 32),
                Color.rgb(34, 129, 197), Color.rgb(175, 175, 175)});
        BarData data = new BarData(xValues, bardataset);
        // 40 percent of each bar's slot is left as gap.
        bardataset.setBarSpacePercent(40f);//设置柱状图间距
        // The bars grow along Y over 1000 milliseconds.
        barChart.animateY(1000);//Y轴的动画
        barChart.setData(data);
    }

    protected void initTitleBar() {
        // The chained colour settings take effect when init() is called at the end of the chain.
        immersionBar.statusBarColor(R.color.them_color)
                .navigationBarColor(R.color.black)
                .init();
        tvTitle.setText("工单统计");
        tvTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Only the back icon is bound here, so the default branch does nothing. Handling another id
     * needs it added both to the annotation and to the switch.
     */
    @OnClick({R.id.iv_title_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
