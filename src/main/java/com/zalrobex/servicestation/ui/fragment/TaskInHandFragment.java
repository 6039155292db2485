/*
 * Shows a paged list of in-progress orders that can be refreshed, extended page by page, and used
 * to hand an order to another engineer with a written note. Loading starts lazily in loadData,
 * which builds the adapter over the shared orders list and asks TaskProcessListPresenter for page
 * 1; results come back through getDataSuccess or getDataFail, which rebuild orders and post counts
 * on EventBus. A transfer goes from showDistributionList (a two-level picker) to
 * showFeedbackPopup, then loadTransferData, and getTransferDataSuccess reloads page 1. pageIndex
 * is the shared cursor every load reads, so each reset to 1 must come before its call.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.event.OrderCountEvent2;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.taskprocesslist.TaskProcessListPresenter;
import com.zalrobex.servicestation.mvp.taskprocesslist.TaskProcessListView;
import com.zalrobex.servicestation.ui.adapter.TaskInHandAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.AppUtils;
import com.zalrobex.servicestation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务进行中
 */
public class TaskInHandFragment extends LazyFragment implements View.OnClickListener,TaskProcessListView {
    /**
     * One-based page cursor sent with every load; getDataSuccess treats the value 1 as "replace
     * the list" and any higher value as "append".
     */
    private int pageIndex = 1;
    private TaskInHandAdapter adapter;

    EmptyRecyclerView rvProcess;
    XRefreshLayout refreshLayout;
    View emptyView;
    private int taskType;
    private Button reloadButton;

    /**
     * Same list object the adapter was built with; it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();
    /**
     * Replaced by reference when a response carries engineers, so it reaches the adapter again
     * through setOrdersAndEngineers.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_task_in_hand);
        rvProcess = view.findViewById(R.id.rv_process);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_iv);
        reloadButton = view.findViewById(R.id.btn_reload);
        // Paired with the unregister in onDestroyView, so RefreshEvent2 is only received while
        // this view exists.
        EventBus.getDefault().register(this);
        // The fragment must be created with arguments; a missing taskType key reads as 0.
        taskType = getArguments().getInt("taskType");
        return view;
    }

    @Override
    protected void loadData() {
        setupList();
    }

    private void setupList() {
        // The presenter is cast here and in every load call, so createPresenter must keep
        // returning a TaskProcessListPresenter.
        adapter = new TaskInHandAdapter(getActivity(), orders, otherEngineers, (TaskProcessListPresenter) presenter, "1");
        rvProcess.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvProcess.setAdapter(adapter);
        rvProcess.setEmptyView(emptyView);

        ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, true);
        reloadButton.setOnClickListener(this);
        initRefreshListener();
        // Every global layout pass of the list halts any scroll still in progress.
        rvProcess.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        rvProcess.stopScroll();
                    }
                });
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {

            @Override
            public void a() {
                // First callback restarts from page 1 with the refresh flag, so the response
                // replaces the list.
                pageIndex = 1;
                ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, true);
            }

            @Override
            public void b() {
                // Second callback advances the cursor before loading, so the response is appended;
                // for example, after page 2 the next call asks for page 3.
                pageIndex++;
                ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, false);
            }
        });
    }

    protected TaskProcessListPresenter newPresenter() {
        return new TaskProcessListPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // A type of 200 counts as success; any other value shows the error page and arms retry.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);

            List<TodayUnderWayModel.DataBean.OrderBean> order = model.getData().getOrder();
            if (model.getData().getOtherEngineers() != null) {
                otherEngineers = model.getData().getOtherEngineers();
            }

            // Page 1 always starts a fresh list, even if the response has no orders, so an empty
            // first page leaves the empty view showing.
            if (pageIndex == 1) {
                orders.clear();
            }

            // On later pages a refresh response still replaces the list, but only when it actually
            // carries orders; otherwise, for example, 10 orders from page 2 are appended after the
            // existing ones.
            if (order.size() > 0) {
                if (isRefresh) {
                    orders.clear();
                }

                orders.addAll(order);
            }

            // The leading 1 is passed as is; the three counts come from the response's orderNum
            // block.
            EventBus.getDefault().post(new OrderCountEvent2(1, model.getData().getOrderNum().getUnderWay(),
                    model.getData().getOrderNum().getRepair(),model.getData().getOrderNum().getAlarm()));
            adapter.setOrdersAndEngineers(orders, otherEngineers);
            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setRetryListener(isRefresh);
            refreshLayout.completeRefresh();
        }



    }

    @Override
    public void getDataFail(String message, boolean isRefresh) {
        // Retry is armed with the failed call's refresh flag and the current pageIndex, so it
        // repeats the same request.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, message);
        setRetryListener(isRefresh);
        ToastUtils.showToast(message);
        refreshLayout.completeRefresh();
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        hideLoading();
        if (model.getType() == 200) {
            // After a successful transfer the list reloads from page 1, because the transferred
            // order should leave it.
            pageIndex = 1;
            ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, true);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String message) {
        hideLoading();
        ToastUtils.showToast(message);
    }

    @Override
    public void showDistributionList(final ArrayList<String> engineerNames, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        // engineerNames is only used for this emptiness check; the picker is built from engineers.
        if (engineerNames.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }

        // First pass collects distinct sdName values in first-seen order; the second builds, for
        // each one, the er_name values of its engineers in list order. For example, engineers A/x,
        // B/y, A/z give groups [A, B] and sub-lists [[x, z], [y]].
        List<String> deduplicationList = new ArrayList<>();
        final List<List<String>> options2Items = new ArrayList<>();
        for (int i = 0; i < engineers.size(); i++) {
            TodayUnderWayModel.DataBean.OtherEngineersBean otherEngineersBean = engineers.get(i);
            boolean exist = false;
            for (int j = 0; j < deduplicationList.size(); j++) {
                String sdName = deduplicationList.get(j);
                if (sdName.equals(otherEngineersBean.getSdName())) {
                    exist = true;
                    break;
                }
            }

            if (!exist)
                deduplicationList.add(otherEngineersBean.getSdName());
        }

        for (int i = 0; i < deduplicationList.size(); i++) {
            List<String> erNames = new ArrayList<>();
            for (int j = 0; j < engineers.size(); j++) {
                if (deduplicationList.get(i).equals(engineers.get(j).getSdName())) {
                    erNames.add(engineers.get(j).getEr_name());
                }
            }

            options2Items.add(erNames);
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // The engineer is the options2-th one of group deduplicationList[options1], in the
                // order options2Items was built, so engineers who share a name are told apart.
                int erId = 0;
                for (int i = 0, n = 0; i < engineers.size(); i++) {
                    // With erId starting at 0, a selection that matches no engineer passes 0 to
                    // the popup.
                    if (deduplicationList.get(options1).equals(engineers.get(i).getSdName()) && n++ == options2) {
                        erId = engineers.get(i).getEr_id();
                    }
                }

                showFeedbackPopup(erId, orderId);
            }
        })
                .a("转单列表")
                .a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color))
                .b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();

        // Group index options1 and in-group index options2 map back to engineers through the same
        // ordering used above.
        pvOptions.setPicker(deduplicationList, options2Items);//二级选择器
        pvOptions.e();
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void setRetryListener(final boolean isRefresh) {
        // Replaces any earlier retry listener, so only the latest failure's arguments are
        // repeated.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {

            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, isRefresh);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // Removing the sticky copy keeps it from being delivered again on a later registration; a
        // false refresh flag does nothing.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.refresh) {
            pageIndex = 1;
            ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_reload:
                // Reload button on the empty view restarts from page 1.
                pageIndex = 1;
                ((TaskProcessListPresenter) presenter).loadDoingDate(pageIndex, taskType, 3, true);
                break;
        }
    }

    /**
     * Dims the activity window behind the popup; called with 0.5 when it opens and 1 when it is
     * dismissed or submitted.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 转单反馈弹窗
     */
    public void showFeedbackPopup(final int engineerId, final int orderId) {
        View view = View.inflate(getActivity(), R.layout.pop_switch_feedback, null);
        // The final true makes the popup focusable, which the EditText needs to receive keyboard
        // input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_window);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        final EditText editText = view.findViewById(R.id.et_content);
        final TextView countView = view.findViewById(R.id.tv_count);
        Button button = view.findViewById(R.id.btn_submit);

        // Each call inflates a new view, so the text, filter and watcher below are fresh every
        // time.
        editText.setText("");
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83C\udC00-\ud83C\udfff]|[\ud83D\udC00-\ud83D\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // The counter shows the raw length, so it can briefly read above 500 before the
                // trim below runs.
                countView.setText(text.length() + "/500");
                if (text.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    // Removes the overflow just before the cursor in one pass, and keeps the
                    // cursor where the removal leaves it.
                    s.delete(selectionStart - (text.length() - 500), selectionEnd);
                    int tempSelection = editText.getSelectionStart();
                    // Setting the text again also runs the filter and this watcher once more,
                    // which stop here because the length is then 500.
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        };

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        editText.setFilters(new InputFilter[]{emojiFilter});
        editText.setHorizontallyScrolling(false);
        editText.setSingleLine(false);
        editText.addTextChangedListener(textWatcher);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                // Input that is only whitespace counts as empty, and the popup stays open.
                if (content.isEmpty()) {
                    ToastUtils.showToast("请输入解决方案");
                    return;
                }

                ((TaskProcessListPresenter) presenter).loadTransferData(engineerId, content, orderId);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // Restores the window alpha directly as well as through the dismiss listener,
                    // so it ends up at 1 either way.
                    setWindowAlpha(1f);
                }
            }
        });
    }
}
