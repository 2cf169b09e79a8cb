/*
 * Collects how the applicant is paid, either a bank account or an Alipay account, then submits the
 * whole application. It reads the AtProtocolBean passed in by AtProtocolActivity2 and fills in the
 * payment fields. A background SaveTask uploads the front and back ID photos and then posts the
 * complete record. On success it marks the account as having applied and finishes with RESULT_OK.
 */
package cn.syvotix.artchina.ui.trade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import java.io.IOException;

import org.apache.http.HttpException;

public class AtProtocolActivity3 extends BaseActivity implements View.OnClickListener{

    private HeaderView mHeaderView;
	private EditText editPayname;
	private EditText editPayBank;
	private EditText editPaynumber;
	private EditText editAlipayAccount;
	private Button btnOk;
	private AtProtocolBean bean;
	/**
	 * Builds the only intent shape that onCreate can read: the bean stored as a Serializable extra
	 * under the key "bean".
	 */
	public static Intent getIntent(Context context, AtProtocolBean bean){
		Intent intent=new Intent(context, AtProtocolActivity3.class);
		intent.putExtra("bean", bean);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atprotocol3);
		bean=(AtProtocolBean)getIntent().getExtras().getSerializable("bean");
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
		editPayname = (EditText) findViewById(R.id.edit_payname);
		editPayBank = (EditText) findViewById(R.id.edit_pay_bank);
		editPaynumber = (EditText) findViewById(R.id.edit_paynumber);
		editAlipayAccount = (EditText) findViewById(R.id.edit_alipay_account);
		btnOk = (Button) findViewById(R.id.btn_ok);

		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			dosubmit();
			break;

		default:
			break;
		}
	}

	/**
	 * If the Alipay account is empty, all three bank fields are required. If it is filled, the
	 * bank fields may all be empty, but filling any one of them makes all three required. For
	 * example, Alipay set plus only a bank name fails with the account-holder name message.
	 */
	private void dosubmit(){
		bean.payname=editPayname.getText().toString();
		bean.paybank=editPayBank.getText().toString();
		bean.paynumber=editPaynumber.getText().toString();
		bean.alipayaccount=editAlipayAccount.getText().toString();
		if(TextUtils.isEmpty(bean.alipayaccount)){
			//银行账户
			if(TextUtils.isEmpty(bean.payname)){
				UIUtil.showToast(this, "姓名不能为空");
				return;
			}
			if(TextUtils.isEmpty(bean.paybank)){
				UIUtil.showToast(this, "开户行不能为空");
				return;
			}
			if(TextUtils.isEmpty(bean.paynumber)){
				UIUtil.showToast(this, "帐号不能为空");
				return;
			}
		}else if(!TextUtils.isEmpty(bean.payname)||!TextUtils.isEmpty(bean.paybank)||!TextUtils.isEmpty(bean.paynumber)){
			//银行账户
			if(TextUtils.isEmpty(bean.payname)){
				UIUtil.showToast(this, "姓名不能为空");
				return;
			}
			if(TextUtils.isEmpty(bean.paybank)){
				UIUtil.showToast(this, "开户行不能为空");
				return;
			}
			if(TextUtils.isEmpty(bean.paynumber)){
				UIUtil.showToast(this, "帐号不能为空");
				return;
			}
		}

		// A new task starts only when the previous one has finished, so repeated taps while a
		// submit is running are ignored.
		if(CleanUtil.isAsynctaskFinished(mSaveTask)){
			mSaveTask=new SaveTask();
			mSaveTask.execute();
		}
	}

	/**
	 * Created lazily in onPreExecute and reused by later submits; onPostExecute dismisses it.
	 */
	private SaveProcessDialog mSaveProcessDialog;

	/**
	 * A progress dialog that differs from its parent only by the fixed submitting message set in
	 * the constructor.
	 */
	public static class SaveProcessDialog extends DialogsProgressDialogIndeterminateFragment {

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

	private SaveTask mSaveTask;

	/**
	 * Performs the three network calls off the main thread and reports the outcome on the main
	 * thread in onPostExecute.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mSaveProcessDialog == null) {
				mSaveProcessDialog = new SaveProcessDialog();
			}
			mSaveProcessDialog.show(getSupportFragmentManager(), SaveProcessDialog.class.getSimpleName());
		}
		String img_card;
		String img_cardrev;
		@Override
		protected Result doInBackground(Void... params) {
			Result result=null;
			try {
				//上传身份正面
				PhotoResult pr=PhotoResult.parse(ApiClient.pic_upload_task("user", getAccountToken(), bean.idcard_file));
				img_card=pr.pic_url;
				//上传身份反面
				pr=PhotoResult.parse(ApiClient.pic_upload_task("user", getAccountToken(), bean.idcard_rev_file));
				img_cardrev=pr.pic_url;
				result=Result.parse(ApiClient.user_complete_info(getAccountToken(), bean, img_card, img_cardrev));
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (AcException e) {
				// An API error is turned into a Result holding its code and message, so the user
				// sees the server's message.
				result=new Result();
				result.code=e.getCode();
				result.msg=e.getMsg();
			}


			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (mSaveProcessDialog != null) {
				mSaveProcessDialog.dismissAllowingStateLoss();
			}
			if(result==null){
				UIUtil.showToast(AtProtocolActivity3.this, "发送失败");
			}else{
				UIUtil.showToast(AtProtocolActivity3.this, result.msg);
				// The server message is shown on every non-null result, but only CODE_SUCCESS
				// records the application and closes the screen. The RESULT_OK also closes
				// AtProtocolActivity2.
				if(result.code==Result.CODE_SUCCESS){
					SettingUtil.setAccountApply(getAccountId());
					setResult(RESULT_OK);
					finish();
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels an in-flight submit so its callbacks do not run against a destroyed activity.
		CleanUtil.cancelTask(mSaveTask);
	}

}
