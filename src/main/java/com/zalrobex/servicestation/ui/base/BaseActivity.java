/*
 * Base activity that registers itself in ActivityStack and a shared static list in onCreate, sets
 * a white status bar through ImmersionBar, then calls the initPageView and initData hooks in that
 * order. The lifecycle callbacks keep the foreground screen in a static field. The back-key
 * handling reads that field to choose between the two-press exit on MainActivity and closing the
 * screen. Each instance reuses one toast and one lazily built loading dialog. Hiding the dialog is
 * delayed 1600 ms through a posted runnable that later shows and onDestroy cancel.
 */
package com.zalrobex.servicestation.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.callback.ApiService;
import com.zalrobex.servicestation.callback.RetrofitClient;
import com.zalrobex.servicestation.ui.widget.LoadingDialog;
import com.zalrobex.servicestation.utils.ActivityStack;
import com.zalrobex.servicestation.utils.AppUtils;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	/**
	 * Created on the first showToast and reused, so a new message replaces the shown text instead
	 * of queuing another toast.
	 */
	private Toast toast;
	private rx.subscriptions.CompositeSubscription subscription;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 means the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Static and shared by all instances; every access synchronizes on the list itself.
	 */
	private static List<Activity> activityList = new LinkedList<Activity>();
	/** 当前Activity */
	private static Activity currentActivity;

	public LoadingDialog loadingDialog;

	public ImmersionBar immersionBar;
	public Activity activity;

	/**
	 * Each instance builds its own service proxy from the shared Retrofit setup when the object is
	 * constructed.
	 */
	public ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().push(this);
		ActivityStack.printStack();

		immersionBar = ImmersionBar.with(this).keyboardEnable(true);
		immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
		activity = this;
		synchronized (activityList) {
			activityList.add(this);
		}
		// The hooks run last, after the stack, bar and activity field are set, so subclasses can
		// rely on them; MvpActivity2 sets its content view here.
		initPageView();
		initData();

	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);

	}

	@Override
	protected void onStart() {
		super.onStart();
		activity = this;
		// currentActivity is set in onStart and onResume (a screen that a dialog or a partial
		// cover paused comes back through onResume alone) and cleared in onPause. Between onPause
		// and the next onResume getCurrentActivity returns null.
		currentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentActivity = null;
	}

	/**
	 * 获取当前activity
	 * 
	 * @return activity
	 */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 按两次退出程序(退出监听)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled, and it is consumed even when no screen
		// is current (between onPause and onResume), in which case nothing happens.
		if (keyCode == KeyEvent.KEYCODE_BACK
			&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Activity activity = getCurrentActivity();
			if (activity != null) {
				String clazzName = activity.getClass().getSimpleName();
				// The check is on the simple class name, so any class named MainActivity gets the
				// two-press exit; other screens are finished through ActivityStack.
				if ("MainActivity".equals(clazzName)) {
					exitApp();
				} else {
					ActivityStack.getInstance().finishActivity(this);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出app
	 */
	public void exitApp() {
		// Example: a press at 10000 ms shows the hint and records 10000; a press at 11500 (1500 ms
		// later) exits, while one at 12500 (2500 ms later) shows the hint again.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// Every stacked activity is finished before the process is killed.
			ActivityStack.getInstance().finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onDestroy() {
		// Subscriptions are dropped and this screen is removed from both registries before the
		// bar, the pending dismiss and the dialog are released; the platform teardown runs last.
		unsubscribe();
		synchronized (activityList) {
			activityList.remove(this);
			ActivityStack.getInstance().finishActivity(this);
		}
		if(immersionBar != null){
			immersionBar.destroy();
		}
		AppUtils.getHandler().removeCallbacks(dismissLoading);
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 取消Rx订阅
	 */
	public void unsubscribe() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	public void showToast(final String string) {
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(string))
			return;
		// Posted to the UI thread so callers on any thread can use it.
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

	public LoadingDialog showLoadingDialog(){
		// Example: a hide at 0 ms followed by a show at 1000 ms removes the dismiss due at 1600
		// ms, so the dialog stays up.
		AppUtils.getHandler().removeCallbacks(dismissLoading);
		// The dialog is built once per activity and cannot be cancelled by back or outside
		// touches; later calls only reshow it.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}else{
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
		return loadingDialog;
	}

	public LoadingDialog showLoadingWithTitle(CharSequence title){
		AppUtils.getHandler().removeCallbacks(dismissLoading);
		// The title is applied only when the dialog is first built; an existing dialog is reshown
		// with the title it already has.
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
		// Nothing is scheduled when no dialog is showing.
		if(loadingDialog != null && loadingDialog.isShowing()){
			AppUtils.getHandler().postDelayed(dismissLoading, 1600);
		}
	}

	/**
	 * Closes the loading dialog 1600 ms after hideLoadingDialog; showing the dialog again or onDestroy
	 * takes it back, so it closes no later showing.
	 */
	private final Runnable dismissLoading = new Runnable() {
		@Override
		public void run() {
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
		// Every finish plays the close animations.
		this.overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every start through this method plays the open animations.
		this.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
	}

	//  ---------------------------------- 界面初始化 -------------------------------------------------

	protected void initPageView(){}

	protected void initData(){}

}
