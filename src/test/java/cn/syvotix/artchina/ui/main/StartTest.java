/*
 * Resolves the launcher activity from the manifest through the package manager and starts it. It
 * then compares that activity's Home tab with the index reply fetched directly over HTTP and
 * prints the texts the screen shows.
 */
package cn.syvotix.artchina.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.News;
import cn.syvotix.artchina.data.model.Tui;

/** The start: the manifest's launcher, its Home tab filled from the server. Prints what the screen shows. */
public class StartTest extends AppTestCase {

	@Test
	public void launcherShowsHomeFromServer() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		final Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();

		InputStream in = new URL("https://www.artsite.example/artchina/api/index_new").openStream();
		// The "\A" delimiter makes Scanner return the whole stream as one token, which is the full
		// response body.
		Tui tui = Tui.parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		News first = null;
		// The loop keeps the last entry whose type is 1, so when several match, the later one
		// gives the expected title.
		for (News news : tui.artsList)
			if (news.type == 1)
				first = news;
		// The expected tile text is built from the same format resource the app uses, with artist
		// name and art name.
		final String title = activity.getString(R.string.home_tab_title, first.art.artistName, first.art.artName);
		final TextView tile = (TextView) activity.findViewById(R.id.home_tab_1_title);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return title.equals(tile.getText().toString());
			}
		});
		ViewPager banners = (ViewPager) activity.findViewById(R.id.viewpager_top);
		// Every banner in the reply must become one ViewPager page.
		assertEquals(tui.newsList.size(), banners.getAdapter().getCount());
		// 未登录也可浏览：我的页面未创建，登录页未弹出
		assertNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()));

		List<String> texts = visibleTexts(activity);
		assertTrue(texts.contains(title));
		System.out.println("---- " + activity.getClass().getSimpleName() + " shows:");
		for (String text : texts)
			System.out.println(text);
	}
}
