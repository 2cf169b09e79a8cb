/*
 * Base for fragments: retains the instance across host recreation, logs lifecycle steps, and
 * reports page start and end to Umeng MobclickAgent. OnApiException toasts the error message for
 * failed API calls, except JSON errors, and then calls the onFinishException hook, which
 * subclasses override together with onFinishRequest and onRequestAgain. It also offers a
 * stream-to-string reader, a keyboard hider, and account helpers that read the shared
 * ArtchinaApp.mAccount, returning 0 or an empty string when no one is logged in.
 */
package cn.syvotix.artchina.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.L;
import cn.syvotix.artchina.support.util.UIUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fragment基类
 * 
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {
	public static final int BASEACTION = 0;

	/**
	 * Reads the stream line by line in the platform default charset and joins the lines without
	 * separators, so "a\nb" comes back as "ab"; the stream is closed once reading ends.
	 */
	public String read(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		// 1000 is the reader's buffer size in chars, not a limit on the length read.
		BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		in.close();
		return sb.toString();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		L.d(this, "onActivityCreated");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment object when the host activity is recreated, so its fields survive a
		// rotation and onCreate does not run again for it.
		this.setRetainInstance(true);
		L.d(this, "onCreate");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		L.d(this, "onSaveInstanceState");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		L.d(this, "onSaveInstanceState");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		L.d(this, "onSaveInstanceState");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.d(this, "onSaveInstanceState");
		// Fragment's default returns null, so this base fragment has no view unless a subclass
		// inflates one.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 处理异常通用方法
	 * 
	 * @param e
	 */
	protected void OnApiException(AcException e) {
		OnApiException(e, BASEACTION);
	}

	/**
	 * 处理异常通用方法
	 * 
	 * @param e
	 * @param requestCode
	 */
	protected void OnApiException(AcException e, int requestCode) {
		// Unlike BaseActivity, a JSON error here shows no toast and only calls the hook.
		if (e.getCode() == AcException.CODE_EXCEPTION_JSON) {
			onFinishException(requestCode);
		} else {
			UIUtil.showToast(getActivity(), e.getMsg());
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
		UIUtil.showToast(getActivity(), R.string.networkerror);
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param token
	 */
	public void hideKeyboard(IBinder token) {
		// token is normally the window token of the view holding focus; flag 0 hides the keyboard
		// unconditionally.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only page start and end are reported here; session onResume and onPause calls are not
		// made by the fragment.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * Gives 0 when no account is logged in.
	 */
	protected long getAccountId() {
		return getAccount() != null ? getAccount().user.id.longValue() : 0;
	}

	protected String getAccountName() {
		return getAccount() != null ? getAccount().user.nickname : "";
	}

	protected String getUserName() {
		return getAccount() != null ? getAccount().user.getName() : "";
	}

	protected String getUseNickName() {
		return getAccount() != null ? getAccount().user.getNickName() : "";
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
		return ArtchinaApp.mAccount;
	}
}
