/*
 * Shows a user's own artworks: start passes the user id as a long extra, and onCreate gives the
 * intent extras to the art list fragment in a single frame.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.MyArtFragment;

public class MyArtActivity extends BaseActivity {
	public static void start(Context context, long userid) {
		Intent intent = new Intent(context, MyArtActivity.class);
		intent.putExtra("userid", userid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// A restored activity already has the fragment back under its class-name tag, so the
		// fragment is only added on first creation.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, MyArtFragment.newInstance(getIntent().getExtras()), MyArtFragment.class.getName());
			ft.commit();
		}
	}

}
