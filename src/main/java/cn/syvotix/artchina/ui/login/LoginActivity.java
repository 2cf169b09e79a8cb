/*
 * Signs a user in with a name and password or through Sina Weibo or QQ authorization, and also
 * opens the forgot-password and register screens. Password login and both third-party logins end
 * at the same loginHandler. The third-party paths first fill partnerid, openid, opentoken and
 * expires_in from the SDK token, then call doOpenLogin. When the handler parses an account, it
 * caches it, makes it the app's current account, starts SetUserinfoService, opens MainActivity and
 * closes this screen. The SDKs report back through onActivityResult, which forwards results to
 * whichever SDK object was created.
 */
package cn.syvotix.artchina.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.main.MainActivity;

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

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.edit_name)
    EditText editname;
    
    private HeaderView mHeaderView;

    private String username;
    private String password;

    DialogsProgressDialogIndeterminateFragment progressDialog;
    
    /**
     * partnerid names the provider sent to openlogin; it starts as QQ and is set again by each
     * provider's callback before doOpenLogin.
     */
    private String partnerid="QQ",openid,opentoken;
    private long expires_in;
    
    private Oauth2AccessToken mAccessToken;// 新浪Token
    private SsoHandler mSsoHandler;        //SSO授权
    private WeiboAuth mWeiboAuth;
    
    private Tencent mTencent;
    private QQAuth mQQAuth;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        mHeaderView=new HeaderView(getWindow().getDecorView());
        mHeaderView.settitle("登录");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        // The WeiboAuth is built once here and reused by every SsoHandler that oauth_sina creates.
        mWeiboAuth = new WeiboAuth(this, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");  
    }

    @OnClick({R.id.btn_login, R.id.btn_forget,R.id.btn_register,R.id.btn_oauth_sina,R.id.btn_oauth_qq})
    public void click(View v) {
        switch (v.getId()) {
			case R.id.btn_login:
				dologin();
				break;
			case R.id.btn_forget:
				startActivity(new Intent(this, ForgetPswActivity.class));
				break;
			case R.id.btn_register:
				RegisterActivity.Start(this);
				break;
			case R.id.btn_oauth_qq://QQ登录
				oauth_qq();
				break;
			case R.id.btn_oauth_sina://新浪微博登录
				oauth_sina();
				break;
		}
    }

    private void dologin() {
    	username = editname.getText().toString();
        password = edit_password.getText().toString();
        // Both fields must be non-empty; otherwise only a toast is shown and no request is made.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            UIUtil.showToast(this, "参数不全");
        } else {
            ApiClient.login(this, username, password, loginHandler);
        }
    }

    /**
     * Shared by password and third-party login, so its onSuccess reads the password field, which
     * doOpenLogin sets to null before an open login.
     */
    private AsyncHttpResponseHandler loginHandler = new AsyncHttpResponseHandler() {
    	@Override
    	public void onStart() {
    		super.onStart();
    		if (progressDialog==null) {
    			progressDialog=new DialogsProgressDialogIndeterminateFragment();
			}
    		// The dialog instance is created once and reused for later attempts, and it is
    		// dismissed through onFinishRequest.
    		progressDialog.show(getSupportFragmentManager(), "");
    	}
    	
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                Account account = Account.parse(content);
                // The account is stored with code set to the typed password, or to null after a
                // third-party login. It is written to the cache under account_v2 before it becomes
                // ArtchinaApp.mAccount.
                account.code=password;
                CacheUtil.saveObject(getApplicationContext(), account, "account_v2");
                
                ArtchinaApp.mAccount = account;
                // Dismisses the progress dialog before moving on to the main screen.
                onFinishRequest(BASEACTION);
                
                /*设置当前登录ID并启动获取接口进行获取*/
                SettingUtil.setCurrentUserId(ArtchinaApp.getAccountId());
                SetUserinfoService.start(LoginActivity.this, true);
                
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are closed, and finish removes this login screen in any case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                
                finish();
            } catch (AcException e) {
                OnApiException(e);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            onAPIFailure();
            onFinishRequest(BASEACTION);
        }
    };
    
    @Override
    protected void onFinishRequest(int action) {
    	super.onFinishRequest(action);
    	if (progressDialog!=null) {
			progressDialog.dismissAllowingStateLoss();
		}
    }
    
    @Override
    protected void onFinishException(int action) {
    	super.onFinishException(action);
    	onFinishRequest(action);
    }
    
    //QQ登陆
    public void oauth_qq(){
        //初始化对象
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // mQQAuth is created before login starts because LoginUiListener reads the QQ token from
        // it when login completes.
        mQQAuth=QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //登陆窗口传递参数
        mTencent.login(this,"get_user_info",new LoginUiListener());
    }
    
    //新浪微博登录
    public void oauth_sina(){
    	// Set here as well as in AuthListener so a Sina flow never carries the QQ default.
    	partnerid="Sina";
    	mSsoHandler = new SsoHandler(this, mWeiboAuth);  
        mSsoHandler.authorize(new AuthListener());  
    }
    
    class AuthListener implements WeiboAuthListener {  
        @Override  
        public void onComplete(Bundle values) {    
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);   
            // Only a valid session yields the uid, token and expiry used for the open login;
            // otherwise any code in the result bundle is appended to the error toast.
            if (mAccessToken.isSessionValid()) {  
            	partnerid="Sina";
            	openid=mAccessToken.getUid();
            	opentoken=mAccessToken.getToken();
            	expires_in=mAccessToken.getExpiresTime();
            	doOpenLogin();
            	
            } else {  
                String code = values.getString("code");  
                String message = "微博验证错误";  
                if (!TextUtils.isEmpty(code)) {  
                    message = message + "\nObtained the code: " + code;  
                }  
                UIUtil.showToast(LoginActivity.this, message);  
            }  
        }  

        @Override  
        public void onCancel() {   
        }  

        @Override  
        public void onWeiboException(WeiboException e) {  
            UIUtil.showToast(LoginActivity.this, "Auth exception : " + e.getMessage());  
        }  
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Either SDK object may be uninitialised if its button was never pressed, so each one is
		// forwarded the result only when it has been created.
		if(mTencent!=null){
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		if(mSsoHandler!=null){
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
    
    private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject)response);
		}
		
		/**
		 * Does nothing by default; LoginUiListener overrides it to start the open login.
		 */
		protected void doComplete(JSONObject values) {
		}
		
		@Override
		public void onError(UiError e) {
			UIUtil.showToast(LoginActivity.this, e.errorMessage);
		}
		
		@Override
		public void onCancel() {
		}
	}
    
    private class LoginUiListener extends BaseUiListener{
    	@Override
    	protected void doComplete(JSONObject values) {
    		// The token values are read from mQQAuth rather than from the response object passed
    		// in.
    		openid=mQQAuth.getQQToken().getOpenId();
    		opentoken=mQQAuth.getQQToken().getAccessToken();
    		expires_in=mQQAuth.getQQToken().getExpireTimeInSecond();
    		partnerid="QQ";
    		doOpenLogin();
    	}
    }
    
    private void doOpenLogin(){
    	password = null;// 第三方登录没有密码，不保存之前输入的密码
    	ApiClient.openlogin(LoginActivity.this, partnerid, openid, opentoken, expires_in, loginHandler);
    }


}
