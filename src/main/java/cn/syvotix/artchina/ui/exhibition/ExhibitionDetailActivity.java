/*
 * Hosts the exhibition detail screen: Start packs the exhibition into the intent, and onCreate
 * hands the intent's extras unchanged to the detail fragment inside a single frame.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class ExhibitionDetailActivity extends BaseActivity {
	public static void Start(Context context, Exhibition exhibition) {
		Intent intent = new Intent(context, ExhibitionDetailActivity.class);
		intent.putExtra("exhibition", exhibition);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Only on first creation; after a restore the fragment manager brings the fragment back
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, ExhibitionDetailFragment.newInstance(getIntent().getExtras()), ExhibitionDetailFragment.class.getName());
			ft.commit();
		}
	}

}
