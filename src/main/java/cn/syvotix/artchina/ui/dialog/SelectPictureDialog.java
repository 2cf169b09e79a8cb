/*
 * Shows a titled list dialog whose entries come from the choose_photo_method string array. Each
 * tap on an entry is forwarded to the listener given to the constructor.
 */
package cn.syvotix.artchina.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.syvotix.artchina.R;

@SuppressLint("ValidFragment")
public class SelectPictureDialog extends DialogFragment {

	/**
	 * Gets the tapped entry's index as its which argument. It is null when the dialog is built
	 * through the no-argument constructor.
	 */
	private DialogInterface.OnClickListener OnClickListener;

	public SelectPictureDialog(DialogInterface.OnClickListener listener) {
		this();
		// The listener is stored only in this field and is read when onCreateDialog builds the
		// dialog.
		this.OnClickListener = listener;
	}

	public SelectPictureDialog() {
	}

	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {
		String[] list = getResources().getStringArray(R.array.choose_photo_method);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.choose_photo))
				.setItems(list, OnClickListener);
		return builder.create();
	}
}
