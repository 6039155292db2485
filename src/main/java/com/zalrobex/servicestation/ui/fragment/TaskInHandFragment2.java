/*
 * Shows the engineer's in-progress orders as a paged list driven by a TaskProcessPresenter, and
 * lets the engineer hand an order over to another engineer. Loading starts lazily in loadData. The
 * presenter's callbacks merge each page into orderList and otherEngineersList, which the adapter
 * displays, and post order counts on EventBus. A transfer runs from showDistributionList through a
 * station/engineer picker and the note popup to loadTransferData, and getTransferDataSuccess then
 * reloads page 1. pageIndex is shared by every path: each full reload resets it to 1, a next-page
 * request raises it, and a failed next page lowers it again.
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
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.taskprocess.TaskProcessPresenter;
import com.zalrobex.servicestation.mvp.taskprocess.TaskProcessView;
import com.zalrobex.servicestation.ui.adapter.TaskProcessAdapter;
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

public class TaskInHandFragment2 extends LazyFragment implements View.OnClickListener, TaskProcessView {

    EmptyRecyclerView recyclerView;
    XRefreshLayout refreshLayout;
    View emptyView;

    private TaskProcessAdapter adapter;
    /**
     * One-based number of the last page requested. Success callbacks read it to decide whether to
     * clear the list, and failure callbacks step it back.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter and then cleared and refilled, never
     * replaced, so the adapter and fragment keep sharing one list across pages.
     */
    private List<TodayUnderWayModel.DataBean.OrderBean> orderList = new ArrayList<>();
    /**
     * Replaced wholesale whenever a response carries a non-null engineer list; otherwise the
     * previous list is kept.
     */
    private List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineersList = new ArrayList<>();
    /**
     * Passed as the status argument of every page-based load request; nothing shown changes it.
     */
    private int statusType = 1;

    private Button reloadButton;
    @Override
    protected BasePresenter createPresenter() {
        return createTaskProcessPresenter();
    }

    @Override
    public View createContentView() {
        View view = AppUtils.inflateView(R.layout.fragment_task_in_hand);
        recyclerView = view.findViewById(R.id.rv_process);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyView = view.findViewById(R.id.empty_iv);
        reloadButton = view.findViewById(R.id.btn_reload);

        // Paired with the unregister in onDestroyView, so onEvent only runs while this view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void loadData() {
        initViews();
    }

    private void initViews() {
        // The adapter is created here, not in createContentView, so it exists only once loadData
        // has run; getDataSuccess calls adapter.updateData and depends on that.
        adapter = new TaskProcessAdapter(getActivity(), orderList,otherEngineersList, (TaskProcessPresenter) presenter,"1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no rows, for example after a first page
        // that returns no orders.
        recyclerView.setEmptyView(emptyView);
        ((TaskProcessPresenter) presenter).loadDoingDate(pageIndex,statusType, 3, true);
        reloadButton.setOnClickListener(this);
        initRefreshListener();
        // Each layout pass stops any scroll in progress, so a fling ends when the list is re-laid
        // out, for example after updateData.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.stopScroll();
            }
        });
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void a() {
                // Starts over at page 1 with isRefresh true, so a successful response clears
                // orderList before filling it.
                pageIndex = 1;
                ((TaskProcessPresenter) presenter).loadDoingDate(pageIndex,statusType, 3, true);
            }

            @Override
            public void b() {
                // Asks for the next page with isRefresh false, so results are appended; if the
                // request fails, the callbacks undo this increment.
                pageIndex++;
                ((TaskProcessPresenter) presenter).loadDoingDate(pageIndex,statusType, 3, false);
            }
        });
    }

    /**
     * createPresenter delegates here, so a subclass can supply a different presenter by overriding
     * this one method.
     */
    protected TaskProcessPresenter createTaskProcessPresenter() {
        return new TaskProcessPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(TodayUnderWayModel model, boolean isRefresh) {
        // Only type 200 counts as success. Any other type shows the error page and arms a retry,
        // and like a failed request gives back a failed next page's number and stops the indicator.
        if (model.getType() == 200) {
            showPage(LoadingPager.PageState.STATE_SUCCESS);
            // The success branch reads getData() and getOrder() without null checks, so a 200
            // response must carry both.
            List<TodayUnderWayModel.DataBean.OrderBean> list = model.getData().getOrder();
            if (model.getData().getOtherEngineers()!= null) {
                otherEngineersList = model.getData().getOtherEngineers();
            }

            // Page 1 is cleared even when it comes back empty, so the empty view appears. A later
            // page with no orders leaves the list as it was, and pageIndex keeps its raised value;
            // for example, if page 3 returns nothing, the list is unchanged and the next request
            // is page 4.
            if (pageIndex == 1) {
                orderList.clear();
            }
            if (list.size() > 0) {
                if (isRefresh) {
                    orderList.clear();
                }
                orderList.addAll(list);
            }
            // Every successful load, later pages included, posts the totals from the response's
            // order-number block.
            EventBus.getDefault().post(new OrderCountEvent(1, model.getData().getOrderNum().getUnderWay(), model.getData().getOrderNum().getRepair(), model.getData().getOrderNum().getAlarm()));
            // updateData receives the lists themselves, so orderList stays the one instance the
            // adapter shares.
            adapter.updateData(orderList,otherEngineersList);
            refreshLayout.completeRefresh();
        } else {
            showPage(LoadingPager.PageState.STATE_ERROR);
            // Retry is re-armed on each error with the isRefresh flag of the request that failed.
            setRetryListener(isRefresh);
            if (!isRefresh && pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.completeRefresh();
        }
    }

    @Override
    public void getDataFail(String msg, boolean isRefresh) {
        showPageWithError(LoadingPager.PageState.STATE_ERROR, msg);
        setRetryListener(isRefresh);
        // A failed next page gives its number back, and the refresh indicator stops.
        if (!isRefresh && pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.completeRefresh();

        // The message appears both on the error page and as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void getTransferDataSuccess(TransferModel model) {
        // The loading dialog closes whether or not the server accepted the transfer.
        hideLoading();
        if (model.getType() == 200) {
            // An accepted transfer reloads the list from page 1 and tells other subscribers
            // through TransferSuccessEvent.
            pageIndex = 1;
            ((TaskProcessPresenter) presenter).loadDoingDate(1,statusType, 3, true);
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        } else {
            // A refused transfer only shows the server's message; the list is left untouched.
            ToastUtils.showToast(model.getMsg());
        }
    }

    @Override
    public void getTransferDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    /**
     * 转单列表弹窗
     *
     * @param engineerList 工程师列表
     * @param otherEngineers 其他工程师信息
     * @param orderId   订单ID
     */
    @Override
    public void showDistributionList(ArrayList<String> engineerList, List<TodayUnderWayModel.DataBean.OtherEngineersBean> otherEngineers, int orderId) {
        // engineerList is only checked for being empty; the picker itself is built from
        // otherEngineers.
        if(engineerList.size() == 0) {
            showToast("当前无其他工程师");
            return;
        }

        // sdNameList collects the distinct station names in the order they are first seen, and
        // erNameList holds the engineer names for each station at the same index. For example,
        // entries (A,x), (B,y), (A,z) give [A, B] and [[x, z], [y]].
        List<String> sdNameList = new ArrayList<>();
        List<List<String>> erNameList = new ArrayList<>();

        // 服务站名字列表
        for (int i = 0; i < otherEngineers.size(); i++) {
            TodayUnderWayModel.DataBean.OtherEngineersBean engineersBean = otherEngineers.get(i);
            boolean isExist = false;
            // 去重
            for(int j = 0; j < sdNameList.size(); j++) {
                if(sdNameList.get(j).equals(engineersBean.getSdName())) {
                    isExist = true;
                    break;
                }
            }
            if(!isExist) {
                sdNameList.add(engineersBean.getSdName());
            }
        }

        // Names are gathered in the same list order that onOptionsSelect counts through, so a
        // picker index maps back to the right entry.
        for (int i = 0; i < sdNameList.size(); i++) {
            List<String> erNames = new ArrayList<>();
            for (int j = 0; j < otherEngineers.size(); j++) {
                if(sdNameList.get(i).equals(otherEngineers.get(j).getSdName())) {
                    erNames.add(otherEngineers.get(j).getEr_name());
                }
            }
            erNameList.add(erNames);
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                int engineerId = 0;
                // The pick is the options2-th engineer of station options1 in list order, so
                // engineers who share a name keep their own ids.
                for (int i = 0, n = 0; i < otherEngineers.size(); i++) {
                    // With (A,x), (B,y), (A,z) and a pick of (0,1), x raises n to 1 without
                    // matching, y is skipped as station B, and z matches with n equal to 1, so z's
                    // id is used. If nothing matches, engineerId stays 0.
                    if(sdNameList.get(options1).equals(otherEngineers.get(i).getSdName()) && n++ == options2) {
                        engineerId = otherEngineers.get(i).getEr_id();
                    }
                }

                // 显示输入Popup
                showTransferPopup(engineerId, orderId);
            }
        })
                .a("转单列表").a(AppUtils.getColor2(R.color.them_color))
                .c(AppUtils.getColor2(R.color.them_color)).b(20)
                .d(AppUtils.getColor2(R.color.them_color))
                .build();
        // Both lists must stay index-aligned: erNameList's i-th list belongs to sdNameList's i-th
        // station.
        pickerView.setPicker(sdNameList, erNameList);
        pickerView.e();
    }

    @Override
    public void showLoading() {
        showLoadingWithTitle("加载中...");
    }

    @Override
    public void getStepsDataSuccess(ChangeStepsModel model) {
        hideLoading();
        // On 200 the list reloads and two events are posted; the server message is shown whether
        // or not it was 200.
        if(model.getType() == 200) {
            ((TaskProcessPresenter) presenter).loadDoingDate(statusType, 1, 3, true);
            // This fragment subscribes to RefreshEvent2 too, so its own onEvent also receives this
            // post and reloads page 1.
            EventBus.getDefault().post(new RefreshEvent2(true));
            EventBus.getDefault().post(new TransferSuccessEvent(true));
        }
        showToast(model.getMsg());
    }

    @Override
    public void getStepsDataFail(String msg) {
        hideLoading();
        ToastUtils.showToast(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void setRetryListener(boolean isRefresh) {
        // A retry always starts over from page 1 and reuses the isRefresh flag of the failed call.
        loadingPager.setmListener(new LoadingPager.OnRetryListener() {
            @Override
            public void onRetry() {
                // The loading state shows before the request, and the page 1 reload replaces
                // whatever list was there.
                showPage(LoadingPager.PageState.STATE_LOADING);
                pageIndex = 1;
                ((TaskProcessPresenter) presenter).loadDoingDate(1, statusType, 3, isRefresh);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        // Removing the event stops a sticky post of it from reaching later subscribers; a false
        // flag does nothing more than this.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.refresh) {
            pageIndex = 1;
            ((TaskProcessPresenter) presenter).loadDoingDate(1, statusType, 3, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The reload button starts over from page 1, the same as the refresh in the listener.
            case R.id.btn_reload:
                pageIndex = 1;
                ((TaskProcessPresenter) presenter).loadDoingDate(1, statusType, 3, true);
                break;
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.5 dims it while the popup is open, and 1
        // restores it.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 转单 编辑
     */
    public void showTransferPopup(final int engineerId, final int orderId) {
        View popView = View.inflate(getActivity(), R.layout.pop_switch_feedback, null);
        // The popup is focusable so its EditText can take keyboard input; the background drawable
        // lets an outside touch dismiss it on older platforms.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_window);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        setWindowAlpha(0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final EditText contentEdit = popView.findViewById(R.id.et_content);
        final TextView countView = popView.findViewById(R.id.tv_count);
        Button submitButton = popView.findViewById(R.id.btn_submit);
        contentEdit.setText("");
        InputFilter inputFilter = new InputFilter() {
            // Matches any character in the listed ranges; the filter uses it to refuse an
            // insertion that contains one.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // One matching character anywhere in the inserted text drops the whole insertion
                // by returning an empty string. For example, a paste with one such character
                // inserts nothing, while returning null keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showToast("暂不支持输入表情");
                    return "";
                }
                return null;

            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence currentText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // currentText is recorded here so afterTextChanged can measure the new text; the
                // framework always calls this method first.
                currentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // The counter counts UTF-16 characters, the same unit the 500 limit uses.
                countView.setText(currentText.length() + "/500");

                if (currentText.length() > 500) {
                    ToastUtils.showToast("你输入的字数已经超过了限制");
                    // Drops the characters over the limit just before the cursor plus any selected
                    // range, so the text goes back to the limit at once. For example, typing a 501st
                    // character with the cursor at 501 removes [500, 501), and pasting 600
                    // characters into an empty box keeps the first 500. The cursor stays where the
                    // removal was. Calling setText runs this watcher again, but by then the length
                    // is 500 or less.
                    s.delete(selectionStart - (currentText.length() - 500), selectionEnd);
                    // The cursor position is read after the delete, so it is already where the
                    // removal happened.
                    int tempSelection = contentEdit.getSelectionStart();
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        };

        // The alpha is also restored when the popup closes by an outside touch or back press, not
        // only on submit.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // setFilters replaces the field's filter array, so this is its only input filter; the
        // length limit comes from the watcher.
        contentEdit.setFilters(new InputFilter[]{inputFilter});
        contentEdit.setHorizontallyScrolling(false);
        contentEdit.setSingleLine(false);
        contentEdit.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text of whitespace only counts as empty and is refused, and the trimmed text is
                // what gets sent.
                String content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showToast("请输入解决方案");
                } else {
                    ((TaskProcessPresenter) presenter).loadTransferData(engineerId, content,orderId);
                    // The popup closes as soon as the request is sent, without waiting; the
                    // outcome arrives later in getTransferDataSuccess or getTransferDataFail.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        setWindowAlpha(1f);
                    }
                }
            }
        });
    }
}
