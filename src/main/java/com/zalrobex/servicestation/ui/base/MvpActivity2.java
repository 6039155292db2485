/*
 * Activity base that combines a presenter with a LoadingPager filling the screen. The presenter is
 * created before BaseActivity.onCreate runs. That method then calls initPageView, which builds the
 * pager from createContentView and sets it as content, and after that it calls initData. onDestroy
 * detaches the presenter after the base teardown, and the showPage methods switch the pager's
 * state.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;
import android.view.View;

import com.zalrobex.servicestation.ui.widget.LoadingPager;

/**
 * 带有多状态页面切换  .
 */
public abstract class MvpActivity2<P extends BasePresenter> extends BaseActivity {

    protected P presenter;
    public LoadingPager loadingPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 使用泛型的好处就是子类不需要继承父类泛型类型的接口即可使用，并且可以提示父类具体类型（此处为P类型）实例化一个对象
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void initPageView() {
        super.initPageView();
        // The pager takes its success view from createContentView and is set as the whole content
        // view.
        loadingPager = new LoadingPager(this){
            @Override
            public View createSuccessView() {
                return createContentView();
            }
        };
        setContentView(loadingPager);
    }

    protected abstract View createContentView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void showPage(LoadingPager.PageState state){
        loadingPager.refreshPage(state);
    }

    public void showPageWithError(LoadingPager.PageState state, String errorMsg){
        loadingPager.refreshPage(state);
        // errorMsg is a static field of LoadingPager, so every pager sees the last value set.
        LoadingPager.errorMsg = errorMsg;
    }
}
