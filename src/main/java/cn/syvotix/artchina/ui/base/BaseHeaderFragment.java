/*
 * Fragment version of the header bar that finds the left button, right button and title in its own
 * view during onViewCreated. Because of that, the title and button helpers work only after the
 * view exists, and the fragment's layout must contain these ids. By default the left button
 * finishes the host activity.
 */
package cn.syvotix.artchina.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.syvotix.artchina.R;

/**
 * 有顶部标题栏的基类
 * 
 */
public class BaseHeaderFragment extends BaseFragment {
	protected ImageButton hearder_btn_left;
	protected ImageButton hearder_btn_right;
	protected TextView hearder_title;

	public void btn_left() {
		getActivity().finish();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		hearder_btn_left = (ImageButton) view
				.findViewById(R.id.hearder_btn_left);
		hearder_btn_right = (ImageButton) view
				.findViewById(R.id.hearder_btn_right);
		hearder_title = (TextView) view.findViewById(R.id.hearder_title);
		// The listener finishes the activity directly instead of calling btn_left, so overriding
		// btn_left does not change the click; setLeftBtn does.
		hearder_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	protected void settitle(String title) {
		hearder_title.setText(title);
	}

	protected void settitle(int resid) {
		hearder_title.setText(resid);
	}

	protected void setLeftBtn(int resid, View.OnClickListener listener) {
		hearder_btn_left.setImageResource(resid);
		hearder_btn_left.setOnClickListener(listener);
	}

	protected void setRightBtn(int resid, View.OnClickListener listener) {
		// Made visible first, so the button shows again even after setRightBtn() has hidden it.
		hearder_btn_right.setVisibility(View.VISIBLE);
		hearder_btn_right.setImageResource(resid);
		hearder_btn_right.setOnClickListener(listener);
	}

	protected void setLeftBtn() {
		hearder_btn_left.setVisibility(View.GONE);
	}

	protected void setRightBtn() {
		hearder_btn_right.setVisibility(View.GONE);
	}

}
