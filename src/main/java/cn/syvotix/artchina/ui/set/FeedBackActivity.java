/*
 * Feedback screen with one text box and an OK button. The button's onClick sends the text through
 * ApiClient with the account token. The handler shows a progress dialog on start and hides it on
 * either result. On a success code it shows a toast and closes the screen.
 */
package cn.syvotix.artchina.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity{
	@InjectView(R.id.content)
	EditText mContent;
	
	private HeaderView mHeaderView;
	DialogsProgressDialogIndeterminateFragment progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("提交信息");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	@OnClick(R.id.btn_ok)
	public void onClick(){
		String content=mContent.getText().toString();
		// Empty text does nothing at all: no request and no message.
		if(!TextUtils.isEmpty(content)){
			ApiClient.user_add_feedback(this, getAccountToken(), content, new AsyncHttpResponseHandler(){
				@Override
			    public void onStart(){
					super.onStart();
					// The single dialog instance is reused across submits.
					if (progressDialog == null) {
						progressDialog = new DialogsProgressDialogIndeterminateFragment();
					}
					progressDialog.show(getSupportFragmentManager(), "");
				}
				@Override
				public void onSuccess(String content){
					super.onSuccess(content);
					// The dialog is dismissed before parsing, so it closes even when Result.parse
					// throws.
					progressDialog.dismissAllowingStateLoss();
					try {
						Result result = Result.parse(content);
						// Any code other than success leaves the screen open with no message.
						if (result.code == Result.CODE_SUCCESS) {
							UIUtil.showToast(FeedBackActivity.this, "意见提交成功");
							finish();
						}
					} catch (AcException e) {
						// BASEACTION comes from BaseActivity and is passed through so the base
						// class can handle the exception.
						OnApiException(e, BASEACTION);
					}
					
				}
				@Override
				public void onFailure(Throwable arg0){
					super.onFailure(arg0);
					// The dialog is dismissed first, then the shared failure handling runs.
					progressDialog.dismissAllowingStateLoss();
					onAPIFailure();
				}
			});
			
			
			
		}
		
		
	}

	

}
