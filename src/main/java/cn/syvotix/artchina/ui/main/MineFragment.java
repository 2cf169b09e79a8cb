/*
 * Drives the account screen. It inflates its layout, has the views injected, then builds the
 * screen from the current account: a login prompt when there is none, otherwise either the
 * artist/organization panel or the common panel, plus a list of extra menu rows. Injected buttons
 * route through click(View) and the generated rows through onClick(View), which reads an action
 * code from the row's tag. The unread-message badge is refreshed on resume and on each
 * MessageEvent received between onStart and onStop. Two network calls can change the shared
 * ArtchinaApp.mAccount and its cached copy under "account_v2": dologin, which can redraw the
 * screen, and doseachIfCompleteInfo, before it opens a trade screen.
 */
package cn.syvotix.artchina.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.event.MessageEvent;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.support.util.CacheUtil;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.CircularImageView;
import cn.syvotix.artchina.ui.base.BaseHeaderFragment;
import cn.syvotix.artchina.ui.crowdfunding.MyCfActivity;
import cn.syvotix.artchina.ui.exhibition.ExhibitionMyActivity;
import cn.syvotix.artchina.ui.login.LoginActivity;
import cn.syvotix.artchina.ui.mine.AddressActivity;
import cn.syvotix.artchina.ui.mine.ApplyActivity;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.mine.MyCommentListActivity;
import cn.syvotix.artchina.ui.order.OrderListActivity;
import cn.syvotix.artchina.ui.product.MyArtActivity;
import cn.syvotix.artchina.ui.product.MyCollectActivity;
import cn.syvotix.artchina.ui.product.ProductFavActivity;
import cn.syvotix.artchina.ui.product.ProductHistoryActivity;
import cn.syvotix.artchina.ui.set.SetActivity;
import cn.syvotix.artchina.ui.set.UserinfoActivity;
import cn.syvotix.artchina.ui.trade.AtProtocolActivity1;
import cn.syvotix.artchina.ui.trade.MyArtTradeActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the menu rows built in addMoreMenu. The injected
 * buttons use click instead.
 */
public class MineFragment extends BaseHeaderFragment implements View.OnClickListener{
	
	/**
	 * These fields are package-private so the generated injector can assign them. They stay null
	 * until onCreateView has run inject.
	 */
	@InjectView(R.id.btn_my_collection) TextView btn_my_collection;
	@InjectView(R.id.btn_my_userinfo_artist) TextView btn_my_userinfo_artist;
	@InjectView(R.id.tv_name) TextView tv_name;
	@InjectView(R.id.common_layout) LinearLayout common_layout;
	@InjectView(R.id.btn_my_product) TextView btn_my_product;										  
	@InjectView(R.id.avatar) CircularImageView avatar;
	@InjectView(R.id.btn_my_order_common) TextView btn_my_order_common;	
	@InjectView(R.id.btn_my_userinfo_common) TextView btn_my_userinfo_common;
	@InjectView(R.id.btn_my_fav_common) TextView btn_my_fav_common;	
	@InjectView(R.id.btn_my_news_artist) TextView btn_my_news_artist;
	@InjectView(R.id.btn_my_order_artist) TextView btn_my_order_artist;
	@InjectView(R.id.btn_my_exhibition) TextView btn_my_exhibition;
	@InjectView(R.id.more_menu_content) LinearLayout more_menu_content;
	@InjectView(R.id.btn_my_news_common) TextView btn_my_news_common;
	@InjectView(R.id.artist_layout) LinearLayout artist_layout;
	@InjectView(R.id.tv_artist) TextView tv_artist;
	@InjectView(R.id.my_message_count_artist) TextView my_message_count_artist;
	@InjectView(R.id.hearder_btn_right) ImageButton hearder_btn_right;
	@InjectView(R.id.btn_my_fav_artist) TextView btn_my_fav_artist;							  
	@InjectView(R.id.btn_login) Button btn_login;
	@InjectView(R.id.my_message_count_common) TextView my_message_count_common;								  
	
	
	/**
	 * These action codes are stored as tags on the generated menu rows and dispatched in onClick.
	 * Each code needs a matching case there.
	 */
	private static final int ACTION_MYCF=2;
	private static final int ACTION_VIEWRECODE=3;
	private static final int ACTION_COMMENT=4;
	private static final int ACTION_ADDRESS=5;
	private static final int ACTION_APPLY=6;
	
	/**
	 * The settings screen and both user-info buttons all use this request code, so
	 * onActivityResult handles their results the same way.
	 */
	private static final int REQUEST_SET = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		// Must run before anything touches the fields; initView later depends on them being set.
		ButterKnife.inject(this, view);
        return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		settitle("我的艺中国");
		setLeftBtn();
		// Opens the settings screen for a result, so a logout there can be handled in
		// onActivityResult.
		setRightBtn(R.drawable.icon_setting, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(),SetActivity.class), REQUEST_SET);
			}
		});
		// 设置按钮的图上写上字
		TextView setting = (TextView) getView().findViewById(R.id.hearder_text_right);
		setting.setText("设置");
		setting.setVisibility(View.VISIBLE);
		// initView draws the screen from the cached account first. dologin may then refresh the
		// account from the server and draw it again.
		initView();
		dologin();
	}
	
	
	private void initView(){
		// Guards against calls made after the fragment is detached, for example from a network
		// callback.
		if(!isAdded())return;
		setMessageNum();
		// With no account, the screen shows the login state and also opens LoginActivity straight
		// away.
		if (getAccount() == null){
			tv_name.setText("未登录");
			btn_login.setVisibility(View.VISIBLE);
			hearder_btn_right.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			ImageUtils.displayAvatarCircle(getAccount().user.picture, avatar);
			tv_name.setText(getUseNickName());
			// Any type other than artist or organization, such as TYPE_COMMON, gets the common
			// panel.
			if(getAccount().user.type != User.TYPE_ARTIST && getAccount().user.type != User.TYPE_ORGANIZATION){
				artist_layout.setVisibility(View.GONE);
				common_layout.setVisibility(View.VISIBLE);
				tv_artist.setVisibility(View.GONE);
			}else{
				artist_layout.setVisibility(View.VISIBLE);
				common_layout.setVisibility(View.GONE);
				tv_artist.setVisibility(View.VISIBLE);
				// Only organizations have their label text changed; artists keep the text from the
				// layout.
				if(getAccount().user.type == User.TYPE_ORGANIZATION){
					tv_artist.setText("认证机构");
				}
			}

			initMoreMenu();
		}
	}
	
	private void initMoreMenu(){
		// Clearing first keeps rows from piling up, because initView runs again after
		// onActivityResult and after dologin.
		more_menu_content.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater mInflater=LayoutInflater.from(getActivity());
		addMoreMenu(mInflater, params, "我的艺众筹", ACTION_MYCF);
		addMoreMenu(mInflater, params, "浏览记录", ACTION_VIEWRECODE);
		addMoreMenu(mInflater, params, "我的评论", ACTION_COMMENT);
		addMoreMenu(mInflater, params, "管理收货地址", ACTION_ADDRESS);
		// Only common users get the apply row, so they see five rows and other types see four.
		if(getAccount().user.type == User.TYPE_COMMON){
			addMoreMenu(mInflater, params, "申请艺术家认证", ACTION_APPLY);
		}
	}
	
	private void addMoreMenu(LayoutInflater mInflater,LinearLayout.LayoutParams params,String actionName,int actionTag){
		// The row is inflated without a parent, and its size comes from params when it is added.
		View menuitemView = mInflater.inflate(R.layout.setaction_list_item, null);
		// The tag carries the action code that onClick reads back. It is boxed to an Integer here
		// and unboxed there.
		menuitemView.findViewById(R.id.parent_layout).setOnClickListener(this);
		menuitemView.findViewById(R.id.parent_layout).setClickable(true);
		((TextView)menuitemView.findViewById(R.id.actionname)).setText(actionName);
		menuitemView.findViewById(R.id.parent_layout).setTag(actionTag);		
		more_menu_content.addView(menuitemView, params);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Registers the named method for MessageEvent. The matching unregister in onStop keeps
		// events from reaching a stopped fragment.
		EventBus.getDefault().register(this, "MessageEventMainThread", MessageEvent.class);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The count may have changed while another screen was in front, so the badge is re-read on
		// every resume.
		setMessageNum();
	}
	
	@Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
	
	@OnClick({R.id.btn_my_order_common,
		R.id.btn_my_order_artist,
		R.id.btn_my_product,
		R.id.btn_my_exhibition,
		R.id.btn_my_userinfo_artist,
		R.id.btn_my_userinfo_common,
		R.id.btn_my_news_artist,
		R.id.btn_my_news_common,
		R.id.btn_my_fav_artist,
		R.id.btn_my_fav_common,
		R.id.btn_my_arttrade_common,	
		R.id.btn_my_collection,
		R.id.btn_login})
	 public void click(View view) {
		// Matching artist and common buttons open the same screens, so only the panel that is
		// visible differs.
		switch (view.getId()) {			
		
		case R.id.btn_my_order_common:
			startActivity(new Intent(getActivity(),OrderListActivity.class));
			break;
		case R.id.btn_my_order_artist:
			startActivity(new Intent(getActivity(),OrderListActivity.class));
			break;
		case R.id.btn_my_product:
			MyArtActivity.start(getActivity(), getAccountId());
			break;
		case R.id.btn_my_exhibition:
			startActivity(new Intent(getActivity(),ExhibitionMyActivity.class));
			break;		
		case R.id.btn_my_userinfo_artist:
			startActivityForResult(new Intent(getActivity(),UserinfoActivity.class), REQUEST_SET);
			break;	
		case R.id.btn_my_userinfo_common:
			startActivityForResult(new Intent(getActivity(),UserinfoActivity.class), REQUEST_SET);
			break;								
		case R.id.btn_my_news_artist:
			startActivity(new Intent(getActivity(),MessageActivity.class));
			break;	
		case R.id.btn_my_news_common:
			startActivity(new Intent(getActivity(),MessageActivity.class));
			break;	
		case R.id.btn_my_fav_artist:
			startActivity(new Intent(getActivity(),ProductFavActivity.class));
			break;																												
		case R.id.btn_my_fav_common:
			startActivity(new Intent(getActivity(),ProductFavActivity.class));
			break;
		case R.id.btn_my_arttrade_common:
			// The trade button does not open a screen directly. It first asks the server whether
			// the profile is complete.
			doseachIfCompleteInfo();
			break;
		case R.id.btn_my_collection:
			MyCollectActivity.start(getActivity(), getAccountId());
			break;	
		case R.id.btn_login:
			startActivity(new Intent(getActivity(),LoginActivity.class));
			break;	
		default:
			break;
		}
	 }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 is handled as logout. Any other code, including a cancelled result,
		// just redraws the screen from the current account.
		if (REQUEST_SET == requestCode) {
			if(resultCode == 1){// 退出登录
            	// Logout clears the cached account, opens login, clears the in-memory account,
            	// resets both stored user ids to 0 and finishes the host activity.
            	CacheUtil.deleteCache(getActivity(), "account_v2");
            	startActivity(new Intent(getActivity(),LoginActivity.class));
				ArtchinaApp.mAccount = null;
				SettingUtil.setSyncClientUserId(0);
				SettingUtil.setCurrentUserId(0);
				getActivity().finish();
			}else{
				initView();
			}
		}
	}
	
	
	/**
	 * 判断用户是否提交过认证，如果older用户登录，那么判断是否服务器已经认证过了
	 */
	private void dologin(){
		// Declared final so the response handler can compare it with the server's account and copy
		// its code across.
		final Account account = getAccount();
		if(account == null)return;
		// Runs only for common users whose apply flag is stored for their id. It logs in again
		// with the stored username and code to learn whether their type has changed.
		if(account.user.type == User.TYPE_COMMON && SettingUtil.getAccountApply(account.user.id)){//已经提交过申请
			ApiClient.login(getActivity(), account.user.username, account.code,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						Account ac = Account.parse(content);
						// Nothing happens unless the type changed, for example from common to
						// artist. In that case the old code is copied onto the new account, which
						// is cached and becomes the global account.
						if(ac.user.type != account.user.type){
							ac.code = account.code;
							CacheUtil.saveObject(getActivity(), ac, "account_v2");
							ArtchinaApp.mAccount = ac;
							// The response can arrive after the fragment has been detached, so the
							// view is only redrawn while it is added.
							if(isAdded())
								initView();
						}						
					} catch (AcException e) {
					}
				}
			});
		}
	}
	
	
	
	/**
	 * Artists and organizations use the badge in the artist panel, and every other type uses the
	 * common one.
	 */
	private void setMessageNum(){
		if(getAccount() == null)return;
		TextView message_count = null;
		if(getAccount().user.type == User.TYPE_ARTIST || getAccount().user.type == User.TYPE_ORGANIZATION){
			message_count = my_message_count_artist;
		}else{
			message_count = my_message_count_common;
		}
		// A count of 0 hides the badge; any other count is shown as its number, for example 3
		// shows "3".
		if(SettingUtil.getAccountMessageCount(getAccountId()) == 0){
			message_count.setVisibility(View.GONE);
		}else{
			message_count.setText(String.valueOf(SettingUtil.getAccountMessageCount(getAccountId())));
			message_count.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * EventBus finds this method by the name given in onStart, so it must stay public and keep
	 * that exact name.
	 */
	public void MessageEventMainThread(MessageEvent event) {
		setMessageNum();
    }
	
	
	//判断是否完善了个人资料
	private boolean doing_seachIfCompleteInfo=false;
	private void doseachIfCompleteInfo(){
		if(doing_seachIfCompleteInfo) return;
		ApiClient.seachIfCompleteInfo(getActivity(), getAccountToken(), new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				doing_seachIfCompleteInfo=true;
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				doing_seachIfCompleteInfo=false;
				Boolean isCompleteUserInfo=false;
				try {
					 // The parsed Result is discarded. If the call throws AcException, that
					 // exception is passed to OnApiException and no screen is opened.
					 Result.parse(content);
					 JSONObject responseObj = new JSONObject(content);
					 JSONObject object = responseObj.optJSONObject("obj");
					 int isValid = object.optInt("isValid");
					 // An isValid of 0 means the profile is complete and opens the trade screen.
					 // Any other value opens the protocol screen.
					 if(isValid==0){
						 isCompleteUserInfo=true;
					 }else{
						 isCompleteUserInfo=false;
					 }
					 if(isCompleteUserInfo){
						 // The changed isYjyuser value is saved to the "account_v2" cache before
						 // the trade screen opens, so the cached copy agrees with memory.
						 ArtchinaApp.mAccount.user.isYjyuser = 0;
						 CacheUtil.saveObject(getActivity().getApplicationContext(), ArtchinaApp.mAccount, "account_v2");
						 startActivity(new Intent(getActivity(), MyArtTradeActivity.class));
					 }else{
						 startActivity(new Intent(getActivity(),AtProtocolActivity1.class));
					 }
				}catch (AcException e) {
					// A JSONException falls into the empty handler below, so no screen opens. The
					// flag has already been cleared by then.
					OnApiException(e);
				} catch (JSONException e) {
					
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Failure is reported through the base class before the flag is cleared.
				onAPIFailure();
				doing_seachIfCompleteInfo=false;
			}
			@Override
			public void onFinish() {
				super.onFinish();
				doing_seachIfCompleteInfo=false;//请求被取消时也结束
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		// Only rows built by addMoreMenu carry the parent_layout id, and every other id is
		// ignored.
		switch(v.getId()){
			case R.id.parent_layout:{
				// Every row built by addMoreMenu has an Integer tag, so this unboxing relies on
				// that tag being set.
				int action = (Integer) v.getTag();
				switch(action){
					
					case ACTION_MYCF:
						startActivity(new Intent(getActivity(),MyCfActivity.class));
						break;
					case ACTION_VIEWRECODE:
						ProductHistoryActivity.start(getActivity());
						break;
					case ACTION_COMMENT:
						startActivity(new Intent(getActivity(),MyCommentListActivity.class));	
						break;
					case ACTION_ADDRESS:
						AddressActivity.start(getActivity(),false);	
						break;	
					case ACTION_APPLY:
						startActivity(new Intent(getActivity(),ApplyActivity.class));	
						break;								
					default:
						break;
				}										
				break;
			}
		}
	}

}
