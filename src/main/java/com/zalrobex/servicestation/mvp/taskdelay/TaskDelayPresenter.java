/*
 * Presenter that loads pages of delayed orders through apiStores.findAllComm and reports them to
 * TaskDelayView. It needs three stored values, the user id, the service station id and the type,
 * and gives up with a toast when any of them is empty.
 */
package com.zalrobex.servicestation.mvp.taskdelay;

import com.zalrobex.servicestation.bean.jsonbean.FindAllComm_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.ui.activity.TaskDelayActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;
import com.zalrobex.servicestation.utils.PreferenceUtils2;
import com.zalrobex.servicestation.utils.ToastUtils;

public class TaskDelayPresenter extends BasePresenter<TaskDelayView> {
    private TaskDelayActivity activity;

    public TaskDelayPresenter(TaskDelayView view) {
        attachView(view);
        // The view must be a TaskDelayActivity; any other implementation makes this cast throw
        // ClassCastException.
        activity = (TaskDelayActivity) view;
    }

    /**
     * It never calls showLoading; the view's indicator is only closed in onFinish.
     */
    public void loadDelayOrderDate(int pageIndex, final boolean isRefresh) {

        String userId = PreferenceUtils2.getUserId();
        String serviceStationId = PreferenceUtils2.getServiceStationId();
        String type = PreferenceUtils2.getType();
        if (userId.isEmpty() || serviceStationId.isEmpty() || type.isEmpty()) {
            ToastUtils.showToast("参数错误");
            return;
        }
        // All three stored strings must be numeric, because Integer.parseInt throws
        // NumberFormatException otherwise. The remaining arguments are fixed values passed as they
        // stand.
        FindAllComm_Paramet findAllCommParamet = new FindAllComm_Paramet(
                Integer.parseInt(userId), Integer.parseInt(serviceStationId), 1, pageIndex,
                Integer.parseInt(type), 0, "", "1"
        );
        addSubscription(apiStores.findAllComm(findAllCommParamet),
                new ResultSubscriber<FindAllCommModel>() {
                    @Override
                    public void onSuccess(FindAllCommModel pFindAllCommModel) {
                        // isRefresh reaches the view unchanged, on success and on failure alike.
                        mvpView.getDataSuccess(pFindAllCommModel, isRefresh);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg, isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        mvpView.hideLoading();
                    }
                });

    }

}
