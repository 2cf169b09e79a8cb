/*
 * Runs account registration: the user requests a verification code for a name, ticks the agreement
 * box, then submits name, password, confirmation and code. Sending a code starts a one-second
 * Handler countdown that keeps the send button unclickable, and a failed send stops it early
 * through onFinishException. A registration request shows a progress dialog that onFinishRequest
 * dismisses for ACTION_REGISTER, and success closes the activity.
 */
package cn.syvotix.artchina.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class RegisterActivity extends BaseActivity{
	private static final int MSG_SHOWTIME = 1;
	/**
	 * Action codes tell onFinishRequest and onFinishException which request ended: the send-code
	 * action restores the button and the register action dismisses the dialog.
	 */
	private static final int ACTION_SENDCODE = 1;
	private static final int ACTION_REGISTER = 2;
	/**
	 * Countdown length in ticks of one second.
	 */
	private static final int DISABLE_TIME = 60;
	/**
	 * Seconds left on the send-code countdown; zero means the button may be re-enabled.
	 */
	private int mTime = 0;
	private String name;
	private String password;
	@InjectView(R.id.edit_name)
	EditText edit_name;
	@InjectView(R.id.agree_btn)
	CheckBox agree_btn;
	@InjectView(R.id.edit_confirm_psw)
	EditText edit_confirm_psw;
	@InjectView(R.id.edit_code)
	EditText edit_code;
	@InjectView(R.id.btn_send_code)
	Button btn_send_code;
	@InjectView(R.id.edit_psw)
	EditText edit_psw;
	DialogsProgressDialogIndeterminateFragment progressDialog;

	
	
	private HeaderView mHeaderView;

	public static void Start(Context context){
		Intent intent = new Intent(context,RegisterActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("注册");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@OnClick({R.id.btn_send_code,R.id.btn_register,R.id.protocol})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.protocol:
			WebViewActivity.start(RegisterActivity.this, "协议条款", "http://www.portal.example/public/agreement.html");
			break;
		case R.id.btn_send_code:
			sendcode();
			break;
		case R.id.btn_register:
			doregist();
			break;
		}
	}
	
	private void sendcode(){
		name = edit_name.getText().toString();
		if(TextUtils.isEmpty(name)){
			UIUtil.showToast(RegisterActivity.this, "请输入用户名");
		}else{
			// The message is handled later on the main thread, after mTime is set to 60 below, so
			// the first tick shows 60. Ticks then show 59 down to 1 a second apart, and the 61st
			// message, at zero, restores the button.
			handler.sendEmptyMessage(MSG_SHOWTIME);
			btn_send_code.setClickable(false);
			mTime = DISABLE_TIME;
			ApiClient.sendcode(this, name, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Result result = Result.parse(content);
						UIUtil.showToast(RegisterActivity.this, result.msg);
					} catch (AcException e) {
						OnApiException(e, ACTION_SENDCODE);
					}
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					onAPIFailure();
					onFinishException(ACTION_SENDCODE);
				}
			});
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: empty name, unticked agreement, a
	 * password shorter than six characters (so 12345 is rejected), mismatch with the confirmation,
	 * then an empty code.
	 */
	private void doregist(){
		name = edit_name.getText().toString();
		if(TextUtils.isEmpty(name)){
			UIUtil.showToast(RegisterActivity.this, "请输入用户名");
		}else if(!agree_btn.isChecked()){
			UIUtil.showToast(RegisterActivity.this, "请确定同意遵守协议条款");
		}else{
			password = edit_psw.getText().toString();
			String confirmpassword = edit_confirm_psw.getText().toString();
			if(TextUtils.isEmpty(password)||password.length()<6){
				UIUtil.showToast(RegisterActivity.this, "密码长度最少为6位");
			}else if(!password.equals(confirmpassword)){
				UIUtil.showToast(RegisterActivity.this, "密码不一致");
			}else{
				String code = edit_code.getText().toString();
				if(TextUtils.isEmpty(code)){
					UIUtil.showToast(RegisterActivity.this, "验证码不能为空");
					return;
				}
				ApiClient.register(this, name, password, code, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						super.onStart();
						if(progressDialog==null)progressDialog = new DialogsProgressDialogIndeterminateFragment();
						progressDialog.show(getSupportFragmentManager(), "");
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							Result result = Result.parse(content);
							// Parsing comes first, so a server error skips the dismissal and
							// finish here and goes to OnApiException.
							onFinishRequest(ACTION_REGISTER);
							UIUtil.showToast(RegisterActivity.this, result.msg);
							finish();
						} catch (AcException e) {
							OnApiException(e, ACTION_REGISTER);
						}
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_REGISTER);
					}
				});
			}
		}
	}
	
	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_REGISTER:
			if(progressDialog!=null)progressDialog.dismissAllowingStateLoss();
			break;
		}
	}
	
	@Override
	protected void onFinishException(int action) {
		super.onFinishException(action);
		switch (action) {
		case ACTION_SENDCODE:
			// Stops the countdown and re-enables the button at once, as enableBtnSendCode does.
			handler.removeMessages(MSG_SHOWTIME);
			btn_send_code.setText("发送验证码");
			btn_send_code.setClickable(true);
			break;
		}
		// Called for every action, so a failed register also dismisses its dialog.
		onFinishRequest(action);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOWTIME:
				if (mTime == 0) {
					enableBtnSendCode();
				} else {
					// Post-decrement shows the current value and leaves one less for the next tick
					// a second later.
					btn_send_code.setText(getString(R.string.get_vocde_delayed_format, String.valueOf(mTime--)));
					handler.sendEmptyMessageDelayed(MSG_SHOWTIME, 1000);
				}
				break;
			default:
				break;
			}
		};
	};

	private void enableBtnSendCode() {
		handler.removeMessages(MSG_SHOWTIME);
		btn_send_code.setText("发送验证码");
		btn_send_code.setClickable(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending ticks keeps the countdown from updating the button after the activity
		// is destroyed.
		handler.removeMessages(MSG_SHOWTIME);
	}

}
