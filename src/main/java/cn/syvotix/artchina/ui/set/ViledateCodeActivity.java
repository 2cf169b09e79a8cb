/*
 * Screen where the user enters a verification code sent to a phone or mailbox. onCreate reads the
 * type and address from the intent, sets the prompt and requests a code at once, and the header's
 * right button sends the typed code for checking. A Handler counts mTime down once per second to
 * drive a resend countdown, and while mTime is nonzero the bottom button is greyed and its clicks
 * are ignored. A successful check returns RESULT_OK to the caller and closes the screen.
 */
package cn.syvotix.artchina.ui.set;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class ViledateCodeActivity extends BaseActivity{
	@InjectView(R.id.btn_submit)
	Button btn_submit;
	@InjectView(R.id.costtime)
	TextView costtime;
	@InjectView(R.id.lable_sendcode)
	TextView lable_sendcode;
	@InjectView(R.id.edit_code)
	EditText edit_code;
	HeaderView mHeaderView;
	DialogsProgressDialogIndeterminateFragment progressDialog;
	private int type = 1;
	private String phoneoremail = "";
	private final static int DISABLE_TIME = 180;
	private final static int MSG_SHOWTIME = 1;
	/**
	 * Packs the same extra keys that onCreate reads back. Type 1 selects the mailbox wording and 2
	 * the phone wording in the prompt; other values leave the prefix empty.
	 */
	public static Intent getIntent (Context c, int type, String phoneormail){
		Intent mIntent = new Intent (c, ViledateCodeActivity.class);
		mIntent.putExtra("type", type);
		mIntent.putExtra("phoneormail", phoneormail);
		return mIntent;
	}

	/**
	 * Seconds left before a resend is allowed; zero means the button is enabled.
	 */
	private int mTime = 0;
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOWTIME:
				// Each tick shows the current value and then decrements it, so from 180 the label
				// reads 180, 179, … 1. The tick after showing 1 finds zero and re-enables the
				// button, about 180 seconds after sendcode.
				if(mTime == 0){
					enableBtnSendCode();
				}else{
					costtime.setText(String.valueOf(mTime--));
					handler.sendEmptyMessageDelayed(MSG_SHOWTIME, 1000);
				}
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viledatecode);
		ButterKnife.inject(this);
		if(getIntent().getExtras()!=null){
			type = getIntent().getExtras().getInt("type");
			phoneoremail = getIntent().getExtras().getString("phoneormail");
		}
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("填写验证码");
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mHeaderView.setRightBtn("提交", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viledate_code();
			}
		});
			String noticepre = "";
			switch (type) {
			case 1:
				noticepre = "邮箱";
				break;
			case 2:
				noticepre = "手机";
				break;
			default:
				break;
		}
		lable_sendcode.setText("验证码已经发送到您的" + noticepre + ",请输入验证码");
		sendcode();
	}

	private void enableBtnSendCode(){
		// Drops any queued tick so an old countdown cannot keep running after the button is
		// re-enabled early by a failed send.
		handler.removeMessages(MSG_SHOWTIME);
		mTime = 0;
		btn_submit.setClickable(true);
		btn_submit.setBackgroundResource(R.drawable.btn_default);
	}

	private void sendcode() {
		// The first tick is queued before mTime is set, but it only runs after this method returns
		// on the main thread, so it already sees DISABLE_TIME.
		handler.sendEmptyMessage(MSG_SHOWTIME);
		btn_submit.setClickable(false);
		btn_submit.setBackgroundColor(getResources().getColor(R.color.text_color_gray_dark));
		mTime = DISABLE_TIME;
			ApiClient.myinfo_send_code(this, getAccountToken(), phoneoremail, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Result result = Result.parse(content);
						UIUtil.showToast(ViledateCodeActivity.this, result.msg);
					} catch (AcException e) {
						// If the reply does not parse as a success, or the request fails, the
						// countdown is cut short so the user can resend at once.
						OnApiException(e);
						enableBtnSendCode();
					}
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					onAPIFailure();
					enableBtnSendCode();
				}
			});
	}

	private void viledate_code() {
		String code = edit_code.getText().toString();
		// An empty code sends nothing and gives no feedback.
		if(!TextUtils.isEmpty(code)){
			ApiClient.myinfo_viledate_code(this, getAccountToken(), phoneoremail, code, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					// The progress dialog is created once and reused across submissions.
					if (progressDialog == null)
						progressDialog = new DialogsProgressDialogIndeterminateFragment();
					progressDialog.show(getSupportFragmentManager(), "");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Result result = Result.parse(content);
						UIUtil.showToast(ViledateCodeActivity.this, result.msg);
						// RESULT_OK is set only after a successful parse; a parse error leaves the
						// screen open for another try.
						setResult(RESULT_OK);
						finish();
					} catch (AcException e) {
						OnApiException(e);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					onAPIFailure();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after success or failure. Dismissing with state loss allowed
					// keeps this from throwing if the activity has already saved its state.
					if(progressDialog!=null)
						progressDialog.dismissAllowingStateLoss();
				}
			});
		}
	}
	@OnClick(R.id.btn_submit)
	public void onClick() {
		// This button resends a code, but only once the countdown has reached zero.
		if(mTime==0){
			sendcode();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing queued ticks stops the handler from touching views of a destroyed activity.
		handler.removeMessages(MSG_SHOWTIME);
	}

	@SuppressLint("ValidFragment")
	private class SaveProcessDialog extends DialogsProgressDialogIndeterminateFragment {

		public SaveProcessDialog() {
			msg = "正在提交，请等待……";
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return super.onCreateDialog(savedInstanceState);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}

	}

}
