// Stand-in for the zhy base-adapter library (com.zhy.a.a): a RecyclerView adapter that inflates
// one item layout per row and hands each item to a(holder, item, position).
package com.zhy.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.a.a.a.c;

import java.util.List;

public abstract class a_2<T> extends RecyclerView.Adapter<c> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public a_2(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new c(itemView);
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        a(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void a(c holder, T t, int position);
}
