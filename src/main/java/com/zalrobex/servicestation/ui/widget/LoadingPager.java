/*
 * A FrameLayout with two full-size layers. The subclass's success view is at the bottom; above it
 * is a state layer holding a title bar over a frame that contains a spinner and an error block
 * with a retry button. refreshPage picks which layer and which frame child are visible, and the
 * pager starts in the loading state.
 */
package com.zalrobex.servicestation.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrobex.servicestation.R;

/**
 * 多状态页面：加载中、加载失败（可重试）和成功时的内容页。内容页由createSuccessView提供，构造时就建好。
 */
public abstract class LoadingPager extends FrameLayout {

    public enum PageState {
        STATE_LOADING, STATE_ERROR, STATE_SUCCESS
    }

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * 加载失败时显示的提示，所有页面共用
     */
    public static String errorMsg;

    /**
     * 加载中和失败页上方的标题栏
     */
    public TextView mTitle;

    private final View successView;
    private final LinearLayout stateView;
    private final ProgressBar loadingView;
    private final LinearLayout errorView;
    private final TextView errorText;
    private OnRetryListener mListener;

    public LoadingPager(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        // createSuccessView runs inside this superclass constructor, before the subclass's field
        // initializers and constructor body, so it cannot rely on subclass fields being set.
        successView = createSuccessView();
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setBackgroundResource(R.color.them_color);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        stateView.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        FrameLayout content = new FrameLayout(context);
        // Height 0 with weight 1 lets the frame take all the height left below the 48 dp title
        // bar.
        stateView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadingView = new ProgressBar(context);
        content.addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText = new TextView(context);
        errorText.setTextColor(Color.DKGRAY);
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorText);
        Button retryButton = new Button(context);
        retryButton.setText("重试");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction; with none set, the click is ignored.
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        });
        errorView.addView(retryButton);
        content.addView(errorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The state layer covers the success view until refreshPage is called with STATE_SUCCESS.
        refreshPage(PageState.STATE_LOADING);
    }

    public abstract View createSuccessView();

    /**
     * Shows the page for state. The error text is read from errorMsg after the current call
     * returns, so a message set just after this call is the one shown.
     */
    public void refreshPage(PageState state) {
        // Success hides the whole state layer, title bar included; loading and error show it with
        // exactly one of the spinner or the error block.
        successView.setVisibility(state == PageState.STATE_SUCCESS ? VISIBLE : GONE);
        stateView.setVisibility(state == PageState.STATE_SUCCESS ? GONE : VISIBLE);
        loadingView.setVisibility(state == PageState.STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == PageState.STATE_ERROR ? VISIBLE : GONE);
        if (state == PageState.STATE_ERROR) {
            post(new Runnable() {
                @Override
                public void run() {
                    // errorMsg is static and shared by every pager; a null or empty value falls
                    // back to the default failure text.
                    errorText.setText(errorMsg == null || errorMsg.length() == 0 ? "加载失败" : errorMsg);
                }
            });
        }
    }

    /**
     * 设置重试监听，替换之前的监听
     */
    public void setmListener(OnRetryListener listener) {
        mListener = listener;
    }
}
