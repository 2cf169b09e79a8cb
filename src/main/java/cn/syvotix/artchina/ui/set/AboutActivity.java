/*
 * Shows the about screen: a header whose back button closes it, and a line with the app name
 * followed by the installed version name read from the package manager.
 */
package cn.syvotix.artchina.ui.set;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

/**
 * 关于
 * 
 */
public class AboutActivity extends BaseActivity {
	private HeaderView mHeaderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("关于");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts empty, so a failed lookup leaves just the app name followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到版本号时只显示应用名
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
	}

}
