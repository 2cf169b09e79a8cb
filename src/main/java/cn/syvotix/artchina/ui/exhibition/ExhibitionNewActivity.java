/*
 * Screen that gathers the details of a new exhibition and submits them to the server on a
 * background task. The details are name, day count, solo or joint mode, start date, cover picture
 * and invited users. The cover picture comes through the photo pick, crop and upload flow of the
 * base class and is uploaded as soon as it is chosen. SaveTask uploads it again only if that
 * upload has not finished. doCreate validates the form and starts SaveTask, which reads state
 * shared with the activity: exhibitionfacePicItem, starttime, userList and personal. On success it
 * opens the exhibition state screen with the returned exhibition and closes this one.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.ExhibitionCreateResult;
import cn.syvotix.artchina.data.model.PhotoResult;
import cn.syvotix.artchina.data.model.PicItem;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.data.model.UserList;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.CleanUtil;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BasePicActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.user.UserListActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpException;

@SuppressLint("ValidFragment")
public class ExhibitionNewActivity extends BasePicActivity {

    @InjectView(R.id.exhibition_name)
    TextView exhibition_name;
    @InjectView(R.id.exhibition_day_num)
    EditText exhibition_day_num;
    @InjectView(R.id.group_personal)
    RadioGroup group_personal;
    @InjectView(R.id.exhibition_face)
    ImageView exhibition_face;
    @InjectView(R.id.add_user_layout)
    LinearLayout add_user_layout;
    @InjectView(R.id.add_user)
    TextView add_user;
    @InjectView(R.id.start_time)
    TextView start_time;
    @InjectView(R.id.add_user_notice)
    TextView add_user_notice;

    private HeaderView mHeaderView;
    /**
     * Action code that onFinishRequest matches to dismiss the save progress dialog.
     */
    private final int ACTION_CREATE = 1;
    /**
     * Start date in epoch milliseconds, written by DateDialog; it stays 0 if no date is picked,
     * and doCreate sends it unchanged.
     */
    private long starttime;
    private SaveTask mSaveTask;
    private String name;
    /**
     * 0 for a solo exhibition, 1 for a joint one; kept in step with the radio group and checked by
     * doCreate.
     */
    private int personal = 0;
    private static final int REQUEST_CODE_SELECT = 10;
    /**
     * Cover picture state; its uploaded flag and url are set either by onPhotoUploadSuccess or
     * inside SaveTask.
     */
    private PicItem exhibitionfacePicItem;
    private SaveProcessDialog mSaveProcessDialog;
    private DateDialog mDateDialog;
    /**
     * Users returned by the selection screen; null until the first successful result, and replaced
     * as a whole by each later one.
     */
    private UserList userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_create);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.inject(this);
        mHeaderView = new HeaderView(getWindow().getDecorView());
        mHeaderView.settitle("创建画展");
        mHeaderView.setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderView.setRightBtn("创建", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreate();
            }
        });

        // Joint mode shows the invite section and its notice; solo mode hides both, but any
        // earlier userList is kept and only ignored by doCreate.
        group_personal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_personal:
                        personal = 0;
                        add_user_layout.setVisibility(View.GONE);
                        add_user_notice.setVisibility(View.GONE);
                        break;
                    case R.id.btn_unit:
                        personal = 1;
                        add_user_layout.setVisibility(View.VISIBLE);
                        add_user_notice.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @OnClick({ R.id.exhibition_face, R.id.start_time, R.id.btn_add_user })
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.exhibition_face:
                showSelectPicDlg(exhibition_face, PHOTOTARGET_EXHI, true);
                break;
            case R.id.start_time:
                // One DateDialog instance is created and reused on every later tap.
                if (mDateDialog == null) {
                    mDateDialog = new DateDialog();
                }
                mDateDialog.show(getSupportFragmentManager(), DateDialog.class.getSimpleName());
                break;
            case R.id.btn_add_user:
                // Opens the user picker by its action; the chosen users come back in
                // onActivityResult under REQUEST_CODE_SELECT.
                Intent intent = new Intent(UserListActivity.ACTION_SELECT);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            userList = (UserList) data.getSerializableExtra("userlist");
            // Shows the real names, each followed by a space: two users give "A B ".
            if (userList.users.size() > 0) {
                StringBuffer sBuffer = new StringBuffer();
                for (User u : userList.users) {
                    sBuffer.append(u.realName).append(" ");
                }
                add_user.setText(sBuffer.toString());
            } else {
                add_user.setText("");
            }
        }
    }

    @Override
    protected void onAddphotoSuccessed(ImageView view, int target, String filepath) {
        super.onAddphotoSuccessed(view, target, filepath);
        try {
            switch (view.getId()) {
                case R.id.exhibition_face:
                    ImageUtils.displayLocalImage(new File(filepath), view);
                    exhibitionfacePicItem = new PicItem(target, filepath);
                    break;
            }
        } catch (Exception e) {
        }
        doUploadPic(target);
    }

    @Override
    protected void onPhotoUploadSuccess(PhotoResult result) {
        if (exhibitionfacePicItem != null) {
            exhibitionfacePicItem.uploaded = true;
            exhibitionfacePicItem.url = result.pic_url;
        }
    }

    private void doCreate() {
        // Proceeds only when CleanUtil.isAsynctaskFinished(mSaveTask) is true; otherwise the tap
        // does nothing.
        if (CleanUtil.isAsynctaskFinished(mSaveTask)) {
            name = exhibition_name.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UIUtil.showToast(this, "名称不能为空");
                return;
            }
            int day_num = 0;
            // Empty or non-numeric input makes parseInt throw, leaving day_num at 0, which the
            // next check rejects with a toast.
            try {
                day_num = Integer.parseInt(exhibition_day_num.getText().toString());
            } catch (Exception e) {
            }
            if (day_num == 0) {
                UIUtil.showToast(this, "请输入正确的画展持续时间");
                return;
            }
            String userids = "";
            // Joint mode requires at least one invited user; solo mode sends an empty id string.
            if (personal == 1) {
                if (userList == null || userList.users.size() == 0) {
                    UIUtil.showToast(this, "请邀请其他艺术家创建联合画展");
                    return;
                }
                // Comma-separated ids of the invited users
                StringBuffer sb = new StringBuffer();
                for (User u : userList.users) {
                    sb.append(u.id).append(",");
                }
                userids = sb.toString();
                // Drops the trailing comma: ids 5 and 8 build "5,8," and become "5,8". The check
                // above guarantees the string is not empty here.
                userids = userids.substring(0, userids.length() - 1);
            }
            // The form values are copied into the task now, so later edits do not affect this
            // submission.
            mSaveTask = new SaveTask(name, personal, starttime, day_num, userids);
            mSaveTask.execute();
        }
    }

    @Override
    protected void onFinishException(int action) {
        super.onFinishException(action);
        // Sends the exception path through onFinishRequest too, so the progress dialog is
        // dismissed either way.
        onFinishRequest(action);
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        switch (action) {
            case ACTION_CREATE:
                if (mSaveProcessDialog != null) {
                    mSaveProcessDialog.dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void cropImage(Uri uri) {
        // Default crop is 640 by 190 with request code 2; that size matches the 64:19 aspect ratio
        // set in the intent.
        cropImage(uri, 640, 190, 2);
    }

    @Override
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent();
        // Asks the system crop activity for a JPEG of the given size and asks for the data to be
        // returned directly in the result.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 64);
        intent.putExtra("aspectY", 19);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save still in progress when the screen is destroyed.
        CleanUtil.cancelTask(mSaveTask);
    }

    /**
     * Runs the create request off the main thread using the snapshot of form values passed to the
     * constructor. It reads and updates exhibitionfacePicItem from the background thread.
     */
    private class SaveTask extends AsyncTask<Void, Void, ExhibitionCreateResult> {

        private String name;
        private int personal;
        private long start_time;
        private int day_num;
        private String userids;

        public SaveTask(String name, int personal, long start_time, int day_num, String userids) {
            super();
            this.name = name;
            this.personal = personal;
            this.start_time = start_time;
            this.day_num = day_num;
            this.userids = userids;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created once and reused for later submissions.
            if (mSaveProcessDialog == null) {
                mSaveProcessDialog = new SaveProcessDialog();
            }
            mSaveProcessDialog.show(getSupportFragmentManager(), SaveProcessDialog.class.getSimpleName());
        }

        @Override
        protected ExhibitionCreateResult doInBackground(Void... params) {
            ExhibitionCreateResult result = null;
            try {
                // Stays empty when no cover was chosen.
                String face_pic = "";
                if (exhibitionfacePicItem != null) {
                    // If the early upload has not completed, the file is uploaded synchronously
                    // here under the "exhi" type before the exhibition is created.
                    if (!exhibitionfacePicItem.uploaded) {
                        PhotoResult pr = PhotoResult.parse(ApiClient.pic_upload_task("exhi", getAccountToken(),
                            exhibitionfacePicItem.path));
                        exhibitionfacePicItem.uploaded = true;
                        exhibitionfacePicItem.url = pr.pic_url;
                    }
                    face_pic = exhibitionfacePicItem.url;
                }
                result = ExhibitionCreateResult.parse(ApiClient.zhanlan_create(getAccountToken(), name, personal,
                    start_time, day_num, userids, face_pic));
            } catch (HttpException e) {
            } catch (IOException e) {
            } catch (AcException e) {
                result = new ExhibitionCreateResult();
                result.code = e.getCode();
                result.msg = e.getMsg();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ExhibitionCreateResult result) {
            super.onPostExecute(result);
            if (mSaveProcessDialog != null) {
                mSaveProcessDialog.dismissAllowingStateLoss();
            }
            // Three outcomes: no result gives a generic toast, CODE_SUCCESS opens the state screen
            // and closes this one, and anything else shows the server message.
            if (result == null) {
                UIUtil.showToast(ExhibitionNewActivity.this, "发送失败");
            } else if (result.code == Result.CODE_SUCCESS) {
                Intent intent = new Intent(ExhibitionStateActivity.ACTION_CREATE);
                intent.putExtra("exhibition", result.exhibition);
                startActivity(intent);
                finish();
            } else {
                UIUtil.showToast(ExhibitionNewActivity.this, result.msg);
            }
        }
    }

    /**
     * Progress dialog whose message is set in the constructor; the two overrides only delegate to
     * the superclass.
     */
    public static class SaveProcessDialog extends DialogsProgressDialogIndeterminateFragment {

        public SaveProcessDialog() {
            super.msg = "正在提交，请等待……";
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

    /**
     * Date picker that starts on the current day each time it is built and writes the chosen date
     * back to the activity.
     */
    public static class DateDialog extends DialogFragment {

        public DateDialog() {
            super();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            final ExhibitionNewActivity activity = (ExhibitionNewActivity) getActivity();
            return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Only year, month and day are changed, so the stored time keeps the time of
                    // day at which the dialog was built.
                    c.set(year, monthOfYear, dayOfMonth);
                    // monthOfYear is zero-based, so 1 is added before formatting the shown text.
                    String date = year + "-" + DateUtils.checkdoubledigit(monthOfYear + 1) + "-"
                            + DateUtils.checkdoubledigit(dayOfMonth);
                    activity.start_time.setText(date);
                    activity.starttime = c.getTimeInMillis();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

    }
}
