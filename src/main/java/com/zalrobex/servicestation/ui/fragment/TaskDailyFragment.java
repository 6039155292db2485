/*
 * Shows a paged list of daily orders from TaskDailyPresenter in a pull-to-refresh list, and lets
 * the user hand an order over to another engineer. The presenter reports back through the
 * TaskDailyView callbacks. Loads merge into orderList, which the adapter shares, and a successful
 * transfer reloads page 1. Every load path shares pageNo: a refresh resets it to 1, a pull-up
 * raises it, and a failed pull-up lowers it again. The EventBus registration made when the view is
 * built is dropped in onDestroyView, and results that arrive before setupViews builds the adapter
 * update only the lists.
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
import com.zalrobex.servicestation.mvp.taskdaily.TaskDailyPresenter;
import com.zalrobex.servicestation.mvp.taskdaily.TaskDailyView;
import com.zalrobex.servicestation.ui.adapter.TaskDailyAdapter;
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
 * Acts as its own view for the presenter and as the click listener of the reload button.
 */
public class TaskDailyFragment extends LazyFragment implements View.OnClickListener, TaskDailyView {

    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;
    private Button reloadButton;

    /**
     * Page last requested; it starts at 1 and moves with refreshes, pull-ups and failed pull-ups.
     */
    private int pageNo = 1;
    /**
     * Passed unchanged to every load; nothing in this class reassigns it.
     */
    private int dayType = 1;

    /**
     * Created in setupViews and null until then, which is why result handlers check it.
     */
    private TaskDailyAdapter taskAdapter;
    /**
     * The same list object is handed to the adapter and later edited in place, so clear and addAll
     * here change what the adapter holds.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();
    /**
     * Replaced by the response's list whenever one is present, so unlike orderList it is not
     * edited in place.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineerList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_task_daily);
        recyclerView = view.findViewById(R.id.rv_process);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_iv);
        reloadButton = view.findViewById(R.id.btn_reload);
        // Paired with the unregister in onDestroyView, so the subscription lasts as long as the
        // view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void loadData() {
        // All list setup and the first request run from this hook, not from createContentView.
        setupViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupViews() {
        // The adapter gets the same list objects held in the fields, plus the presenter.
        taskAdapter = new TaskDailyAdapter(getActivity(), orderList, otherEngineerList, (TaskDailyPresenter) presenter, "1");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setEmptyView(emptyView);
        ((TaskDailyPresenter) presenter).loadDailyDate(pageNo, dayType, 1, true);
        // The reload button and refresh listener are wired after the first request is sent; both
        // work from the shared pageNo.
        reloadButton.setOnClickListener(this);
        setupRefresh();

        // Runs on every global layout pass of the list, halting any fling each time.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.stopScroll();
            }
        });
    }

    /**
     * a() restarts at page 1 as a refresh; b() raises pageNo and asks for that page without
     * refresh, so its result is appended.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                pageNo = 1;
                ((TaskDailyPresenter) presenter).loadDailyDate(pageNo, dayType, 1, true);
            }

            @Override
            public void b() {
                // Raised before the request. If this load fails, getDataSuccess and getDataFail
                // lower it again: page 3 failing leaves pageNo at 2, so the next pull-up retries
                // page 3.
                pageNo++;
                ((TaskDailyPresenter) presenter).loadDailyDate(pageNo, dayType, 1, false);
            }
        });
    }

    /**
     * Called through createPresenter; the casts to TaskDailyPresenter throughout this class rely
     * on it returning that type.
     */
    protected TaskDailyPresenter buildPresenter() {
        return new TaskDailyPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // Only a type of 200 counts as success; any other value is handled like a failed load even
        // though a response came back.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            List<TodayUnderWayModel.DataBean.OrderBean> orders = model.getData().getOrder();
            if (model.getData().getOtherEngineers() != null) {
                // When the response carries no engineer list, the previous one is kept.
                otherEngineerList = model.getData().getOtherEngineers();
            }

            // A load with pageNo 1 always starts from an empty list; every reload of page 1 sets
            // pageNo to 1 first. A later page is appended, and an empty one keeps the rows.
            if (pageNo == 1) {
                orderList.clear();
            }
            // orders must not be null here; an empty page leaves the list as it is unless pageNo
            // is 1.
            if (orders.size() > 0) {
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(orders);
            }
            // Broadcasts this response's counts, with 1 as the first argument, on every successful
            // load, later pages included.
            EventBus.getDefault().post(new OrderCountEvent(1, model.getData().getOrderNum().getUnderWay(), model.getData().getOrderNum().getRepair(),
                    model.getData().getOrderNum().getAlarm()));

            if (taskAdapter != null) {
                // Receives the current list objects; otherEngineerList may be a new object from
                // this response.
                taskAdapter.updateData(orderList, otherEngineerList);
            }
            // Called on both branches, so the refresh indicator stops whatever the outcome.
            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            // The retry always restarts from page 1, whatever kind of load failed.
            setRetryListener(isRefresh);
            // A failed pull-up gives its page back.
            if (!isRefresh) {
                pageNo--;
            }
            refreshLayout.completeRefresh();
        }
    }

    @Override
    public void getDataFail(String msg, boolean isRefresh) {
        // A transport failure shows the error page with the message and a toast, then gives back a
        // pull-up's page just as a non-200 response does.
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setRetryListener(isRefresh);
        showToast(msg);
        if (!isRefresh) {
            pageNo--;
        }
        refreshLayout.completeRefresh();
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {

        hideLoading();
        if (model.getType() == 200) {
            // After a successful transfer the list restarts from page 1, and other subscribers are
            // told through TransferSuccessEvent.
            pageNo = 1;
            ((TaskDailyPresenter) presenter).loadDailyDate(1, dayType, 1, true);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        } else {
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showDistributionList(final ArrayList<String> list, final List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, final int orderId) {

        // list is used only for this emptiness check; the picker itself is built from
        // otherEngineers.
        if (list.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }

        // First level: the distinct getSdName values in first-seen order, found by a linear scan,
        // so the cost grows with the square of the list size.
        List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < otherEngineers.size(); i++) {
            TodayUnderWayModel.DataBean.OtherEngineersBean otherEngineersBean = otherEngineers.get(i);
            boolean isSame = false;
            for (int j = 0; j < options1Items.size(); j++) {
                if (options1Items.get(j).equals(otherEngineersBean.getSdName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                options1Items.add(otherEngineersBean.getSdName());
            }
        }

        // Second level: for each group, the getEr_name of its engineers in list order. Example:
        // engineers (A,x), (B,y), (A,z) give groups [A, B] and children [[x, z], [y]].
        final List<List<String>> options2Items = new ArrayList<>();
        for (int j = 0; j < options1Items.size(); j++) {
            List<String> childrenList = new ArrayList<>();
            for (int i = 0; i < otherEngineers.size(); i++) {
                if (options1Items.get(j).equals(otherEngineers.get(i).getSdName())) {
                    childrenList.add(otherEngineers.get(i).getEr_name());
                }
            }
            options2Items.add(childrenList);
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The engineer is the options2-th one of group options1Items[options1], in the
                // order options2Items was built, so engineers who share a name are told apart.
                int engineerId = 0;
                // n counts only engineers of the chosen group, because && skips n++ when the name
                // differs. In the example above, choosing (0, 1) passes x at n 0 and picks z at n
                // 1. If nothing matches, engineerId stays 0.
                for (int i = 0, n = 0; i < otherEngineers.size(); i++) {
                    if (options1Items.get(options1).equals(otherEngineers.get(i).getSdName()) && n++ == options2) {
                        engineerId = otherEngineers.get(i).getEr_id();
                    }
                }
                showTransferPopup(engineerId, orderId);
            }
        }).a("转单列表").a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color)).b(20)
                .d(AppUtils.getColor2(R.color.them_color)).build();
        // The two lists line up by index because both are built from options1Items in the same
        // order.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.e();
    }

    /**
     * No loading indicator here, so the hideLoading calls in the transfer callbacks have no
     * visible effect.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Installs a retry action on loadingPager that shows the loading state and restarts from page
     * 1.
     */
    public void setRetryListener(boolean isRefresh) {
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                showPage(LoadingPager.PageState.STATE_LOADING);
                pageNo = 1;
                ((TaskDailyPresenter) presenter).loadDailyDate(1, dayType, 1, true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // Removing the event first means a sticky post is used up here and not delivered again; an
        // event without refresh is removed too but starts no load.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.refresh) {
            pageNo = 1;
            ((TaskDailyPresenter) presenter).loadDailyDate(1, dayType, 1, true);
        }
    }


    @Override
    public void onClick(View v) {
        // Any click reaching this listener reloads page 1 without checking which view was clicked.
        pageNo = 1;
        ((TaskDailyPresenter) presenter).loadDailyDate(1, dayType, 1, true);
    }

    /**
     * An alpha below 1 dims the activity window behind the popup. It is set to 0.5 when the popup
     * opens and back to 1 on dismiss or submit; FLAG_DIM_BEHIND is added and not cleared here.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showTransferPopup(final int engineerId, final int orderId) {
        View popView = View.inflate(getActivity(), R.layout.pop_switch_feedback, null);
        // Passing focusable as true lets the text field in the popup receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_window);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the decor view at the bottom, with no offset.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final EditText editText = popView.findViewById(R.id.et_content);
        final TextView count = popView.findViewById(R.id.tv_count);
        Button submitButton = popView.findViewById(R.id.btn_submit);
        editText.setText("");

        InputFilter filter = new InputFilter() {
            // Compiled once per filter instance, not on each keystroke.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // If the pattern matches anywhere in the inserted text, returning an empty string
                // drops the whole insertion; returning null keeps the input unchanged, as
                // InputFilter defines.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        TextWatcher watcher = new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            // Holds the latest text from onTextChanged, which runs before afterTextChanged, so it
            // is set whenever afterTextChanged reads it.
            private CharSequence text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // The counter shows the current length, for example "12/500". Above 500, a toast
                // is shown and the overflow just before the cursor, up to the selection end, is
                // deleted; the cursor stays where the deletion leaves it.
                count.setText(text.length() + "/500");
                if (text.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    // Example: with 503 characters and the cursor at the end, positions 500 to 503
                    // are removed, which are the three characters before the cursor. setText then
                    // fires the watcher again, which now sees 500 and deletes nothing.
                    s.delete(selectionStart - (text.length() - 500), selectionEnd);
                    int tempSelection = editText.getSelectionStart();
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        };

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full brightness however the popup closes.
                setWindowAlpha(1f);
            }
        });

        // Replaces any earlier filters on the field with this one only.
        editText.setFilters(new InputFilter[]{filter});//设置过滤条件
        editText.setHorizontallyScrolling(false);//设置EditText为竖向
        editText.setSingleLine(false);
        editText.addTextChangedListener(watcher);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply = editText.getText().toString().trim();
                // Empty or whitespace-only text is refused and the popup stays open.
                if (reply.isEmpty()) {
                    ToastUtils.showToast("请输入解决方案");
                    return;
                }

                ((TaskDailyPresenter) presenter).loadDailyTransfer(engineerId, reply, orderId);
                //隐藏popupwindow窗口
                if (popupWindow.isShowing()) {
                    // The transfer request is already sent at this point; its result arrives in
                    // getTransferDataSuccess or getTransferDataFail.
                    popupWindow.dismiss();
                    setWindowAlpha(1f);
                }
            }
        });
    }

}
