/*
 * Settings screen. It fills a list with three actions: change password, feedback and clear cache.
 * Item taps map to screens or a cache wipe through the action codes. Separate buttons open the
 * about page and the app-store listing, and show a logout confirmation. LogoutDialog finishes this
 * activity with result 1, and onActivityResult records whether the user-info screen returned
 * RESULT_OK.
 */
package cn.syvotix.artchina.ui.set;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ExhibitionDao;
import cn.syvotix.artchina.data.dao.MessageDao;
import cn.syvotix.artchina.data.dao.OrderDao;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.SetActionAdapter;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsAlertDialogFragment;
import cn.syvotix.artchina.ui.mine.AddressActivity;
import cn.syvotix.artchina.ui.mine.MyCommentListActivity;
import cn.syvotix.artchina.ui.product.ProductHistoryActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 设置
 * 
 */
@SuppressLint("ValidFragment")
public class SetActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Each code identifies one row in SetActionAdapter, and onItemClick switches on it. Codes that
	 * are not added to the adapter in onCreate can never be tapped.
	 */
	public static final int ACTION_VIEW = 0;
	public static final int ACTION_COMMONT = 1;
	public static final int ACTION_ADDRESS = 2;
	public static final int ACTION_CHANGEPSW = 3;
	public static final int ACTION_CLEAN = 4;
	public static final int ACTION_ABOUT = 5;
	public static final int ACTION_PHONE = 6;
	public static final int ACTION_APPSTORE = 7;
	public static final int ACTION_USERINFO = 8;
	public static final int ACTION_FEEDBACK = 9;
	
	private HeaderView headerView;
	@InjectView(android.R.id.list)
	ListView listView;
	
	private SetActionAdapter madapter;
	
	/**
	 * Created on the first logout tap and reused afterwards.
	 */
	private LogoutDialog mLogoutDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		ButterKnife.inject(this);
		headerView = new HeaderView(getWindow().getDecorView());
		headerView.settitle("设置");
		headerView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Rows appear in the order they are added. For example, position 0 is change password and
		// position 2 is clear cache.
		madapter = new SetActionAdapter(this, null);
		madapter.add(new SetActionAdapter.SetAction(ACTION_CHANGEPSW, R.string.set_changepsw));
		madapter.add(new SetActionAdapter.SetAction(ACTION_FEEDBACK, R.string.set_feedback));
		madapter.add(new SetActionAdapter.SetAction(ACTION_CLEAN, R.string.set_clean));
		
		listView.setAdapter(madapter);
		listView.setOnItemClickListener(this);
		
	}

	private boolean changeuserinfo=false;
	
	@OnClick({R.id.set_about_layout,R.id.set_appstore_layout,R.id.btn_logout})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.set_about_layout:
			startActivity(new Intent(SetActivity.this, AboutActivity.class));
			break;
		case R.id.set_appstore_layout:
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			if (mLogoutDialog == null) {
				mLogoutDialog = new LogoutDialog();
			}
			// The class's simple name is used as the fragment tag.
			mLogoutDialog.show(getSupportFragmentManager(), LogoutDialog.class.getSimpleName());
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem(position) returns the SetAction at that row, and its actioncode picks the
		// branch.
		SetActionAdapter.SetAction action = madapter.getItem(position);
		switch (action.actioncode) {
		case ACTION_VIEW:
			ProductHistoryActivity.start(this);
			break;
		case ACTION_COMMONT:
			startActivity(new Intent(this, MyCommentListActivity.class));
			break;
		case ACTION_ADDRESS:
			AddressActivity.start(this, false);
			break;
		case ACTION_CHANGEPSW:
			startActivity(new Intent(this, ChangePswActivity.class));
			break;
		case ACTION_CLEAN:
			// Clearing removes the image loader's disk cache, then deletes the current account's
			// rows from the product, exhibition, order and message tables. The toast appears after
			// all four deletions.
			ImageLoader.getInstance().clearDiscCache();
			ProductDao mProductDao=new ProductDao(this);
			mProductDao.deleteByAccount(getAccountId());
			ExhibitionDao mExhibitionDao=new ExhibitionDao(this);
			mExhibitionDao.deleteByAccount(getAccountId());
			OrderDao mOrderDao=new OrderDao(this);
			mOrderDao.deleteByAccount(getAccountId());
			MessageDao mMessageDao=new MessageDao(this);
			mMessageDao.deleteByAccount(getAccountId());
			UIUtil.showToast(this, "缓存已清空！");
			break;
		case ACTION_ABOUT:
			startActivity(new Intent(this,AboutActivity.class));
			break;
		case ACTION_USERINFO:
			// REQUEST_USERINFO ties the reply from UserinfoActivity back to onActivityResult.
			startActivityForResult(new Intent(this,UserinfoActivity.class), REQUEST_USERINFO);
			break;
		case ACTION_FEEDBACK:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_USERINFO:
			// Only RESULT_OK sets the flag. A cancelled or failed result leaves it unchanged.
			if (resultCode==RESULT_OK) {
				changeuserinfo=true;
			}
			break;
		}
	}
	private static final int REQUEST_USERINFO=1;
	
	
	/**
	 * The dialog is static so the system can recreate it without an outer instance. It reaches the
	 * screen only through getActivity().
	 */
	public static class LogoutDialog extends DialogsAlertDialogFragment {

		@Override
		protected void prepareBuilder(AlertDialog.Builder builder) {
			super.prepareBuilder(builder);
			builder.setMessage("确定退出吗" ).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Result code 1 equals Activity.RESULT_FIRST_USER, and the caller receives it.
					// finish() then closes the settings screen.
					getActivity().setResult(1);
					getActivity().finish();
				}
			});
			// A null listener means the cancel button only dismisses the dialog.
			builder.setNegativeButton(R.string.cancel, null);
		}
	}
	

}
