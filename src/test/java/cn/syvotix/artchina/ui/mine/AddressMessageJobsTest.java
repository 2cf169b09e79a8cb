/*
 * Covers delivery addresses and messages through the Mine screens. Each test prepares server data
 * with direct api calls, logs in with signIn, and then checks both the screens and the server's
 * stored records. Robolectric does not pass results between activities, so results from child
 * screens such as the address editor are handed back by hand with receiveResult. Further tests
 * check that a double-tapped save creates one address, and that confirmation dialogs survive
 * recreation of their screen from saved state.
 */
package cn.syvotix.artchina.ui.mine;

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

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.support.set.SettingUtil;
import cn.syvotix.artchina.ui.exhibition.ExhibitionAgreeActivity;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.order.OrderNewActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

/** Delivery addresses and messages, run from the main screen against the server replacement. */
public class AddressMessageJobsTest extends AppTestCase {

	@Test
	public void J25_addresses() throws Exception {
		// An address is added on the server before login, so the list should start with exactly
		// one row.
		String token = token("13800000001", "user1234");
		api("api/user/add_address", "access_token", token, "receiver_name", "李四", "receiver_phone", "13911111111",
				"receiver_address", "上海市黄浦区南京东路2号");
		signIn("13800000001", "user1234");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		// The Mine menu appears only after the tab is built, so the test waits for it before
		// looking up the address item.
		waitFor(() -> main.findViewById(R.id.more_menu_content) != null);
		menuItem(main, "管理收货地址").performClick();
		final AddressActivity addresses = opened(main, AddressActivity.class);
		final ListView list = list(addresses);
		waitFor(() -> rows(list) == 1);
		assertTrue(visibleTexts(addresses).containsAll(Arrays.asList("李四", "13911111111", "上海市黄浦区南京东路2号")));
		// 新建：缺项时提示，填全后保存到服务器
		addresses.findViewById(R.id.hearder_text_right).performClick();
		AddressEditActivity edit = opened(addresses, AddressEditActivity.class);
		edit.findViewById(R.id.hearder_text_right).performClick();
		// Saving an empty form is rejected at once with the missing-parameters toast.
		assertEquals("参数不全", toast());
		save(addresses, edit, "张三", "13900000000", "北京市朝阳区建国路1号");
		waitFor(() -> rows(list) == 2);
		assertEquals("地址添加成功", toast());
		// 点击一行修改
		list.performItemClick(row(list, "张三"), list.getPositionForView(row(list, "张三")), 0);
		edit = opened(addresses, AddressEditActivity.class);
		assertEquals("北京市朝阳区建国路1号", ((EditText) edit.findViewById(R.id.edit_address)).getText().toString());
		save(addresses, edit, "张三", "13900000000", "北京市海淀区中关村大街5号");
		waitFor(() -> visibleTexts(addresses).contains("北京市海淀区中关村大街5号"));
		// The edit must reach the server, not just the screen.
		assertEquals("北京市海淀区中关村大街5号", address("张三").get("receiverAddress"));
		// 侧滑删除李四
		View row = row(list, "李四");
		// The left swipe reveals the row's delete view, which is then clicked.
		swipeLeft(list, row);
		row.findViewById(R.id.view_delete).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, server.addresses("13800000001").size());
		// Only the second-added address remains on the server after the delete.
		assertEquals("张三", server.addresses("13800000001").get(0).get("receiverName"));
	}

	@Test
	public void J25_saveTappedTwice() throws Exception {
		signIn("13800000001", "user1234");
		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		type(edit, R.id.edit_name, "张三");
		type(edit, R.id.edit_phone, "13900000000");
		type(edit, R.id.edit_address, "北京市朝阳区建国路1号");
		// Two clicks with no idle between them: the server must still end up with one address.
		edit.findViewById(R.id.hearder_text_right).performClick();
		edit.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals(1, server.addresses("13800000001").size());
	}

	@Test
	public void J25_chooseAddressForOrder() throws Exception {
		String token = token("13800000001", "user1234");
		// Two addresses are added in this order; the order screen is expected to default to the
		// first one.
		for (String name : new String[] { "李四", "张三" })
			api("api/user/add_address", "access_token", token, "receiver_name", name, "receiver_phone", "13911111111",
					"receiver_address", name + "的家");
		signIn("13800000001", "user1234");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup guohua = (ViewGroup) main.findViewById(R.id.home_tab_traditionalchina_layout);
		// Waits until the traditional-painting section holds its three tiles.
		waitFor(() -> guohua.getChildCount() == 3);
		tile(guohua, "山水清音").performClick();
		final ProductDetailActivity detail = opened(main, ProductDetailActivity.class);
		// A view count starting with a non-zero digit shows the detail data has loaded.
		waitFor(() -> text(detail, R.id.product_viewcount).matches("[1-9].*"));
		// 立即购买：默认地址李四
		detail.findViewById(R.id.btn_right).performClick();
		final OrderNewActivity orderNew = opened(detail, OrderNewActivity.class);
		waitFor(() -> "李四".equals(text(orderNew, R.id.name)));
		orderNew.findViewById(R.id.address_layout).performClick();
		// peek leaves the intent queued for opened, and keeps it as the request intent that
		// receiveResult needs later.
		Intent choose = shadowOf(orderNew).peekNextStartedActivity();
		final AddressActivity addresses = opened(orderNew, AddressActivity.class);
		final ListView list = list(addresses);
		waitFor(() -> rows(list) == 2);
		// Opened for choosing, the address list's header button reads the confirm label.
		assertEquals("确定", text(addresses, R.id.hearder_text_right));
		row(list, "张三").findViewById(R.id.address_selected).performClick();
		addresses.findViewById(R.id.hearder_text_right).performClick();
		assertTrue(addresses.isFinishing());
		// Hands the chosen address back so the order screen replaces the default.
		shadowOf(orderNew).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("张三", text(orderNew, R.id.name));
		assertEquals("张三的家", text(orderNew, R.id.address));
	}

	@Test
	public void J26_messages() throws Exception {
		// 王丹青邀请李墨参加联名画展；小明买下李墨的作品
		int exhibition = api("api/zhanlan/create", "access_token", token("13800000003", "artist1234"), "name", "春日联展", "personal", "1",
				"day_num", "7", "userids", "2").getJSONObject("obj").getInt("id");
		String buyer = token("13800000001", "user1234");
		int address = api("api/user/add_address", "access_token", buyer, "receiver_name", "张三", "receiver_phone", "13900000000",
				"receiver_address", "北京").getJSONObject("obj").getInt("id");
		// Ordering art 1 with the buyer's new address gives the artist an order message.
		api("api/order/commonFlow", "access_token", buyer, "address_id", "" + address, "artids", "1");
		signIn("13800000002", "artist1234");
		// Sets a local unread count of 2 for the artist, which the top badge must show.
		SettingUtil.setAccountMessageCount(ArtchinaApp.mAccount.user.id.longValue(), 2);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("2", text(main, R.id.message_num));
		main.findViewById(R.id.main_top_message_layout).performClick();
		final MessageActivity messages = opened(main, MessageActivity.class);
		final ListView list = list(messages);
		waitFor(() -> rows(list) == 2);
		List<String> texts = visibleTexts(messages);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("画展消息", "王丹青 邀请您参加联名画展《春日联展》", "订单消息")));
		// 打开即清零未读数
		assertEquals(0, SettingUtil.getAccountMessageCount(ArtchinaApp.mAccount.user.id.longValue()));
		assertFalse(main.findViewById(R.id.message_num).isShown());
		// 点订单消息看详情，点邀请去应邀
		View order = row(list, "订单消息");
		list.performItemClick(order, list.getPositionForView(order), 0);
		MessageDetailActivity detail = opened(messages, MessageDetailActivity.class);
		assertEquals("订单消息", text(detail, R.id.tv_name));
		assertTrue(text(detail, R.id.tv_content).startsWith("您有新订单"));
		View invitation = row(list, "画展消息");
		list.performItemClick(invitation, list.getPositionForView(invitation), 0);
		// Clicking the invitation starts ExhibitionAgreeActivity with exhi_id equal to the created
		// id; the getLongExtra default 0 would fail if it were missing.
		Intent agree = shadowOf(messages).getNextStartedActivity();
		assertEquals(ExhibitionAgreeActivity.class.getName(), agree.getComponent().getClassName());
		assertEquals(exhibition, agree.getLongExtra("exhi_id", 0));
		// 侧滑删除订单消息
		swipeLeft(list, order);
		order.findViewById(R.id.view_delete).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, server.messages("13800000002").size());
		// 清空
		messages.findViewById(R.id.hearder_text_right).performClick();
		idle();
		// The clear confirmation is a plain dialog, found as the latest one shown.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定清空全部消息吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(list) == 0);
		// Confirming clears every message on the server as well.
		assertTrue(server.messages("13800000002").isEmpty());
	}

	@Test
	public void J26_clearConfirmSurvivesRestore() throws Exception {
		signIn("13800000002", "artist1234");
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		controller.get().findViewById(R.id.hearder_text_right).performClick();
		idle();
		Bundle state = new Bundle(); // 系统回收了进程，回来时恢复页面
		// Saves state into a Bundle and destroys the activity, then builds a new one from that
		// Bundle, as after the process is killed.
		controller.pause().saveInstanceState(state).stop().destroy();
		MessageActivity restored = Robolectric.buildActivity(MessageActivity.class).setup(state).get();
		idle();
		// The dialog lives in MessageFragment's child manager, with the fragment tagged by its
		// class name.
		Fragment messages = restored.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
		DialogFragment confirm = (DialogFragment) messages.getChildFragmentManager().findFragmentByTag("DeleteDialog");
		((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(toast()));
	}

	/** Types the fields, saves, and hands the result back to the address list. */
	private static void save(AddressActivity addresses, final AddressEditActivity edit, String name, String phone, String address)
			throws Exception {
		// Types all three fields, then waits for the editor to finish before passing its result
		// code and intent to the list, with the editor's own intent as the request.
		type(edit, R.id.edit_name, name);
		type(edit, R.id.edit_phone, phone);
		type(edit, R.id.edit_address, address);
		edit.findViewById(R.id.hearder_text_right).performClick();
		waitFor(() -> edit.isFinishing());
		shadowOf(addresses).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/** The server's address of 13800000001 with this receiver. */
	private Map<String, Object> address(String name) {
		// Throws an AssertionError naming the receiver when the server has no such address.
		for (Map<String, Object> a : server.addresses("13800000001"))
			if (name.equals(a.get("receiverName")))
				return a;
		throw new AssertionError(name);
	}

	/** The shown row that has this text. */
	private static View row(ListView list, String text) {
		// Only attached child views are searched, so a row scrolled out of view is reported as not
		// shown.
		for (int i = 0; i < list.getChildCount(); i++)
			if (visibleTexts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		throw new AssertionError(text + " not shown");
	}
}
