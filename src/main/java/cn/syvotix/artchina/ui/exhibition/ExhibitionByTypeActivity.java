/*
 * Hosts an ExhibitionByTypeFragment in the main frame and passes the launch extras
 * (exhibitiontype, state, typename) through as its arguments. The fragment is added only on first
 * creation, because after recreation the fragment manager restores it.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class ExhibitionByTypeActivity extends BaseActivity {

	public static void start(Context context, int type, int state, String typename) {
		Intent intent = new Intent(context, ExhibitionByTypeActivity.class);
		intent.putExtra("exhibitiontype", type);
		intent.putExtra("state", state);
		intent.putExtra("typename", typename);
		context.startActivity(intent);
	}


	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.main_frame);
	 if (savedInstanceState == null) {
	 FragmentManager fm = getSupportFragmentManager();
	 FragmentTransaction ft = fm.beginTransaction();
	 ft.replace(R.id.main_frame,
	 ExhibitionByTypeFragment.newinstance(getIntent().getExtras()),
	 MyExhibitionFragment.class.getName());
	 ft.commit();
	 }
	 }

}
