/*
 * Drives the cart, order and payment screens through Robolectric, tapping views as a user would
 * and then checking both the screens and what the server holds. Tests either walk the UI from the
 * main screen or create orders directly through API calls with order(), then reach them with
 * orderList() and orderDetail(). Several tests hold the server's monitor while tapping a submit
 * button twice, waiting for the progress dialog between the taps, and then check that the server
 * ends with a single result. Order states are checked as the integer codes the server stores, read
 * back through status() or server.orders().
 */
package cn.syvotix.artchina.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.UPPayAssistEx;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.main.CartFragment;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.mine.AddressEditActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.trade.ProductTradeDetailActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

/** Cart, orders and payment, run from the main screen against the server replacement. */
public class OrderJobsTest extends AppTestCase {

	/**
	 * Adds two priced works to the cart, checks the selected-total arithmetic, deletes one row by
	 * swiping it, and checks that the server cart shrinks to match.
	 */
	@Test
	public void J17_cart() throws Exception {
		signIn("13800000001", "user1234");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup guohua = (ViewGroup) main.findViewById(R.id.home_tab_traditionalchina_layout);
		// The traditional-painting section of the home screen must show all three of its tiles
		// before any tile is looked up by title.
		waitFor(() -> guohua.getChildCount() == 3);
		// 议价作品（价格 0）不能加入购物车
		tile(guohua, "墨荷").performClick();
		ProductDetailActivity detail = detail(main);
		detail.findViewById(R.id.btn_left).performClick();
		// An unchanged label is the only sign checked here that the zero-priced work was refused.
		assertEquals("加入购物车", text(detail, R.id.btn_left));
		// 松鹤延年 12000、山水清音 6800 加入购物车
		tile(guohua, "松鹤延年").performClick();
		detail = detail(main);
		detail.findViewById(R.id.btn_left).performClick();
		// The toast is read straight after the tap, and the button label must also switch to the
		// added state.
		assertEquals("已加入购物车", toast());
		assertEquals("已加入购物车", text(detail, R.id.btn_left));
		tile(guohua, "山水清音").performClick();
		detail(main).findViewById(R.id.btn_left).performClick();

		// openCart waits for exactly two rows, so it would also keep waiting if the refused work
		// had slipped into the cart.
		final ListView list = openCart(main, 2);
		assertEquals(2, server.cart("13800000001").size());
		assertTrue(visibleTexts(main).contains("¥ 12000"));
		// Selecting only the first row gives its price alone; select-all then adds the second,
		// 12000 + 6800 = 18800, shown with one decimal place.
		row(list, 0).findViewById(R.id.product_selected).performClick();
		assertEquals("12000.0", text(main, R.id.sum_price));
		main.findViewById(R.id.checkbox_select_all).performClick();
		assertEquals("18800.0", text(main, R.id.sum_price));

		// 向左滑动第一行，点出现的“删除”
		View row = row(list, 0);
		// A positive scrollX is how the slid row shows that its delete button has been revealed.
		swipeLeft(list, row);
		assertTrue(row.getScrollX() > 0);
		row.findViewById(R.id.view_delete).performClick();
		// The row count drops to one only after the delete has been handled; the deleted work's
		// price must then be gone from the visible texts.
		waitFor(() -> rows(list) == 1);
		assertFalse(visibleTexts(main).contains("¥ 12000"));
		assertTrue(visibleTexts(main).contains("¥ 6800"));
		// 再次打开购物车时与服务器同步
		main.findViewById(R.id.tab_home).performClick();
		openCart(main, 1);
		waitFor(() -> server.cart("13800000001").size() == 1);
	}

	/** Home → 山水清音 → 加入购物车, then the cart: select all and settle. The main screen has just started the order form. */
	private static MainActivity checkout() throws Exception {
		// The caller must already be signed in, and the cart must start empty, since openCart
		// below waits for exactly one row.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup guohua = (ViewGroup) main.findViewById(R.id.home_tab_traditionalchina_layout);
		waitFor(() -> guohua.getChildCount() == 3);
		tile(guohua, "山水清音").performClick();
		detail(main).findViewById(R.id.btn_left).performClick();
		// 购物车结算
		openCart(main, 1);
		// Select-all marks the single row so that settling covers it.
		main.findViewById(R.id.checkbox_select_all).performClick();
		main.findViewById(R.id.btn_submit).performClick();
		return main;
	}

	/**
	 * Places one order from the cart, creating the delivery address inside the order form, then a
	 * second order from a trade detail page that picks up that address by itself.
	 */
	@Test
	public void J18_placeOrder() throws Exception {
		signIn("13800000001", "user1234");
		final MainActivity main = checkout();
		OrderNewActivity orderNew = opened(main, OrderNewActivity.class);
		// The form total equals the only cart item's price, 6800, shown with one decimal place.
		assertEquals("6800.0", text(orderNew, R.id.totle_price));
		orderNew.findViewById(R.id.order_ok).performClick();
		// With no address yet, submitting is refused with a toast and the form stays open.
		assertEquals("订单收货地址不能为空", toast());
		// 当场新建收货地址
		orderNew.findViewById(R.id.new_address_layout).performClick();
		// The intent is peeked, not consumed, before opened() so that the same intent can be
		// handed back with the editor's result below.
		Intent intent = shadowOf(orderNew).peekNextStartedActivity();
		final AddressEditActivity edit = opened(orderNew, AddressEditActivity.class);
		type(edit, R.id.edit_name, "张三");
		type(edit, R.id.edit_phone, "13900000000");
		type(edit, R.id.edit_address, "北京市朝阳区建国路1号");
		edit.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> edit.isFinishing());
		// Robolectric does not pass results between activities by itself, so the editor's result
		// code and data are delivered to the order form by hand; without this the form would not
		// show the new receiver.
		shadowOf(orderNew).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("张三", text(orderNew, R.id.name));
		orderNew.findViewById(R.id.order_ok).performClick();
		waitFor(() -> orderNew.isFinishing());
		assertEquals("提交成功", toast());
		// The state screen is expected to be started by the order form as it finishes.
		OrderStateActivity state = opened(orderNew, OrderStateActivity.class);
		List<Map<String, Object>> orders = server.orders("13800000001");
		assertEquals(1, orders.size());
		// The order code shown on the state screen must be the one the server stored for the
		// user's only order.
		assertEquals(orders.get(0).get("orderCode"), text(state, R.id.order_code));
		// The server keeps shouldPay as a string, so the comparison is against a string.
		assertEquals("6800", orders.get(0).get("shouldPay"));
		// 作品已离开购物车
		main.findViewById(R.id.tab_home).performClick();
		// A cart of zero rows shows that the ordered work was taken out of the cart.
		openCart(main, 0);

		// 艺交易详情“立即购买”，默认地址
		main.findViewById(R.id.tab_home).performClick();
		ViewGroup trade = (ViewGroup) main.findViewById(R.id.at_item_layout);
		trade.findViewById(R.id.home_art_image).performClick();
		final ProductTradeDetailActivity tradeDetail = opened(main, ProductTradeDetailActivity.class);
		// The test waits until the buy button carries a tag before tapping it.
		waitFor(() -> tradeDetail.findViewById(R.id.btn_right).getTag() != null);
		tradeDetail.findViewById(R.id.btn_right).performClick();
		final OrderNewActivity orderNew2 = opened(tradeDetail, OrderNewActivity.class);
		// No address is entered this time; the form must fill in the one created earlier in this
		// test.
		waitFor(() -> "张三".equals(text(orderNew2, R.id.name)));
		orderNew2.findViewById(R.id.order_ok).performClick();
		waitFor(() -> orderNew2.isFinishing());
		opened(orderNew2, OrderStateActivity.class);
		orders = server.orders("13800000001");
		assertEquals(2, orders.size());
		// The new order is second in the server's list for this user, so index 1 is read.
		assertEquals("8800", orders.get(1).get("shouldPay"));
	}

	/**
	 * Pays an order made through the API: first the payment control reports the payment as
	 * unfinished, then as successful.
	 */
	@Test
	public void J19_pay() throws Exception {
		String code = order(4);
		final OrderDetailActivity detail = orderDetail(orderList("13800000001", "user1234", R.id.btn_my_order_common), "晨光");
		// An unpaid order shows the pay-online label on its main button.
		assertEquals("在线支付", text(detail, R.id.btn_order_yellow));
		detail.findViewById(R.id.btn_order_yellow).performClick();
		final OrderPayActivity pay = opened(detail, OrderPayActivity.class);
		assertEquals(code, text(pay, R.id.order_code));
		// 支付控件回答未支付
		pay.findViewById(R.id.btn_pay).performClick();
		// Before any result is preset, the test expects the unfinished toast, the page to stay
		// open and the order to keep status 1.
		waitFor(() -> "支付未完成".equals(toast()));
		assertFalse(pay.isFinishing());
		assertEquals(1, server.orders("13800000001").get(0).get("orderStatus"));
		// 支付成功：回到详情页并关闭
		UPPayAssistEx.setNextResult(UPPayAssistEx.RESULT_SUCCESS);
		pay.findViewById(R.id.btn_pay).performClick();
		waitFor(() -> pay.isFinishing());
		assertEquals("支付成功", toast());
		// The payment page must finish with RESULT_OK so that the detail page can react to it.
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The detail page is handed the payment page's result by hand; it is expected to close on
		// RESULT_OK.
		shadowOf(detail).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
		assertTrue(detail.isFinishing());
	}

	/**
	 * Checks that the buyer's detail page shows the order's code, state, receiver, address, price,
	 * count and work, then that the seller sees the same order without the main action button.
	 */
	@Test
	public void J20_orderListAndDetail() throws Exception {
		String code = order(4);
		OrderDetailActivity detail = orderDetail(orderList("13800000001", "user1234", R.id.btn_my_order_common), "晨光");
		List<String> texts = visibleTexts(detail);
		// texts.toString() is the failure message, so a missing value is reported together with
		// everything that was visible.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(code, "待付款", "张三", "13900000000",
				"地址：北京市朝阳区建国路1号", "4500", "1", "王丹青:晨光")));
		// Only a non-empty time is required, since the order was made moments earlier.
		assertTrue(text(detail, R.id.time).length() > 0);
		// 卖家：“卖出”订单
		detail = orderDetail(orderList("13800000003", "artist1234", R.id.btn_my_order_artist), "晨光");
		assertEquals(code, text(detail, R.id.code));
		assertEquals("待付款", text(detail, R.id.order_state));
		// The seller has no action on an unpaid order, so the main button must be hidden.
		assertFalse(detail.findViewById(R.id.btn_order_yellow).isShown());
	}

	/**
	 * Cancels one unpaid order, then tries to cancel another that the server marks paid after its
	 * page opened; the server refuses and the page stays open.
	 */
	@Test
	public void J21_cancelUnpaidOrder() throws Exception {
		// Both orders are for different works, so each can be found in the list by its title.
		String first = order(4), second = order(5);
		OrderListActivity orders = orderList("13800000001", "user1234", R.id.btn_my_order_common);
		final OrderDetailActivity detail = orderDetail(orders, "晨光");
		detail.findViewById(R.id.cancel_order).performClick();
		confirm("确定取消订单吗");
		waitFor(() -> detail.isFinishing());
		assertEquals("订单已取消", toast());
		// status() reads the order from the server; 2 is what cancellation is expected to leave.
		assertEquals(2, status(first));
		// 另一台设备上刚付了款：服务器拒绝取消，页面留下
		OrderDetailActivity paid = orderDetail(orders, "江南雨巷");
		// Marking the order paid after its page has loaded means the page still offers cancel
		// while the server no longer accepts it.
		server.markOrderPaid(second);
		paid.findViewById(R.id.cancel_order).performClick();
		confirm("确定取消订单吗");
		waitFor(() -> "只能取消未付款的订单".equals(toast()));
		assertFalse(paid.isFinishing());
		// The paid status 3 must survive the refused cancel.
		assertEquals(3, status(second));
	}

	/**
	 * The seller ships a paid order, then edits only the tracking number, then changes the courier
	 * as well, checking the server's copy after each step.
	 */
	@Test
	public void J22_shipPaidOrder() throws Exception {
		String code = order(4);
		server.markOrderPaid(code);
		OrderListActivity orders = orderList("13800000003", "artist1234", R.id.btn_my_order_artist);
		OrderDetailActivity detail = orderDetail(orders, "晨光");
		assertEquals("已付款", text(detail, R.id.order_state));
		detail.findViewById(R.id.btn_order_yellow).performClick();
		// Confirming before picking a courier or typing a number is refused with a
		// missing-parameters toast.
		assertEquals("参数不全", toast());
		// Item 2 of the courier list is expected to be stored as the courier code checked below.
		ship(detail, 2, "YT123456");
		assertEquals("订单已发货", toast());
		assertTrue(detail.isFinishing());
		Map<String, Object> order = server.orders("13800000001").get(0);
		// Comparing lists checks status, courier code and number in one assertion and shows all
		// three on failure.
		assertEquals(Arrays.asList(4, "yuantong", "YT123456"), Arrays.asList(order.get("orderStatus"), order.get("kdcode"), order.get("kdsn")));
		// 修改快递：只改单号，快递公司不变
		detail = orderDetail(orders, "晨光");
		assertEquals("圆通速递 YT123456", text(detail, R.id.tv_kdcode));
		detail.findViewById(R.id.change_kd).performClick();
		// -1 skips the courier dialog, so only the number changes and the stored courier code must
		// stay as it was.
		ship(detail, -1, "YT654321");
		assertEquals("圆通速递 YT654321", text(detail, R.id.tv_kdcode));
		order = server.orders("13800000001").get(0);
		assertEquals(Arrays.asList("yuantong", "YT654321"), Arrays.asList(order.get("kdcode"), order.get("kdsn")));
		// 换快递公司
		detail.findViewById(R.id.change_kd).performClick();
		// Picking item 0 switches the courier; the status must stay at 4, as a change of courier
		// does not re-ship the order.
		ship(detail, 0, "SF999");
		assertEquals("快递信息已修改", toast());
		assertEquals("顺丰速运 SF999", text(detail, R.id.tv_kdcode));
		order = server.orders("13800000001").get(0);
		assertEquals(Arrays.asList(4, "shunfeng", "SF999"), Arrays.asList(order.get("orderStatus"), order.get("kdcode"), order.get("kdsn")));
	}

	@Test
	public void J23_confirmReceipt() throws Exception {
		// shipped() takes the API-made order through paid and shipped on the server before the
		// buyer opens it.
		shipped(order(4));
		final OrderDetailActivity detail = orderDetail(orderList("13800000001", "user1234", R.id.btn_my_order_common), "晨光");
		assertEquals("已发货", text(detail, R.id.order_state));
		assertEquals("确认收货", text(detail, R.id.btn_order_yellow));
		detail.findViewById(R.id.btn_order_yellow).performClick();
		// The confirm dialog must carry the warning about money going to the artist before it is
		// accepted.
		confirm("确认收货后，你的钱将转给艺术家！");
		waitFor(() -> detail.isFinishing());
		assertEquals("已收货,订单完成。", toast());
		// Status 5 is what confirming receipt is expected to leave on the server.
		assertEquals(5, server.orders("13800000001").get(0).get("orderStatus"));
	}

	@Test
	public void J24_trackParcel() throws Exception {
		// The order is shipped with the courier code and number set in shipped(), which the
		// tracking URL below must carry.
		shipped(order(4));
		OrderDetailActivity detail = orderDetail(orderList("13800000001", "user1234", R.id.btn_my_order_common), "晨光");
		assertEquals("快递跟踪", text(detail, R.id.btn_order_yellow_reverse));
		detail.findViewById(R.id.btn_order_yellow_reverse).performClick();
		WebViewActivity web = opened(detail, WebViewActivity.class);
		assertEquals("快递查询", text(web, R.id.hearder_title));
		// The page must load the tracking URL built from the stored courier code and tracking
		// number.
		assertEquals("http://m.kuaidi100.com/index_all.html?type=yuantong&postid=YT123456",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * Submits the order form twice in quick succession, then closes the form before its reply is
	 * handled; exactly one order must exist and the cart must be empty.
	 */
	@Test
	public void J18_orderTappedTwiceThenLeft() throws Exception {
		signIn("13800000001", "user1234");
		// The address is added through the API, so the form fills it in without the address
		// editor.
		api("api/user/add_address", "access_token", token("13800000001", "user1234"), "receiver_name", "张三",
				"receiver_phone", "13900000000", "receiver_address", "北京市朝阳区建国路1号");
		final MainActivity main = checkout();
		// The form is built from the intent the main screen started and kept as a controller, so
		// the test can drive its pause, stop and destroy by hand.
		ActivityController<OrderNewActivity> orderNew = Robolectric.buildActivity(OrderNewActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitFor(() -> "张三".equals(text(orderNew.get(), R.id.name)));
		View ok = orderNew.get().findViewById(R.id.order_ok);
		synchronized (server) { // 提交还在等服务器时再点一次
			ok.performClick();
			// The progress dialog being shown is the sign that the first submission is under way
			// before the second tap.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
			ok.performClick();
			idle();
		}
		// 订单已建、回答已到，下单页在回答处理前关闭
		while (server.orders("13800000001").isEmpty())
			Thread.sleep(20);
		// The half-second pause gives the reply time to arrive after the server has stored the
		// order, before the form is closed.
		Thread.sleep(500);
		orderNew.get().finish();
		// The lifecycle is ended by hand so that a reply handled later reaches a destroyed
		// activity.
		orderNew.pause().stop().destroy();
		assertEquals(1, server.orders("13800000001").size());
		main.findViewById(R.id.tab_home).performClick();
		// Zero cart rows show the single order still took the work out of the cart.
		openCart(main, 0);
	}

	/**
	 * Opens the cancel and confirm-receipt dialogs, saves the detail page's state, tears it down,
	 * rebuilds it from that state and answers the dialog on the rebuilt page.
	 */
	@Test
	public void J21_J23_confirmDialogsOutliveTheProcess() throws Exception {
		String unpaid = order(4), sent = order(5);
		// The second order is shipped so that its main button offers confirm receipt rather than
		// payment.
		shipped(sent);
		OrderListActivity orders = orderList("13800000001", "user1234", R.id.btn_my_order_common);
		// 确认框显示时进程被回收，再回到这一页：确认框还在，点确定照常办理
		ActivityController<OrderDetailActivity> detail = restored(orders, "晨光", R.id.cancel_order);
		confirm("确定取消订单吗");
		waitFor(() -> detail.get().isFinishing());
		// The cancel answered on the rebuilt page must still reach the server.
		assertEquals(2, status(unpaid));
		ActivityController<OrderDetailActivity> received = restored(orders, "江南雨巷", R.id.btn_order_yellow);
		confirm("确认收货后，你的钱将转给艺术家！");
		waitFor(() -> received.get().isFinishing());
		assertEquals(5, status(sent));
	}

	/** Opens the order for the work, taps the button, and brings the page back from its saved state, as after the process was ended. */
	private static ActivityController<OrderDetailActivity> restored(OrderListActivity orders, String art, int button) throws Exception {
		ListView list = list(orders);
		View row = row(list, R.id.order_art, art);
		list.performItemClick(row, list.getPositionForView(row), 0);
		// getNextStartedActivity consumes the intent, and it is kept so both builds use the same
		// one.
		Intent intent = shadowOf(orders).getNextStartedActivity();
		ActivityController<OrderDetailActivity> first = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
		// A filled code field marks the detail as loaded before the button is tapped.
		waitFor(() -> text(first.get(), R.id.code).length() > 0);
		first.get().findViewById(button).performClick();
		// idle() lets the tapped button show its dialog before the state is saved.
		idle();
		Bundle state = new Bundle();
		// State is saved while the dialog is up, and only then is the instance torn down.
		first.saveInstanceState(state).pause().stop().destroy();
		ActivityController<OrderDetailActivity> again = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup(state);
		idle();
		return again;
	}

	/** The seller picks a courier in the dialog (none when -1), types the number and confirms, tapping again while the server answers. */
	private void ship(final OrderDetailActivity detail, int courier, String number) throws Exception {
		if (courier >= 0) {
			detail.findViewById(R.id.edit_kdcode).performClick();
			idle();
			// clickOnItem takes the index in the courier list.
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(courier);
		}
		type(detail, R.id.edit_kdsn, number);
		final int toasts = ShadowToast.shownToastCount();
		View confirm = detail.findViewById(R.id.btn_order_yellow);
		// Holding the server's monitor, the second tap is made only after the progress dialog
		// shows, so it lands while the first is still in flight.
		synchronized (server) {
			confirm.performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
			confirm.performClick();
			idle();
		}
		// The toast count must grow past the number taken before the taps.
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	/** Answers the confirm dialog with OK after checking its question. */
	private static void confirm(String question) {
		// idle() first lets a dialog opened by the preceding tap get shown before it is read.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Mine → 我的订单, once the list has rows. */
	private OrderListActivity orderList(String username, String password, final int button) throws Exception {
		signIn(username, password);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		waitFor(() -> main.findViewById(button) != null && main.findViewById(button).isShown());
		main.findViewById(button).performClick();
		OrderListActivity orders = opened(main, OrderListActivity.class);
		final ListView list = list(orders);
		// Returns only once the list has at least one row, so callers can look rows up by title at
		// once.
		waitFor(() -> rows(list) > 0);
		return orders;
	}

	/** Taps the row of the order for this work and waits for its detail. */
	private static OrderDetailActivity orderDetail(OrderListActivity orders, String art) throws Exception {
		ListView list = list(orders);
		View row = row(list, R.id.order_art, art);
		list.performItemClick(row, list.getPositionForView(row), 0);
		final OrderDetailActivity detail = opened(orders, OrderDetailActivity.class);
		// A filled code field marks the detail as loaded.
		waitFor(() -> text(detail, R.id.code).length() > 0);
		return detail;
	}

	/**
	 * Scans the buyer's orders for the code; an unknown code fails with an AssertionError carrying
	 * it.
	 */
	private int status(String code) {
		for (Map<String, Object> order : server.orders("13800000001"))
			if (code.equals(order.get("orderCode")))
				return (Integer) order.get("orderStatus");
		throw new AssertionError(code);
	}

	/** 13800000001 orders the work from another device, to an address of theirs; gives the order code. */
	private static String order(int artId) throws Exception {
		String token = token("13800000001", "user1234");
		int address = api("api/user/add_address", "access_token", token, "receiver_name", "张三", "receiver_phone", "13900000000",
				"receiver_address", "北京市朝阳区建国路1号").getJSONObject("obj").getInt("id");
		return api("api/order/commonFlow", "access_token", token, "address_id", "" + address, "artids", "" + artId)
				.getJSONObject("obj").getString("orderCode");
	}

	/** The order is paid, and its seller 13800000003 ships it with 圆通 YT123456. */
	private void shipped(String code) throws Exception {
		server.markOrderPaid(code);
		api("api/order/deliverArtOrYjy", "access_token", token("13800000003", "artist1234"), "order_code", code,
				"kdcode", "yuantong", "kdsn", "YT123456");
	}

	/**
	 * Waits until the view count starts with a digit from 1 to 9, taken as the sign the server's
	 * detail has arrived; a count of 0 or empty text keeps waiting.
	 */
	private static ProductDetailActivity detail(FragmentActivity from) throws Exception {
		final ProductDetailActivity detail = opened(from, ProductDetailActivity.class);
		waitFor(() -> ((TextView) detail.findViewById(R.id.product_viewcount)).getText().toString().matches("[1-9].*"));
		return detail;
	}

	/** The Cart tab, once it shows this many rows. */
	private static ListView openCart(final FragmentActivity main, final int rows) throws Exception {
		main.findViewById(R.id.tab_cart).performClick();
		// The fragment lookup is polled because it may be absent right after the tab tap.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName()) != null);
		Fragment cart = main.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());
		// The pull-to-refresh wrapper holds the real ListView, which row counting and child
		// lookups need.
		final ListView list = ((PullToRefreshListView) cart.getView().findViewById(R.id.base_pull_list)).getRefreshableView();
		// The count must match exactly, so both too many and too few rows keep waiting.
		waitFor(() -> rows(list) == rows);
		return list;
	}

	/**
	 * Turns a data index into a child index: with one header and first visible position 0, index 0
	 * is child 1. getChildAt gives null when that row is scrolled out of view.
	 */
	private static View row(ListView list, int index) {
		return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
	}
}
