/*
 * Covers the art-trade screens against the stub server: the filtered market list with cart and
 * buy, the three-step join flow with ID card pictures and a code check, and the seller's own
 * listings with list, edit and delist. The lists live in BaseListFragment subclasses whose tag is
 * their class name; pick narrows a list and waits for its row count. Results from edit screens go
 * back by hand using the intent that openedForResult keeps in startedForResult, so openedForResult
 * must run before the matching receiveResult. trade() reads a listing from the server's API to
 * check what the screens saved.
 */
package cn.syvotix.artchina.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.RadioButton;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.order.OrderNewActivity;

/** Art trade (艺交易): the market, joining, my trade works. */
public class TradeJobsTest extends AppTestCase {

	@Test
	public void J45_artTradeMarket() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.at_item_more).performClick();
		final AtProductListActivity market = opened(main, AtProductListActivity.class);
		final ListView list = listOf(market, AtProductListFragment.class);
		// Before any filter, the market shows a single row.
		waitFor(() -> rows(market, AtProductListFragment.class) == 1);
		// each filter narrows the list the server sends: only the collector's 远山 (油画, 2011, 8800) is on sale
		pick(market, R.id.btn_category_style, "国画", 0);
		pick(market, R.id.btn_category_style, "油画", 1);
		pick(market, R.id.btn_category_time, "1949-1979年", 0);
		pick(market, R.id.btn_category_time, "2010年以后", 1);
		pick(market, R.id.btn_category_price, "1000元以下", 0);
		pick(market, R.id.btn_category_price, "5000-10000元", 1);
		assertTrue(visibleTexts(market).contains("名称:远山"));

		// The view argument is null, and the position skips the header views to reach the first
		// work.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final ProductTradeDetailActivity detail = opened(market, ProductTradeDetailActivity.class);
		waitFor(() -> visibleTexts(detail).contains("藏家转让，品相完好。"));
		assertTrue(visibleTexts(detail).contains("¥ 8800"));
		detail.findViewById(R.id.btn_left).performClick();
		assertEquals("已加入购物车", toast());
		// The cart row is checked through ProductDao directly, not through a cart screen.
		assertTrue(new ProductDao(detail).haseItem(1, 13, 1));
		detail.findViewById(R.id.btn_right).performClick();
		final OrderNewActivity order = opened(detail, OrderNewActivity.class);
		// The order screen gets an Order whose first art carries the trade id "1" as yjyArtId.
		Product bought = ((Order) order.getIntent().getSerializableExtra("order")).orderArt.get(0);
		assertEquals("1", bought.yjyArtId);
		waitFor(() -> visibleTexts(order).contains("陈藏:远山"));
		assertTrue(visibleTexts(order).contains("8800.0"));
	}

	@Test
	public void J46_joinArtTrade() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = mineTab();
		AtProtocolActivity1 agreement = tapArtTrade(main, AtProtocolActivity1.class);
		((CheckBox) agreement.findViewById(R.id.agree_btn)).setChecked(true);
		agreement.findViewById(R.id.btn_next).performClick();
		AtProtocolActivity2 info = opened(agreement, AtProtocolActivity2.class);
		type(info, R.id.edit_name, "张三");
		type(info, R.id.edit_address, "北京市朝阳区");
		type(info, R.id.edit_phone, "13900000009");
		info.findViewById(R.id.btn_send_code).performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		String code = server.lastCode("13900000009");
		// The code is mistyped on purpose. The missing ID number and the missing pictures are
		// reported at once, before the server rejects the code.
		type(info, R.id.edit_code, code + "0"); // mistyped
		type(info, R.id.edit_email, "zhang@example.com");
		type(info, R.id.edit_qq, "12345");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("身份证号不能为空", toast());
		type(info, R.id.edit_idcard, "110101199001011234");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("需要上传身份证照片", toast());
		pickFromGallery(info, R.id.btn_idcard, picture("idcard", 800, 600, Color.BLACK));
		pickFromGallery(info, R.id.btn_idcard_rev, picture("idcard-back", 800, 600, Color.BLACK));
		info.findViewById(R.id.btn_next).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		// A rejected code must not start the next step.
		assertNull(shadowOf(info).peekNextStartedActivity());
		type(info, R.id.edit_code, code);
		info.findViewById(R.id.btn_next).performClick();
		// The next step starts only after the server accepts the code, so the test waits for the
		// started intent.
		waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		final AtProtocolActivity3 account = opened(info, AtProtocolActivity3.class);
		type(account, R.id.edit_alipay_account, "zhang@alipay.example");
		account.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> account.isFinishing());
		assertEquals("资料提交成功", toast());
		// The submit sets the server's isYjyuser flag to 0 and stores the real name.
		assertEquals(0, server.user("13800000001").get("isYjyuser"));
		assertEquals("张三", server.user("13800000001").get("realName"));
		// Step 3's OK result is handed back to step 2, which must then finish itself.
		shadowOf(info).receiveResult(AtProtocolActivity3.getIntent(info, null), Activity.RESULT_OK, null);
		assertTrue(info.isFinishing());

		tapArtTrade(main, MyArtTradeActivity.class);
	}

	@Test
	public void J47_myArtTrade() throws Exception {
		// a buyer has ordered the collector's listed 远山 (trade 1)
		String buyer = token("13800000001", "user1234");
		// The buyer's address and order are made through the API directly. The order takes the
		// listed trade, so it cannot be delisted later.
		String address = api("api/user/add_address", "access_token", buyer, "receiver_name", "Buyer", "receiver_phone", "13900000001",
				"receiver_address", "Beijing").getJSONObject("obj").getString("id");
		api("api/order/commonFlow", "access_token", buyer, "address_id", address, "yjyArtIds", "13-1");

		signIn("collector@example.com", "collect1234");
		final MyArtTradeActivity mine = tapArtTrade(mineTab(), MyArtTradeActivity.class);
		final ListView list = listOf(mine, MyArtTradeFragment.class);
		waitFor(() -> visibleTexts(mine).contains("名称:远山"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final ProductTradeDetailActivity ordered = opened(mine, ProductTradeDetailActivity.class);
		waitFor(() -> visibleTexts(ordered).contains("藏家转让，品相完好。"));
		ordered.findViewById(R.id.btn_left).performClick();
		// An ordered listing refuses to be delisted and only shows a toast.
		assertEquals("已被下单，暂不能下架", toast());

		// 未售: the taken-in 清代山水扇面 (trade 2) is listed for sale with a price, a picture and a text
		((RadioButton) mine.findViewById(R.id.type_unsaled)).setChecked(true);
		// Checking the unsold button reloads the list, which now shows the second trade.
		waitFor(() -> visibleTexts(mine).contains("名称:清代山水扇面"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// The detail is built through a controller so that it can be recreated while the delist
		// dialog is open.
		final ActivityController<ProductTradeDetailActivity> shown = Robolectric.buildActivity(ProductTradeDetailActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup();
		final ProductTradeDetailActivity detail = shown.get();
		final TextView left = (TextView) detail.findViewById(R.id.btn_left);
		// The left button reads 上架 for an unlisted work once the detail has loaded.
		waitFor(() -> "上架".equals(left.getText().toString()));
		left.performClick();
		ProductAtEditActivity edit = openedForResult(detail, ProductAtEditActivity.class);
		type(edit, R.id.product_salepriceagain, "39000");
		type(edit, R.id.product_description, "清代扇面，转让。");
		pickFromGallery(edit, R.id.im_p1, picture("listing", 800, 600, Color.BLACK));
		save(edit);
		JSONObject listed = trade(2);
		// Listing sets saleState0 to 0 and stores the new price and an uploaded picture URL.
		assertEquals(0, listed.getInt("saleState0"));
		assertEquals("39000", listed.getString("againPrice"));
		assertTrue(listed.getString("p10").startsWith("http://www.artsite.example/artchina/upload/"));
		// The saved intent answers the detail, which reloads and relabels its left button 下架.
		shadowOf(detail).receiveResult(startedForResult, Activity.RESULT_OK, null);
		waitFor(() -> "下架".equals(left.getText().toString()));
		assertTrue(visibleTexts(detail).contains("清代扇面，转让。"));

		// 编辑: the listing's price and text are shown and changed
		detail.findViewById(R.id.btn_right).performClick();
		edit = openedForResult(detail, ProductAtEditActivity.class);
		assertTrue(visibleTexts(edit).contains("清代扇面，转让。"));
		type(edit, R.id.product_salepriceagain, "38000");
		save(edit);
		assertEquals("38000", trade(2).getString("againPrice"));
		// Only the price was retyped, so the stored description keeps its earlier text.
		assertEquals("清代扇面，转让。", trade(2).getString("againDesc"));

		// 下架: cancelled, the button still works; confirmed after the screen is recreated
		left.performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancelling the dialog must leave the button clickable, so the seller can try again.
		assertTrue(left.isClickable());
		left.performClick();
		idle();
		// The screen is recreated with the confirm dialog open. Pressing its positive button must
		// still delist, finish the screen, and set saleState0 to 3.
		shown.recreate();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown.get().isFinishing());
		assertEquals(3, trade(2).getInt("saleState0"));
	}

	@Test
	public void J46_J47_submitProgressSurvivesRecreate() throws Exception {
		// Both screens are submitted and then recreated at once. The SaveProcessDialog fragment
		// must be restored with the new activity.
		ActivityController<AtProtocolActivity3> account = Robolectric.buildActivity(AtProtocolActivity3.class,
				AtProtocolActivity3.getIntent(RuntimeEnvironment.getApplication(), new AtProtocolBean())).setup();
		type(account.get(), R.id.edit_alipay_account, "zhang@alipay.example");
		account.get().findViewById(R.id.btn_ok).performClick();
		account.recreate();
		assertNotNull(account.get().getSupportFragmentManager().findFragmentByTag("SaveProcessDialog"));

		Product listing = new Product();
		listing.name = "远山";
		// An edit intent that carries only a name is enough to open the edit screen and submit it.
		ActivityController<ProductAtEditActivity> edit = Robolectric.buildActivity(ProductAtEditActivity.class,
				ProductAtEditActivity.getEditIntent(listing)).setup();
		type(edit.get(), R.id.product_salepriceagain, "9000");
		edit.get().findViewById(R.id.hearder_text_right).performClick();
		edit.recreate();
		assertNotNull(edit.get().getSupportFragmentManager().findFragmentByTag("SaveProcessDialog"));
	}

	private static JSONObject trade(int yjyId) throws Exception {
		// Reads one listing by its trade id and returns the response's obj.
		return api("api/yjy/user_detail", "yjy_id", "" + yjyId).getJSONObject("obj");
	}

	private static void save(final ProductAtEditActivity edit) throws Exception {
		// The header's right button saves. The helper waits for the screen to finish and expects
		// RESULT_OK with the upload toast.
		edit.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("上传成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
	}

	/**
	 * Holds the intent of the screen opened last by openedForResult, for the receiveResult that
	 * answers it.
	 */
	private Intent startedForResult;

	/** Opens the screen the activity started last, keeping the intent to answer it with. */
	private <T extends Activity> T openedForResult(Activity from, Class<T> expected) {
		// peekNextStartedActivity leaves the intent queued, so opened can still take it.
		startedForResult = shadowOf(from).peekNextStartedActivity();
		return opened(from, expected);
	}

	/** Mine → 艺交易: the screen opens once the server has said whether the trade profile is complete. */
	private static <T extends Activity> T tapArtTrade(final MainActivity main, Class<T> expected) throws Exception {
		main.findViewById(R.id.btn_my_arttrade_common).performClick();
		// The target screen is started only after the server answers, so the test waits for an
		// intent before it opens one.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return opened(main, expected);
	}

	private static ListView listOf(Activity activity, Class<?> fragment) {
		// Each list fragment is tagged with its class's full name.
		return ((BaseListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag(fragment.getName())).getListView();
	}

	private static int rows(Activity activity, Class<?> fragment) {
		return rows(listOf(activity, fragment));
	}

	/** Opens a filter's drop-down, taps the named entry and waits for the list the server sends. */
	private static void pick(final Activity activity, int button, String name, final int rows) throws Exception {
		choose(activity, button, name);
		// The wait ends once the list has exactly the given number of rows.
		waitFor(() -> rows(activity, AtProductListFragment.class) == rows);
	}
}
