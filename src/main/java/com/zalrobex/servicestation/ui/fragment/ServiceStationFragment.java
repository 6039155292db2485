/*
 * Service station tab: shows a ranking list and the buttons for opening an account and
 * cancellation. createContentView only looks up views, and onActivityCreated then calls
 * setupViews, which wires the buttons, the adapter and pull-to-refresh before the first presenter
 * request. The presenter answers through getDataSuccess or getDataFail. On success the star list
 * becomes rows in a plain LinearLayout and the num list goes to the RecyclerView adapter. A
 * refresh in either direction or a retry repeats the same request.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.RankingListModel;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;
import com.zalrobex.servicestation.mvp.servicestation.ServiceStationPresenter;
import com.zalrobex.servicestation.mvp.servicestation.ServiceStationView;
import com.zalrobex.servicestation.ui.activity.CancellationActivity;
import com.zalrobex.servicestation.ui.activity.OpenAccountActivity;
import com.zalrobex.servicestation.ui.adapter.RankingOrderAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.SpaceItemDecoration;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.ui.widget.RoundImageView;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务站页面：展示排行榜，并提供开户和注销入口
 */
public class ServiceStationFragment extends LazyFragment implements View.OnClickListener, ServiceStationView {
    private TextView titleView;
    private ImageView finishIcon;
    private LinearLayout container;
    private EmptyRecyclerView recyclerView;
    private Button reloadButton;
    private Button openAccountButton;
    private Button logoutButton;
    private RankingOrderAdapter adapter;
    private PullToRefreshScrollView scrollView;

    /**
     * Starts empty so the adapter built in setupViews has a list before the first response; each
     * success replaces it with the server's list.
     */
    List<RankingListModel.DataBean.NumBean> numList=new ArrayList<>();
    /**
     * Stays null until a response with data arrives; addRankingViews draws five numbered
     * placeholder rows when handed null.
     */
    List<RankingListModel.DataBean.StarBean> starList;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which hands this fragment to the presenter as its
        // ServiceStationView.
        return newPresenter();
    }

    @Override
    public View createContentView() {
        // No listeners or data are set here; setupViews does that once the views below are
        // assigned.
        View view= AppUtils.inflateView(R.layout.fragment_service_station);
        titleView= view.findViewById(R.id.tv_title);
        finishIcon= view.findViewById(R.id.iv_title_finish);
        container = view.findViewById(R.id.ll_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        reloadButton= view.findViewById(R.id.btn_reload);

        openAccountButton = view.findViewById(R.id.btn_openAccount);
        logoutButton = view.findViewById(R.id.btn_logout);
        scrollView = view.findViewById(R.id.sv_view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the views found in createContentView, so that must have run before this point.
        setupViews();
    }
    //初始化视图
    private void setupViews() {
        titleView.setText("服务站");
        finishIcon.setVisibility(View.GONE);
        openAccountButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // The adapter starts on the empty numList; getDataSuccess later passes the server's list
        // through setData.
        adapter = new RankingOrderAdapter(getActivity(),numList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dipToPx(10)));
        // A global layout listener runs on every layout pass of the tree, so any scroll in
        // progress is stopped each time the list lays out again, for example after setData.
        recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.stopScroll();
                    }
                });
        initPullToRefresh();//初始化刷新控件
        ((ServiceStationPresenter)presenter).loadDate();//请求数据，加载服务站的数据
    }
    //初始化刷新控件
    private void initPullToRefresh() {
        //上拉下拉设置为both
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy changes only the header labels shown when pulling down; the
        // (false, true) proxy below changes only the footer.
        ILoadingLayout start = scrollView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        start.setRefreshingLabel("正在刷新");// 刷新时
        start.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout end = scrollView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        end.setRefreshingLabel("正在载入...");// 刷新时
        end.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示

        //刷新监听
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //从服务器重新请求数据
                ((ServiceStationPresenter)presenter).loadDate();
                // The indicator closes after a fixed delay whether or not the response has arrived
                // yet.
                stopRefreshDelayed();

            }
            //上拉时同样重新请求数据
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((ServiceStationPresenter)presenter).loadDate();
                // Pulling up repeats the full reload rather than fetching a further page, so the
                // lists are replaced, not appended.
                stopRefreshDelayed();

            }
        });

    }

    public void stopRefreshDelayed() {
        // onRefreshComplete runs 1000 ms after this call, ending the header or footer animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.onRefreshComplete();
            }
        }, 1000);
    }


    //starList为空时显示5个占位条目
    private void addRankingViews(List<RankingListModel.DataBean.StarBean> starList) {
        // Earlier rows are removed first, so repeated refreshes replace the rankings instead of
        // stacking them.
        container.removeAllViews();
        int num;
        // With null: five rows labelled No.1 to No.5, names and ratings untouched. With a list of
        // 3: rows No.1 to No.3, each showing that entry's name and star rating.
        if (starList==null){
            num=5;
        }else {
            num = starList.size();
        }
        for (int i = 0; i < num; i++) {
            View itemView = AppUtils.inflateView(R.layout.item_ranking_layout, null);
            RoundImageView headIconView = itemView.findViewById(R.id.iv_headIcon);
            TextView rankingNumView = itemView.findViewById(R.id.tv_rankingNum);
            TextView nameView = itemView.findViewById(R.id.tv_name);
            ScaleRatingBar ratingBar = itemView.findViewById(R.id.srb_score);
            headIconView.setDrawingCacheEnabled(true);
            if (starList!=null) {
                rankingNumView.setText("No."+(i+1));
                nameView.setText(starList.get(i).getEr_name());
                ratingBar.setRating(starList.get(i).getStar());
            }else {
                rankingNumView.setText("No."+(i+1));
            }
            container.addView(itemView);
            headIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }

    /**
     * Left empty; the first request is sent from setupViews instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected ServiceStationPresenter newPresenter() {

        return new ServiceStationPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only these two buttons register this listener in setupViews.
            case R.id.btn_logout:
                AppUtils.openActivity(getActivity(),CancellationActivity.class);
                break;
            case R.id.btn_openAccount:
                AppUtils.openActivity(getActivity(),OpenAccountActivity.class);
                break;
        }
    }



    @Override
    public void getDataSuccess(RankingListModel rankingListModel) {
        this.hideLoading();
        // Only type 200 counts as success; any other value shows the error page and arms the retry
        // button.
        if (rankingListModel.getType()==200){
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            // If data is null, the success page shows but the rows and the adapter keep whatever
            // they last held.
            if (rankingListModel.getData()!=null){

                starList=rankingListModel.getData().getStar();
            addRankingViews(starList);

                // The field is reassigned so it matches the list now held by the adapter.
                numList=rankingListModel.getData().getNum();
                adapter.setData(numList);
            }
        }else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener();
        }
    }

    @Override
    public void getDataFail(String msg) {
        // Shows the error page with the message and also shows the same message as a toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR,msg);
        setRetryListener();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        this.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        this.hideLoadingDialog();
    }

    public void setRetryListener() {
        // Replaces any earlier retry listener. A retry switches to the loading page and sends the
        // same request, whose result comes back through getDataSuccess or getDataFail.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((ServiceStationPresenter) presenter).loadDate();
            }
        });
    }
    @Override
    public void addTag(SpecialBean specialBean) {

    }
}
