/*
 * Shows a paged list of urgent orders and lets the user hand one to another engineer. Requests
 * always go through TaskUrgentPresenter.loadEmergencyData with taskType 1 and 2 as its third
 * argument. Results come back through getDataSuccess, getDataFail, getTransferDataSuccess and
 * getTransferDataFail. pageIndex and orderList are shared by the pull listeners, retry, the reload
 * button, the RefreshEvent2 handler and those callbacks, and each of these page-1 paths resets
 * pageIndex to 1 first. A transfer runs from showDistributionList's two-column picker into
 * showTransferDialog, whose submit button sends loadEmergencyTransfer; a 200 result reloads page 1
 * and posts TransferSuccessEvent.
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
import com.zalrobex.servicestation.event.OrderCountEvent;
import com.zalrobex.servicestation.event.RefreshEvent2;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.taskurgent.TaskUrgentPresenter;
import com.zalrobex.servicestation.mvp.taskurgent.TaskUrgentView;
import com.zalrobex.servicestation.ui.adapter.TaskUrgentAdapter;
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

public class TaskUrgentFragment extends LazyFragment implements View.OnClickListener, TaskUrgentView {

    /**
     * These views are looked up in createContentView and are used only after it has run.
     */
    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;

    private Button reloadButton;

    private TaskUrgentAdapter adapter;

    // 储存页数
    private int pageIndex = 1;
    /**
     * Fixed at 1, unlike a value read from arguments, and passed unchanged to every
     * loadEmergencyData call.
     */
    private int taskType = 1;

    /**
     * Handed to the adapter when it is built and cleared and filled in place, so updateData always
     * receives this same instance.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();
    /**
     * Replaced rather than filled whenever a response carries getOtherEngineers; a null there
     * keeps the previous list.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineersList = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        // Every later use casts presenter to TaskUrgentPresenter, so createTaskUrgentPresenter
        // must return that type or a subclass.
        return createTaskUrgentPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_task_urgent);
        recyclerView = view.findViewById(R.id.rv_process);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_iv);
        reloadButton = view.findViewById(R.id.btn_reload);
        // Registered here and unregistered in onDestroyView, so onEvent receives RefreshEvent2
        // only between these two calls.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    protected void loadData() {

        // Builds the adapter and sends the first request for page 1.
        setupRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupRecyclerView() {

        // The adapter shares both lists and receives the presenter cast down from the base type.
        adapter = new TaskUrgentAdapter(getActivity(), orderList, otherEngineersList, (TaskUrgentPresenter) presenter, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        ((TaskUrgentPresenter) presenter).loadEmergencyData(pageIndex, taskType, 2, true);
        // The reload button and the pull listeners are wired only after the first request has gone
        // out.
        reloadButton.setOnClickListener(this);

        setupRefreshListener();

        // 每次布局后停止滚动
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener is never removed, so every layout pass, including relayouts after
                // new rows, halts any scroll in progress.
                recyclerView.stopScroll();
            }
        });
    }

    private void setupRefreshListener() {

        // a() starts again from page 1 and replaces the rows; b() asks for the next page and
        // appends. pageIndex moves before the response, and a failed next-page request moves it
        // back.
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                pageIndex = 1;
                ((TaskUrgentPresenter) presenter).loadEmergencyData(pageIndex, taskType, 2, true);

            }

            @Override
            public void b() {
                // Example: after page 1, b() sets pageIndex to 2; if the response is not 200 or
                // the request fails, it goes back to 1, so the next b() asks for page 2 again.
                pageIndex++;
                ((TaskUrgentPresenter) presenter).loadEmergencyData(pageIndex, taskType, 2, false);
            }
        });

    }


    protected TaskUrgentPresenter createTaskUrgentPresenter() {

        // Passes this fragment as the TaskUrgentView that receives the callbacks.
        return new TaskUrgentPresenter(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean refresh) {

        // Only type 200 counts as success; any other value shows the error page and arms retry,
        // leaving orderList as it was, and like a failed request gives back a failed next page's
        // number and stops the indicator.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            // model.getData() and its getOrder() list are used without null checks, so a 200
            // response must carry both.
            List<TodayUnderWayModel.DataBean.OrderBean> list = model.getData().getOrder();

            if (model.getData().getOtherEngineers() != null) {

                otherEngineersList = model.getData().getOtherEngineers();
            }

            // Every load of page 1 (refresh, retry, the reload button, events and transfers)
            // sets pageIndex back to 1 first, so page 1 always replaces the old rows, even when
            // it comes back empty.
            if (pageIndex == 1) {
                orderList.clear();
            }

            // An empty next page neither clears nor appends, so the list stays as it is.
            if (list.size() > 0) {
                if (refresh) {
                    orderList.clear();
                }
                // Example: pageIndex 3, refresh false, 5 rows returned: nothing is cleared, and
                // the 5 rows are appended after the rows already shown.
                orderList.addAll(list);
            }

            // Posted as OrderCountEvent on every 200 response, next pages included. The first
            // argument is always 1, and getOrderNum() must be non-null.
            EventBus.getDefault().post(new OrderCountEvent(1, model.getData().getOrderNum().getUnderWay(), model.getData().getOrderNum().getRepair(), model.getData().getOrderNum().getAlarm()));

            // Skipped while adapter is still null, that is, before setupRecyclerView has run.
            if (adapter != null) {

                adapter.updateData(orderList, otherEngineersList);
            }
            refreshLayout.completeRefresh();

        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            setLoadRetryListener(refresh);
            if (!refresh && pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.completeRefresh();
        }
    }

    @Override
    public void getDataFail(String message, boolean refresh) {

        showPageWithError(LoadingPager.PageState.STATE_ERROR, message);
        setLoadRetryListener(refresh);
        // A failed next page gives its number back, and the refresh indicator stops.
        if (!refresh && pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.completeRefresh();
        showToast(message);
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {

        // The loading dialog closes whatever the result.
        hideLoading();
        if (model.getType() == 200) {

            // A 200 transfer reloads page 1 with the refresh flag true, then posts
            // TransferSuccessEvent(true) for any subscriber.
            pageIndex = 1;
            ((TaskUrgentPresenter) presenter).loadEmergencyData(1, taskType, 2, true);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        }
        // The server's message is shown after a transfer of any type, 200 or not.
        showToast(model.getMsg());
    }

    @Override
    public void getTransferDataFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void showDistributionList(ArrayList<String> engineerNames, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineersList, final int orderId) {

        // The emptiness check looks at engineerNames, but the picker columns are built from
        // otherEngineersList.
        if (engineerNames.size() == 0) {

            showToast("当前无其他工程师");
            return;
        }

        //选项1
        List<String> options1Items = new ArrayList<>();
        //选项2
        List<List<String>> options2Items = new ArrayList<>();


        // Collects each distinct getSdName value in first-seen order. Example: rows (A, x), (B,
        // y), (A, z), given as (getSdName, getEr_name), yield options1Items [A, B].
        for (int i = 0; i < otherEngineersList.size(); i++) {

            TodayUnderWayModel.DataBean.OtherEngineersBean otherEngineersBean = otherEngineersList.get(i);

            boolean isAdd = false;

            for (int j = 0; j < options1Items.size(); j++) {

                if (options1Items.get(j).equals(otherEngineersBean.getSdName())) {

                    isAdd = true;
                    break;
                } else {

                    isAdd = false;
                }
            }

            if (!isAdd) {

                options1Items.add(otherEngineersBean.getSdName());
            }
        }

        // Builds one inner list per options1Items entry, holding the getEr_name values with that
        // getSdName in list order; the example gives [[x, z], [y]]. setPicker and onOptionsSelect
        // rely on these indexes lining up.
        for (int i = 0; i < options1Items.size(); i++) {

            List<String> options2ListInner = new ArrayList<>();
            for (int j = 0; j < otherEngineersList.size(); j++) {

                if (options1Items.get(i).equals(otherEngineersList.get(j).getSdName())) {

                    options2ListInner.add(otherEngineersList.get(j).getEr_name());
                }
            }
            options2Items.add(options2ListInner);
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                int er_id = 0;

                // The pick is the options2-th engineer of station options1 in list order, so
                // engineers who share a name keep their own ids.
                for (int i = 0, n = 0; i < otherEngineersList.size(); i++) {

                    // Because of &&, n counts only rows whose getSdName matches. With options1 0
                    // and options2 1, x is passed over (n becomes 1), y is skipped, and z matches.
                    // er_id stays 0 if nothing matches.
                    if (options1Items.get(options1).equals(otherEngineersList.get(i).getSdName()) && n++ == options2) {

                        er_id = otherEngineersList.get(i).getEr_id();
                    }
                }

                // Only opens the dialog; the transfer request is sent later from its submit
                // button.
                showTransferDialog(er_id, orderId);

            }
        })

                .a("转单列表").
                        a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color))
                .b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();

        // Column one shows options1Items, and column two shows the inner list at the same index.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        pvOptions.e();

    }

    @Override
    public void showLoading() {

        // Unlike a titled loading dialog, this uses the base class's default loading dialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    public void setLoadRetryListener(boolean refresh) {

        // Replaces any earlier retry listener. Retry always starts over from page 1 as a refresh,
        // whatever flag the failed request had.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                pageIndex = 1;
                ((TaskUrgentPresenter) presenter).loadEmergencyData(1, taskType, 2, true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {

        // Removing the sticky event keeps it from reaching a subscriber that registers later; an
        // event with refresh false is consumed and ignored.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.refresh) {

            pageIndex = 1;
            ((TaskUrgentPresenter) presenter).loadEmergencyData(1, taskType, 2, true);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_reload:
                // The same page-1 reload as a pull-to-refresh, started from the button.
                pageIndex = 1;
                ((TaskUrgentPresenter) presenter).loadEmergencyData(1, taskType, 2, true);
                break;

            default:
                break;
        }
    }

    //设置屏幕背景透明效果
    public void setWindowAlpha(float alpha) {

        // Dims the whole activity window. showTransferDialog sets 0.5 when it opens, and sets 1
        // again on dismiss and after submit.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /*转单弹窗*/
    public void showTransferDialog(int erId, int orderId) {

        final View popupView = View.inflate(getActivity(), R.layout.pop_switch_feedback, null);
        // The last argument makes the popup focusable, so the EditText inside can take keyboard
        // input.
        final PopupWindow mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.anim_popup_window);

        //输入法弹出时调整布局大小
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopWindow.setTouchable(true); // 设置popupwindow可点击
        setWindowAlpha(0.5f);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置窗口显示位置
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


        final EditText contentEdit = popupView.findViewById(R.id.et_content);
        final TextView countView = popupView.findViewById(R.id.tv_count);
        Button submitButton = popupView.findViewById(R.id.btn_submit);

        // The text is cleared before the watcher is attached, so this setText does not update the
        // counter.
        contentEdit.setText("");

        // If the inserted text contains any character the pattern matches, the whole insertion is
        // rejected: returning "" replaces it with nothing, and returning null keeps the input as
        // typed.
        InputFilter emoji = new InputFilter() {

            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Matcher m = emoji.matcher(source);

                if (m.find()) {

                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }

                return null;
            }
        };


        TextWatcher textWatcher = new TextWatcher() {

            // Holds the sequence last passed to onTextChanged; afterTextChanged reads it for the
            // count and the limit check.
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

                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // The counter shows the full length, including leading and trailing spaces that
                // submit later trims.
                countView.setText(text.length() + "/500");
                // Past 500 characters, the characters over the limit before the cursor are
                // removed at once. Example: a 501st character typed at the end leaves the cursor at
                // 501, so [500, 501) is deleted and 500 remain; pasting 600 characters into an
                // empty box keeps the first 500. setText runs this watcher again, and it stops at
                // 500.
                if (text.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    s.delete(selectionStart - (text.length() - 500), selectionEnd);
                    int tempSelection = contentEdit.getSelectionStart();
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }

            }
        };

        // Restores full window opacity however the popup closes, including a tap outside it.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                setWindowAlpha(1f);

            }
        });

        // setFilters replaces the view's whole filter array, so the emoji filter is the only one,
        // and the watcher enforces the 500-character limit instead.
        contentEdit.setFilters(new InputFilter[]{emoji});//按照设置的参数过滤
        contentEdit.setHorizontallyScrolling(false);
        // With horizontal scrolling and single-line mode both off, long text wraps over several
        // lines.
        contentEdit.setSingleLine(false);
        contentEdit.addTextChangedListener(textWatcher);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leading and trailing whitespace is trimmed, so text made only of spaces counts
                // as empty and nothing is sent.
                String content = contentEdit.getText().toString().trim();

                if (content.isEmpty()) {

                    ToastUtils.showToast("请输入解决方案");
                    return;
                }

                ((TaskUrgentPresenter) presenter).loadEmergencyTransfer(erId, content, orderId);

                if (mPopWindow.isShowing()) {

                    // The popup closes right after the request is sent and before any result; the
                    // outcome arrives later through getTransferDataSuccess or getTransferDataFail.
                    mPopWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });

    }
}
