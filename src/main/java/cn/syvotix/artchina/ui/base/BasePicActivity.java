/*
 * Lets a screen pick a photo from the gallery or camera, optionally crop it square, save a copy
 * under the app's photo directory, and upload it. showSelectPicDlg records the target ImageView,
 * the upload kind and the crop flag, and the dialog's onClick starts the camera (request 1) or the
 * gallery (request 0). onActivityResult sends those results either to a crop (request 2, handled
 * by onEditImageSucced) or straight to addmedia. Both paths store the saved name in mfilename and
 * call onAddphotoSuccessed. Uploads go either through uploadPicTask for a PicItem or through
 * ApiClient with the shared handler, which reports back through the success and failure hooks.
 */
package cn.syvotix.artchina.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.BitmapUtil;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.FileUtil;
import cn.syvotix.artchina.support.util.L;
import cn.syvotix.artchina.support.util.MyAsyncTask;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.dialog.SelectPictureDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpException;

public class BasePicActivity extends BaseActivity implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * Upload kinds; the upload code sends them as "user", "art" and "exhi".
	 */
	protected static final int PHOTOTARGET_USER = 0;
	protected static final int PHOTOTARGET_ART = 1;
	protected static final int PHOTOTARGET_EXHI = 2;

	/**
	 * Action code passed to onFinishRequest and OnApiException for photo uploads.
	 */
	protected static final int ACTION_PHOTOUPLOAD = 10;

	protected SelectPictureDialog mSelectPictureDialog;
	protected ImageView currentPicView;
	protected int phototarget;
	protected boolean cropphoto = false;

	/**
	 * Set by launchCamera and read back when request 1 returns, because the camera writes to this
	 * file rather than returning data.
	 */
	protected String mMediaCapturePath = "";
	/**
	 * Name of the last saved photo inside FileUtil.getPhotoPath(); reset to "" when saving fails.
	 */
	protected String mfilename = "";

	private int mCurrentActivityRequest = -1;

	protected DialogsProgressDialogIndeterminateFragment mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelectPictureDialog = new SelectPictureDialog(this);
	}

	/**
	 * Always resets cropping to off; use the three-argument form to crop.
	 */
	protected void showSelectPicDlg(ImageView picView, int target) {
		currentPicView = picView;
		phototarget = target;
		cropphoto = false;
		mSelectPictureDialog.show(getSupportFragmentManager(),
				SelectPictureDialog.class.getSimpleName());
	}

	protected void showSelectPicDlg(ImageView picView, int target, boolean cropphoto) {
		currentPicView = picView;
		phototarget = target;
		this.cropphoto = cropphoto;
		mSelectPictureDialog.show(getSupportFragmentManager(),
				SelectPictureDialog.class.getSimpleName());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 of the selection dialog opens the camera and item 1 the gallery; any choice then
		// closes the dialog.
		switch (which) {
		case 0:
			launchCamera();
			break;
		case 1:
			launchPictureLibrary();
			break;
		default:
			break;
		}
		if (mSelectPictureDialog != null) {
			mSelectPictureDialog.dismiss();
		}
	}

	private void launchPictureLibrary() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/jpg");
		mCurrentActivityRequest = 0;
		startActivityForResult(photoPickerIntent, 0);
	}

	private void launchCamera() {
		// The camera output goes to the public DCIM folder, so without mounted storage only an
		// alert is shown and no camera starts.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(getResources().getText(R.string.sdcard_title));
			dialogBuilder.setMessage(getResources().getText(R.string.sdcard_message));
			dialogBuilder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
			dialogBuilder.setCancelable(true);
			dialogBuilder.create().show();

		} else {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			// The timestamp gives each capture its own file, such as
			// DCIM/Camera/artchina-<millis>.jpg.
			mMediaCapturePath = path.getAbsolutePath() + File.separator + "Camera"
					+ File.separator + "artchina-" + System.currentTimeMillis() + ".jpg";

			Intent takePictureFromCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(mMediaCapturePath)));

			// Creates the Camera folder if it is missing; a failure is only logged.
			File directory = new File(mMediaCapturePath).getParentFile();
			if (!directory.exists() && !directory.mkdirs()) {
				try {
					throw new IOException("Path to file could not be created.");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mCurrentActivityRequest = 1;
			startActivityForResult(takePictureFromCameraIntent, 1);
		}
	}

	public void cropImage(Uri uri) {
		// Defaults to a 360 by 360 crop with request code 2, which onActivityResult routes to
		// onEditImageSucced.
		cropImage(uri, 360, 360, 2);
	}

	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Requests a square (1:1) crop, and return-data asks for the bitmap in the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Decodes the file behind the result URI first and falls back to the "data" extra bitmap. If
	 * neither yields a bitmap, nothing happens. Otherwise it writes a JPEG at quality 100 under a
	 * fresh name, replacing any file with that name, and reports the path.
	 */
	private void onEditImageSucced(Intent data) {
		L.d(this, "onEditImageSucced:" + data);
		Bitmap photo = null;

		Uri photoUri = data.getData();
		if (photoUri != null) {
			photo = BitmapFactory.decodeFile(photoUri.getPath());
		}
		if (photo == null) {
			Bundle extra = data.getExtras();
			if (extra != null) {
				photo = (Bitmap) extra.get("data");
			}
		}
		if (photo != null) {
			try {
				mfilename = FileUtil.getfilename() + ".jpg";
				FileUtil.checksdfilepath(FileUtil.getPhotoPath());
				File file = new File(FileUtil.getPhotoPath(), mfilename);
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream outstream = new FileOutputStream(file);
				if (photo.compress(Bitmap.CompressFormat.JPEG, 100, outstream)) {
					outstream.flush();
					outstream.close();
				}
				onAddphotoSuccessed(currentPicView, phototarget, file.getAbsolutePath());
			} catch (IOException e) {
				mfilename = "";
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pick, capture and crop results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data != null) {
					if (cropphoto) {
						cropImage(data.getData());
					} else
						addmedia(data.getData());
				}
				break;
			case 1:
				// The image comes from the stored capture path; the camera result intent is not
				// read.
				File f = new File(mMediaCapturePath);
				Uri capturedImageUri = Uri.fromFile(f);
				if (cropphoto) {
					cropImage(capturedImageUri);
				} else
					addmedia(capturedImageUri);
				break;
			case 2:
				onEditImageSucced(data);
				break;
			}
		}
	}

	/**
	 * Copies the content behind the URI into the photo directory under a new name, passes the copy
	 * to BitmapUtil.compress with 640 and 75, and then reports the path.
	 */
	protected void addmedia(Uri uri) {
		try {
			InputStream myInput = getContentResolver().openInputStream(uri);
			mfilename = FileUtil.getfilename() + ".jpg";
			FileUtil.checksdfilepath(FileUtil.getPhotoPath());
			File file = new File(FileUtil.getPhotoPath(), mfilename);
			FileOutputStream myOutput = new FileOutputStream(file);
			FileUtil.copy(myInput, myOutput);
			BitmapUtil.compress(file, 640, 75);
			onAddphotoSuccessed(currentPicView, phototarget, file.getAbsolutePath());
		} catch (FileNotFoundException e) {
			mfilename = "";
			UIUtil.showToast(this, "获取图片失败");
		} catch (IOException e) {
			mfilename = "";
		}

	}

	/**
	 * Hook for subclasses, called with the saved file's absolute path.
	 */
	protected void onAddphotoSuccessed(ImageView picView, int target, String filename) {
	}

	/**
	 * Uploads one PicItem's local path in the background. Any HTTP, IO or parse exception leaves
	 * the result null, so the item is left unchanged.
	 */
	protected class uploadPicTask extends MyAsyncTask<Void, Void, PhotoResult> {
		int target;
		PicItem picitem;

		public uploadPicTask() {

		}

		public uploadPicTask(int target, PicItem picitem) {
			this.target = target;
			this.picitem = picitem;
		}

		@Override
		protected PhotoResult doInBackground(Void... params) {
			String jsondata = "";
			PhotoResult result = null;
			try {
				if (target == PHOTOTARGET_USER) {
					jsondata = ApiClient.pic_upload_task("user", getAccountToken(),
							picitem.path);
				} else if (target == PHOTOTARGET_ART) {
					jsondata = ApiClient.pic_upload_task("art", getAccountToken(),
							picitem.path);
				}
				// A plain if rather than else-if, but the target values are distinct, so at most
				// one upload runs.
				if (target == PHOTOTARGET_EXHI) {
					jsondata = ApiClient.pic_upload_task("exhi", getAccountToken(),
							picitem.path);
				}
				result = PhotoResult.parse(jsondata);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (AcException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(PhotoResult result) {
			super.onPostExecute(result);
			// The item is marked uploaded only when the server returned a non-empty pic_url.
			if (result != null && !TextUtils.isEmpty(result.pic_url)) {
				picitem.url = result.pic_url;
				picitem.uploaded = true;
			}
		};
	}

	/**
	 * Items already uploaded are skipped. Any earlier task stored on the item goes to
	 * CleanUtil.cancelTask before a new one replaces it.
	 */
	protected void doUploadPic(int target, PicItem picitem) {
		if (!picitem.uploaded) {
			CleanUtil.cancelTask(picitem.mtask);
			uploadPicTask task = new uploadPicTask(target, picitem);
			picitem.mtask = task;
			task.execute();
		}
	}

	/**
	 * Uploads the file named by mfilename for an explicit target; the result arrives in handler.
	 */
	protected void doUploadPic(int target) {
		if (target == PHOTOTARGET_USER) {
			ApiClient.pic_upload_user(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		} else if (target == PHOTOTARGET_ART) {
			ApiClient.pic_upload_art(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		}
		if (target == PHOTOTARGET_EXHI) {
			ApiClient.pic_upload_exhi(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		}
	}

	/**
	 * Uses the target recorded by showSelectPicDlg instead of taking one as an argument.
	 */
	protected void doUploadPic() {
		if (phototarget == PHOTOTARGET_USER) {
			ApiClient.pic_upload_user(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		} else if (phototarget == PHOTOTARGET_ART) {
			ApiClient.pic_upload_art(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		} else if (phototarget == PHOTOTARGET_EXHI) {
			ApiClient.pic_upload_exhi(this, getAccountToken(),
					FileUtil.getPhotoAbsolutePath(mfilename), handler);
		}
	}

	/**
	 * Shared by every ApiClient upload. On success it parses, calls onPhotoUploadSuccess and
	 * finishes the request; a parse AcException goes to OnApiException. A network failure calls
	 * onAPIFailure and then finishes.
	 */
	protected AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(String jsondata) {
			try {
				PhotoResult result = PhotoResult.parse(jsondata);
				onPhotoUploadSuccess(result);
				onFinishRequest(ACTION_PHOTOUPLOAD);
			} catch (AcException e) {
				OnApiException(e, ACTION_PHOTOUPLOAD);
			}
		}

		@Override
		public void onFailure(Throwable error) {
			onAPIFailure();
			onFinishRequest(ACTION_PHOTOUPLOAD);
		}
	};

	@Override
	protected void onFinishException(int action) {
		if (ACTION_PHOTOUPLOAD == action) {
			onPhotoUploadFailure();
		}
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
	}

	protected void onPhotoUploadSuccess(PhotoResult result) {
		// The default just shows the returned picture URL as a toast.
		UIUtil.showToast(this, result.pic_url);
	}

	protected void onPhotoUploadFailure() {
	}
}
