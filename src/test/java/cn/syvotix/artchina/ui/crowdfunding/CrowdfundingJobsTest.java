/*
 * Drives the crowdfunding screens end to end against the inherited test server: joining a round
 * from the main screen, listing one's rounds and issued numbers, and the winnings list with its
 * post and share actions. Each job first seeds state through api calls, then signs in and walks
 * the UI. Screen results are awaited with waitFor on visible text or toasts. Server-side effects
 * are checked through server.massesOrders and the page API, not just through the screen. listOf
 * and row find the tab fragments by tag and build rows the way the list would show them.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.graphics.Color;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.MassesWinning;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.main.MainActivity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.unionpay.UPPayAssistEx;

/** Crowdfunding (艺众筹): joining a round, my rounds and numbers, winnings. */
public class CrowdfundingJobsTest extends AppTestCase {

	@Test
	public void J48_joinCrowdfunding() throws Exception {
		// An address is added first so that the detail screen has the receiver line asserted
		// below.
		api("api/user/add_address", "access_token", token("13800000001", "user1234"),
				"receiver_name", "小明", "receiver_phone", "13900000001", "receiver_address", "北京市朝阳区");
		signIn("13800000001", "user1234");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> visibleTexts(main).contains("李墨:青绿山水小品"));
		// Earlier started activities are cleared so that the next one queued is the one started by
		// the join tap.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.cf_join).performClick();
		final CFDetailActivity detail = opened(main, CFDetailActivity.class);
		waitFor(() -> visibleTexts(detail).contains("已参与0人次，剩余10人次"));
		List<String> texts = visibleTexts(detail);
		assertTrue(texts.contains("第12期  李墨  ¥ 100.0/人次"));
		assertTrue(texts.contains("小明 13900000001\n北京市朝阳区"));
		assertTrue(texts.contains("我已参与0人次"));

		// An empty count is refused with no wait. Eleven against ten remaining is refused only
		// after the server answers, hence the waitFor.
		type(detail, R.id.cf_number, "");
		detail.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入参与人次", toast());
		type(detail, R.id.cf_number, "11");
		detail.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "剩余份数不足，仅剩 10 份".equals(toast()));

		// the payment control is left without paying: the shares are ordered, not paid
		type(detail, R.id.cf_number, "3");
		detail.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "支付未完成".equals(toast()));
		assertFalse(detail.isFinishing());
		// Leaving the payment unpaid still leaves one order of three on the server, flagged
		// unpaid.
		List<Map<String, Object>> orders = server.massesOrders("13800000001");
		assertEquals(1, orders.size());
		assertEquals(3, orders.get(0).get("count"));
		assertEquals(false, orders.get(0).get("paid"));

		// The payment control is set to report success for the next payment.
		UPPayAssistEx.setNextResult(UPPayAssistEx.RESULT_SUCCESS);
		type(detail, R.id.cf_number, "2");
		detail.findViewById(R.id.btn_ok).performClick();
		// The second tap must not place another order. In total only two exist: the unpaid three
		// and this one.
		detail.findViewById(R.id.btn_ok).performClick(); // tapped twice: ordered once
		waitFor(() -> "支付成功".equals(toast()));
		assertTrue(detail.isFinishing());
		assertEquals(2, server.massesOrders("13800000001").size());
	}

	@Test
	public void J49_myCrowdfunding() throws Exception {
		// One order of three shares is placed through the API before sign-in, so the list has a
		// row to show.
		api("api/order/masses", "access_token", token("13800000001", "user1234"), "masses_id", "1", "orderNumber", "3");
		signIn("13800000001", "user1234");
		final MyCfActivity mine = myCrowdfunding();
		ListView list = listOf(mine, MyCfFragment.class);
		waitFor(() -> visibleTexts(mine).contains("李墨:青绿山水小品"));
		assertTrue(visibleTexts(mine).contains("已参与3人次"));

		// The latest dialog before the tap is kept so the wait can tell when the numbers dialog
		// has replaced it.
		final AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		row(list, 0).findViewById(R.id.my_number).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != login);
		AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
		// The expected message is the header followed by each number the server issued for the
		// order, one per line, in the server's order.
		StringBuilder expected = new StringBuilder("参与3次,众筹号码\n\n");
		for (Object number : (List<?>) server.massesOrders("13800000001").get(0).get("numbers"))
			expected.append(number).append("\n");
		assertEquals(expected.toString(), ((TextView) numbers.findViewById(android.R.id.message)).getText().toString());
		assertTrue(expected.toString().contains("10000003"));
		assertTrue(visibleTexts(numbers.getWindow().getDecorView()).contains("第12期  李墨:青绿山水小品"));
	}

	@Test
	public void J50_winnings() throws Exception {
		// the round sells out to this user and is paid: the server draws the winning number
		api("api/order/masses", "access_token", token("13800000001", "user1234"), "masses_id", "1", "orderNumber", "10");
		Map<String, Object> order = server.massesOrders("13800000001").get(0);
		// The order is marked paid by its code, and the server is expected to accept it.
		assertTrue(server.markMassesPaid((String) order.get("code")));
		signIn("13800000001", "user1234");
		final MyCfActivity mine = myCrowdfunding();
		((RadioButton) mine.findViewById(R.id.type_mycfwinning)).setChecked(true);
		// idle lets the tab switch add the winnings fragment before listOf looks it up by tag.
		idle();
		final ListView list = listOf(mine, MyCfWinningFragment.class);
		waitFor(() -> visibleTexts(mine).contains("李墨:青绿山水小品"));
		String winning = ((TextView) row(list, 0).findViewById(R.id.winning_number)).getText().toString();
		// The shown winning number must be one of the numbers issued to this user's order.
		assertTrue(((List<?>) order.get("numbers")).contains(winning));

		// 晒单: the server refuses a post without title and text, then takes one with two pictures
		row(list, 0).findViewById(R.id.sun_layout).performClick();
		final CFWinSunActivity sun = opened(mine, CFWinSunActivity.class);
		sun.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "请填写标题和内容".equals(toast()));
		type(sun, R.id.edit_title, "中奖了");
		type(sun, R.id.edit_content, "画已收到，很喜欢。");
		pickFromGallery(sun, R.id.im_p1, picture("sun-1", 800, 600, Color.BLACK));
		pickFromGallery(sun, R.id.im_p2, picture("sun-2", 800, 600, Color.BLACK));
		sun.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> sun.isFinishing());
		assertEquals("上传成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(sun).getResultCode());
		// The page API confirms that the server now flags the winning as posted, with isSunOrder
		// as the string 1.
		JSONObject winnings = api("page/masses/myMassesListWinning", "access_token", ArtchinaApp.mAccount.access_token);
		assertEquals("1", winnings.getJSONArray("obj").getJSONObject(0).getString("isSunOrder"));
		// The post screen's result is handed to the list activity by hand, since Robolectric does
		// not deliver it. The row's post badge should then switch to the posted drawable.
		shadowOf(mine).receiveResult(sun.getIntent(), Activity.RESULT_OK, null);
		waitFor(() -> shadowOf(row(list, 0).findViewById(R.id.sun_state_img).getBackground())
				.getCreatedFromResId() == R.drawable.btn_masses_shai_yes);

		// 分享: the share panel gets the round's share fields
		row(list, 0).findViewById(R.id.share_layout).performClick();
		// The share service looked up by this descriptor holds the media that the share tap
		// configured.
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		assertEquals("我在艺中国众筹中奖了", share.shareMedia.title);
		assertEquals("第12期《青绿山水小品》中奖号码 " + winning, share.shareMedia.shareContent);
		assertEquals("http://www.artsite.example/artchina/page/masses/detail?masses_id=1", share.shareMedia.targetUrl);
		assertTrue(share.shareMedia.shareImage.url.endsWith("seed-masses-1.png"));
	}

	@Test
	public void J50_postProgressSurvivesRecreate() throws Exception {
		// Only the id is set, which is enough to build the post screen's intent.
		MassesWinning won = new MassesWinning();
		won.id = 1;
		ActivityController<CFWinSunActivity> sun = Robolectric.buildActivity(CFWinSunActivity.class,
				CFWinSunActivity.getIntent(RuntimeEnvironment.getApplication(), won)).setup();
		type(sun.get(), R.id.edit_title, "中奖了");
		sun.get().findViewById(R.id.btn_ok).performClick();
		// Recreating right after the save tap must keep the progress dialog fragment, which is
		// found again by its tag.
		sun.recreate();
		assertNotNull(sun.get().getSupportFragmentManager().findFragmentByTag("SaveProcessDialog"));
	}

	/** Mine → 我的艺众筹. */
	private static MyCfActivity myCrowdfunding() throws Exception {
		MainActivity main = mineTab();
		menuItem(main, "我的艺众筹").performClick();
		return opened(main, MyCfActivity.class);
	}

	/**
	 * The tab fragments are tagged with their simple class name, so the class chooses which tab's
	 * list is returned.
	 */
	private static ListView listOf(MyCfActivity activity, Class<?> fragment) {
		return ((BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()))
				.getListView();
	}

	/** The row the list shows at a position. */
	private static View row(ListView list, int position) {
		// The header count is added because the list's own adapter counts header views. Passing
		// null builds a fresh row instead of reusing one.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}
}
