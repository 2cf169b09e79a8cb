/*
 * Opens the comments for one artwork: start puts the art id into the intent, and onCreate passes
 * the extras to the comment fragment, adding it only on first creation.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class CommentActivity extends BaseActivity {
	public static void start(Context context, int artid) {
		Intent intent = new Intent(context, CommentActivity.class);
		// Stored as an int extra, unlike the long user ids that other screens pass.
		intent.putExtra("artid", artid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, CommentFragment.newInstance(getIntent().getExtras()), CommentFragment.class.getName());
			ft.commit();
		}
	}

}
