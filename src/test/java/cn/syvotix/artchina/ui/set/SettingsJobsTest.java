/*
 * Exercises the settings and profile screens against the stub server: profile editing with a date
 * dialog, an avatar picked and then cropped, e-mail verification, password change, feedback, cache
 * clearing, and the about and rate entries. Each test signs in, opens a screen from MainActivity
 * or directly, drives it, and checks both the toast and the server's stored user data. Robolectric
 * does not run the activities the app starts, so their results are delivered by hand with
 * receiveResult. Dialogs are support fragments, looked up by tag after the main looper has idled.
 */
package cn.syvotix.artchina.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.ui.login.LoginActivity;
import cn.syvotix.artchina.ui.main.MainActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Settings jobs: edit profile and verify e-mail, change password, feedback, clear cache, about and rate. */
public class SettingsJobsTest extends AppTestCase {

	/** Mine → the settings button in the header → SetActivity. */
	private static SetActivity settings() {
		// Opens Mine, taps the settings button in its header, and returns the SetActivity that was
		// started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mine(main).findViewById(R.id.hearder_btn_right).performClick();
		return opened(main, SetActivity.class);
	}

	private static void clickRow(SetActivity set, int position) {
		ListView list = (ListView) set.findViewById(android.R.id.list);
		// The list position is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static DialogFragment dialog(Activity a, String tag) {
		// Idling first lets pending fragment transactions commit. Without it, a dialog that was
		// just shown may not be found yet and findFragmentByTag returns null.
		idle();
		return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void J32_editProfileAndVerifyEmail() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View mine = mine(main);
		mine.findViewById(R.id.btn_my_userinfo_common).performClick();
		final UserinfoActivity info = opened(main, UserinfoActivity.class);
		info.findViewById(R.id.hearder_text_right).performClick();
		type(info, R.id.edit_name, "小明同学");
		type(info, R.id.edit_address, "苏州");
		type(info, R.id.edit_email, "xm@example.com");
		info.findViewById(R.id.edit_birth).performClick();
		DatePickerDialog date = (DatePickerDialog) dialog(info, "DateDialog").getDialog();
		// Calendar.MAY is month index 4 (months count from zero), which the field shows as 05 in
		// 1990/05/20.
		date.updateDate(1990, Calendar.MAY, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990/05/20", ((TextView) info.findViewById(R.id.edit_birth)).getText().toString());

		// 头像：从相册选图，再裁剪
		info.findViewById(R.id.avatar_edit).performClick();
		// Item 1 of the picture dialog is the gallery choice, so the next started intent must be
		// ACTION_PICK.
		shadowOf((AlertDialog) dialog(info, "SelectPictureDialog").getDialog()).clickOnItem(1);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick with a file URI makes the screen start the crop intent. The crop
		// result then carries a 360 by 360 bitmap under "data".
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("gallery.jpg"))));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)));

		info.findViewById(R.id.btn_bottom).performClick();
		waitFor(() -> "资料修改成功".equals(toast()));
		assertEquals("小明同学", server.user("13800000001").get("nickname"));
		assertEquals("苏州", server.user("13800000001").get("location"));
		// After the upload the server stores a picture path under upload/user-.
		assertTrue(((String) server.user("13800000001").get("picture")).contains("upload/user-"));
		// The server keeps the birth date as a long, so it is formatted with DateUtils before it
		// is compared with the picked date.
		assertEquals("1990/05/20", DateUtils.getSimpleDate((Long) server.user("13800000001").get("birth")));
		// The verify button appears once an e-mail has been saved.
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_auth_email).getVisibility());

		// 验证邮箱
		info.findViewById(R.id.btn_auth_email).performClick();
		final ViledateCodeActivity code = opened(info, ViledateCodeActivity.class);
		waitFor(() -> server.lastCode("xm@example.com") != null && "验证码已发送".equals(toast()));
		// A wrong code comes first, so the error toast and the retry on the same screen are both
		// covered.
		type(code, R.id.edit_code, "x");
		code.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		type(code, R.id.edit_code, server.lastCode("xm@example.com"));
		code.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> code.isFinishing());
		assertEquals("验证成功", toast());
		// After a successful check the test expects the server's validEmail flag to be 0.
		assertEquals(0, server.user("13800000001").get("validEmail"));
		// The verify screen's result is handed back by hand, with its own intent as the request,
		// so the info screen shows the verified mark.
		shadowOf(info).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.completed_auth_email).getVisibility());

		// 回到我的：头部显示新昵称
		shadowOf(main).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
		assertEquals("小明同学", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void J32_resendCodeAfterFailure() throws Exception {
		signIn("13800000001", "user1234");
		String port = System.getProperty("http.proxyPort");
		// The send-code request, made when the screen is set up without any click, fails here with
		// the network toast. Restoring the port afterwards lets the submit button resend it.
		System.setProperty("http.proxyPort", "1"); // 网络断开
		final ViledateCodeActivity code = Robolectric.buildActivity(ViledateCodeActivity.class,
				ViledateCodeActivity.getIntent(RuntimeEnvironment.getApplication(), 1, "xm@example.com")).setup().get();
		waitFor(() -> "网络错误，请稍后重试".equals(toast()));
		System.setProperty("http.proxyPort", port);
		code.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> server.lastCode("xm@example.com") != null && "验证码已发送".equals(toast()));
	}

	@Test
	public void J32_dateDialogSurvivesRotation() throws Exception {
		signIn("13800000001", "user1234");
		ActivityController<UserinfoActivity> controller = Robolectric.buildActivity(UserinfoActivity.class).setup();
		controller.get().findViewById(R.id.hearder_text_right).performClick();
		controller.get().findViewById(R.id.edit_birth).performClick();
		idle();
		// recreate rebuilds the activity while the date dialog is open. The restored dialog must
		// still write into the new activity's edit_birth field.
		controller.recreate();
		UserinfoActivity info = controller.get();
		DatePickerDialog date = (DatePickerDialog) dialog(info, "DateDialog").getDialog();
		date.updateDate(1990, Calendar.MAY, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990/05/20", ((TextView) info.findViewById(R.id.edit_birth)).getText().toString());
	}

	@Test
	public void J33_changePassword() throws Exception {
		signIn("13800000001", "user1234");
		SetActivity set = settings();
		clickRow(set, 0);
		final ChangePswActivity psw = opened(set, ChangePswActivity.class);
		type(psw, R.id.edit_old_psw, "user1234");
		type(psw, R.id.edit_new_psw, "changed77");
		// The mismatch toast is asserted without waiting, so the check happens before any request
		// is sent.
		type(psw, R.id.edit_confirm_psw, "changed78");
		psw.findViewById(R.id.hearder_text_right).performClick();
		assertEquals("新密码不一致", toast());
		// With the confirmation corrected and a wrong old password, the server rejects the change
		// and the screen stays open.
		type(psw, R.id.edit_old_psw, "not-my-password");
		type(psw, R.id.edit_confirm_psw, "changed77");
		psw.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(psw.isFinishing());

		type(psw, R.id.edit_old_psw, "user1234");
		psw.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> psw.isFinishing());
		assertEquals("密码修改成功", toast());

		// After the change, a login with the old password gets the wrong-password toast and a
		// sign-in with the new one succeeds.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_name, "13800000001");
		type(login, R.id.edit_password, "user1234");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "密码错误".equals(toast()));
		assertEquals("13800000001", signIn("13800000001", "changed77").user.username);
	}

	@Test
	public void J34_sendFeedback() throws Exception {
		signIn("13800000001", "user1234");
		SetActivity set = settings();
		clickRow(set, 1);
		final FeedBackActivity feedback = opened(set, FeedBackActivity.class);
		// An empty submission sends nothing: the screen stays open and the server stores no
		// feedback.
		feedback.findViewById(R.id.btn_ok).performClick();
		idle();
		assertFalse(feedback.isFinishing());
		assertTrue(server.feedback("13800000001").isEmpty());

		type(feedback, R.id.content, "希望增加夜间模式");
		feedback.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals("意见提交成功", toast());
		assertEquals("希望增加夜间模式", server.feedback("13800000001").get(0).get("content"));
	}

	@Test
	public void J35_clearCache() throws Exception {
		// Two cached rows belong to the signed-in user (save types 2 and 1) and one to user 4.
		// Clearing must remove only the current user's rows.
		final long me = signIn("13800000001", "user1234").user.id;
		final ProductDao products = new ProductDao(RuntimeEnvironment.getApplication());
		products.insert(me, product(1), 2);
		products.insert(me, product(2), 1);
		products.insert(4, product(3), 2);
		SetActivity set = settings(); // 我的页面显示头像，图片进入磁盘缓存
		waitFor(() -> cachedImages() > 0);

		// Row 2 of the settings list clears the cache. Its toast is asserted at once, and the
		// image files and database rows are checked after it.
		clickRow(set, 2);
		assertEquals("缓存已清空！", toast());
		assertEquals(0, cachedImages());
		assertTrue(products.getListBySavetype(me, 2).isEmpty());
		assertTrue(products.getListBySavetype(me, 1).isEmpty());
		// The other user's row must survive the clearing.
		assertEquals(1, products.getListBySavetype(4, 2).size());
	}

	/** Image files in the image loader's disk cache (its journal aside). */
	private static int cachedImages() {
		// listFiles returns null when the directory is missing, and the loop then counts 0. Files
		// whose names start with journal are not counted.
		File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
		int n = 0;
		for (int i = 0; files != null && i < files.length; i++)
			n += files[i].getName().startsWith("journal") ? 0 : 1;
		return n;
	}

	/**
	 * A minimal product with only its id and name, enough for ProductDao.insert.
	 */
	private static Product product(int id) {
		Product p = new Product();
		p.id = id;
		p.name = "作品" + id;
		return p;
	}

	@Test
	public void J36_aboutAndRate() throws Exception {
		signIn("13800000001", "user1234");
		SetActivity set = settings();
		set.findViewById(R.id.set_about_layout).performClick();
		AboutActivity about = opened(set, AboutActivity.class);
		assertTrue(visibleTexts(about).containsAll(Arrays.asList("关于", "艺中国 1.0")));

		// The rate row fires a VIEW intent with a market URI for the app's package.
		set.findViewById(R.id.set_appstore_layout).performClick();
		Intent market = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=cn.syvotix.artchina", market.getDataString());
	}
}
