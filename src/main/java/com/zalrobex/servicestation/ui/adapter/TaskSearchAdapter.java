/*
 * Shows a fixed list of twenty rows. Each row is inflated from the search item layout and bound to
 * no data, so every row looks the same as the layout defines it.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;

public class TaskSearchAdapter extends RecyclerView.Adapter {
    private Activity activity;

    public TaskSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the item layout's root are not applied
        // from any parent.
        View view = View.inflate(activity, R.layout.item_task_search_layout, null);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 20;
    }

    /**
     * Nothing is written into the holder, so all twenty rows show the same content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
