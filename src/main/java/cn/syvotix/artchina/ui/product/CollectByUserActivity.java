/*
 * Shows the collection of one user: start packs the user id and user name into the intent, and
 * onCreate hands those extras to the collection fragment in a single frame.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.CollectByUserFragment;

public class CollectByUserActivity extends BaseActivity {
	public static void start(Context context, long userid, String username) {
		Intent intent = new Intent(context, CollectByUserActivity.class);
		// Stored as a long extra, so the receiving side has to read it with a long getter to get
		// the value back.
		intent.putExtra("userid", userid);
		intent.putExtra("username", username);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, CollectByUserFragment.newInstance(getIntent().getExtras()), CollectByUserFragment.class.getName());
			ft.commit();
		}
	}

}
