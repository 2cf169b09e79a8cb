/*
 * Wraps a header bar: the constructor binds its left and right image buttons, title and right-side
 * text through ButterKnife, and the setters change text, icons, click handlers and visibility. The
 * right image button and right text become visible only through the setRightBtn overloads that
 * take content.
 */
package cn.syvotix.artchina.ui.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;

public class HeaderView {
	@InjectView(R.id.hearder_btn_left)
	ImageButton hearder_btn_left;
	@InjectView(R.id.hearder_btn_right)
	ImageButton hearder_btn_right;
	@InjectView(R.id.hearder_title)
	TextView hearder_title;
	@InjectView(R.id.hearder_text_right)
	TextView hearder_text_right;

	public HeaderView(View view) {
		// view must contain all four ids, or injection throws before any setter can be used.
		ButterKnife.inject(this, view);
	}

	public void settitle(String str) {
		hearder_title.setText(str);
	}

	public void settitle(int strid) {
		hearder_title.setText(strid);
	}

	public void setLeftBtn(int src, View.OnClickListener click) {
		hearder_btn_left.setImageResource(src);
		hearder_btn_left.setOnClickListener(click);

	}

	public void setRightBtn(int src, View.OnClickListener click) {
		hearder_btn_right.setVisibility(View.VISIBLE);
		hearder_btn_right.setImageResource(src);
		hearder_btn_right.setOnClickListener(click);
	}

	public void setRightBtn(String righttxt, View.OnClickListener click) {
		hearder_text_right.setVisibility(View.VISIBLE);
		hearder_text_right.setText(righttxt);
		hearder_text_right.setOnClickListener(click);
	}

	/**
	 * The no-argument forms hide a button rather than clearing it, and setLeftBtn with an icon
	 * does not make the left button visible again.
	 */
	public void setLeftBtn() {
		hearder_btn_left.setVisibility(View.GONE);
	}

	public void setLeftBtn(View.OnClickListener click) {
		hearder_btn_left.setOnClickListener(click);
	}

	public void setRightBtn() {
		hearder_btn_right.setVisibility(View.GONE);
	}

}
