/*
 * Shows one exhibition invitation and lets the user accept or refuse it. onCreate reads the
 * exhibition id from the intent and fetches its details, and showView writes them into the
 * injected views. A button press stores the choice in accept (1 agree, 2 refuse) and opens a
 * confirm dialog. Only the dialog's positive button sends that choice to the server for the same
 * id. A success code sets RESULT_OK and closes the screen, while onFinishRequest dismisses the
 * progress dialog for the accept request.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsAlertDialogFragment;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 画展处理，同意或拒绝
 */
public class ExhibitionAgreeActivity extends BaseActivity {

	@InjectView(R.id.exhibition_creator)
	TextView exhibition_creator;
	@InjectView(R.id.exhibition_face)
	ImageView exhibition_face;
	@InjectView(R.id.exhibition_start)
	TextView exhibition_start;
	@InjectView(R.id.exhibition_duration)
	TextView exhibition_duration;
	@InjectView(R.id.exhibition_joiner)
	TextView exhibition_joiner;
	@InjectView(R.id.exhibition_title)
	TextView exhibition_title;
	@InjectView(R.id.exhibition_state)
	TextView exhibition_state;

	private HeaderView mHeaderView;
	private Exhibition exhibition;
	/**
	 * Id of the exhibition being handled. It stays 0 when the intent has no exhi_id extra, and is
	 * then sent unchanged to both requests.
	 */
	private long exhi_id = 0;
	/**
	 * Decision sent to the server, 1 for agree and 2 for refuse, with a default of 1. It is saved
	 * across recreation because the confirm dialog reads it from the activity to pick its message.
	 */
	private int accept = 1;

	/**
	 * Start and getIntent build the same intent. getIntent lets a caller launch for a result,
	 * since a successful accept request sets RESULT_OK.
	 */
	public static void Start(Context context, long exhi_id) {
		Intent intent = new Intent(context, ExhibitionAgreeActivity.class);
		intent.putExtra("exhi_id", exhi_id);
		context.startActivity(intent);
	}
	public static Intent getIntent(Context context, long exhi_id) {
		Intent intent = new Intent(context, ExhibitionAgreeActivity.class);
		intent.putExtra("exhi_id", exhi_id);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition_agree);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("画展邀请");
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		exhi_id = getIntent().getLongExtra("exhi_id", 0);
		// Restores the pending choice, so a dialog recreated with the activity still shows the
		// matching message.
		if (savedInstanceState != null) {
			accept = savedInstanceState.getInt("accept", accept);
		}
		zhanlan_info();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("accept", accept);
	}

	private void showView() {
		// A null model leaves every view unchanged.
		if (exhibition != null) {
			exhibition_title.setText(exhibition.name);
			exhibition_joiner.setText(exhibition.joiner);
			ImageUtils.displayExhibitionFaceImage(exhibition.face, exhibition_face);
			exhibition_creator.setText(exhibition.createrUserName);
			exhibition_start.setText(DateUtils.getFeedTIme(exhibition.start));
			// Concatenating with an empty string makes setText take the value as text rather than
			// as a resource id.
			exhibition_duration.setText(exhibition.duration + "");
		}
	}

	/**
	 * Fetches the details for exhi_id using the account token. The parsed model is stored before
	 * showView runs, so showView sees it. ACTION_DETAIL needs no extra cleanup in onFinishRequest.
	 */
	private void zhanlan_info() {
		ApiClient.zhanlan_info(this, getAccountToken(), exhi_id,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							exhibition = Exhibition.simpleparse(content);
							showView();
							onFinishRequest(ACTION_DETAIL);
						} catch (AcException e) {
							OnApiException(e, ACTION_DETAIL);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_DETAIL);
					}
				});
	}

	private final static int ACTION_DETAIL = 1;

	private void zhanlan_accept() {

		// Sends accept as it is when the request is built, so a later button press does not change
		// a request already under way.
		ApiClient.zhanlan_accept_exhi(this, getAccountToken(), exhi_id, accept,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress fragment is created once and reused for later submissions.
						if (mProgressDialog == null) {
							mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
						}
						mProgressDialog.show(getSupportFragmentManager(), "");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							Result result = Result.parse(content);
							UIUtil.showToast(ExhibitionAgreeActivity.this,
									result.msg);
							// The server message is shown whatever the code. Only the success code
							// closes the screen; otherwise the user stays on it and can try again.
							if (result.code == Result.CODE_SUCCESS) {
								ExhibitionAgreeActivity.this
								.setResult(RESULT_OK);
								finish();
							}
							
							// Runs even after finish(), so the progress dialog is still dismissed.
							onFinishRequest(ACTION_ACCEPT);
						} catch (AcException e) {
							OnApiException(e, ACTION_ACCEPT);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_ACCEPT);
					}
				});
	}

	private final static int ACTION_ACCEPT = 2;

	@Override
	protected void onFinishException(int action) {
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_ACCEPT:
			// mProgressDialog is null when no accept request has started. dismissAllowingStateLoss
			// does not throw if the response arrives after the activity's state was saved.
			if (mProgressDialog != null)
				mProgressDialog.dismissAllowingStateLoss();
			break;

		default:
			break;
		}
	}

	private DialogsProgressDialogIndeterminateFragment mProgressDialog;

	@OnClick({ R.id.exhibition_agress, R.id.exhibition_refuse })
	public void OnClick(View v) {
		// Each button only sets accept and opens the confirm dialog. Nothing is sent until the
		// user confirms.
		switch (v.getId()) {
		case R.id.exhibition_agress:
			accept = 1;
			new AgressDialog().show(getSupportFragmentManager(), "");
			break;
		case R.id.exhibition_refuse:
			accept = 2;
			new AgressDialog().show(getSupportFragmentManager(), "");
			break;

		default:
			break;
		}
	}

	/**
	 * Casts getActivity() to ExhibitionAgreeActivity and reads and calls into it, so the dialog
	 * must be shown from that activity.
	 */
	@SuppressLint("ValidFragment")
	public static class AgressDialog extends DialogsAlertDialogFragment {

		@Override
		protected void prepareBuilder(AlertDialog.Builder builder) {
			super.prepareBuilder(builder);
			final ExhibitionAgreeActivity activity = (ExhibitionAgreeActivity) getActivity();
			String message = "确定同意该画展吗？";
			// accept equal to 2 switches to the refuse wording; any other value keeps the agree
			// wording.
			if (activity.accept == 2)
				message = "确定拒绝该画展吗？";
			builder.setMessage(message).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Uses the activity captured when the builder was prepared.
							activity.zhanlan_accept();
						}
					});

			// A null listener makes cancel just close the dialog and leaves accept as it was set.
			builder.setNegativeButton(R.string.cancel, null);
		}
	}
}
