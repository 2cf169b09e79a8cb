/*
 * Lets the signed-in user view and edit their profile: onCreate fills the form from the current
 * Account and starts read-only, the header's right button switches into edit mode, and the left
 * button either leaves edit mode or closes the screen. Saving collects the form into a SaveTask
 * that, off the main thread, uploads a pending avatar if needed and posts the changes. On success
 * it copies them into the shared Account and the cache. Email and phone verification runs in
 * ViledateCodeActivity, and its result marks that channel verified in the same Account; the date
 * dialog and photo callbacks write birth and avatarPicItem, which SaveTask later reads.
 */
package cn.syvotix.artchina.ui.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.CacheUtil;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.support.widget.CircularImageView;
import cn.syvotix.artchina.ui.base.BasePicActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpException;

public class UserinfoActivity extends BasePicActivity {

	@InjectView(R.id.avatar)
	CircularImageView avatar;
	@InjectView(R.id.avatar_edit)
	ImageButton avatar_edit;
	@InjectView(R.id.edit_name)
	EditText edit_name;
	@InjectView(R.id.edit_address)
	EditText edit_address;
	@InjectView(R.id.edit_birth)
	TextView edit_birth;
	@InjectView(R.id.edit_email)
	EditText edit_email;
	@InjectView(R.id.edit_phone)
	EditText edit_phone;
	@InjectView(R.id.edit_decription)
	EditText edit_decription;
	@InjectView(R.id.edit_praise_records)
	EditText edit_praise_records;
	@InjectView(R.id.edit_exhibitor_records)
	EditText edit_exhibitor_records;
	@InjectViews({ R.id.style1, R.id.style2, R.id.style3, R.id.style4 })
	CheckBox[] styles;
	@InjectView(R.id.btn_bottom_layout)
	View btn_bottom_layout;
	@InjectView(R.id.userinfo_ex_layout)
	View userinfo_ex_layout;
	@InjectView(R.id.btn_auth_phone)
	TextView btn_auth_phone;
	@InjectView(R.id.btn_auth_email)
	TextView btn_auth_email;
	@InjectView(R.id.completed_auth_email)
	TextView completed_auth_email;
	@InjectView(R.id.completed_auth_phone)
	TextView completed_auth_phone;
	@InjectView(R.id.arttype)
	View arttype;

	private HeaderView mHeaderView;
	private DateDialog mDateDialog;
	/**
	 * Birth date in epoch milliseconds; it stays 0 unless the account already has a date or the
	 * user picks one.
	 */
	private long birth;
	private Account mAccount;
	private SaveTask mSaveTask;
	private SaveProcessDialog mSaveProcessDialog;
	/**
	 * Null until the user picks an avatar; its uploaded flag lets SaveTask skip a second upload
	 * when onPhotoUploadSuccess has already stored the URL.
	 */
	private PicItem avatarPicItem;
	/**
	 * Set just before sendcode and read again in onActivityResult, so it must still name the
	 * channel that was sent when the result arrives.
	 */
	private int viledateCodeType;// 1:email,2:phone

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("修改资料");
		mHeaderView.setLeftBtn(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// btn_bottom_layout is visible only in edit mode, so its visibility decides
				// whether back closes the screen or only ends editing.
				if (btn_bottom_layout.getVisibility() == View.GONE) {
					UserinfoActivity.this.finish();
				} else {
					setEditEnable(false);
				}
			}
		});
		mHeaderView.setRightBtn("修改", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditEnable(true);
			}
		});

		mAccount = getAccount();
		// The description, records and art-type views are filled and made visible only for
		// artists; for other users this method never shows them.
		if (mAccount.user.type == User.TYPE_ARTIST) {
			userinfo_ex_layout.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(mAccount.user.decription))
				edit_decription.setText(mAccount.user.decription);
			if (!StringUtil.isEmpty(mAccount.user.praiseRecords))
				edit_praise_records.setText(mAccount.user.praiseRecords);
			if (!StringUtil.isEmpty(mAccount.user.exhibitorRecords))
				edit_exhibitor_records.setText(mAccount.user.exhibitorRecords);
			arttype.setVisibility(View.VISIBLE);
			// The style boxes start disabled so the form stays read-only until
			// setEditEnable(true).
			for (int i = 0; i < styles.length; i++) {
				styles[i].setEnabled(false);
			}
			if (!StringUtil.isEmpty(mAccount.user.artType)) {
				// artType holds 1-based indices; for example "2,4" checks styles[1] and styles[3].
				// Entries that fail to parse or fall outside 1..styles.length are skipped.
				String[] type = mAccount.user.artType.split(",");
				if (type != null && type.length > 0) {
					for (int i = 0; i < type.length; i++) {
						try {
							int index = Integer.parseInt(type[i]) - 1;
							if (index >= 0 && index < styles.length)
								styles[index].setChecked(true);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		ImageUtils.displayAvatarCircle(mAccount.user.picture, avatar);
		if (mAccount.user.birth != 0) {
			edit_birth.setText(DateUtils.getSimpleDate(mAccount.user.birth));
			birth = mAccount.user.birth;
		}
		if (!StringUtil.isEmpty(mAccount.user.location))
			edit_address.setText(mAccount.user.location);
		// A name that is already set is shown disabled here, but entering edit mode enables the
		// field again.
		if (!StringUtil.isEmpty(mAccount.user.nickname)) {
			edit_name.setText(mAccount.user.nickname);
			edit_name.setEnabled(false);
		}
		if (!StringUtil.isEmpty(mAccount.user.mail)) {
			edit_email.setText(mAccount.user.mail);
		}
		if (!StringUtil.isEmpty(mAccount.user.phone)) {
			edit_phone.setText(mAccount.user.phone);
		}
		setAccountValidState(false);
	}

	/**
	 * With true (edit mode) every verify button and completed label is hidden, and email or phone
	 * becomes editable unless its valid flag is 3. With false a flag of 1 shows the verify button
	 * and any other value shows the completed label, and both fields are locked; for example
	 * validEmail 0 shows completed_auth_email, while validEmail 1 shows btn_auth_email.
	 */
	private void setAccountValidState(boolean enable) {
		if (enable) {
			btn_auth_phone.setVisibility(View.GONE);
			btn_auth_email.setVisibility(View.GONE);
			completed_auth_email.setVisibility(View.GONE);
			completed_auth_phone.setVisibility(View.GONE);
			if (mAccount.user.validEmail != 3)
				edit_email.setEnabled(true);
			if (mAccount.user.validPhone != 3)
				edit_phone.setEnabled(true);
		} else {

			if (mAccount.user.validEmail == 1) {
				btn_auth_email.setVisibility(View.VISIBLE);
				completed_auth_email.setVisibility(View.GONE);
			} else {
				btn_auth_email.setVisibility(View.GONE);
				completed_auth_email.setVisibility(View.VISIBLE);
			}
			if (mAccount.user.validPhone == 1) {
				btn_auth_phone.setVisibility(View.VISIBLE);
				completed_auth_phone.setVisibility(View.GONE);
			} else {
				btn_auth_phone.setVisibility(View.GONE);
				completed_auth_phone.setVisibility(View.VISIBLE);
			}
			edit_email.setEnabled(false);
			edit_phone.setEnabled(false);
		}

	}

	/**
	 * 设置可编辑
	 * 
	 * @param enable
	 */
	private void setEditEnable(boolean enable) {
		// btn_bottom_layout's visibility is the edit-mode flag read by the header's left button,
		// so it must change together with the fields.
		if (enable) {
			btn_bottom_layout.setVisibility(View.VISIBLE);
			avatar_edit.setVisibility(View.VISIBLE);
		} else {
			btn_bottom_layout.setVisibility(View.GONE);
			avatar_edit.setVisibility(View.GONE);
		}
		edit_name.setEnabled(enable);
		edit_name.requestFocus();
		edit_address.setEnabled(enable);
		edit_birth.setEnabled(enable);
		edit_decription.setEnabled(enable);
		edit_praise_records.setEnabled(enable);
		edit_exhibitor_records.setEnabled(enable);
		for (int i = 0; i < styles.length; i++) {
			styles[i].setEnabled(enable);
		}
		// Email and phone are not toggled above; their state comes from this call, which also
		// weighs their valid flags.
		setAccountValidState(enable);
	}

	@OnClick({ R.id.edit_birth, R.id.avatar_edit, R.id.btn_auth_phone, R.id.btn_auth_email, R.id.btn_bottom })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.edit_birth:
			if (mDateDialog == null)
				mDateDialog = new DateDialog();
			// The dialog instance is kept in a field and reused on later clicks.
			mDateDialog.show(getSupportFragmentManager(), DateDialog.class.getSimpleName());
			break;
		case R.id.avatar_edit:
			showSelectPicDlg(avatar, PHOTOTARGET_USER, true);
			break;
		case R.id.btn_auth_phone:
			// The channel must be set before sendcode, which reads it to choose which field to
			// send.
			viledateCodeType = 2;
			sendcode();
			break;
		case R.id.btn_auth_email:
			viledateCodeType = 1;
			sendcode();
			break;
		case R.id.btn_bottom:
			dosave();
			break;
		}
	}

	@Override
	protected void onAddphotoSuccessed(ImageView view, int target, String filepath) {
		super.onAddphotoSuccessed(view, target, filepath);
		try {
			// Only the avatar view is handled: it shows the local file at once and records it for
			// the later save.
			switch (view.getId()) {
			case R.id.avatar:
				ImageUtils.displayLocalAvatarCircle(new File(filepath), view);
				avatarPicItem = new PicItem(target, filepath);
				break;
			}
		} catch (Exception e) {

		}
		// Whatever doUploadPic does, SaveTask still checks avatarPicItem.uploaded and uploads the
		// file itself while it is false.
		doUploadPic(target);
	}

	@Override
	protected void onPhotoUploadSuccess(PhotoResult result) {
		if (avatarPicItem != null) {
			avatarPicItem.uploaded = true;
			avatarPicItem.url = result.pic_url;
		}
	}

	/**
	 * 保存
	 */
	private void dosave() {
		// A new save starts only when the previous SaveTask has finished, so taps while one runs
		// are ignored.
		if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
			// Only name, email and phone are trimmed; the other texts are sent as typed.
			String nickname = edit_name.getText().toString().trim();
			String location = edit_address.getText().toString();
			String decription = edit_decription.getText().toString();
			String praise = edit_praise_records.getText().toString();
			String exhibitor = edit_exhibitor_records.getText().toString();
			String email = edit_email.getText().toString().trim();
			String phone = edit_phone.getText().toString().trim();
			String artType = "";
			if (mAccount.user.type == User.TYPE_ARTIST) {
				// 艺术家
				StringBuffer arttypesb = new StringBuffer();
				for (int i = 0; i < styles.length; i++) {
					if (styles[i].isChecked()) {
						// Collects the 1-based numbers of the checked boxes; boxes 1 and 3 give
						// "1,3,", and the trailing comma is cut below to "1,3". An artist with no
						// box checked gets a toast and nothing is sent.
						arttypesb.append(i + 1).append(",");
					}
				}
				artType = arttypesb.toString();
				if (artType.length() == 0) {
					UIUtil.showToast(this, "请选择作品类型！");
					return;
				} else {
					artType = artType.substring(0, artType.length() - 1);
				}
			}
			mSaveTask = new SaveTask(nickname, location, email, phone, decription, praise, exhibitor, artType);
			mSaveTask.execute();
		}
	}

	@SuppressLint("ValidFragment")
	private class SaveProcessDialog extends DialogsProgressDialogIndeterminateFragment {

		public SaveProcessDialog() {
			super();
			// msg, a field of the superclass, is set to the in-progress text when the dialog is
			// constructed.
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

	private class SaveTask extends AsyncTask<Void, Void, Result> {

		String nickname;
		String location;
		String email;
		String phone;
		String decription;
		String praise;
		String exhibitor;
		String arttype;
		/**
		 * Stays empty when no avatar was picked, and onPostExecute replaces the stored picture
		 * only when it is non-empty.
		 */
		String face_pic = "";

		public SaveTask(String nickname, String location, String email, String phone, String decription, String praise,
				String exhibitor, String arttype) {
			super();
			this.nickname = nickname;
			this.location = location;
			this.phone = phone;
			this.email = email;
			this.decription = decription;
			this.praise = praise;
			this.exhibitor = exhibitor;
			this.arttype = arttype;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mSaveProcessDialog == null)
				mSaveProcessDialog = new SaveProcessDialog();
			// One dialog instance is reused for every save and dismissed in onPostExecute.
			mSaveProcessDialog.show(getSupportFragmentManager(), SaveProcessDialog.class.getSimpleName());

		}

		@Override
		protected Result doInBackground(Void... params) {
			Result result = null;
			try {
				// When no earlier upload marked the avatar done, it is uploaded synchronously
				// here, so the profile request carries the uploaded URL.
				if (avatarPicItem != null) {
					if (!avatarPicItem.uploaded) {
						PhotoResult pr = PhotoResult.parse(ApiClient.pic_upload_task("user",
								getAccountToken(), avatarPicItem.path));
						avatarPicItem.uploaded = true;
						avatarPicItem.url = pr.pic_url;
					}
					face_pic = avatarPicItem.url;
				}
				result = Result.parse(ApiClient.user_modify_info(getAccountToken(), face_pic, nickname,
						DateUtils.getBirthTime(birth), location, email, phone, decription, praise, exhibitor, arttype));
			} catch (HttpException e) {
			} catch (IOException e) {
			} catch (AcException e) {
				// An AcException becomes a Result carrying its code and message, so the toast
				// shows it. HttpException and IOException leave result null, which onPostExecute
				// reports with a generic failure toast.
				result = new Result();
				result.code = e.getCode();
				result.msg = e.getMsg();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (mSaveProcessDialog != null)
				mSaveProcessDialog.dismissAllowingStateLoss();
			if (result == null) {
				UIUtil.showToast(UserinfoActivity.this, "发送失败");
			} else {
				// The server message is shown whether or not the save succeeded; only CODE_SUCCESS
				// updates local data.
				UIUtil.showToast(UserinfoActivity.this, result.msg);
				if (result.code == Result.CODE_SUCCESS) {
					// 保存到本地
					if (!TextUtils.isEmpty(face_pic))
						mAccount.user.picture = face_pic;
					mAccount.user.birth = birth;
					mAccount.user.location = location;
					mAccount.user.decription = decription;
					mAccount.user.praiseRecords = praise;
					mAccount.user.exhibitorRecords = exhibitor;
					mAccount.user.artType = arttype;
					// An email or phone whose valid flag is 3 is left alone. Otherwise a changed
					// value is stored and its flag set to 1, which brings back its verify button
					// once edit mode ends.
					if (mAccount.user.validEmail != 3) {
						if (!email.trim().equals(mAccount.user.mail)) {
							mAccount.user.validEmail = 1;
							mAccount.user.mail = email;
						}

					}
					if (mAccount.user.validPhone != 3) {
						if (!phone.trim().equals(mAccount.user.phone)) {
							mAccount.user.validPhone = 1;
							mAccount.user.phone = phone;
						}
					}
					mAccount.user.nickname = nickname;
					// Writing both the cache and ArtchinaApp.mAccount keeps the stored copy and
					// the in-memory account in step, and RESULT_OK tells the caller the profile
					// changed.
					CacheUtil.saveObject(UserinfoActivity.this, mAccount, "account_v2");
					ArtchinaApp.mAccount = mAccount;
					setResult(Activity.RESULT_OK);
					setEditEnable(false);
				}
			}
		}
	}

	@SuppressLint("ValidFragment")
	public static class DateDialog extends DialogFragment {
		public DateDialog() {
			super();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar c = Calendar.getInstance();
			// The dialog reads and writes the host activity's fields directly, so it must be shown
			// from a UserinfoActivity. The picker opens on today's date, not on the saved birth.
			final UserinfoActivity host = (UserinfoActivity) getActivity();
			return new DatePickerDialog(host, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// set changes only the date, so the current time of day stays in birth.
					// monthOfYear is zero-based, hence the + 1 in the text: January arrives as 0
					// and is shown as month 1.
					c.set(year, monthOfYear, dayOfMonth);
					String date = year + "/" + DateUtils.checkdoubledigit(monthOfYear + 1) + "/"
							+ DateUtils.checkdoubledigit(dayOfMonth);

					host.edit_birth.setText(date);
					host.birth = c.getTimeInMillis();
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// sendcode disables both verify buttons before opening the code screen, and they are
		// enabled again here when this activity resumes.
		btn_auth_email.setClickable(true);
		btn_auth_phone.setClickable(true);
	}

	/**
	 * 发送验证码
	 */
	private void sendcode() {
		String phoneoremail = "";
		switch (viledateCodeType) {
		case 1:
			phoneoremail = edit_email.getText().toString();
			break;
		case 2:
			phoneoremail = edit_phone.getText().toString();
			break;
		}
		// An empty field does nothing, and both buttons stay clickable.
		if (!TextUtils.isEmpty(phoneoremail)) {
			btn_auth_email.setClickable(false);
			btn_auth_phone.setClickable(false);
			startActivityForResult(ViledateCodeActivity.getIntent(this, viledateCodeType, phoneoremail), 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches sendcode. On success the channel's flag becomes 0, so
		// setAccountValidState(false) then shows the completed label for that channel.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 认证成功，更新本地数据
			switch (viledateCodeType) {
			case 1:
				mAccount.user.validEmail = 0;
				break;
			case 2:
				mAccount.user.validPhone = 0;
				break;
			}
			CacheUtil.saveObject(UserinfoActivity.this, mAccount, "account_v2");
			ArtchinaApp.mAccount = mAccount;
			setAccountValidState(false);
		}
	}

}
