/*
 * Agreement screen that gates the next step on a checkbox. Ticking the box switches the next
 * button to its normal background and unticking greys it. onClick opens AtProtocolActivity2 only
 * while the box is ticked.
 */
package cn.syvotix.artchina.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

public class AtProtocolActivity1 extends BaseActivity{
	@InjectView(R.id.agree_btn)
	CheckBox agree_btn;
	@InjectView(R.id.btn_next)
	Button btn_next;
	private HeaderView mHeaderView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atprotocol1);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("艺交易");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		agree_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					btn_next.setBackgroundResource(R.drawable.btn_default);
				}else{
					btn_next.setBackgroundColor(getResources().getColor(R.color.line_color_gray));
				}
			}
		});
	}

	@OnClick(R.id.btn_next)
	public void onClick() {
		// The button stays clickable when unticked, so this check is what blocks moving on.
		// Finishing afterwards keeps this screen off the back stack.
		if(agree_btn.isChecked()){
			startActivity(new Intent (this, AtProtocolActivity2.class));
			finish();
		}
	}

}
