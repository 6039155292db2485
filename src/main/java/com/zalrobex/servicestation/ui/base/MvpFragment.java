/*
 * Fragment base whose presenter follows the view: createPresenter is called in onViewCreated for
 * each new view and the presenter is detached in onDestroyView, so a recreated view gets a new
 * presenter.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();

}
