/*
 * Activity base that owns a presenter: it is created before BaseActivity.onCreate runs, so
 * initPageView and initData can already use it, and it is detached after the base teardown in
 * onDestroy.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 使用泛型的好处就是子类不需要继承父类泛型类型的接口即可使用，并且可以提示父类具体类型（此处为P类型）实例化一个对象
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
