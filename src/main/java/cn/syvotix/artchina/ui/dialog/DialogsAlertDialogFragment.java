/*
 * Wraps a platform AlertDialog in a support DialogFragment: onCreateDialog makes the builder, lets
 * a subclass fill it, then creates the dialog.
 */
package cn.syvotix.artchina.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 提示对话框，子类在 prepareBuilder 中设置内容和按钮
 */
public class DialogsAlertDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		prepareBuilder(builder);
		return builder.create();
	}

	/**
	 * Empty by default, so an instance that does not override it shows a blank dialog.
	 */
	protected void prepareBuilder(AlertDialog.Builder builder) {
	}
}
