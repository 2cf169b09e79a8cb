package cn.syvotix.artchina.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;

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
		waitFor(() -> rows(market, AtProductListFragment.class) == 1);
		// each filter narrows the list the server sends: only the collector's 远山 (油画, 2011, 8800) is on sale
		pick(market, R.id.btn_category_style, "国画", 0);
		pick(market, R.id.btn_category_style, "油画", 1);
		pick(market, R.id.btn_category_time, "1949-1979年", 0);
		pick(market, R.id.btn_category_time, "2010年以后", 1);
		pick(market, R.id.btn_category_price, "1000元以下", 0);
		pick(market, R.id.btn_category_price, "5000-10000元", 1);
		assertTrue(visibleTexts(market).contains("名称:远山"));

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final ProductTradeDetailActivity detail = opened(market, ProductTradeDetailActivity.class);
		waitFor(() -> visibleTexts(detail).contains("藏家转让，品相完好。"));
		assertTrue(visibleTexts(detail).contains("¥ 8800"));
		detail.findViewById(R.id.btn_left).performClick();
		assertEquals("已加入购物车", toast());
		assertTrue(new ProductDao(detail).haseItem(1, 13, 1));
		detail.findViewById(R.id.btn_right).performClick();
		final OrderNewActivity order = opened(detail, OrderNewActivity.class);
		Product bought = ((Order) order.getIntent().getSerializableExtra("order")).orderArt.get(0);
		assertEquals("1", bought.yjyArtId);
		waitFor(() -> visibleTexts(order).contains("陈藏:远山"));
		assertTrue(visibleTexts(order).contains("8800.0"));
	}

	@Test
	public void J46_joinArtTrade() throws Exception {
		signIn("13800000001", "user1234");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.btn_my_arttrade_common).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		AtProtocolActivity1 agreement = opened(main, AtProtocolActivity1.class);
		((CheckBox) agreement.findViewById(R.id.agree_btn)).setChecked(true);
		agreement.findViewById(R.id.btn_next).performClick();
		AtProtocolActivity2 info = opened(agreement, AtProtocolActivity2.class);
		type(info, R.id.edit_name, "张三");
		type(info, R.id.edit_address, "北京市朝阳区");
		type(info, R.id.edit_phone, "13900000009");
		info.findViewById(R.id.btn_send_code).performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		type(info, R.id.edit_code, server.lastCode("13900000009"));
		type(info, R.id.edit_email, "zhang@example.com");
		type(info, R.id.edit_qq, "12345");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("身份证号不能为空", toast());
		type(info, R.id.edit_idcard, "110101199001011234");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("需要上传身份证照片", toast());
		choosePicture(info, R.id.btn_idcard);
		choosePicture(info, R.id.btn_idcard_rev);
		info.findViewById(R.id.btn_next).performClick();
		final AtProtocolActivity3 account = opened(info, AtProtocolActivity3.class);
		type(account, R.id.edit_alipay_account, "zhang@alipay.example");
		account.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> account.isFinishing());
		assertEquals("资料提交成功", toast());
		assertEquals(0, server.user("13800000001").get("isYjyuser"));
		assertEquals("张三", server.user("13800000001").get("realName"));
		shadowOf(info).receiveResult(AtProtocolActivity3.getIntent(info, null), Activity.RESULT_OK, null);
		assertTrue(info.isFinishing());

		main.findViewById(R.id.btn_my_arttrade_common).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		opened(main, MyArtTradeActivity.class);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps a picture, picks "from the gallery" and answers the picker with a picture the test made. */
	private static void choosePicture(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File file = File.createTempFile("picture", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static ListView listOf(Activity activity, Class<?> fragment) {
		return ((BaseListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag(fragment.getName())).getListView();
	}

	private static int rows(Activity activity, Class<?> fragment) {
		ListView list = listOf(activity, fragment);
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Opens a filter's drop-down, taps the named entry and waits for the list the server sends. */
	private static void pick(final Activity activity, int button, String name, final int rows) throws Exception {
		activity.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.popup_menu_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (name.equals(menu.getAdapter().getItem(i)))
				menu.performItemClick(null, i, i);
		waitFor(() -> rows(activity, AtProductListFragment.class) == rows);
	}
}
