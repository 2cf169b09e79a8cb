/*
 * Shows a titled list dialog whose entries come from the kdcode_name string array. Each tap on an
 * entry is passed to the listener given to the constructor.
 */
package cn.syvotix.artchina.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.syvotix.artchina.R;

@SuppressLint("ValidFragment")
public class SelectKdDialog extends DialogFragment {
	
	/**
	 * Receives the tapped entry's index as its which argument. It stays null when the no-argument
	 * constructor is used.
	 */
	private DialogInterface.OnClickListener OnClickListener;

	public SelectKdDialog(DialogInterface.OnClickListener listener) {
		// Delegating to this() keeps both constructors on the same path.
		this();
		this.OnClickListener=listener;
	}
	
	public SelectKdDialog() {
	}


	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {
		String[] list=getResources().getStringArray(R.array.kdcode_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.choose_kd))
				.setItems(list, OnClickListener);
		return builder.create();
	}
}
