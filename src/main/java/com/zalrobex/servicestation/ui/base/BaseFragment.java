/*
 * Base fragment that offers a reusable toast, a shared loading dialog and an API service proxy.
 * onCreate stores the host as a BaseActivity, and the dialog uses it as its context, so the host
 * must be a BaseActivity or the cast throws. The show calls cancel any pending delayed dismiss.
 * hideLoadingDialog schedules a dismiss 1600 ms later, and onDestroy cancels it and closes the
 * dialog.
 */
package com.zalrobex.servicestation.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zalrobex.servicestation.callback.ApiService;
import com.zalrobex.servicestation.callback.RetrofitClient;
import com.zalrobex.servicestation.ui.widget.LoadingDialog;
import com.zalrobex.servicestation.utils.AppUtils;

public class BaseFragment extends Fragment {
    private Toast toast;
    private rx.subscriptions.CompositeSubscription subscription;

    public BaseActivity activity;
    public LoadingDialog loadingDialog;

    public ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

    /**
     * Closes the loading dialog 1600 ms after hideLoadingDialog; showing the dialog again or onDestroy
     * takes it back, so it closes no later showing and runs on no destroyed fragment.
     */
    private final Runnable dismissLoading = new Runnable() {
        @Override
        public void run() {
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view exists, so LazyFragment's onCreateView can already pass it to its
        // pager.
        activity = (BaseActivity) getActivity();
    }

    public void showToast(final String string) {
        // Unlike the activity version, empty text is not filtered; the call is posted to the UI
        // thread and reuses one toast, so a new message replaces the current text.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(AppUtils.getContext(), "", Toast.LENGTH_SHORT);
                }
                toast.setText(string);
                toast.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The platform teardown runs first here; then the subscription, the pending dismiss and
        // the dialog are released.
        super.onDestroy();
        unsubscribe();
        AppUtils.getHandler().removeCallbacks(dismissLoading);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 取消Rx订阅
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public LoadingDialog showLoadingDialog(){
        AppUtils.getHandler().removeCallbacks(dismissLoading);
        // The first call builds a non-cancelable dialog titled 加载中 and shows it, so the check
        // below finds it showing and does nothing; later calls only reshow it.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中");
            loadingDialog.show();
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        return loadingDialog;
    }

    public LoadingDialog showLoadingWithTitle(CharSequence title){
        AppUtils.getHandler().removeCallbacks(dismissLoading);
        // The given title is used only when the dialog is first built; an existing dialog keeps
        // whatever title it had.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle(title);
            loadingDialog.show();
        }else{
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
        return loadingDialog;
    }

    public void hideLoadingDialog(){
        // Only a showing dialog gets a dismiss scheduled; calling this twice posts the runnable
        // twice, and the single removeCallbacks in the show methods clears both.
        if(loadingDialog != null && loadingDialog.isShowing()){
            AppUtils.getHandler().postDelayed(dismissLoading, 1600);
        }
    }

}
