/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a user
 * name, then submit the code with a new password. Clicks reach onclick, which calls sendcode or
 * doresetpsw, and each of these starts an ApiClient request. The request callbacks report the
 * server message and funnel completion through onFinishException and onFinishRequest, tagged with
 * ACTION_SENDCODE or ACTION_RESETPSW. The handler runs a countdown through mTime that keeps the
 * send-code button locked, and doing_resetpsw blocks a second reset request while one is running.
 */
package cn.syvotix.artchina.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 忘记密码
 */
public class ForgetPswActivity extends BaseActivity {

    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_code)
    EditText edit_code;
    @InjectView(R.id.btn_send_code)
    Button btn_send_code;
    @InjectView(R.id.edit_psw)
    EditText edit_psw;
    
    private HeaderView mHeaderView;

    private String name;
    private String password;

    DialogsProgressDialogIndeterminateFragment progressDialog;
    
    private static final int ACTION_SENDCODE = 1;
    private static final int ACTION_RESETPSW = 2;
    
    private boolean doing_resetpsw = false;//重置请求进行中
    private int mTime = 0;//倒计时时间
    private static final int DISABLE_TIME = 60;
    
    private static final int MSG_SHOWTIME = 1;
    /**
     * Runs the one-second countdown on the main thread: each MSG_SHOWTIME tick shows mTime,
     * decrements it and reposts itself. Starting at 60 it shows 60, 59, down to 1, and the tick
     * after 1 finds zero and re-enables the button, about 61 seconds in all.
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOWTIME:
				if (mTime != 0) {
					btn_send_code.setText(getString(R.string.get_vocde_delayed_format,(mTime--)+""));
					handler.sendEmptyMessageDelayed(MSG_SHOWTIME, 1000);
				}else {
					enableBtnSendCode();
				}
				break;
			default:
				break;
			}
		};
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.inject(this);
        mHeaderView=new HeaderView(getWindow().getDecorView());
        mHeaderView.settitle("忘记密码");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    }

    @OnClick({R.id.btn_send_code, R.id.btn_ok})
    public void onclick(View v) {
    	switch (v.getId()) {
		case R.id.btn_send_code:
			sendcode();
			break;
		case R.id.btn_ok:
			doresetpsw();
			break;
		default:
			break;
		}
    }
    
    /**
     * 获取验证码
     */
    private void sendcode() {
    	name=edit_name.getText().toString();
    	if (TextUtils.isEmpty(name)) {
			UIUtil.showToast(this, "请输入用户名");
		}else {
			// The message is handled only after this method returns on the same thread, so mTime
			// is already 60 when the first tick reads it.
			handler.sendEmptyMessage(MSG_SHOWTIME);
			btn_send_code.setClickable(false);
			mTime=DISABLE_TIME;
			ApiClient.resetSendCode(this, name, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Result result=Result.parse(content);
						UIUtil.showToast(ForgetPswActivity.this, result.msg);
					} catch (AcException e) {
						OnApiException(e, ACTION_SENDCODE);
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					onAPIFailure();
					// A network failure cancels the countdown early so the user can ask for a code
					// again.
					onFinishException(ACTION_SENDCODE);
				}
			});
		}
	}
    
    /**
     * 重置密码
     */
    private void doresetpsw() {
    	// Ignores taps while a reset request is in flight; the flag is cleared in onFinish, which
    	// runs after both success and failure.
    	if (doing_resetpsw) return;
    	name=edit_name.getText().toString();
    	password=edit_psw.getText().toString();
    	// A null or empty password, or one of 1 to 5 characters, is rejected before the code is
    	// checked; for example "12345" fails and "123456" passes.
    	if (TextUtils.isEmpty(password)||password.length()<6) {
			UIUtil.showToast(this, "密码长度最少为6位");
		}else {
			String code=edit_code.getText().toString();
	    	if (TextUtils.isEmpty(code)) {
				UIUtil.showToast(this, "验证码不能为空");
			}else {
		    	doing_resetpsw = true;
		    	ApiClient.resetPassword(this, name, password, code, new AsyncHttpResponseHandler(){
		        	@Override
		        	public void onStart() {
		        		super.onStart();
		        		if (progressDialog==null) {
		        			progressDialog=new DialogsProgressDialogIndeterminateFragment();
						}
		        		progressDialog.show(getSupportFragmentManager(), "");
		        	}
		        	
		        	@Override
		        	public void onSuccess(String content) {
		        		super.onSuccess(content);
		        		try {
		        			Result result=Result.parse(content);
		        			// Success also goes through onFinishException, which does nothing
		        			// itself for ACTION_RESETPSW and falls through to onFinishRequest to
		        			// dismiss the progress dialog.
		        			onFinishException(ACTION_RESETPSW);
		        			UIUtil.showToast(ForgetPswActivity.this, result.msg);
		        		} catch (AcException e) {
		        			OnApiException(e,ACTION_RESETPSW);
		        		}
		        	}
		        	
		        	@Override
		        	public void onFailure(Throwable error) {
		        		super.onFailure(error);
		        		onAPIFailure();
		        		onFinishException(ACTION_RESETPSW);
		        	}
		        	
		        	@Override
		        	public void onFinish() {
		        		super.onFinish();
		        		doing_resetpsw = false;
		        	}
		        });
			}
		}
	}
    
    @Override
    protected void onFinishRequest(int action) {
    	super.onFinishRequest(action);
    	// Only the reset request shows the progress dialog, so only that action dismisses it.
    	// dismissAllowingStateLoss lets the dismissal run even after the activity state has been
    	// saved.
    	switch (action) {
		case ACTION_RESETPSW:
			if (progressDialog!=null) {
				progressDialog.dismissAllowingStateLoss();
			}
			break;
		default:
			break;
		}
    }
    
    @Override
    protected void onFinishException(int action) {
    	super.onFinishException(action);
    	switch (action) {
		case ACTION_SENDCODE:
			// Stops the pending countdown tick before restoring the label, otherwise the next tick
			// would overwrite the text.
			handler.removeMessages(MSG_SHOWTIME);
			btn_send_code.setText("发送验证码");
	    	btn_send_code.setClickable(true);
			break;
		default:
			break;
		}
    	onFinishRequest(action);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops any pending countdown tick so the handler does not touch the button after the
    	// activity is gone.
    	handler.removeCallbacksAndMessages(null);
    }
    
    /**
     * 恢复发送短信验证
     */
	private void enableBtnSendCode() {
		handler.removeMessages(MSG_SHOWTIME);
		btn_send_code.setText("发送验证码");
    	btn_send_code.setClickable(true);
	}
}
