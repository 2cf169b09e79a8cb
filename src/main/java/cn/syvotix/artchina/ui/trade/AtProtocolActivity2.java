/*
 * Collects the applicant's personal details, a verified phone number and photos of both sides of
 * an ID card, then hands them on to the payment-details screen. Clicking the send-code button
 * starts a one-second countdown driven by a Handler and requests an SMS code. Clicking next checks
 * the fields in a fixed order and asks the server to verify the code. Only after that check
 * succeeds is an AtProtocolBean passed to AtProtocolActivity3. When that screen returns RESULT_OK,
 * this one closes too.
 */
package cn.syvotix.artchina.ui.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BasePicActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

public class AtProtocolActivity2 extends BasePicActivity implements View.OnClickListener{

	private HeaderView mHeaderView;

	private static final int ACTION_SENDCODE = 1;
	private static final int ACTION_VILEDATE = 2;

	/* 验证码间隔时间 */
	private static final int DISABLE_TIME = 60;

	/* 开始倒数验证码发送 */
	private static final int MSG_SHOWTIME = 1;
	/**
	 * Rebuilt from scratch on every doNext call, so values from an earlier failed attempt never
	 * carry over.
	 */
	private AtProtocolBean bean;
	private EditText editName;
	private EditText editAddress;
	private EditText editPhone;
	private EditText editCode;
	private EditText editEmail;
	private EditText editQq;
	private EditText editIdcard;
	private ImageView btnIdcard;
	private ImageView btnIdcardRev;
	private Button btnSendCode;
	/**
	 * Stays null until a photo is picked for the front-side view; doNext refuses to continue while
	 * either of the two items is null.
	 */
	private PicItem idcardPicItem;
	private PicItem idcardPicRevItem;
	private int currentImagePic=0;

	/**
	 * Seconds left before the send-code button is enabled again; sendcode sets it and the handler
	 * counts it down.
	 */
	private int mTime = 0;

	/**
	 * Each MSG_SHOWTIME message shows the current count, decrements mTime and posts itself again
	 * one second later, until mTime reaches 0 and the button is re-enabled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOWTIME:
				if (mTime == 0) {
					enableBtnSendCode();
				} else {
					// The post-decrement shows the old value: starting from 60 the button reads
					// 60, 59, … 1, and the following tick sees 0 and stops.
					btnSendCode.setText(getString(R.string.get_vocde_delayed_format, String.valueOf(mTime--)));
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
		setContentView(R.layout.activity_atprotocol2);
		findViews();
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("提交信息");
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void findViews() {
		editName = (EditText) findViewById(R.id.edit_name);
		editAddress = (EditText) findViewById(R.id.edit_address);
		editPhone = (EditText) findViewById(R.id.edit_phone);
		editCode = (EditText) findViewById(R.id.edit_code);
		btnSendCode = (Button) findViewById(R.id.btn_send_code);
		editEmail = (EditText) findViewById(R.id.edit_email);
		editQq = (EditText) findViewById(R.id.edit_qq);
		editIdcard = (EditText) findViewById(R.id.edit_idcard);
		btnIdcard = (ImageView) findViewById(R.id.btn_idcard);
		btnIdcardRev = (ImageView) findViewById(R.id.btn_idcard_rev);

		btnSendCode.setOnClickListener(this);
		btnIdcard.setOnClickListener(this);
		btnIdcardRev.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next://下一步
			doNext();
			break;
		case R.id.btn_send_code://发送验证码
			sendcode();
			break;
		case R.id.btn_idcard:
			currentImagePic=1;
			showSelectPicDlg(btnIdcard, PHOTOTARGET_USER);
			break;
		case R.id.btn_idcard_rev:
			currentImagePic=2;
			showSelectPicDlg(btnIdcardRev, PHOTOTARGET_USER);
			break;

		default:
			break;
		}
	}

	/**
	 * Matches the photo to a slot by the id of the view it was picked for, previews it in that
	 * view, and keeps its path and target for doNext.
	 */
	@Override
	protected void onAddphotoSuccessed(ImageView v,int target, String filepath) {
		super.onAddphotoSuccessed(v,target, filepath);
		try {
			switch (v.getId()) {
			case R.id.btn_idcard:
				ImageUtils.displayLocalImage(new File(filepath), v);
				idcardPicItem=new PicItem(target, filepath);
				break;
			case R.id.btn_idcard_rev:
				ImageUtils.displayLocalImage(new File(filepath), v);
				idcardPicRevItem=new PicItem(target, filepath);
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 重启发送验证码按钮，停止倒数
	 */
	private void enableBtnSendCode() {
		// Dropping any queued tick stops the countdown early, so a pending message cannot
		// overwrite the restored label.
		handler.removeMessages(MSG_SHOWTIME);
		btnSendCode.setText("发送验证码");
		btnSendCode.setClickable(true);
	}

	/**
	 * 发送手机验证码
	 */
	private void sendcode() {
		String phone = editPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			UIUtil.showToast(this, "手机不能为空");
		} else {
			// The message is handled later on the main thread, so mTime is already DISABLE_TIME
			// when the first tick runs.
			handler.sendEmptyMessage(MSG_SHOWTIME);
			btnSendCode.setClickable(false);
			mTime = DISABLE_TIME;
			// The button stays disabled for the full countdown even after a successful send; only
			// a parse error or a network failure re-enables it early.
			ApiClient.yjy_send_code(this, phone, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Result result=Result.parse(content);
						UIUtil.showToast(AtProtocolActivity2.this, result.msg);
					} catch (AcException e) {
						// A response that fails to parse lets the user retry straight away rather
						// than wait out the countdown.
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
	}

	/**
	 * 下一步
	 */
	private void doNext(){
		// Each check returns at the first empty required field, in screen order: name, address,
		// phone, code, ID number, then both photos. Email and QQ may be left empty.
		bean=new AtProtocolBean();
		bean.name=editName.getText().toString();
		if(TextUtils.isEmpty(bean.name)){
			UIUtil.showToast(this, "姓名不能为空");
			return;
		}
		bean.address=editAddress.getText().toString();
		if(TextUtils.isEmpty(bean.address)){
			UIUtil.showToast(this, "地址不能为空");
			return;
		}
		bean.phone=editPhone.getText().toString();
		if(TextUtils.isEmpty(bean.phone)){
			UIUtil.showToast(this, "手机不能为空");
			return;
		}
		// The code is sent only to the verification request and is never stored in the bean.
		String code=editCode.getText().toString();
		if(TextUtils.isEmpty(code)){
			UIUtil.showToast(this, "验证码不能为空");
			return;
		}
		bean.email=editEmail.getText().toString();
		bean.qq=editQq.getText().toString();
		bean.idcard=editIdcard.getText().toString();
		if(TextUtils.isEmpty(bean.idcard)){
			UIUtil.showToast(this, "身份证号不能为空");
			return;
		}

		if(idcardPicItem==null||idcardPicRevItem==null){
			UIUtil.showToast(this, "需要上传身份证照片");
			return;
		}

		// Only the local file paths go into the bean; AtProtocolActivity3 uploads the images.
		bean.idcard_file=idcardPicItem.path;
		bean.idcard_rev_file=idcardPicRevItem.path;
		//验证手机验证码，通过后进入下一步
		ApiClient.viledate_end_code(this, bean.phone, code, getAccountToken(), new AsyncHttpResponseHandler(){

			// The progress dialog is created lazily and reused across attempts; onFinish closes it
			// through onFinishRequest.
			@Override
			public void onStart() {
				super.onStart();
				if (progressDialog == null)
					progressDialog = new DialogsProgressDialogIndeterminateFragment();
				progressDialog.show(getSupportFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Result.parse(content);
					// Moves on only if the response parses without an AcException. Request code
					// 100 lets onActivityResult close this screen once the next step reports
					// success.
					startActivityForResult(AtProtocolActivity3.getIntent(AtProtocolActivity2.this, bean), 100);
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
				// onFinish runs after both success and failure, so the dialog is dismissed either
				// way.
				onFinishRequest(ACTION_VILEDATE);
			}
		});
	}


	/**
	 * Shared by the verification request's start and finish callbacks.
	 */
	DialogsProgressDialogIndeterminateFragment progressDialog;

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_VILEDATE:
			if(progressDialog!=null){
				// Allowing state loss lets the dismiss go through even if the request finishes
				// after the activity has saved its state.
				progressDialog.dismissAllowingStateLoss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending countdown ticks so the handler does not keep touching the button after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed next step keeps this screen open so the user can try again.
		if(requestCode==100&&resultCode==Activity.RESULT_OK){
			finish();
		}
	}

}
