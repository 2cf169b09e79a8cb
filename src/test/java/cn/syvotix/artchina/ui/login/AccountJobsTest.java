/*
 * Drives the account screens end to end under Robolectric. Each test types into fields, clicks
 * views, and then checks several things: the toast text, the next started activity, the server's
 * user records, and the account held both in ArtchinaApp.mAccount and in the "account_v2" cache.
 * Most flows begin on the Mine tab of a logged-out MainActivity, which leads to LoginActivity, and
 * from there to the register or forgot-password screens. Steps that wait on a server reply poll
 * with waitFor, while checks expected to fail before any request are asserted right after the
 * click. Two tests cover lifecycle edges: a login reply that lands after its screen is destroyed,
 * and a logout dialog that must outlive recreation.
 */
package cn.syvotix.artchina.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.support.util.CacheUtil;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.set.SetActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQAuth;

/** Account jobs: register, log in (password, QQ, Weibo), reset a forgotten password, log out. */
public class AccountJobsTest extends AppTestCase {

	/** Opens the Mine tab of the running app while logged out: it starts the login screen. */
	private LoginActivity loginFromMine() {
		// setup() runs MainActivity through create, start and resume before mineTab switches tabs.
		// With no account logged in, the Mine tab is expected to start LoginActivity, which opened
		// then returns.
		return opened(mineTab(Robolectric.buildActivity(MainActivity.class).setup().get()), LoginActivity.class);
	}

	/**
	 * Returns the same activity it clicked, so a click can be chained straight into opened(...).
	 */
	private static Activity clicked(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}

	/**
	 * Searches under the Mine fragment's view rather than the whole activity, so only the Mine
	 * page's tv_name is read.
	 */
	private static TextView mineName(MainActivity main) {
		return (TextView) mine(main).findViewById(R.id.tv_name);
	}

	@Test
	public void J01_register() throws Exception {
		// Reaches the register screen through the login screen's register button rather than
		// starting it directly, so the real navigation path is covered.
		final RegisterActivity reg = opened(clicked(loginFromMine(), R.id.btn_register), RegisterActivity.class);
		reg.findViewById(R.id.protocol).performClick();
		// The terms link must start WebViewActivity with the terms title in its "title" extra.
		assertEquals("协议条款", opened(reg, WebViewActivity.class).getIntent().getStringExtra("title"));

		type(reg, R.id.edit_name, "13900000009");
		reg.findViewById(R.id.btn_send_code).performClick();
		// The code is requested before the form is filled; the toast comes back asynchronously,
		// hence waitFor.
		waitFor(() -> "验证码已发送".equals(toast()));
		type(reg, R.id.edit_psw, "pass1234");
		// The confirmation ("pass4321" against "pass1234") and the code "x" are both wrong on
		// purpose. This lets each following click fail for one reason at a time.
		type(reg, R.id.edit_confirm_psw, "pass4321");
		type(reg, R.id.edit_code, "x");
		CheckBox agree = (CheckBox) reg.findViewById(R.id.agree_btn);
		// One click leaves the box in the state that blocks registration; the second click at the
		// next step restores it.
		agree.performClick();
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请确定同意遵守协议条款", toast());
		agree.performClick();
		reg.findViewById(R.id.btn_register).performClick();
		// With agreement restored, the password mismatch is reported immediately, without waiting
		// for the server.
		assertEquals("密码不一致", toast());
		type(reg, R.id.edit_confirm_psw, "pass1234");
		reg.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		// A rejected code must leave no user record behind for this number.
		assertNull(server.user("13900000009"));

		// The server's most recently issued code for this number is the only one that succeeds.
		type(reg, R.id.edit_code, server.lastCode("13900000009"));
		reg.findViewById(R.id.btn_register).performClick();
		waitFor(() -> reg.isFinishing());
		assertEquals("注册成功", toast());
		assertNotNull(server.user("13900000009"));
		// Logging in with the new credentials proves the stored password is the typed one.
		assertEquals("13900000009", signIn("13900000009", "pass1234").user.username);
	}

	@Test
	public void J02_loginWithPassword() throws Exception {
		final LoginActivity login = loginFromMine();
		login.findViewById(R.id.btn_login).performClick();
		// An empty form is rejected at once with the missing-parameters toast.
		assertEquals("参数不全", toast());
		type(login, R.id.edit_name, "13800000002");
		type(login, R.id.edit_password, "wrong-pass");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "密码错误".equals(toast()));
		// A wrong password must not set the static account.
		assertNull(ArtchinaApp.mAccount);

		type(login, R.id.edit_password, "artist1234");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());
		// A successful login finishes LoginActivity and starts MainActivity. For this artist
		// account, the Mine tab then shows the artist layout and address management, and hides the
		// common layout and the certification entry.
		MainActivity main = mineTab(opened(login, MainActivity.class));
		assertTrue(visibleTexts(main).contains(server.user("13800000002").get("nickname")));
		assertEquals(View.VISIBLE, main.findViewById(R.id.artist_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.common_layout).getVisibility());
		assertTrue(visibleTexts(main).contains("管理收货地址"));
		assertFalse(visibleTexts(main).contains("申请艺术家认证"));
		// After a password login, the cached account keeps the typed password in its code field;
		// J03 checks the opposite for QQ.
		assertEquals("artist1234", ((Account) CacheUtil.readObject(login, "account_v2")).code);

		// 下次启动：应用从缓存恢复账号，我的页面直接显示昵称
		ArtchinaApp.mAccount = null;
		((ArtchinaApp) RuntimeEnvironment.getApplication()).onCreate();
		// Emulates a restart: mAccount is cleared and Application.onCreate rerun, so the nickname
		// can only come from the cache. No login screen may be started.
		MainActivity next = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(server.user("13800000002").get("nickname"),
				((TextView) next.findViewById(R.id.tv_name)).getText().toString());
		assertNull(shadowOf(next).getNextStartedActivity());
		assertFalse(next.isFinishing());
	}

	@Test
	public void J02_loginFormLeftBeforeReply() throws Exception {
		// Hosts LoginFragment alone in a bare FragmentActivity, so destroying the host is the only
		// thing that ends the form.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		LoginFragment form = new LoginFragment();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commit();
		// Runs the add transaction now, so getView() is non-null before text is set.
		host.get().getSupportFragmentManager().executePendingTransactions();
		((TextView) form.getView().findViewById(R.id.edit_name)).setText("13800000001");
		((TextView) form.getView().findViewById(R.id.edit_password)).setText("user1234");
		form.getView().findViewById(R.id.btn_login).performClick();
		// The progress dialog is looked up in the fragment's child manager, not the activity's.
		FragmentManager dialogs = form.getChildFragmentManager();
		long end = System.currentTimeMillis() + 30000;
		do { // 请求开始，显示进度框
			// While the main looper has nothing queued, the loop sleeps in 5 ms steps and fails
			// after 30 seconds. Once a task is queued it runs exactly one, then repeats.
			while (shadowOf(Looper.getMainLooper()).isIdle()) {
				assertTrue("timed out", System.currentTimeMillis() < end);
				Thread.sleep(5);
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
			dialogs.executePendingTransactions();
		} while (dialogs.findFragmentByTag("") == null);
		Thread.sleep(1000); // 服务器已答复，答复还在排队
		host.pause().stop().destroy(); // 用户离开了登录页
		// Drains the queued reply after the host is destroyed; the account must stay unset.
		idle();
		assertNull(ArtchinaApp.mAccount);
	}

	@Test
	public void J03_openLoginKeepsNoTypedPassword() throws Exception {
		// A failed password login leaves the typed password in the field; the QQ login that
		// follows must not carry it into the cache.
		final LoginActivity login = loginFromMine();
		type(login, R.id.edit_name, "13800000002");
		type(login, R.id.edit_password, "wrong-pass");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "密码错误".equals(toast()));
		login.findViewById(R.id.btn_oauth_qq).performClick();
		waitFor(() -> login.isFinishing());
		assertNull(((Account) CacheUtil.readObject(login, "account_v2")).code);
	}

	@Test
	public void J03_loginWithQqAndWeibo() throws Exception {
		final LoginActivity qq = loginFromMine();
		qq.findViewById(R.id.btn_oauth_qq).performClick();
		waitFor(() -> qq.isFinishing());
		// The server keys QQ users as "QQ_" followed by the openId from the QQ SDK token.
		String openId = QQAuth.createInstance("YOUR_QQ_APP_ID", qq).getQQToken().getOpenId();
		Map<String, Object> qqUser = server.user("QQ_" + openId);
		assertEquals("QQ", qqUser.get("source"));
		assertEquals(qqUser.get("id"), ArtchinaApp.mAccount.user.id);
		assertEquals(qqUser.get("nickname"), mineName(mineTab(opened(qq, MainActivity.class))).getText().toString());

		// Clearing the account makes the Mine tab lead to the login screen again for the Weibo
		// pass.
		ArtchinaApp.mAccount = null;
		final LoginActivity weibo = loginFromMine();
		weibo.findViewById(R.id.btn_oauth_sina).performClick();
		waitFor(() -> weibo.isFinishing());
		// Weibo users are keyed as "Sina_" followed by the uid SsoHandler.uidFor derives from the
		// app key.
		Map<String, Object> weiboUser = server.user("Sina_" + SsoHandler.uidFor("YOUR_SINA_APP_KEY"));
		assertEquals("Sina", weiboUser.get("source"));
		assertEquals(weiboUser.get("nickname"), mineName(mineTab(opened(weibo, MainActivity.class))).getText().toString());
		assertEquals(weiboUser.get("username"), ((Account) CacheUtil.readObject(weibo, "account_v2")).user.username);
	}

	@Test
	public void J04_resetForgottenPassword() throws Exception {
		final ForgetPswActivity forget = opened(clicked(loginFromMine(), R.id.btn_forget), ForgetPswActivity.class);
		type(forget, R.id.edit_name, "13800000001");
		forget.findViewById(R.id.btn_send_code).performClick();
		waitFor(() -> "验证码已发送".equals(toast()));
		type(forget, R.id.edit_psw, "short");
		forget.findViewById(R.id.btn_ok).performClick();
		// "short" has 5 characters, one under the 6-character minimum, so the toast comes before
		// any code check.
		assertEquals("密码长度最少为6位", toast());

		type(forget, R.id.edit_psw, "renewed99");
		type(forget, R.id.edit_code, server.lastCode("13800000001"));
		forget.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "密码重置成功".equals(toast()));
		// The reset is proven by signing in with the new password.
		assertEquals("13800000001", signIn("13800000001", "renewed99").user.username);
	}

	@Test
	public void J05_logOut() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The Mine header's right button opens SetActivity.
		mine(main).findViewById(R.id.hearder_btn_right).performClick();
		SetActivity set = opened(main, SetActivity.class);
		set.findViewById(R.id.btn_logout).performClick();
		idle();
		// The confirmation is a DialogFragment tagged "LogoutDialog" in SetActivity's manager.
		DialogFragment confirm = (DialogFragment) set.getSupportFragmentManager().findFragmentByTag("LogoutDialog");
		assertTrue(confirm.getDialog().isShowing());
		((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(set.isFinishing());

		// Robolectric does not deliver activity results by itself, so SetActivity's result is
		// handed to main by hand. main must then clear the account and cache, start LoginActivity
		// and finish.
		shadowOf(main).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), null);
		assertNull(ArtchinaApp.mAccount);
		assertNull(CacheUtil.readObject(main, "account_v2"));
		opened(main, LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void J05_logOutConfirmSurvivesRotation() throws Exception {
		signIn("13800000001", "user1234");
		ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
		controller.get().findViewById(R.id.btn_logout).performClick();
		idle();
		// recreate() destroys and rebuilds the activity, so the dialog has to be found again in
		// the new instance's manager.
		controller.recreate();
		SetActivity set = controller.get();
		DialogFragment confirm = (DialogFragment) set.getSupportFragmentManager().findFragmentByTag("LogoutDialog");
		((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(set.isFinishing());
		// Confirming in the recreated instance still finishes it with result code 1.
		assertEquals(1, shadowOf(set).getResultCode());
	}
}
