/*
 * Presents the login screen and signs the user in by one of three routes: name and password, QQ
 * authorization, or Weibo authorization. Every route ends in an ApiClient call that reports to the
 * shared loginHandler. That handler shows a progress dialog, caches and publishes the returned
 * Account, and restarts the host activity. The two third-party routes store partner id, open id,
 * token and expiry in fields before doOpenLogin sends them. Their SDK results come back through
 * onActivityResult, so the SDK objects must exist before the result arrives.
 */
package cn.syvotix.artchina.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.service.SetUserinfoService;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.support.util.CacheUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment {
	@InjectView(R.id.edit_password)
	EditText edit_password;
	@InjectView(R.id.edit_name)
	EditText editname;
	
	private HeaderView mHeaderView;
	private String username;
	private String password;
	DialogsProgressDialogIndeterminateFragment progressDialog;
	private Tencent mTencent;
	private QQAuth mQQAuth;
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Defaults to QQ; oauth_sina and each auth callback overwrite it before doOpenLogin reads it.
	 */
	private String partnerid = "QQ";
	private String openid;
	private String opentoken;
	private long expires_in;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		// Binding must follow inflation because the injector looks the ids up inside view.
		ButterKnife.inject(this,view);
		mHeaderView = new HeaderView(view);
		mHeaderView.settitle("登录");
		mHeaderView.setLeftBtn();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created once here and reused by every oauth_sina call to build a fresh SsoHandler.
		mWeiboAuth = new WeiboAuth(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", 
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"); 
	}

	@OnClick({R.id.btn_login,R.id.btn_forget,R.id.btn_register,R.id.btn_oauth_qq,R.id.btn_oauth_sina})
	public void click(View v){
		switch (v.getId()) {
		case R.id.btn_login:
			dologin();
			break;
		case R.id.btn_forget:
			startActivity(new Intent(getActivity(),ForgetPswActivity.class));
			break;
		case R.id.btn_register:
			RegisterActivity.Start(getActivity());
			break;
		case R.id.btn_oauth_qq:
			oauth_qq();
			break;
		case R.id.btn_oauth_sina:
			oauth_sina();
			break;
		}
	}
	
	/**
	 * Both fields must be non-empty, but whitespace counts as content, so a name of a single space
	 * passes the check and is sent.
	 */
	private void dologin(){
		username = editname.getText().toString();
		password = edit_password.getText().toString();
		if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
			ApiClient.login(getActivity(), username, password, loginHandler);
		}else{
			UIUtil.showToast(getActivity(), "参数不全");
		}
	}
	
	/**
	 * Shared by password login and third-party login, so its success path runs whether password
	 * holds typed text or null.
	 */
	private AsyncHttpResponseHandler loginHandler = new AsyncHttpResponseHandler(){
		@Override
		public void onStart() {
			super.onStart();
			// The dialog is created lazily and reused across requests, so repeated logins show the
			// same fragment.
			if(progressDialog==null)progressDialog = new DialogsProgressDialogIndeterminateFragment();
			progressDialog.show(getChildFragmentManager(), "");
		}
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			// The response can arrive after the fragment is detached, when getActivity is null;
			// the handler then drops it without touching views.
			if (getActivity() == null) return;
			try {
				Account account = Account.parse(content);
				// For third-party logins doOpenLogin has set password to null, so the cached
				// account then carries no code.
				account.code = password;
				CacheUtil.saveObject(getActivity().getApplicationContext(), account, "account_v2");
				ArtchinaApp.mAccount = account;
				onFinishRequest(BASEACTION);
				SettingUtil.setCurrentUserId(ArtchinaApp.getAccountId()); 
				SetUserinfoService.start(getActivity(), true);
				// Restarts the host activity with its own intent. Transitions are suppressed
				// before and after finish and the no-animation flag is added, so the screen
				// appears to refresh in place.
				Intent intent = getActivity().getIntent();
				getActivity().overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
				getActivity().finish();
				getActivity().overridePendingTransition(0, 0);
				startActivity(intent);
			} catch (AcException e) {
				OnApiException(e);
			}
		}
		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			if (getActivity() == null) return;
			// On network failure the dialog is dismissed through this class's onFinishRequest
			// override.
			onAPIFailure();
			onFinishRequest(BASEACTION);
		}
	};
	
	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		if(progressDialog!=null)progressDialog.dismissAllowingStateLoss();
	}
	
	@Override
	protected void onFinishException(int action) {
		super.onFinishException(action);
		onFinishRequest(action);
	}

	/**
	 * Both objects are rebuilt on each press; mTencent drives the login UI while mQQAuth is read
	 * later for the token in LoginUiListener.
	 */
	public void oauth_qq(){
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        mTencent.login(getActivity(), "get_user_info", new LoginUiListener());
	}
	
	public void oauth_sina(){
		partnerid = "Sina";
		mSsoHandler = new SsoHandler(getActivity(), mWeiboAuth); 
		mSsoHandler.authorize(new AuthListener());
	}
	
	class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // A valid session fills the open-login fields and sends them; an invalid one is
            // reported, with any code the bundle carries appended to the message.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				partnerid = "Sina";
				openid = mAccessToken.getUid();
				opentoken = mAccessToken.getToken();
				expires_in = mAccessToken.getExpiresTime();
				doOpenLogin();
            } else {
                String code = values.getString("code");
                String message = "微博验证错误";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                UIUtil.showToast(getActivity(), message);
            }
        }

        @Override
        public void onCancel() {
        	
        }

        @Override
        public void onWeiboException(WeiboException e) {
        	UIUtil.showToast(getActivity(), "Auth exception : " + e.getMessage());
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to each SDK object that a button press has created; both stay set
		// after use, so later results reach them too.
		super.onActivityResult(requestCode, resultCode, data);
		if (mTencent != null)
			mTencent.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null)
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
            // The response must be a JSONObject; any other type throws a ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
			doComplete(jsonResponse);
		}
		
		protected void doComplete(JSONObject values) {
			
		}
		
		@Override
		public void onCancel() {
			
		}

		@Override
		public void onError(UiError e) {
			UIUtil.showToast(getActivity(), e.errorMessage);
		}
	}
	
	private class LoginUiListener extends BaseUiListener {
		@Override
		protected void doComplete(JSONObject values) {
			// Token values are read from mQQAuth rather than from the response values, which go
			// unused.
			openid = mQQAuth.getQQToken().getOpenId();
			opentoken = mQQAuth.getQQToken().getAccessToken();
			expires_in = mQQAuth.getQQToken().getExpireTimeInSecond();
			partnerid = "QQ";
			doOpenLogin();
		}
	}
	
	private void doOpenLogin(){
		password = null;// 第三方登录没有密码，不保存之前输入的密码
		ApiClient.openlogin(getActivity(), partnerid, openid, opentoken, expires_in, loginHandler);
	}

}
