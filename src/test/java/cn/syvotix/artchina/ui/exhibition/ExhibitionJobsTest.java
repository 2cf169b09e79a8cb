/*
 * Walks the exhibition screens end to end against the test server. It covers the hall with its
 * on-show and upcoming tabs, the paged walk through a show's works, and the category tree. It then
 * creates a joint show with a cover, start date, invited artist and chosen works, manages and
 * cancels the creator's own show, and answers an invitation from the inbox. Several jobs recreate
 * an activity mid-flow to check that the date dialog, the confirm dialog and the save progress
 * dialog come back. Lists are read through BaseListFragment: rows unwraps the header adapter,
 * rowOf scans rendered rows for a text, and waitForRow and clickRow build on it. Child activity
 * results are fed back by hand with receiveResult.
 */
package cn.syvotix.artchina.ui.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.product.ChooseArtActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.user.UserListActivity;

/** Exhibitions: browse, by type, create, mine, invitations (issue 9, J37–J41). */
public class ExhibitionJobsTest extends AppTestCase {

	@Test
	public void J37_browseExhibitions() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_exhibition).performClick();
		ExhibitionAllActivity hall = opened(main, ExhibitionAllActivity.class);
		// The hall's list fragment is tagged with its full class name.
		BaseListFragment list = (BaseListFragment) hall.getSupportFragmentManager().findFragmentByTag(AllExhibitionFragment.class.getName());
		waitForRow(list, "墨韵——李墨国画展");
		assertTrue(visibleTexts(hall).contains("东方美术馆馆藏联展"));
		clickRow(list, "墨韵——李墨国画展");
		ExhibitionViewPagerActivity walk = opened(hall, ExhibitionViewPagerActivity.class);
		final ViewPager pager = (ViewPager) walk.findViewById(R.id.viewpager);
		// The walk's pager holds the show's three works, and each page title ends with its place
		// as (n/total).
		waitFor(() -> pager.getAdapter().getCount() == 3 && visibleTexts(walk).contains("山水清音 (1/3)"));
		pager.setCurrentItem(1);
		waitFor(() -> visibleTexts(walk).contains("墨荷 (2/3)"));
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which is how
		// the second page's fragment is found.
		walk.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView()
				.findViewById(R.id.img_layout).performClick();
		ProductDetailActivity detail = opened(walk, ProductDetailActivity.class);
		assertEquals("墨荷", ((Product) detail.getIntent().getSerializableExtra("product")).name);

		// On the upcoming tab, tapping a show that has not started gives a toast and starts no
		// activity.
		hall.findViewById(R.id.type_waite).performClick();
		waitForRow(list, "光与影——王丹青油画展");
		clickRow(list, "光与影——王丹青油画展");
		assertEquals("请等待画展开始", toast());
		assertEquals(null, shadowOf(hall).getNextStartedActivity());
	}

	@Test
	public void J37_exhibitionGridLoadsOnFirstOpen() throws Exception {
		ExhibitionAllActivity host = Robolectric.buildActivity(ExhibitionAllActivity.class).setup().get();
		// The grid fragment is put into the host's frame directly, to check that its first attach
		// loads data with no tab tap. One upcoming show is expected.
		ExhibitionAllFragment grid = new ExhibitionAllFragment();
		host.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, grid).commit();
		idle();
		waitFor(() -> grid.getGrid().getRefreshableView().getAdapter().getCount() == 1); // the upcoming 光与影
	}

	@Test
	public void J38_exhibitionsByType() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_category).performClick();
		idle();
		ExpandableListView types = (ExpandableListView) main.findViewById(R.id.expandablelistview);
		// The first child of the first group is turned into a flat list position. A row view is
		// then built and clicked at that position.
		int ink = types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		types.performItemClick(types.getAdapter().getView(ink, null, types), ink, 0);
		ExhibitionByTypeActivity byType = opened(main, ExhibitionByTypeActivity.class);
		BaseListFragment list = (BaseListFragment) byType.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(list, "东方美术馆馆藏联展");
		List<String> texts = visibleTexts(byType);
		assertTrue(texts.contains("国画") && texts.contains("墨韵——李墨国画展"));
		// Only shows of the chosen type appear, so the calligraphy and oil shows are absent.
		assertFalse(texts.contains("翰墨春秋书法展") || texts.contains("光与影——王丹青油画展"));
		clickRow(list, "东方美术馆馆藏联展");
		ExhibitionViewPagerActivity walk = opened(byType, ExhibitionViewPagerActivity.class);
		waitFor(() -> visibleTexts(walk).contains("松鹤延年 (1/3)"));
	}

	@Test
	public void J39_createExhibition() throws Exception {
		signIn("13800000002", "artist1234");
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_exhibition).performClick();
		ExhibitionMyActivity mine = opened(main, ExhibitionMyActivity.class);
		mine.findViewById(R.id.btn_bottom).performClick();
		ExhibitionNewActivity form = opened(mine, ExhibitionNewActivity.class);
		form.findViewById(R.id.hearder_text_right).performClick();
		// Saving the empty form is refused with a toast about the missing name.
		assertEquals("名称不能为空", toast());

		((TextView) form.findViewById(R.id.exhibition_name)).setText("山水之间联展");
		pickAndCrop(form, R.id.exhibition_face);
		form.findViewById(R.id.start_time).performClick();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar start = Calendar.getInstance();
		// The start is set ten days ahead of now, so it is in the future on whatever day the test
		// runs. The same Calendar later gives the expected date.
		start.add(Calendar.DAY_OF_MONTH, 10);
		date.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((TextView) form.findViewById(R.id.exhibition_day_num)).setText("15");
		form.findViewById(R.id.btn_unit).performClick();
		form.findViewById(R.id.btn_add_user).performClick();
		UserListActivity artists = opened(form, UserListActivity.class);
		BaseListFragment artistList = (BaseListFragment) artists.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(artistList, "王丹青");
		// The artist's row is built fresh and its own checkbox is tapped, which selects that
		// artist.
		rows(artistList).getView(rowOf(artistList, "王丹青"), null, artistList.getListView()).findViewById(R.id.user_selected).performClick();
		artists.findViewById(R.id.hearder_text_right).performClick();
		assertTrue(artists.isFinishing());
		// receiveResult matches the intent against those the form started. The copy therefore
		// drops the component that was resolved into the picker's intent.
		Intent select = new Intent(artists.getIntent()).setComponent(null); // the implicit intent that the form started
		shadowOf(form).receiveResult(select, shadowOf(artists).getResultCode(), shadowOf(artists).getResultIntent());
		// The chosen artist's name is shown followed by a trailing space.
		assertEquals("王丹青 ", ((TextView) form.findViewById(R.id.add_user)).getText().toString());

		form.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> form.isFinishing());
		ExhibitionStateActivity state = opened(form, ExhibitionStateActivity.class);
		assertTrue(visibleTexts(state).containsAll(Arrays.asList("创建成功", "联名画展申请已提交!", "山水之间联展", "15")));
		// The server has queued an invitation message for the invited artist.
		assertTrue(server.messages("13800000003").toString().contains("邀请您参加联名画展《山水之间联展》"));
		// The creator's list on the server carries the new show with an uploaded cover path.
		String held = reply("api/zhanlan/listby_user", "userid", "2", "personal", "1");
		assertTrue(held.contains("山水之间联展") && held.contains("upload/exhi-"));

		state.findViewById(R.id.btn_choose_art).performClick();
		ChooseArtActivity choose = opened(state, ChooseArtActivity.class);
		BaseListFragment works = (BaseListFragment) choose.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(works, "李墨:山水清音");
		for (String work : new String[] { "李墨:山水清音", "李墨:宁静致远" })
			rows(works).getView(rowOf(works, work), null, works.getListView()).findViewById(R.id.product_selected).performClick();
		choose.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> choose.isFinishing());
		assertEquals("提交成功", toast());
		// The chosen works are handed back to the state screen, which then opens the show's detail
		// listing both works.
		shadowOf(state).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		ExhibitionDetailActivity detail = opened(state, ExhibitionDetailActivity.class);
		BaseListFragment shown = (BaseListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(shown, "李墨:宁静致远");
		assertEquals(2, rows(shown).getCount());
		// %tF formats the Calendar as yyyy-MM-dd. Some text on the detail screen must begin with
		// the chosen start day.
		String day = String.format("%tF", start);
		assertTrue(visibleTexts(detail).stream().anyMatch(text -> text.startsWith(day)));
	}

	@Test
	public void J39_createRefusedAndRecreated() throws Exception {
		signIn("13800000002", "artist1234");
		ActivityController<ExhibitionNewActivity> form = Robolectric.buildActivity(ExhibitionNewActivity.class).setup();
		form.get().findViewById(R.id.start_time).performClick();
		idle();
		// The activity is recreated while the date dialog is open, and the restored dialog must
		// still work. Month index 4 is May, so the field reads 2031-05-20.
		form.recreate();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2031, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2031-05-20", text(form.get(), R.id.start_time));

		// a joint exhibition inviting only its creator: the server's refusal is shown
		ExhibitionNewActivity shown = form.get();
		((TextView) shown.findViewById(R.id.exhibition_name)).setText("独行联展");
		((TextView) shown.findViewById(R.id.exhibition_day_num)).setText("5");
		shown.findViewById(R.id.btn_unit).performClick();
		shown.findViewById(R.id.btn_add_user).performClick();
		UserListActivity artists = opened(shown, UserListActivity.class);
		BaseListFragment artistList = (BaseListFragment) artists.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(artistList, "李墨");
		rows(artistList).getView(rowOf(artistList, "李墨"), null, artistList.getListView()).findViewById(R.id.user_selected).performClick();
		artists.findViewById(R.id.hearder_text_right).performClick();
		shadowOf(shown).receiveResult(new Intent(artists.getIntent()).setComponent(null), shadowOf(artists).getResultCode(),
				shadowOf(artists).getResultIntent());
		shown.findViewById(R.id.hearder_text_right).performClick();
		// Inviting only oneself passes the form's own checks, but the server refuses it. The
		// server's message is shown as a toast and the form stays open.
		waitFor(() -> "联名画展请至少邀请一位艺术家".equals(toast()));
		assertFalse(shown.isFinishing());

		// A save is tapped and the activity recreated at once. The progress dialog fragment must
		// still be found by its tag.
		shown.findViewById(R.id.hearder_text_right).performClick();
		form.recreate();
		assertNotNull(form.get().getSupportFragmentManager().findFragmentByTag("SaveProcessDialog"));
	}

	@Test
	public void J40_myExhibitions() throws Exception {
		Account me = signIn("13800000002", "artist1234");
		// Seven days ahead, in epoch milliseconds, sent to the API as a string.
		long start = System.currentTimeMillis() + 7 * 86400000L;
		api("api/zhanlan/create", "access_token", me.access_token, "name", "春山个展", "personal", "0", "day_num", "5",
				"start_time", "" + start); // made before, its works not chosen yet
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_exhibition).performClick();
		ExhibitionMyActivity mine = opened(main, ExhibitionMyActivity.class);
		BaseListFragment list = (BaseListFragment) mine.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(list, "春山个展");
		// A show created without works reads 已失效 in its list row.
		assertTrue(visibleTexts(rows(list).getView(rowOf(list, "春山个展"), null, list.getListView())).contains("已失效"));
		// The personal filter is shown first: the personal show is listed and the joint one is
		// not.
		assertTrue(rowOf(list, "墨韵——李墨国画展") >= 0 && rowOf(list, "东方美术馆馆藏联展") < 0);
		mine.findViewById(R.id.type_unite).performClick();
		waitForRow(list, "东方美术馆馆藏联展");
		// Switching to the joint tab swaps the list's contents, so the personal show is gone.
		assertTrue(rowOf(list, "春山个展") < 0);
		mine.findViewById(R.id.type_personal).performClick();
		waitForRow(list, "春山个展");
		clickRow(list, "春山个展");

		ExhibitionDetailActivity detail = opened(mine, ExhibitionDetailActivity.class);
		BaseListFragment works = (BaseListFragment) detail.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("春山个展", "未生效", "选择作品", "取消画展")));
		detail.findViewById(R.id.btn_choose_art).performClick();
		ChooseArtActivity choose = opened(detail, ChooseArtActivity.class);
		BaseListFragment mineWorks = (BaseListFragment) choose.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(mineWorks, "李墨:墨荷");
		choose.findViewById(R.id.btn_submit).performClick();
		// Submitting with nothing chosen is refused. Select-all then picks every work before the
		// second submit.
		assertEquals("请选择最少一件作品", toast());
		choose.findViewById(R.id.checkbox_select_all).performClick();
		choose.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> choose.isFinishing());
		assertEquals("提交成功", toast());
		((PullToRefreshListView) detail.findViewById(R.id.base_pull_list)).setRefreshing(); // pulled down
		waitFor(() -> rows(works).getCount() == 5 && rowOf(works, "李墨:墨荷") >= 0);

		detail.findViewById(R.id.btn_cancel).performClick();
		waitFor(() -> detail.isFinishing());
		ExhibitionStateActivity state = opened(detail, ExhibitionStateActivity.class);
		assertTrue(visibleTexts(state).containsAll(Arrays.asList("取消画展", "画展已取消!", "春山个展", "5")));
		// Once cancelled, the show is gone from the creator's list on the server.
		assertFalse(reply("api/zhanlan/listby_user", "userid", "2", "personal", "0").contains("春山个展"));
	}

	@Test
	public void J41_answerInvitation() throws Exception {
		Account inviter = signIn("13800000002", "artist1234");
		// The show is created through the API with user id 3 invited, which gives that user the
		// inbox message tapped below.
		api("api/zhanlan/create", "access_token", inviter.access_token, "name", "双人行联展", "personal", "1", "day_num", "10",
				"userids", "3");
		signIn("13800000003", "artist1234");
		MessageActivity inbox = messages();
		BaseListFragment list = (BaseListFragment) inbox.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		String invitation = "李墨 邀请您参加联名画展《双人行联展》";
		waitForRow(list, invitation);
		clickRow(list, invitation);
		ExhibitionAgreeActivity agree = opened(inbox, ExhibitionAgreeActivity.class);
		waitFor(() -> visibleTexts(agree).containsAll(Arrays.asList("画展邀请", "双人行联展", "李墨", "10")));
		agree.findViewById(R.id.exhibition_agress).performClick();
		idle();
		// idle lets the confirm dialog show before it is read as the latest dialog.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定同意该画展吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> agree.isFinishing());
		assertEquals("已接受邀请", toast());
		shadowOf(inbox).receiveResult(agree.getIntent(), shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
		shadowOf(inbox).clearNextStartedActivities();
		// Once answered, tapping the invitation again starts nothing.
		clickRow(list, invitation);
		assertEquals(null, shadowOf(inbox).getNextStartedActivity());
		assertTrue(reply("api/zhanlan/listby_user", "userid", "3", "personal", "1").contains("双人行联展"));

		// Signing back in as the inviter shows the reply message. Its state screen lists both
		// participants with the success picture.
		signIn("13800000002", "artist1234");
		MessageActivity inviterInbox = messages();
		BaseListFragment inviterList = (BaseListFragment) inviterInbox.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		String answer = "王丹青 接受了您的联名画展《双人行联展》邀请";
		waitForRow(inviterList, answer);
		clickRow(inviterList, answer);
		ExhibitionStateActivity state = opened(inviterInbox, ExhibitionStateActivity.class);
		waitFor(() -> visibleTexts(state).containsAll(Arrays.asList("邀请结果", answer, "双人行联展", "李墨、王丹青")));
		ImageView image = (ImageView) state.findViewById(R.id.exhibition_state_image);
		assertEquals(R.drawable.invite_success, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void J41_refuseAfterRecreate() throws Exception {
		Account inviter = signIn("13800000002", "artist1234");
		// The new show's id is read from obj in the create reply and used to build the answer
		// screen's intent directly.
		long id = api("api/zhanlan/create", "access_token", inviter.access_token, "name", "双人行联展", "personal", "1",
				"day_num", "10", "userids", "3").getJSONObject("obj").getLong("id");
		signIn("13800000003", "artist1234");
		ActivityController<ExhibitionAgreeActivity> agree = Robolectric.buildActivity(ExhibitionAgreeActivity.class,
				ExhibitionAgreeActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup();
		agree.get().findViewById(R.id.exhibition_refuse).performClick();
		idle();
		// The activity is recreated while the refuse confirm is open, and the restored dialog must
		// still carry out the refusal.
		agree.recreate();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定拒绝该画展吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> agree.get().isFinishing());
		assertEquals("已拒绝邀请", toast());
	}

	/** Mine → 消息. */
	private static MessageActivity messages() {
		MainActivity main = mineTab();
		main.findViewById(R.id.btn_my_news_artist).performClick();
		return opened(main, MessageActivity.class);
	}

	/** The rows the list shows, after the header views. */
	private static ListAdapter rows(BaseListFragment list) {
		// The cast expects the list to wrap its data in a HeaderViewListAdapter. The wrapped
		// adapter holds only data rows, so its positions start at the first data row.
		return ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Each row is rendered fresh and its texts scanned. The first matching adapter position is
	 * returned, or -1 when no row shows the text.
	 */
	private static int rowOf(BaseListFragment list, String text) {
		ListAdapter rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++)
			if (visibleTexts(rows.getView(i, null, list.getListView())).contains(text))
				return i;
		return -1;
	}

	/** Taps the picture, chooses the gallery, and answers the gallery and then the crop screen with pictures, as the host would. */
	private static void pickAndCrop(Activity activity, int viewId) throws Exception {
		// A 640 by 190 gallery picture is picked. The crop action that follows is answered with a
		// cropped file of the same size.
		pickFromGallery(activity, viewId, picture("gallery", 640, 190, Color.BLACK));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cropped", 640, 190, Color.BLACK))));
	}

	private static void waitForRow(BaseListFragment list, String text) throws Exception {
		waitFor(() -> rowOf(list, text) >= 0);
	}

	private static void clickRow(BaseListFragment list, String text) {
		ListView view = list.getListView();
		int i = rowOf(list, text);
		// performItemClick takes a list position, so the header count is added to the adapter
		// index. The row id comes from the wrapped adapter.
		view.performItemClick(rows(list).getView(i, null, view), view.getHeaderViewsCount() + i, rows(list).getItemId(i));
	}
}
