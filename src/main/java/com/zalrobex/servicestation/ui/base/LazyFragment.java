/*
 * Fragment base that builds its view as a LoadingPager and loads data once, only after the view
 * exists and the fragment is visible. onCreateView wraps createContentView in a pager with its
 * title hidden. onViewCreated creates the presenter and runs initView, and onDestroyView detaches
 * the presenter. onActivityCreated and setUserVisibleHint each record one of the two conditions
 * and call tryLazyLoad, so whichever comes last triggers loadData. The showPage methods switch the
 * pager between its states.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrobex.servicestation.ui.widget.LoadingPager;

public abstract class LazyFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    /**
     * Returned by onCreateView as the fragment's whole view; showPage and showPageWithError drive
     * it.
     */
    protected LoadingPager loadingPager;

    /**
     * 视图是否已经初始化
     */
    private boolean isViewCreated;
    /**
     * fragment 是否对用户可见
     */
    protected boolean isVisibleToUser;
    /**
     * 是否还需要加载数据
     */
    private boolean needsLoad = true;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created for each view and detached in onDestroyView.
        presenter = createPresenter();

        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //view 创建完成之后，尝试数据加载
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        loadingPager = new LoadingPager(activity){
            @Override
            public View createSuccessView() {
                return createContentView();
            }
        };
        loadingPager.mTitle.setVisibility(View.GONE);
        return loadingPager;
    }

    public abstract View createContentView();

    protected abstract P createPresenter();

    public void initView() {
    }

    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the base call stores it; becoming visible before the view
        // exists only records the flag, and onActivityCreated performs the load later.
        if (getUserVisibleHint()) {
            //变为可见时尝试加载数据
            this.isVisibleToUser = true;
            tryLazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    protected void tryLazyLoad() {
        //不可见不初始化
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }

        // needsLoad is never set back to true, so a recreated view does not load again.
        if (!needsLoad) {
            return;
        }

        lazyLoad();
        //数据已经加载过了,下次走这里的时候,不要再加载了
        needsLoad = false;
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        loadData();
    }


    public void showPage(LoadingPager.PageState state){
        loadingPager.refreshPage(state);
    }

    public void showPageWithError(LoadingPager.PageState state, String errorMsg){
        loadingPager.refreshPage(state);
        // errorMsg is static on LoadingPager, so the value is shared by every pager in the app.
        LoadingPager.errorMsg = errorMsg;
    }

}
