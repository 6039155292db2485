/*
 * Shows a paged list of orders, with the other engineers they can be passed to, loaded through
 * TaskAlarmListPresenter with status code 2 and the taskType read from the fragment arguments.
 * loadData builds the adapter and asks for page 1. The refresh listener either resets page to 1 or
 * advances it, and each result comes back through getDataSuccess or getDataFail, which merge rows
 * into the shared orders list or roll page back. A transfer starts in showDistributionList: a
 * two-level picker of station and engineer names opens a note popup, and its submit calls
 * loadTransferData; a 200 result reloads page 1 and posts a TransferSuccessEvent. A RefreshEvent2
 * also reloads page 1; the fragment registers on EventBus in createContentView and unregisters in
 * onDestroyView.
 */
package com.zalrobex.servicestation.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.zalrobex.servicestation.mvp.taskalarmlist.TaskAlarmListPresenter;
import com.zalrobex.servicestation.mvp.taskalarmlist.TaskAlarmListView;
import com.zalrobex.servicestation.ui.adapter.TaskAlarmListAdapter;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.ui.base.LazyFragment;
import com.zalrobex.servicestation.ui.widget.EmptyRecyclerView;
import com.zalrobex.servicestation.ui.widget.LoadingPager;
import com.zalrobex.servicestation.utils.ToastUtils;
import com.zalrobex.servicestation.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskAlarmListFragment extends LazyFragment implements View.OnClickListener, TaskAlarmListView {
    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;
    /**
     * Page of the last request. Page 1 rebuilds the list in getDataSuccess; load-more raises it
     * before calling, and a failed load-more lowers it again.
     */
    private int page = 1;
    private Button reloadButton;
    /**
     * Rows shared with the adapter through updateData, so this list must be the one the adapter is
     * given on each update.
     */
    List<TodayUnderWayModel.DataBean.OrderBean> orders = new ArrayList<>();
    /**
     * Replaced as a whole by each successful response whose list is non-null; otherwise the
     * previous list is kept.
     */
    List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers = new ArrayList<>();
    private TaskAlarmListAdapter adapter;
    /**
     * Read once from the "taskType" argument and passed unchanged to every loadDoingDate call.
     */
    private int taskType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View createContentView() {
        View rootView = AppUtils.inflateView(R.layout.fragment_task_alarm_list);
        recyclerView = rootView.findViewById(R.id.rv_process);
        refreshLayout = rootView.findViewById(R.id.refresh);
        emptyView = rootView.findViewById(R.id.empty_iv);
        reloadButton= rootView.findViewById(R.id.btn_reload);
        // EventBus throws if a subscriber registers twice, so this relies on onDestroyView
        // unregistering before the view is created again.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Bundle.getInt gives 0 when the key is absent.
        taskType = bundle.getInt("taskType");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)//可见不可见时会主动调用的方法
    {

        super.setUserVisibleHint(isVisibleToUser);
    }






    @Override
    protected void loadData() {
        setupList();
    }

    private void setupList() {
        // The adapter keeps the orders and otherEngineers lists and the presenter, so its rows can
        // start presenter calls such as the transfer flow.
        adapter = new TaskAlarmListAdapter(getActivity(), orders,otherEngineers,(TaskAlarmListPresenter) presenter,"1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        ((TaskAlarmListPresenter) presenter).loadDoingDate(page, taskType, 2, true);
        // The first page request has already gone out before the reload and refresh listeners are
        // attached.
        reloadButton.setOnClickListener(this);
        setupRefresh();


        // The listener is never removed, so it runs on every layout pass and halts any scroll
        // still in progress each time.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.stopScroll();
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                // Resets to page 1 and asks with refresh true, so the response replaces the list.
                page = 1;
                ((TaskAlarmListPresenter) presenter).loadDoingDate(page, taskType, 2, true);
            }

            @Override
            public void b() {
                // Advances page before asking with refresh false, so the rows get appended; both
                // failure paths undo the increment.
                page++;
                ((TaskAlarmListPresenter) presenter).loadDoingDate(page, taskType, 2, false);
            }
        });
    }

    protected TaskAlarmListPresenter newPresenter() {
        return new TaskAlarmListPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取数据成功
     */
    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {

        // Type 200 is the only success case; any other type shows the error page, even though the
        // request itself went through.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<TodayUnderWayModel.DataBean.OrderBean> orderList = model.getData().getOrder();
            // A null list keeps the engineers from the previous response.
            if(model.getData().getOtherEngineers()!=null) {
                otherEngineers=model.getData().getOtherEngineers();
            }
            // On page 1 the list is cleared even when the response is empty, so an empty first
            // page empties the screen. On a later page an empty response leaves the rows alone and
            // page keeps its raised value, e.g. page 3 stays 3.
            if (page == 1) {
                orders.clear();
            }
            // With page 2, refresh false and 10 new rows, the 10 are appended after the rows
            // already shown.
            if (orderList.size() > 0) {
                if (isRefresh)
                    orders.clear();
                orders.addAll(orderList);
            }
            // Sends the three counts from orderNum, in the order the getters give them, to other
            // subscribers; this runs for every 200 response, empty or not.
            EventBus.getDefault().post(new OrderCountEvent2(1, model.getData().getOrderNum().getUnderWay(), model.getData().getOrderNum().getRepair(), model.getData().getOrderNum().getAlarm()));
            if (orders != null) {
                // Passes the same orders instance along with the current otherEngineers.
                adapter.updateData(orders,otherEngineers);
            }
            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            // The retry listener keeps this call's isRefresh flag.
            setRetryListener(isRefresh);
            // A failed load-more gives its page back.
            if (!isRefresh)
                page--;
            refreshLayout.completeRefresh();
        }
    }


    /**
     * 获取数据失败
     *
     * @param err
     */
    @Override
    public void getDataFail(String err, boolean isRefresh) {
        // Shows the error page with the message and also shows it as a toast.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, err);
        setRetryListener(isRefresh);
        ToastUtils.showToast(err);
        if (!isRefresh)
            page--;
        refreshLayout.completeRefresh();
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        // The dialog is hidden for both outcomes before the type is checked.
        hideLoading();
        // Type 200 is the success case here. Page 1 is reloaded with refresh true, so the list is
        // replaced.
        if (model.getType() == 200) {
            page = 1;
            ((TaskAlarmListPresenter) presenter).loadDoingDate(1, taskType, 2, true);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        } else {
            // Shows the server's own message for any non-200 type.
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String error) {
        hideLoading();
        ToastUtils.showToast(error);
    }

    @Override
    public void showDistributionList(final ArrayList<String> engineerNames, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> engineers, final int orderId) {
        // engineerNames is only checked for emptiness. The picker itself is built from engineers.
        if (engineerNames.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }
        // Collects distinct station names in first-seen order with a linear scan, so the picker's
        // first level keeps the input order.
        List<String> sdNames = new ArrayList<>();
        for (int i = 0; i < engineers.size(); i++) {
            boolean isSame = false;
            TodayUnderWayModel.DataBean.OtherEngineersBean engineersBean = engineers.get(i);
            for (int j = 0; j < sdNames.size(); j++) {
                if (sdNames.get(j).equals(engineersBean.getSdName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                sdNames.add(engineersBean.getSdName());
            }
        }
        // erNames[i] holds the engineer names of station sdNames[i], in input order. For example,
        // engineers (X,a), (Y,b), (X,c) give sdNames [X, Y] and erNames [[a, c], [b]].
        final List<List<String>> erNames = new ArrayList<>();
        for (int i = 0; i < sdNames.size(); i++) {
            List<String> temp = new ArrayList<>();
            for (int j = 0; j < engineers.size(); j++) {
                if (sdNames.get(i).equals(engineers.get(j).getSdName())) {
                    temp.add(engineers.get(j).getEr_name());
                }
            }
            erNames.add(temp);
        }
        //条件选择選擇器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index1, int index2, int index3, View v) {
                //返回的分别是三个级别的选中位置
                // The chosen engineer is the index2-th one of station sdNames[index1], in the order
                // erNames was built, so engineers who share a name are told apart.
                int engineerId = 0;
                // n is raised only for engineers of the chosen station, so with the example above,
                // index1 = 0 and index2 = 1 pick c, the second X engineer.
                for (int i = 0, n = 0; i < engineers.size(); i++) {
                    if (sdNames.get(index1).equals(engineers.get(i).getSdName()) && n++ == index2) {
                        engineerId = engineers.get(i).getEr_id();
                    }
                }
                // If no engineer matches, engineerId stays 0 and that value goes into the popup.
                showFeedbackPopup(engineerId, orderId);
            }
        }).a("转单列表")
                .a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color))
                .b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();
        // The first level is sdNames and the second is erNames. Position i of each belongs to the
        // same station, which the lookup in onOptionsSelect depends on.
        pvOptions.setPicker(sdNames, erNames);
        pvOptions.e();
    }

    @Override
    public void showLoading() {
        // Unlike hideLoading, this shows the dialog with a title.
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    /**
     * 显示错误页面重试监听
     *
     * @param isRefresh
     */
    public void setRetryListener(final boolean isRefresh) {
        // Each error replaces the earlier retry listener. Even when isRefresh is false, page is 1,
        // so getDataSuccess clears the list before adding.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                page = 1;
                ((TaskAlarmListPresenter) presenter).loadDoingDate(1, taskType, 2, isRefresh);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // Removes the event if it was posted sticky, so a later registration, such as this
        // fragment's next view, does not receive it again.
        EventBus.getDefault().removeStickyEvent(event);

        if (event.refresh) {
            page = 1;
            ((TaskAlarmListPresenter) presenter).loadDoingDate(1, taskType, 2, true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the reload button is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.btn_reload:
                page = 1;
                ((TaskAlarmListPresenter)presenter).loadDoingDate(1, taskType, 2, true);
                break;
        }
    }
    /**
     * Sets the whole activity window's alpha and adds FLAG_DIM_BEHIND. The popup sets 0.5 when it
     * opens and 1 when it closes; the flag is not cleared here.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * id is the engineer id to transfer to. It is sent to loadTransferData together with the note
     * and orderId.
     */
    public void showFeedbackPopup(final int id, final int orderId) {
        View popView = View.inflate(getActivity(), R.layout.pop_switch_feedback, null);
        // Focusable, so the EditText inside can take the soft keyboard; the non-null background
        // set next lets outside touches dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_window);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Attached at the bottom of the activity's decor view, full width.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);

        final EditText et_content = popView.findViewById(R.id.et_content);
        final TextView tv_count = popView.findViewById(R.id.tv_count);
        Button btn_submit = popView.findViewById(R.id.btn_submit);

        et_content.setText("");
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // A match anywhere in the inserted text rejects the whole insertion: returning ""
                // drops it, while null keeps the text as typed.
                if (emojiMatcher.find()) {
                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        final TextWatcher mTextEditorWatcher = new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // The counter shows the length before any trimming, e.g. "503/500" for a moment on
                // an overlong paste.
                tv_count.setText(temp.length() + "/" + 500);
                // Over 500 characters, this removes the overflow just before the cursor, up to the
                // selection end, and keeps the cursor where the removal leaves it.
                if (temp.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    // With 503 characters and the cursor at the end, the overflow is 3, so
                    // characters 500 to 503 are deleted and 500 remain.
                    s.delete(editStart - (temp.length() - 500), editEnd);
                    int tempSelection = et_content.getSelectionStart();
                    // setText runs this watcher again, now at the limit, so no more trimming
                    // happens. It also moves the cursor, so the position read just before is put
                    // back.
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        };
        // Restores full opacity however the popup closes, including an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // setFilters replaces any filters already on the view with the emoji filter alone.
        et_content.setFilters(new InputFilter[]{emojiFilter});
        et_content.setHorizontallyScrolling(false);
        et_content.setSingleLine(false);
        et_content.addTextChangedListener(mTextEditorWatcher);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, whitespace-only input counts as empty and is rejected.
                String content = et_content.getText()
                        .toString()
                        .trim();
                if (content.isEmpty()) {
                    ToastUtils.showToast("请输入解决方案");
                    return;
                }

                ((TaskAlarmListPresenter) presenter).loadTransferData(id, content, orderId);

                // dismiss also runs onDismiss, which already sets alpha to 1; the call after it
                // sets the same value.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setWindowAlpha((1f));
                }

            }
        });

    }
}
