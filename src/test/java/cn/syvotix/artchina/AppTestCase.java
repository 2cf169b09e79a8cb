package cn.syvotix.artchina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.ui.login.LoginActivity;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.main.MineFragment;
import server.ArtServer;

/**
 * Runs the app under Robolectric against the server replacement, reached through the standard
 * proxy setting as every run of the app here does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** The server's site, as the app and the tests' own requests name it. */
	private static final String SITE = "https://www.artsite.example/artchina/";

	protected ArtServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets its own server. The proxy properties below use the port it reports, so
		// traffic reaches this test's instance.
		server = ArtServer.start(0);
		// Both the plain and the HTTPS proxy are set, because the site is reached over HTTPS. The
		// JVM's default proxy selector reads these properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		// the API is called over HTTPS: trust the server's certificate, as a device trusts the real server's
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(ArtServer.trustStore());
		SSLContext tls = SSLContext.getInstance("TLS");
		// No key managers means no client certificate is sent. A null random means the default
		// source is used.
		tls.init(null, trust.getTrustManagers(), null);
		// This changes the default for every HttpsURLConnection opened afterwards, including the
		// requests made by reply().
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	@After
	public void stopServer() {
		// The server stops after each test. The proxy properties stay set until the next test
		// points them at the new port.
		server.stop();
	}

	/** Lets the main looper (its clock 100 ms on a turn, for the app's delayed posts) and the network run until the condition holds (30 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 30 s deadline is wall-clock time, independent of the looper's fake clock. That clock
		// moves 100 ms per turn, so a post delayed 2 s runs after 20 turns.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// The pause gives background network threads time to deliver responses between turns.
			Thread.sleep(20);
		}
	}

	/** Runs what the main looper has due now, without moving its clock on. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the login screen, as a user does. */
	protected Account signIn(String username, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_name, username);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes itself only after a successful login. The account is then read
		// from the app's static field.
		waitFor(() -> login.isFinishing());
		return ArtchinaApp.mAccount;
	}

	/** Opens the screen that the activity started last, as Android would (resolving an implicit intent), after checking its class. */
	public static <T extends Activity> T opened(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// intent is null if nothing was started, and info is null if no activity resolves the
		// intent. Both cases fail the test.
		ResolveInfo info = intent == null ? null
				: from.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null || !expected.getName().equals(info.activityInfo.name))
			fail("expected " + expected.getSimpleName() + ", started " + intent);
		// The new activity gets a copy, so it does not share the recorded intent.
		return Robolectric.buildActivity(expected, new Intent(intent)).setup().get();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts a user sees on the activity's screen. */
	public static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The texts a user sees in the view (also a list row not on a screen): those that neither they nor a parent hide. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Both INVISIBLE and GONE stop the walk, so children of a hidden parent are never
		// collected.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The text of the activity's TextView with the id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the text into the activity's field with the id, in place of what it held. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Shows the Mine tab of the main screen; the screens started before are forgotten. */
	public static MainActivity mineTab(MainActivity main) {
		// Clears earlier starts, so opened() sees only the screens started after this point.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.tab_mine).performClick();
		idle();
		return main;
	}

	/** A newly started main screen, showing its Mine tab. */
	public static MainActivity mineTab() {
		return mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** The view of the main screen's Mine tab, which is shown first. */
	public static View mine(MainActivity main) {
		// A missing fragment under that tag ends in a NullPointerException rather than an
		// assertion message.
		return mineTab(main).getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();
	}

	/** The entry of the Mine tab's more-menu that is labelled so. */
	public static View menuItem(Activity main, String name) {
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.more_menu_content);
		for (int i = 0; i < menu.getChildCount(); i++)
			if (name.equals(((TextView) menu.getChildAt(i).findViewById(R.id.actionname)).getText().toString()))
				return menu.getChildAt(i).findViewById(R.id.parent_layout);
		throw new AssertionError(name + " not shown");
	}

	/** The tile of a Home style row that shows this title. */
	public static View tile(ViewGroup row, String title) {
		for (int i = 0; i < row.getChildCount(); i++)
			if (title.equals(((TextView) row.getChildAt(i).findViewById(R.id.home_art_title)).getText().toString()))
				return row.getChildAt(i);
		throw new AssertionError(title + " not shown");
	}

	/** The list of the screen's pull-to-refresh list (base_pull_list). */
	public static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.base_pull_list)).getRefreshableView();
	}

	/** The rows the list holds (some may be below the screen's edge), without its header and footer views. */
	public static int rows(ListView list) {
		// The adapter's count includes header and footer views: 12 items with one header and one
		// footer gives 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row on the screen whose TextView with the id shows the text. */
	public static View row(ListView list, int id, String text) {
		// Only child views are searched, so a row scrolled out of the laid-out area is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(id);
			if (view != null && text.equals(view.getText().toString()))
				return list.getChildAt(i);
		}
		throw new AssertionError(text + " not shown");
	}

	/** A finger dragged leftwards across the list's row (down, moves, up): the row slides open its menu. */
	public static void swipeLeft(ListView list, View row) {
		long t = SystemClock.uptimeMillis();
		// The touch starts 20 px inside the right edge, at the row's vertical middle.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 30 px apart at 16 ms steps. The finger lifts at 300 px left, 176 ms after the
		// touch down.
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 300, y, 0));
		idle();
		// A positive scrollX shows that the row slid open.
		assertTrue(row.getScrollX() > 0);
	}

	/** Opens a filter's drop-down menu on the screen and taps the named entry. */
	public static void choose(Activity activity, int button, String item) {
		activity.findViewById(button).performClick();
		ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_menu_list);
		// Adapter items are compared with the label as objects, so they must be strings equal to
		// it. With no match nothing is clicked and the test does not fail here.
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (item.equals(menu.getAdapter().getItem(i)))
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
	}

	/** A JPEG picture of one colour written to the file, such as the camera, the gallery or the crop screen gives back. */
	public static File picture(File file, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// JPEG quality is 90. JPEG keeps no alpha channel.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** The same picture in the app's cache folder, as name.jpg. */
	public static File picture(String name, int width, int height, int color) throws Exception {
		return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg"), width, height, color);
	}

	/** Taps the picture, chooses 从相册选择 and answers the gallery with the file, as the host would. */
	public static void pickFromGallery(Activity activity, int viewId, File file) {
		activity.findViewById(viewId).performClick();
		idle();
		// Index 1 is the dialog's second entry.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
	}

	/** What the server answers to a form POST (name, value, name, value…) to the path of its site, as another client sees it. */
	public static String reply(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// form must hold name and value pairs. An odd length throws
		// ArrayIndexOutOfBoundsException. Only values are URL-encoded, not names.
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		// The request goes through the proxy and the trusted socket factory set in startServer.
		HttpURLConnection c = (HttpURLConnection) new URL(SITE + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The "\\A" delimiter reads the whole body as one token. An empty body throws
			// NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** The server's reply to the form POST, read as JSON; it must be a success (code 1). */
	public static JSONObject api(String path, String... form) throws Exception {
		JSONObject reply = new JSONObject(reply(path, form));
		// The assertion message is the full reply, so a refusal shows the server's msg.
		assertEquals(reply.toString(), 1, reply.getInt("code"));
		return reply;
	}

	/** The access token the server gives the user at login. */
	public static String token(String username, String password) throws Exception {
		return api("api/user/login", "username", username, "password", password).getJSONObject("obj").getString("access_token");
	}
}
