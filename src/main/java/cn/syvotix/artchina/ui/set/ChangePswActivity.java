/*
 * Screen for changing the account password. onCreate binds the three inputs and adds a header
 * whose right button runs dosend. dosend checks the input locally before calling ApiClient. The
 * response handler shows a progress dialog, and onFinishRequest or onFinishException close it
 * again.
 */
package cn.syvotix.artchina.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 修改密码
 * 
 */
public class ChangePswActivity extends BaseActivity {
	@InjectView(R.id.edit_old_psw)
	EditText edit_old_psw;
	
	@InjectView(R.id.edit_confirm_psw)
	EditText edit_confirm_psw;
	
	@InjectView(R.id.edit_new_psw)
	EditText edit_new_psw;
	
	/**
	 * The dialog is created lazily on the first request and reused afterwards, so it can only be
	 * dismissed once it has been created.
	 */
	private HeaderView mHeaderView;
	DialogsProgressDialogIndeterminateFragment progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepsw);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("修改资料");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mHeaderView.setRightBtn("修改", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dosend();
			}
		});
		
	}
	
	/**
	 * The checks run in order and each one stops at its first failure. For example, old "a", new
	 * "a" and confirm "a" passes the empty check but stops at the same-password check before any
	 * request is sent.
	 */
	private void dosend() {
		String old_psw = edit_old_psw.getText().toString();
		String new_psw = edit_new_psw.getText().toString();
		String confirm_psw = edit_confirm_psw.getText().toString();
		
		if (TextUtils.isEmpty(old_psw) || TextUtils.isEmpty(new_psw)|| TextUtils.isEmpty(confirm_psw)) {
			UIUtil.showToast(this, "参数不全");
			return;
		}
		
		if (old_psw.equals(new_psw)) {
			UIUtil.showToast(this, "新旧密码一致");
			return;
		}
		
		// Only new equal to confirm reaches the server. The confirm value itself is never sent.
		if (!new_psw.equals(confirm_psw)) {
			UIUtil.showToast(this, "新密码不一致");
			return;
		}
		
		ApiClient.user_modify_pwd(this, getAccountToken(), old_psw, new_psw, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressDialog == null) {
					progressDialog = new DialogsProgressDialogIndeterminateFragment();
				}
				// The dialog is shown with an empty tag, so nothing can look it up by tag later.
				progressDialog.show(getSupportFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Result result = Result.parse(content);
					// The dialog is closed before the code is checked, so it also closes when the
					// server answers with a code other than success. In that case the screen stays
					// open and no toast is shown.
					onFinishRequest(0);
					if (result.code == Result.CODE_SUCCESS) {
						UIUtil.showToast(ChangePswActivity.this, "密码修改成功");
						finish();
					}
				} catch (AcException e) {
					// Action code 0 is passed here, and the same 0 is used for onFinishRequest.
					OnApiException(e, 0);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				onAPIFailure();
				// The dialog is closed after the failure handling.
				onFinishRequest(0);
			}

		});
	
	}
	
	
	@Override
	protected void onFinishRequest(int actionCode) {
		super.onFinishRequest(actionCode);
		if (progressDialog != null) {
			progressDialog.dismissAllowingStateLoss();
		}
	}
	/**
	 * Routing to onFinishRequest means the exception path also dismisses the progress dialog.
	 */
	@Override
	protected void onFinishException(int actionCode) {
		super.onFinishException(actionCode);
		onFinishRequest(actionCode);
	}
	
}
