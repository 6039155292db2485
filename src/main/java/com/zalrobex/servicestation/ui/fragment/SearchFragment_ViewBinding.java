/*
 * ButterKnife view binding for SearchFragment. The constructor looks up each annotated view in the
 * inflated layout, stores it in the fragment's fields, and routes clicks on the search icon and
 * the reload button to the fragment's onClick. unbind clears those fields and click listeners and
 * can run only once.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept here so unbind can remove their listeners.
     */
    private View ivSearchView;

    private View btnReloadView;

    public SearchFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.etContent = Utils.findRequiredViewAsType(source,R.id.et_content,"field 'etContent'",EditText.class);
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field in that error.
        View iv_search = Utils.findRequiredView(source,R.id.iv_search,"field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(iv_search,R.id.iv_search,"field 'ivSearch'",ImageView.class);
        this.ivSearchView = iv_search;
        // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click that
        // arrives before the previous one is released, and then reach the fragment's shared
        // onClick.
        iv_search.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.search = Utils.findRequiredViewAsType(source,R.id.search,"field 'search'",RelativeLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source,R.id.rv_search,"field 'rvSearch'",EmptyRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source,R.id.refresh,"field 'refresh'",XRefreshLayout.class);
        View btn_reload = Utils.findRequiredView(source,R.id.btn_reload,"field 'btnReload' and method 'onClick'");
        target.btnReload = Utils.castView(btn_reload,R.id.btn_reload,"field 'btnReload'",Button.class);
        this.btnReloadView = btn_reload;
        btn_reload.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Looked up as a plain View with no cast, so the empty placeholder may be any view type.
        target.ivEmpty = Utils.findRequiredView(source,R.id.empty_iv,"field 'ivEmpty'");
        target.rlHead = Utils.findRequiredViewAsType(source,R.id.rl_head,"field 'rlHead'",RelativeLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source,R.id.rl_root,"field 'rlRoot'",RelativeLayout.class);
    }

    public void unbind() {
        SearchFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // twice.
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else{
            target.etContent = null;
            target.ivSearch = null;
            target.search = null;
            target.rvSearch = null;
            target.refresh = null;
            target.btnReload = null;
            target.ivEmpty = null;
            target.rlHead = null;
            target.rlRoot = null;

            // Removing the listeners drops the views' references to the fragment held through the
            // anonymous listeners.
            this.ivSearchView.setOnClickListener(null);
            this.ivSearchView = null;
            this.btnReloadView.setOnClickListener(null);
            this.btnReloadView = null;

            this.target = null;
            return;
        }
    }
}
