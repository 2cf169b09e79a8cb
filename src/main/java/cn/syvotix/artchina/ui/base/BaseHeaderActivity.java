/*
 * Activity base with a header bar: a left button, a right button and a title, which the generated
 * injector fills in. The left button finishes the activity by default through btn_left. The set
 * helpers swap the button icons and listeners, and the no-argument forms hide a button.
 */
package cn.syvotix.artchina.ui.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;

/**
 * 有顶部标题栏的基类
 * 
 */
public class BaseHeaderActivity extends BaseActivity {
	@InjectView(R.id.hearder_btn_right)
	protected ImageButton hearder_btn_right;
	@InjectView(R.id.hearder_btn_left)
	protected ImageButton hearder_btn_left;
	@InjectView(R.id.hearder_title)
	protected TextView hearder_title;

	/**
	 * Default left-button action; a subclass can override it, or setLeftBtn can replace the
	 * listener.
	 */
	@OnClick(R.id.hearder_btn_left)
	public void btn_left() {
		finish();
	}

	protected void settitle(String title) {
		hearder_title.setText(title);
	}

	protected void settitle(int resid) {
		hearder_title.setText(resid);
	}

	protected void setLeftBtn(int resid, View.OnClickListener listener) {
		hearder_btn_left.setImageResource(resid);
		// This replaces the listener installed by the injector, so btn_left is no longer called.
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
