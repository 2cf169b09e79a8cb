/*
 * Lets the user attach up to four photos, a title and text to a won crowdfunding item and submit
 * them. picItems drives the four image slots: its last entry is always an empty placeholder drawn
 * as the add button, so tapping that slot opens the picker, while tapping an earlier slot removes
 * that photo. A picked photo is inserted before the placeholder and uploaded at once through the
 * base class. On confirm, SaveTask uploads any photo still pending, then posts the title, text and
 * photo URLs with the item id, and finishes with RESULT_OK on success.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.MassesWinning;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BasePicActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

/**
 * 晒单
 */
public class CFWinSunActivity extends BasePicActivity {

	private HeaderView headerView;
	private SaveProcessDialog mSaveProcessDialog;
	private SaveTask mSaveTask;

	@InjectView(R.id.edit_content)
	EditText edit_content;
	@InjectView(R.id.edit_title)
	EditText edit_title;
	@InjectViews({ R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4 })
	ImageView[] im_pics;

	/**
	 * Read from the intent in onCreate; its id is sent with the submission.
	 */
	MassesWinning massesWinning;
	/**
	 * Slot index 0 to 3 of the last tapped image, or -1 before any tap; onPhotoUploadSuccess uses
	 * it to find the uploaded item.
	 */
	private int currentImagePic = -1;
	/**
	 * Photos in slot order followed by one placeholder, so size minus one is the photo count, from
	 * 0 to 4.
	 */
	private List<PicItem> picItems = new ArrayList<PicItem>();

	/**
	 * onCreate reads the item back from the extras under the same "masseswinning" key, so the
	 * screen expects to be started with this intent.
	 */
	public static Intent getIntent(Context context, MassesWinning masseswinning) {
		Intent intent = new Intent(context, CFWinSunActivity.class);
		intent.putExtra("masseswinning", masseswinning);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winsun);
		ButterKnife.inject(this);
		headerView = new HeaderView(getWindow().getDecorView());
		headerView.settitle("晒单");
		headerView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Seeds the placeholder that puts the add button in slot 0 before any photo exists.
		picItems.add(new PicItem());
		massesWinning=(MassesWinning)getIntent().getExtras().getSerializable("masseswinning");
	}

	@OnClick({ R.id.im_p1, R.id.im_p2, R.id.im_p3, R.id.im_p4, R.id.btn_ok })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.im_p1:
			currentImagePic = 0;
			onImagePicClick();
			break;
		case R.id.im_p2:
			currentImagePic = 1;
			onImagePicClick();
			break;
		case R.id.im_p3:
			currentImagePic = 2;
			onImagePicClick();
			break;
		case R.id.im_p4:
			currentImagePic = 3;
			onImagePicClick();
			break;
		case R.id.btn_ok:
			dosave();
			break;
		}
	}

	/**
	 * Taps beyond the add slot are ignored. Example with two photos (size 3): tapping slot 2 opens
	 * the picker; tapping slot 0 cancels that photo's upload, removes it and shifts the other
	 * photo into slot 0.
	 */
	private void onImagePicClick() {
		if (currentImagePic < picItems.size()) {
			if (currentImagePic == picItems.size() - 1) {
				showSelectPicDlg(im_pics[currentImagePic], PHOTOTARGET_ART);
			} else {
				PicItem item = picItems.get(currentImagePic);
				CleanUtil.cancelTask(item.mtask);
				picItems.remove(currentImagePic);
				showPicView();
			}
		}
	}

	/**
	 * Example with size 3: slots 0 and 1 show photos, slot 2 shows the add image and slot 3 is
	 * hidden. With four photos (size 5), every slot shows a photo and no add button remains. A
	 * local path is preferred over a URL, and load errors are swallowed so the slot still becomes
	 * visible.
	 */
	private void showPicView() {
		for (int i = 0; i < 4; i++) {
			if (i < picItems.size() - 1) {
				try {
					if (!TextUtils.isEmpty(picItems.get(i).path)) {
						ImageUtils.displayLocalImage(new File(picItems.get(i).path), im_pics[i]);
					} else {
						ImageUtils.displayWebImage(picItems.get(i).url, im_pics[i]);
					}
				} catch (Exception e) {
				}
				im_pics[i].setVisibility(View.VISIBLE);
			} else if (i < picItems.size()) {
				im_pics[i].setImageResource(R.drawable.btn_add_pic);
				im_pics[i].setVisibility(View.VISIBLE);
			} else {
				im_pics[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onAddphotoSuccessed(ImageView view, int target, String filepath) {
		super.onAddphotoSuccessed(view, target, filepath);
		try {
			switch (view.getId()) {
			case R.id.im_p1:
			case R.id.im_p2:
			case R.id.im_p3:
			case R.id.im_p4:
				PicItem item = new PicItem(target, filepath);
				// Inserting at size minus one keeps the placeholder last and gives the new photo
				// the index of the add slot just tapped, which is the value still held in
				// currentImagePic.
				picItems.add(picItems.size() - 1, item);
				showPicView();
				// The result of this upload comes back through onPhotoUploadSuccess or
				// onPhotoUploadFailure.
				doUploadPic(target, item);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPhotoUploadFailure() {
		super.onPhotoUploadFailure();
	}

	@Override
	protected void onPhotoUploadSuccess(PhotoResult result) {
		// Marks the photo at currentImagePic as uploaded and stores its URL, so SaveTask skips
		// uploading it again; an index outside 0 to 3 or past the list leaves everything
		// unchanged.
		PicItem item = null;
		switch (currentImagePic) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (currentImagePic < picItems.size()) {
				item = picItems.get(currentImagePic);
			}
			break;
		}
		if (item != null) {
			item.uploaded = true;
			item.url = result.pic_url;
		}
	}

	/**
	 * The loop stops before the placeholder. Background uploads are cancelled here because
	 * SaveTask itself uploads any photo not yet marked uploaded. A new save starts only when the
	 * previous one has finished, so repeated taps do not submit twice.
	 */
	private void dosave() {
		for (int i = 0; i < picItems.size() - 1; i++) {
			PicItem item = picItems.get(i);
			if (item != null) {
				CleanUtil.cancelTask(item.mtask);
			}
		}
		String title=edit_title.getText().toString();
		String content=edit_content.getText().toString();
		if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
			mSaveTask = new SaveTask(title,content);
			mSaveTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a submission that is still running when the screen is destroyed.
		CleanUtil.cancelTask(mSaveTask);
	}

	/**
	 * The title and text are read on the UI thread in dosave and passed in, so doInBackground
	 * never touches the EditTexts.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Result> {

		String title;
		String content;
		public SaveTask(String title, String content) {
			this.title=title;
			this.content=content;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog fragment is created once and reused for later submissions.
			if (mSaveProcessDialog == null) {
				mSaveProcessDialog = new SaveProcessDialog();
			}
			mSaveProcessDialog.show(getSupportFragmentManager(),
					SaveProcessDialog.class.getSimpleName());
		}

		@Override
		protected Result doInBackground(Void... params) {
			Result result = null;
			try {
				List<String> pics = new ArrayList<String>();
				// Uploads run one after another on this background thread. Each item is marked
				// uploaded as soon as it succeeds, so a failed submission does not upload it again
				// on retry.
				for (int i = 0; i < picItems.size() - 1; i++) {
					PicItem item = picItems.get(i);
					if (item != null) {
						if (!item.uploaded) {
							CleanUtil.cancelTask(item.mtask);
							PhotoResult pr = PhotoResult.parse(ApiClient.pic_upload_task(
									"art", getAccountToken(), item.path));
							item.uploaded = true;
							item.url = pr.pic_url;
						}
						pics.add(item.url);
					}
				}
				result = Result.parse(ApiClient.addSunOrder(
						getAccountId(),
						getAccountToken(),
						String.valueOf(massesWinning.id),
						title,
						content,
						pics));
			} catch (AcException e) {
				// API errors become a Result carrying the server's code and message; HTTP and I/O
				// errors leave result null, which onPostExecute reports as a generic failure.
				result = new Result();
				result.code = e.getCode();
				result.msg = e.getMsg();
			} catch (HttpException e) {
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (mSaveProcessDialog != null) {
				mSaveProcessDialog.dismissAllowingStateLoss();
			}
			// There are three outcomes: null shows a generic failure, a non-success code shows the
			// server message, and success returns RESULT_OK to the caller and closes the screen.
			if (result == null) {
				UIUtil.showToast(CFWinSunActivity.this, "上传失败", true);
			} else if (result.code != Result.CODE_SUCCESS) {
				UIUtil.showToast(CFWinSunActivity.this, result.msg);
			} else {
				//上传成功
				UIUtil.showToast(CFWinSunActivity.this, "上传成功");
				setResult(Activity.RESULT_OK);
				finish();
			}
		}

	}

	/**
	 * Indeterminate progress dialog shown while SaveTask runs; the constructor only sets its
	 * message text.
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
}
