/*
 * Screen that shows a vertical list backed by a task search adapter and closes when its finish
 * icon is tapped. After the views are bound, onCreate attaches the adapter and a layout listener
 * that stops any scroll whenever the list is laid out again.
 */
package com.zalrobex.servicestation.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.adapter.TaskSearchAdapter;
import com.zalrobex.servicestation.ui.base.BaseActivity;

public class SearchUserActivity extends BaseActivity {
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.refresh)
    XRefreshLayout refresh;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    private TaskSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        // Binding must come first, since the lines below use rvSearch.
        ButterKnife.bind(this);
        // The adapter is built from the context alone, and no data is handed to it here.
        adapter = new TaskSearchAdapter(this);
        immersionBar.statusBarColor(R.color.them_color).navigationBarColor(R.color.black).init();
        rvSearch.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        rvSearch.setAdapter(adapter);
        // Stops any scroll or fling each time the view tree is laid out again.
        rvSearch.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rvSearch.stopScroll();
                    }
                });
    }

    @OnClick({ R.id.iv_finish })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
