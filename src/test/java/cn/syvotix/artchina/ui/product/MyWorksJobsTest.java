/*
 * Walks the Mine-tab screens for managing one's own content: uploading a work and a collection
 * item through the product form, editing and deleting them from swipeable lists, and applying to
 * become an artist. Pictures come from the gallery, from a camera intent answered by hand, or
 * through a crop intent, and uploads are checked on the server and by fetching the stored image
 * URLs. Other tests recreate activities mid-dialog or mid-request, or hold the server's monitor,
 * to check that dialogs and progress are shown again and that a double tap still ends in one
 * success. MediaScanner answers the media store's authority for the camera test.
 */
package cn.syvotix.artchina.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.mine.ApplyActivity;

/** My content: upload, edit and delete works and collection items; the artist application. */
public class MyWorksJobsTest extends AppTestCase {

	/**
	 * An artist uploads a new work through the product form, is refused once for a missing
	 * creation time, and then finds the work on the server and in the unsold list.
	 */
	@Test
	public void J27_uploadWork() throws Exception {
		signIn("13800000002", "artist1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_product).performClick();
		MyArtActivity list = opened(main, MyArtActivity.class);
		list.findViewById(R.id.btn_bottom).performClick();
		final ProductNewActivity form = opened(list, ProductNewActivity.class);
		// picture() is given a name, 40 by 30 and a colour, and each pick fills its own image
		// slot.
		pickFromGallery(form, R.id.im_p0, picture("cover", 40, 30, Color.RED));
		pickFromGallery(form, R.id.im_p1, picture("detail", 40, 30, Color.BLUE));
		type(form, R.id.product_name, "江岸晚风");
		((Spinner) form.findViewById(R.id.product_style)).setSelection(1);
		type(form, R.id.product_leng, "68");
		type(form, R.id.product_width, "45");
		type(form, R.id.product_sale_price, "3200");
		form.findViewById(R.id.hearder_text_right).performClick();
		// Submitting without a creation time is refused, so the form stays open until setDate
		// fills it.
		assertEquals("创作时间不能为空", toast());
		// DatePickerDialog months are zero-based, so 4 is the fifth month.
		setDate(form, 2023, 4, 12);
		form.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", toast());

		Map<String, Object> art = art("13800000002", "江岸晚风");
		// The server is expected to store collected 1 for an artist's work, against 2 for a
		// collection item in J28.
		assertEquals(1, art.get("collected"));
		assertEquals(0, art.get("saleState"));
		// Spinner position 1 is expected to be stored as style 2.
		assertEquals(2, art.get("style"));
		assertEquals("3200", art.get("salePrice"));
		// fetch returns a byte count, so a positive value shows each stored picture URL serves
		// data.
		assertTrue(fetch((String) art.get("p0")) > 0);
		assertTrue(fetch((String) art.get("p1")) > 0);
		// 回到我的作品：未售出列表里有这件作品
		main.findViewById(R.id.btn_my_product).performClick();
		final MyArtActivity again = opened(main, MyArtActivity.class);
		waitFor(() -> visibleTexts(again).contains("李墨:江岸晚风"));
		// The unsold tab is expected to be selected when the list opens.
		assertTrue(((RadioButton) again.findViewById(R.id.type_unsaled)).isChecked());
	}

	@Test
	public void J28_uploadCollectionItem() throws Exception {
		// A collector uploads an item using the camera option, is refused once for a missing
		// creator, and then finds the item on the server and in the list.
		signIn("collector@example.com", "collect1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_collection).performClick();
		MyCollectActivity list = opened(main, MyCollectActivity.class);
		list.findViewById(R.id.btn_bottom).performClick();
		final ProductNewActivity form = opened(list, ProductNewActivity.class);
		assertTrue(visibleTexts(form).containsAll(Arrays.asList("上传藏品", "购买时间", "购买价格")));
		// The camera option runs with external storage reported as mounted and with MediaScanner
		// answering the media store's authority.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		form.findViewById(R.id.im_p0).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 拍照
		idle();
		// The camera intent's EXTRA_OUTPUT says where the form expects the photo, so the test
		// writes a picture there itself.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()), 40, 30, Color.GREEN); // 相机拍下的照片
		// RESULT_OK with null data matches a camera that only wrote to the output file.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		type(form, R.id.product_name, "青瓷茶盏");
		setDate(form, 2021, 9, 3);
		type(form, R.id.product_sale_price, "12000");
		form.findViewById(R.id.hearder_text_right).performClick();
		// The collection form requires a creator, which the work form does not ask for.
		assertEquals("创作者不能为空", toast());
		type(form, R.id.product_creater, "龙泉窑");
		form.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", toast());

		Map<String, Object> item = art("collector@example.com", "青瓷茶盏");
		// Collection items are stored with collected 2 and their price as buyPrice.
		assertEquals(2, item.get("collected"));
		assertEquals("龙泉窑", item.get("creater"));
		assertEquals("12000", item.get("buyPrice"));
		assertTrue(fetch((String) item.get("p0")) > 0);
		main.findViewById(R.id.btn_my_collection).performClick();
		final MyCollectActivity again = opened(main, MyCollectActivity.class);
		waitFor(() -> visibleTexts(again).containsAll(Arrays.asList("名称:青瓷茶盏", "¥ 12000")));
	}

	@Test
	public void J29_editAndDeleteWorks() throws Exception {
		signIn("13800000002", "artist1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_product).performClick();
		final MyArtActivity list = opened(main, MyArtActivity.class);
		waitFor(() -> visibleTexts(list).contains("李墨:宁静致远"));
		// The old cover is kept to show that editing without a new picture leaves p0 unchanged.
		Object cover = art("13800000002", "宁静致远").get("p0");
		swipe(list, "李墨:宁静致远").findViewById(R.id.view_edit).performClick();
		// Peeked, not consumed, so opened() can still take the editor and the result can be
		// delivered on this intent.
		Intent edit = shadowOf(list).peekNextStartedActivity();
		final ProductNewActivity form = opened(list, ProductNewActivity.class);
		assertEquals("宁静致远", ((EditText) form.findViewById(R.id.product_name)).getText().toString());
		assertEquals("1500", ((EditText) form.findViewById(R.id.product_sale_price)).getText().toString());
		type(form, R.id.product_name, "宁静致远（新裱）");
		type(form, R.id.product_sale_price, "1800");
		form.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", toast());
		// The form's result is delivered to the list by hand so the list shows the new name.
		shadowOf(list).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(() -> visibleTexts(list).contains("李墨:宁静致远（新裱）"));
		Map<String, Object> art = art("13800000002", "宁静致远（新裱）");
		// The id staying 8 shows the edit updated the existing work instead of adding a new one.
		assertEquals(8, art.get("id"));
		assertEquals("1800", art.get("salePrice"));
		assertEquals(cover, art.get("p0"));

		swipe(list, "李墨:兰亭序临本").findViewById(R.id.view_delete).performClick();
		waitFor(() -> !visibleTexts(list).contains("李墨:兰亭序临本"));
		assertEquals("删除成功", toast());
		// art() returns null once the work is gone from the server.
		assertEquals(null, art("13800000002", "兰亭序临本"));
	}

	@Test
	public void J30_editAndDeleteCollectionItems() throws Exception {
		signIn("collector@example.com", "collect1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_collection).performClick();
		final MyCollectActivity list = opened(main, MyCollectActivity.class);
		waitFor(() -> visibleTexts(list).contains("名称:远山"));
		swipe(list, "名称:远山").findViewById(R.id.view_edit).performClick();
		Intent edit = shadowOf(list).peekNextStartedActivity();
		final ProductNewActivity form = opened(list, ProductNewActivity.class);
		assertEquals("王丹青", ((EditText) form.findViewById(R.id.product_creater)).getText().toString());
		assertEquals("5000", ((EditText) form.findViewById(R.id.product_sale_price)).getText().toString());
		type(form, R.id.product_sale_price, "5600");
		form.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("上传成功", toast());
		shadowOf(list).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(() -> visibleTexts(list).contains("¥ 5600"));
		// The item keeps its name, so it is found by the old name with the new buyPrice.
		assertEquals("5600", art("collector@example.com", "远山").get("buyPrice"));

		swipe(list, "名称:民国书法对联").findViewById(R.id.view_delete).performClick();
		waitFor(() -> !visibleTexts(list).contains("名称:民国书法对联"));
		assertEquals("删除成功", toast());
		// art() returns null once the item is gone from the server.
		assertEquals(null, art("collector@example.com", "民国书法对联"));
	}

	@Test
	public void J31_applyForArtist() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = mineTab();
		menuItem(main, "申请艺术家认证").performClick();
		final ApplyActivity apply = opened(main, ApplyActivity.class);
		apply.findViewById(R.id.hearder_text_right).performClick();
		assertEquals("真实姓名不能为空！", toast());
		type(apply, R.id.edit_name, "张小明");
		type(apply, R.id.edit_address, "杭州市西湖区");
		// Ticking styles 1 and 3 is expected to be stored as artType "1,3".
		apply.findViewById(R.id.style1).performClick();
		apply.findViewById(R.id.style3).performClick();
		type(apply, R.id.edit_decription, "自幼习书画，专攻小写意花鸟。");
		type(apply, R.id.edit_praise_records, "2019 年市青年书画展入选");
		pickFromGallery(apply, R.id.btn_personface, picture("face", 40, 30, Color.YELLOW));
		// Picking the face picture starts a crop intent; its result is delivered by hand with a
		// new cropped file as the data.
		Intent crop = shadowOf(apply).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face-cropped", 40, 30, Color.YELLOW))));
		pickFromGallery(apply, R.id.btn_idcard, picture("idcard", 40, 30, Color.GRAY));
		apply.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> apply.isFinishing());
		assertEquals("申请已提交，请等待审核", toast());
		// checkState 1 is what a submitted application is expected to leave.
		assertEquals(1, server.user("13800000001").get("checkState"));

		// After approval a freshly built main screen must show the artist menu instead of the
		// application entry.
		assertTrue(server.approveApplication(1));
		MainActivity next = mineTab();
		final View artistMenu = next.findViewById(R.id.artist_layout);
		waitFor(() -> artistMenu.isShown());
		assertTrue(visibleTexts(next).containsAll(Arrays.asList("认证艺术家", "我的作品", "我的展览")));
		assertFalse(visibleTexts(next).contains("申请艺术家认证"));
		Map<String, Object> user = server.user("13800000001");
		assertEquals("张小明", user.get("realName"));
		assertEquals("1,3", user.get("artType"));
		assertEquals("杭州市西湖区", user.get("location"));
	}

	@Test
	public void J31_applyProgressSurvivesRotation() throws Exception {
		signIn("13800000001", "user1234");
		ActivityController<ApplyActivity> controller = Robolectric.buildActivity(ApplyActivity.class).setup();
		type(controller.get(), R.id.edit_name, "张小明");
		controller.get().findViewById(R.id.style1).performClick();
		String port = System.getProperty("http.proxyPort");
		// Port 0 binds any free local port; nothing ever reads from the socket, so the request
		// gets no reply.
		try (ServerSocket slow = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort())); // 网络慢，申请迟迟没有答复
			controller.get().findViewById(R.id.hearder_text_right).performClick();
			idle();
			controller.recreate();
			// The fragment manager of the recreated activity must still hold the progress dialog
			// fragment.
			assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("SaveProcessDialog"));
		} finally {
			// The previous proxy port is put back in finally so later tests are not sent to the
			// silent port.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void J27_formKeepsItsDialogsWhenRecreated() throws Exception {
		signIn("13800000002", "artist1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_product).performClick();
		MyArtActivity list = opened(main, MyArtActivity.class);
		list.findViewById(R.id.btn_bottom).performClick();
		ActivityController<ProductNewActivity> form = Robolectric.buildActivity(ProductNewActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		// 选创作时间时转屏
		form.get().findViewById(R.id.product_createtime).performClick();
		idle();
		form.recreate();
		// After recreation the latest dialog must be a date picker on the new form.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2023, 4, 12);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The zero-based month 4 appears as 05 in the formatted field.
		assertEquals("2023-05-12", ((TextView) form.get().findViewById(R.id.product_createtime)).getText().toString());
		// 提交中转屏
		type(form.get(), R.id.product_name, "江岸晚风");
		// The server's monitor is held through the recreation, so the dialog check runs while the
		// upload is still unanswered.
		synchronized (server) {
			form.get().findViewById(R.id.hearder_text_right).performClick();
			idle();
			form.recreate();
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void J40_chosenWorksSubmittedWithADoubleTap() throws Exception {
		Account me = signIn("13800000002", "artist1234");
		int exhibition = api("api/zhanlan/create", "access_token", me.access_token, "name", "春山个展", "personal", "0", "day_num", "5",
				"start_time", "" + (System.currentTimeMillis() + 7 * 86400000L)).getJSONObject("obj").getInt("id");
		final ChooseArtActivity choose = Robolectric.buildActivity(ChooseArtActivity.class,
				ChooseArtActivity.getIntent(RuntimeEnvironment.getApplication(), exhibition)).setup().get();
		final ListView works = list(choose);
		waitFor(() -> rows(works) > 0);
		// Select-all marks every loaded work, so at least one is submitted.
		choose.findViewById(R.id.checkbox_select_all).performClick();
		View submit = choose.findViewById(R.id.btn_submit);
		synchronized (server) { // 第一次提交还在等服务器时再点一次
			submit.performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
			submit.performClick();
			idle();
		}
		waitFor(() -> choose.isFinishing());
		assertEquals("提交成功", toast());
	}

	/** The device's media store: Android has it scan the camera's output file (arg) and passes on the uri it gives. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Ignores the method name and extras and answers with a file URI built from arg, stored
		 * under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		/**
		 * The remaining operations do nothing and return true, null or 0.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * First record with exactly that name among the user's works on the server, or null; the
	 * deletion tests rely on the null.
	 */
	private Map<String, Object> art(String username, String name) {
		for (Map<String, Object> a : server.arts(username))
			if (name.equals(a.get("name")))
				return a;
		return null;
	}

	/** Size of the picture the server serves at the url (reached through the proxy, as the app does). */
	private static int fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		int n = 0;
		while (in.read() >= 0)
			n++;
		in.close();
		return n;
	}

	/**
	 * Opens the date picker from the creation-time field, sets the date and confirms; idle()
	 * before and after lets the dialog appear and the field update.
	 */
	private static void setDate(Activity activity, int year, int month, int day) {
		activity.findViewById(R.id.product_createtime).performClick();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Swipes the row with the title to the left with a finger's touch events; returns the opened row. */
	private static View swipe(Activity activity, String title) {
		ListView rows = list(activity);
		View row = row(rows, R.id.product_title, title);
		swipeLeft(rows, row);
		return row;
	}
}
