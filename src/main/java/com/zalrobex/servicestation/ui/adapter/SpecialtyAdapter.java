/*
 * Feeds a list view from an array of specialties. getView reuses each recycled item view through
 * the holder stored in its tag, fills in the specialty's name, and on click passes that specialty
 * to presenter.addTag.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.otherbean.SpecialBean;
import com.zalrobex.servicestation.mvp.mine.MinePresenter;

import java.util.ArrayList;

/**
 * Lists specialties; clicking an item adds it as a tag through the presenter.
 */
public class SpecialtyAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Used by reference for count, lookup and clicks, so changes to this list show up on the next
     * redraw.
     */
    private final ArrayList<SpecialBean> specialties;

    private MinePresenter presenter;

    public SpecialtyAdapter(Activity activity, MinePresenter presenter, ArrayList<SpecialBean> specialties) {
        this.specialties = specialties;
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // specialties must not be null.
        return specialties.size();
    }

    @Override
    public Object getItem(int position) {
        return specialties.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // New views are inflated and keep their holder in the tag; recycled views return it, which
        // avoids repeating the view lookups.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.item_poplist, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.tvName.setText(specialties.get(position).getName());

        // The listener is replaced on every call because a recycled view may have shown another
        // position; this keeps the click tied to the specialty currently shown.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addTag(specialties.get(position));
            }
        });

        return contentView;
    }


    /**
     * Holds the name view, bound by ButterKnife.bind from id tv_type.
     */
    class ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
