/*
 * Collects an artist application: real name, art types from four check boxes, address,
 * description, praise records, and optional face and ID card photos. Tapping a photo button
 * records which photo is pending and opens the inherited picture picker. A picked picture is shown
 * and uploaded at once, and an upload success stores the returned URL on the matching PicItem. The
 * header's send button runs dosave, which validates the form and starts SaveTask. SaveTask uploads
 * any photo still marked not uploaded, posts the application, and on success marks the account as
 * applied and closes the screen.
 */
package cn.syvotix.artchina.ui.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;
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

@SuppressLint("ValidFragment")
public class ApplyActivity extends BasePicActivity {
    @InjectView(R.id.edit_address)
    EditText edit_address;
    @InjectView(R.id.edit_decription)
    EditText edit_decription;
    @InjectView(R.id.edit_praise_records)
    EditText edit_praise_records;

    private HeaderView headerView;

    @InjectView(R.id.btn_personface)
    ImageView btn_personface;
    @InjectView(R.id.btn_idcard)
    ImageView btn_idcard;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectViews({R.id.style1, R.id.style2, R.id.style3, R.id.style4})
    CheckBox[] styles;

    /**
     * Stays null until a photo is picked; its uploaded flag and url are filled either by
     * onPhotoUploadSuccess or by SaveTask before submitting.
     */
    private PicItem personfacePicItem;
    private PicItem idcardPicItem;
    // -2: face photo, -1: ID card photo
    private int currentImagePic = -2;
    /**
     * Never assigned in this class, so user_apply always receives the default 0.
     */
    private long birth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_apply);
        ButterKnife.inject(this);
        headerView = new HeaderView(getWindow().getDecorView());
        headerView.settitle("艺术家申请");
        headerView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.setRightBtn("发送", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dosave();
            }
        });
    }

    /**
     * currentImagePic is set before the picker opens because onPhotoUploadSuccess later uses it to
     * decide which PicItem receives the uploaded URL.
     */
    @OnClick({R.id.btn_personface, R.id.btn_idcard})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_personface:
                currentImagePic = -2;
                showSelectPicDlg(btn_personface, PHOTOTARGET_USER, true);
                break;
            case R.id.btn_idcard:
                currentImagePic = -1;
                showSelectPicDlg(btn_idcard, PHOTOTARGET_USER);
                break;
        }
    }

    /**
     * Each pick replaces the previous PicItem for that button with a new, not-yet-uploaded one.
     * Exceptions from displaying or creating it are swallowed, so the upload below still runs.
     */
    @Override
    protected void onAddphotoSuccessed(ImageView mCurrentPhoto, int target, String iconPath) {
        super.onAddphotoSuccessed(mCurrentPhoto, target, iconPath);
        try {
            switch (mCurrentPhoto.getId()) {
                case R.id.btn_personface:
                    ImageUtils.displayLocalImage(new File(iconPath), mCurrentPhoto);
                    personfacePicItem = new PicItem(target, iconPath);
                    break;
                case R.id.btn_idcard:
                    ImageUtils.displayLocalImage(new File(iconPath), mCurrentPhoto);
                    idcardPicItem = new PicItem(target, iconPath);
                    break;
            }
        } catch (Exception e) {
        }
        // The item to upload is chosen by the view's id here, while the success callback chooses
        // by currentImagePic.
        doUploadPic(target, mCurrentPhoto.getId() == R.id.btn_personface ? personfacePicItem : idcardPicItem);
    }

    @Override
    protected void onPhotoUploadFailure() {
        super.onPhotoUploadFailure();
    }

    @Override
    protected void onPhotoUploadSuccess(PhotoResult photoResult) {
        // For example, after tapping the ID card button currentImagePic is -1, so the returned
        // pic_url goes to idcardPicItem; any other value leaves both items unchanged.
        PicItem targetPicItem = null;
        switch (currentImagePic) {
            case -2:
                targetPicItem = personfacePicItem;
                break;
            case -1:
                targetPicItem = idcardPicItem;
                break;
        }
        if (targetPicItem != null) {
            targetPicItem.uploaded = true;
            targetPicItem.url = photoResult.pic_url;
        }
    }

    /**
     * Does nothing while a previous save task is still running, which prevents duplicate
     * submissions from repeated taps.
     */
    private void dosave() {
        if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
            String realname = edit_name.getText().toString();
            if (TextUtils.isEmpty(realname)) {
                UIUtil.showToast(this, "真实姓名不能为空！");
                return;
            }
            String artType = "";
            StringBuffer arttypesb = new StringBuffer();
            // Builds a comma list of checked positions. For example, with style1 and style3
            // checked the buffer holds "1,3,", and the trailing comma is cut off below to give
            // "1,3". If nothing is checked the string is empty and the save stops.
            for (int i = 0; i < styles.length; i++) {
                if (styles[i].isChecked())
                    arttypesb.append(i + 1).append(",");
            }
            artType = arttypesb.toString();
            if (artType.length() == 0) {
                UIUtil.showToast(this, "请选择作品类型！");
                return;
            } else
                artType = artType.substring(0, artType.length() - 1);

            // The constructor order is realname, description, praise_records, exhibitor_records,
            // artType, location, so exhibitor records are sent empty and the address field becomes
            // location.
            mSaveTask = new SaveTask(realname, edit_decription.getText().toString(), edit_praise_records.getText().toString(), "", artType, edit_address.getText().toString());
            mSaveTask.execute();
        }
    }

    /**
     * The form values are copied on the UI thread at construction, so doInBackground never reads
     * the views.
     */
    private class SaveTask extends AsyncTask<Void, Void, Result> {
        String realname;
        String praise_records;
        String exhibitor_records;
        String description;
        String artType;
        String location;

        public SaveTask(String realname, String description, String praise_records,
                        String exhibitor_records, String artType, String location) {
            super();
            this.realname = realname;
            this.praise_records = praise_records;
            this.exhibitor_records = exhibitor_records;
            this.description = description;
            this.artType = artType;
            this.location = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // One dialog instance is reused across save attempts.
            if (mSaveProcessDialog == null)
                mSaveProcessDialog = new SaveProcessDialog();
            mSaveProcessDialog.show(getSupportFragmentManager(), SaveProcessDialog.class.getSimpleName());
        }

        @Override
        protected Result doInBackground(Void... params) {
            // Result stays null on HttpException or IOException, and onPostExecute then shows a
            // generic failure. An AcException becomes a Result carrying its code and message, so
            // that message is shown instead.
            Result result = null;
            try {
                String face_pic = "";
                String card_pic = "";
                List<String> pics = new ArrayList<>();
                // Both photos are optional; a missing one is sent as an empty string. A photo
                // whose earlier upload did not succeed is uploaded here synchronously before the
                // application is posted.
                if (personfacePicItem != null) {
                    if (!personfacePicItem.uploaded) {
                        PhotoResult pr = PhotoResult.parse(ApiClient.pic_upload_task(
                                "user", getAccountToken(), personfacePicItem.path));
                        personfacePicItem.uploaded = true;
                        personfacePicItem.url = pr.pic_url;
                    }
                    face_pic = personfacePicItem.url;
                }
                if (idcardPicItem != null) {
                    if (!idcardPicItem.uploaded) {
                        PhotoResult pr = PhotoResult.parse(ApiClient.pic_upload_task(
                                "user", getAccountToken(), idcardPicItem.path));
                        idcardPicItem.uploaded = true;
                        idcardPicItem.url = pr.pic_url;
                    }
                    card_pic = idcardPicItem.url;
                }
                result = Result.parse(ApiClient.user_apply(getAccountToken(), face_pic,
                        card_pic, "", realname, birth, description, praise_records,
                        exhibitor_records, pics, artType, location));
            } catch (HttpException e) {
            } catch (IOException e) {
            } catch (AcException e) {
                result = new Result();
                result.code = e.getCode();
                result.msg = e.getMsg();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            // dismissAllowingStateLoss avoids the state-loss exception a plain dismiss can throw
            // when the task finishes after the activity has saved its state.
            if (mSaveProcessDialog != null)
                mSaveProcessDialog.dismissAllowingStateLoss();
            if (result == null) {
                UIUtil.showToast(ApplyActivity.this, "发送失败");
            } else {
                UIUtil.showToast(ApplyActivity.this, result.msg);
                // Only a success code records the account as having applied and closes the screen;
                // any other code leaves the form open after showing the server message.
                if (result.code == Result.CODE_SUCCESS) {
                    SettingUtil.setAccountApply(getAccountId());
                    finish();
                }
            }
        }

    }

    private SaveProcessDialog mSaveProcessDialog;
    private SaveTask mSaveTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the task to CleanUtil for cancellation when the activity is destroyed.
        CleanUtil.cancelTask(mSaveTask);
    }

    /**
     * Kept public static with a no-argument constructor so the fragment manager can recreate it;
     * the message is set in that constructor, and both overrides only defer to the superclass.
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
