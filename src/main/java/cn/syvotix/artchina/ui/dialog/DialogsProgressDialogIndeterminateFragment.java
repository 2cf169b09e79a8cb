/*
 * Builds a spinner-style indeterminate progress dialog whose message comes from the one-argument
 * constructor. The dialog uses the fragment's theme.
 */
package cn.syvotix.artchina.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

@SuppressLint("ValidFragment")
public class DialogsProgressDialogIndeterminateFragment extends DialogFragment {
	
	/**
	 * Defaults to empty, so setMessage still receives a non-null value when the no-argument
	 * constructor is used.
	 */
	protected String msg="";
	
	public DialogsProgressDialogIndeterminateFragment() {
	}

	public DialogsProgressDialogIndeterminateFragment(String msg) {
		this.msg=msg;
	}

	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
		dialog.setIndeterminate(true);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		dialog.setMessage(msg);
		return dialog;
	}
}
