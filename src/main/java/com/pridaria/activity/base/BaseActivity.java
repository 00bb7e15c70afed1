/*
 * Shared activity base that applies the saved app language to the base context, offers view
 * lookup, fragment swapping and short toasts, and keeps a resumed flag across lifecycle callbacks.
 * It also drives a watermark fade: pauseWatermark stops the view's animation, and
 * startAnimDelayControl restarts an alpha-out animation with a two-second delay. Both paths go
 * through clearAnimDelayControl, which raises animDelayControl until the new animation actually
 * starts.
 */
package com.pridaria.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridaria.R;
import com.pridaria.lang.ChangeLanguageHelper;
import com.pridaria.utils.SysAlertDialog;

public class BaseActivity extends AbsActivity {
	protected boolean resumed = false;
	protected String tag = "baseActivity";
	protected String screenName = "baseActivity";
	public boolean watermarkPaused = false; //水印默认2s消失
	private boolean animDelayControl = false;

	protected <T extends View> T $(@IdRes int id){
		return findViewById(id);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the context before super makes every resource lookup in the activity use the
		// saved language rather than the device default.
		Context applyContext = ChangeLanguageHelper.applyLanguage(newBase, ChangeLanguageHelper.getSavedLanguage(newBase));
		super.attachBaseContext(applyContext);
	}

	protected void changeFragment(@IdRes int container,@NonNull Fragment fragment){
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(container, fragment);
		// Committing with state loss allowed avoids an exception after onSaveInstanceState, at the
		// cost that the replacement may not survive a restore.
		transaction.commitAllowingStateLoss();
	}

	public void clearAnimDelayControl(View view) {
		animDelayControl = true;
		view.clearAnimation();
	}


	public void clickView(View view){
	}

	/**
	 * 暂停
	 */
	public void pauseWatermark(View view) {
		watermarkPaused = true;
		clearAnimDelayControl(view);
	}

	/**
	 * 开始
	 */
	public  void startAnimDelayControl(View view) {
		clearAnimDelayControl(view);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		// The 2000 ms start offset keeps the watermark fully shown for two seconds before the
		// alpha_out fade begins.
		animation.setStartOffset(2000);
		watermarkPaused = false;
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Lowered only once the fade really starts, so a clear made before that point
				// leaves the flag raised.
				animDelayControl = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(animDelayControl){
				}
			}
		});
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}

	protected void onToast(final String toast) {
		SysAlertDialog.showToast(this,null,toast, Toast.LENGTH_SHORT);
	}

	protected void onToast(@StringRes int resId) {
		String toast = getString(resId);
		onToast(toast);
	}

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		this.resumed =true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.resumed =false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed =true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
