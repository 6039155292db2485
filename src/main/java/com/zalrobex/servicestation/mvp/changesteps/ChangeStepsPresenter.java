/*
 * Sends a change-steps request and reports the result or error to the view. On failure it also
 * posts a TransferSuccessEvent on the default EventBus, so subscribers elsewhere hear of it.
 */
package com.zalrobex.servicestation.mvp.changesteps;

import com.zalrobex.servicestation.bean.jsonbean.ChangeSteps_Paramet;
import com.zalrobex.servicestation.callback.ResultSubscriber;
import com.zalrobex.servicestation.event.TransferSuccessEvent;
import com.zalrobex.servicestation.ui.activity.DistributionActivity;
import com.zalrobex.servicestation.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class ChangeStepsPresenter extends BasePresenter<ChangeStepsView> {

    private DistributionActivity mActivity;

    /**
     * The view must be a DistributionActivity, or the cast throws ClassCastException.
     */
    public ChangeStepsPresenter(ChangeStepsView view) {
        attachView(view);
        this.mActivity = (DistributionActivity) view;
    }

    public void loadDate(String s) {

        ChangeSteps_Paramet paramet = new ChangeSteps_Paramet(1,1,1,1,"");
        addSubscription(apiStores.changeSteps(paramet),new ResultSubscriber<ChangeStepsModel>() {
            @Override
            public void onSuccess(ChangeStepsModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
                // The event is built from fixed values with a null last argument, and it is posted
                // after the view gets the message.
                TransferSuccessEvent event = new TransferSuccessEvent(1000,1,true,false,null);
                EventBus.getDefault().post(event);
            }

            // onFinish does nothing here, so this request leaves the loading state unchanged.
            @Override
            public void onFinish() {

            }
        });
    }
}
