/*
 * Exercises a work's detail-screen actions and the Mine-tab lists they feed: favourites, sharing,
 * comments and viewing history, plus one direct ApiClient call. Screens are reached through
 * openTile from the home tiles and openFromMine from the Mine tab, and list rows are removed with
 * swipeDelete, each waiting for server data before returning. Results are checked both on screen
 * and in the server's stored data.
 */
package cn.syvotix.artchina.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.mine.MyCommentListActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

/** Favourites, sharing, comments and viewing history of a work (jobs J12–J16). */
public class FavCommentJobsTest extends AppTestCase {

	@Test
	public void J12_favourite() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ProductDetailActivity detail = openTile(main, R.id.home_tab_1, "松鹤延年");
		waitFor(() -> visibleTexts(detail).contains("李墨")); // the work's detail has come from the server
		detail.findViewById(R.id.btn_fav).performClick();
		assertEquals("已收藏", toast());
		// The button's label must change to the favourited state as well as the toast.
		assertEquals("已收藏", text(detail, R.id.tv_fav));

		// Favourites are reached from the Mine tab, which may show them as a button or as a
		// more-menu entry.
		final Activity fav = openFromMine(main, "我的收藏", ProductFavActivity.class);
		final ListView list = list(fav);
		// Exactly one row, showing the artist and title of the work just favourited.
		waitFor(() -> rows(list) == 1 && visibleTexts(fav).contains("李墨:松鹤延年"));

		// Deleting the only favourite must leave the list with no rows.
		swipeDelete(list);
		waitFor(() -> !visibleTexts(fav).contains("李墨:松鹤延年"));
		assertEquals(0, rows(list));
	}

	/**
	 * Calls the favourite API client directly with work id 4, then checks the server reports the
	 * work favourited but not liked for this user.
	 */
	@Test
	public void J12_favouriteSavedOnServer() throws Exception {
		String token = signIn("13800000001", "user1234").access_token;
		// A one-element array lets the anonymous handler pass its reply out, since inner classes
		// can only capture effectively final locals.
		final String[] reply = new String[1];
		ApiClient.art_save_fav(RuntimeEnvironment.getApplication(), 4, token, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}
		});
		// The handler runs later, so the reply is polled for.
		waitFor(() -> reply[0] != null);
		// A code of 1 is what the test expects as the reply of a successful save.
		assertEquals(1, new JSONObject(reply[0]).getInt("code"));
		JSONObject art = api("api/art/detail", "artid", "4", "access_token", token).getJSONObject("obj");
		assertEquals(1, art.getInt("hasFav"));
		assertEquals(0, art.getInt("hasZan"));
	}

	/**
	 * Shares a work without signing in and checks the title, text, link and a reduced image handed
	 * to the share service.
	 */
	@Test
	public void J13_share() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ProductDetailActivity detail = openTile(main, R.id.home_tab_2, "晨光");
		// The cover URL is read from the server's copy of the work and passed through checkimgurl
		// before it is used as the disk-cache key.
		final String picture = ImageUtils.checkimgurl((String) server.arts("13800000003").stream()
				.filter(a -> "晨光".equals(a.get("name"))).findFirst().get().get("p0"));
		// The wait makes sure the cover is on disk, since the shared image file is checked below.
		waitFor(() -> {
			File f = ImageLoader.getInstance().getDiskCache().get(picture);
			return f != null && f.exists();
		});
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The open count is read before the tap so the check is relative to any earlier shares.
		int opened = share.openShareCount;
		detail.findViewById(R.id.btn_share).performClick();

		assertEquals(opened + 1, share.openShareCount);
		BaseShareContent content = share.shareMedia;
		assertEquals("发现 收藏 传承", content.title);
		assertEquals("我在艺中国看到了王丹青的作品《晨光》，快来看看吧！", content.shareContent);
		assertEquals("http://www.gallery.example/m/art/detail/4", content.targetUrl);
		assertNotNull(content.shareImage.file);
		// inJustDecodeBounds makes decodeFile fill in only the width and height, without loading
		// pixels.
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(content.shareImage.file.getPath(), size);
		// The shared picture must be non-empty and fit within 240 by 240.
		assertTrue(size.outWidth > 0 && size.outWidth <= 240 && size.outHeight <= 240);
	}

	/**
	 * Sends a comment while signed out, then an empty one, then a real one, and checks that only
	 * the last of the signed-in sends produced a toast.
	 */
	@Test
	public void J14_comments() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ProductDetailActivity detail = openTile(main, R.id.home_tab_2, "晨光");
		detail.findViewById(R.id.btn_comment).performClick();
		final CommentActivity comments = opened(detail, CommentActivity.class);
		// The existing comment must load before the field and button are used.
		waitFor(() -> visibleTexts(comments).contains("色彩很干净。"));
		EditText edit = (EditText) comments.findViewById(R.id.edit_comment);
		View send = comments.findViewById(R.id.send_btn);

		edit.setText("光影很美");
		send.performClick();
		// Signed out, sending is refused with the sign-in toast.
		assertEquals("请先登录", toast());

		signIn("13800000001", "user1234");
		// The toast count is taken after signing in, so the empty send and the real send are
		// measured from here.
		int toasts = ShadowToast.shownToastCount();
		edit.setText("");
		send.performClick();
		waitFor(() -> true);
		// The empty send must leave the button clickable.
		assertTrue(send.isClickable());

		edit.setText("光影很美");
		send.performClick();
		// The field is cleared and the new comment is shown once the send succeeds.
		waitFor(() -> edit.getText().length() == 0 && visibleTexts(comments).contains("光影很美"));
		assertEquals("评论成功", toast());
		// Only one toast since the count was taken shows the empty send raised none.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertTrue(visibleTexts(comments).contains("色彩很干净。"));
		// The newest comment is first in the server's list, next to the one already there.
		assertEquals("光影很美", server.comments("13800000001").get(0).get("content"));
		assertEquals(2, server.comments("13800000001").size());
	}

	/**
	 * Opens the user's comments, follows one to its work's detail, then deletes it by swiping and
	 * checks the server has none left.
	 */
	@Test
	public void J15_myComments() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Activity mine = openFromMine(main, "我的评论", MyCommentListActivity.class);
		final ListView list = list(mine);
		waitFor(() -> visibleTexts(mine).contains("意境深远，很喜欢！"));
		// The first data row's adapter position equals the header count; subtracting the first
		// visible position gives its child index.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
		final ProductDetailActivity detail = opened(mine, ProductDetailActivity.class);
		// A view count starting 1 to 9 shows the work's detail has arrived.
		waitFor(() -> text(detail, R.id.product_viewcount).matches("[1-9].*"));
		assertTrue(visibleTexts(detail).containsAll(Arrays.asList("山水清音", "¥ 6800", "加入购物车")));

		swipeDelete(list);
		waitFor(() -> !visibleTexts(mine).contains("意境深远，很喜欢！"));
		// The user's only comment was deleted, so the server keeps none for them.
		assertTrue(server.comments("13800000001").isEmpty());
	}

	/**
	 * Visits a work, then opens it again from the viewing history and waits for the history's
	 * detail page to show the server's view count.
	 */
	@Test
	public void J16_viewingHistory() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openTile(main, R.id.home_tab_1, "松鹤延年");

		final Activity history = openFromMine(main, "浏览记录", ProductHistoryActivity.class);
		final ListView list = list(history);
		waitFor(() -> visibleTexts(history).contains("李墨:松鹤延年"));
		// As in the comment list, the first data row's adapter position is the header count.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
		final ProductDetailActivity detail = opened(history, ProductDetailActivity.class);
		waitFor(() -> text(detail, R.id.product_viewcount).equals("302次浏览"));
		assertTrue(visibleTexts(detail).contains("松鹤延年"));
	}

	/** Home's featured tile → the work's detail, once the server's detail is shown. */
	private static ProductDetailActivity openTile(MainActivity main, int tile, final String name) throws Exception {
		final TextView title = (TextView) main.findViewById(R.id.home_tab_1_title);
		waitFor(() -> title.getText().length() > 0);
		main.findViewById(tile).performClick();
		final ProductDetailActivity detail = opened(main, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(detail).contains(name) && text(detail, R.id.product_viewcount).matches("[1-9].*"));
		return detail;
	}

	/** Mine tab → the button or more-menu entry labelled so → that screen. */
	private static <T extends Activity> T openFromMine(MainActivity main, String label, Class<T> screen) throws Exception {
		((RadioButton) main.findViewById(R.id.tab_mine)).performClick();
		// The more menu's content being present is taken as the Mine tab having been built.
		waitFor(() -> main.findViewById(R.id.more_menu_content) != null);
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText collects views whose text matches the label; the first match is used,
		// so a missing label throws IndexOutOfBoundsException.
		main.findViewById(R.id.main_content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		View view = found.get(0);
		// The label may sit on a plain text view; climbing to the first clickable ancestor reaches
		// the view that handles the tap.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		return opened(main, screen);
	}

	/** Swipes the first row to the left with a finger (down, moves, up) and taps the 删除 it reveals. */
	private static void swipeDelete(ListView list) throws Exception {
		// There must be at least one child beyond the headers before a row is sought.
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
		SlideView row = null;
		// The loop skips any child that is not a SlideView, such as a header, and stops at the
		// first one.
		for (int i = 0; i < list.getChildCount() && row == null; i++)
			if (list.getChildAt(i) instanceof SlideView)
				row = (SlideView) list.getChildAt(i);
		swipeLeft(list, row);
		View delete = row.findViewById(R.id.view_delete);
		assertTrue(delete.getWidth() > 0);
		// After the swipe the row must be scrolled by exactly the delete button's width, so the
		// button is fully revealed.
		assertEquals(delete.getWidth(), row.getScrollX());
		delete.performClick();
	}
}
