/*
 * Base for activities: reports page start and end plus session resume and pause to Umeng
 * MobclickAgent, and cancels ApiClient requests tied to this activity when it stops.
 * OnApiException shows a toast for a failed API call and then calls the onFinishException hook,
 * which subclasses override together with onFinishRequest and onRequestAgain. The account helpers
 * all read the shared ArtchinaApp.mAccount and fall back to 0 or an empty string when no one is
 * logged in.
 */
package cn.syvotix.artchina.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.L;
import cn.syvotix.artchina.support.util.UIUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 * 
 */
public class BaseActivity extends FragmentActivity {
	public static final int BASEACTION = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off Umeng's automatic activity tracking, so the manual onPageStart and onPageEnd
		// calls, named by the simple class name, do the page tracking.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests started with this activity as their tag are cancelled once it is no longer
		// visible.
		ApiClient.cancel(this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.d(this, "onResume()");
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		L.d(this, "onPause()");
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 处理异常通用方法
	 * 
	 * @param e
	 */
	protected void OnApiException(AcException e) {
		// Uses BASEACTION (0) as the request code when the caller has none.
		OnApiException(e, BASEACTION);
	}

	/**
	 * 处理异常通用方法
	 * 
	 * @param e
	 * @param requestCode
	 */
	protected void OnApiException(AcException e, int requestCode) {
		// A JSON error gets a fixed server-error toast instead of e's message; both branches then
		// call onFinishException with the same request code.
		if (e.getCode() == AcException.CODE_EXCEPTION_JSON) {
			UIUtil.showToast(this, "服务器错误");
			onFinishException(requestCode);
		} else {
			UIUtil.showToast(this, e.getMsg());
			onFinishException(requestCode);
		}
	}

	/**
	 * 处理异常后需要子类去覆盖的方法
	 * 
	 * @param requestCode
	 */
	protected void onFinishException(int requestCode) {

	}

	/**
	 * 请求服务结束后回调的方法
	 * 
	 * @param action
	 */
	protected void onFinishRequest(int action) {

	}

	/**
	 * 处理异常后需要子类去覆盖的方法并且重新请求
	 * 
	 * @param requestCode
	 */
	protected void onRequestAgain(int requestCode) {

	}

	/**
	 * 请求失败时提示网络错误
	 */
	protected void onAPIFailure() {
		UIUtil.showToast(this, R.string.networkerror);
	}

	/**
	 * Gives 0 when nobody is logged in, for example before sign-in.
	 */
	protected long getAccountId() {
		return getAccount() != null ? getAccount().user.id.longValue() : 0;
	}

	protected String getAccountName() {
		return getAccount() != null ? getAccount().user.nickname : "";
	}

	protected String getAccountToken() {
		return getAccount() != null ? getAccount().access_token : "";
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @return
	 */
	protected Account getAccount() {
		// Shared app-wide field, so every activity sees the same login state.
		return ArtchinaApp.mAccount;
	}

}
