/*
 * Each test drives the app's real screens through AppHost against the stub server. It reads
 * results from toasts, dialogs, started activities, JPSharePreference and the shared
 * GroupVarManager instance. type, press, login, trainee, session, rows, text, toastSays and
 * dialogSays come from JobSteps. Each test starts with no stored login, and tests set
 * GroupVarManager's loginuser to null to act as logged out.
 */
package com.alnevex.rent.cartrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.gcipush.GciPushManager;
import com.alnevex.rent.cartrain.comm.GroupVarManager;
import com.alnevex.rent.cartrain.comm.JPSharePreference;
import com.alnevex.rent.cartrain.ui.AbortSoftwareAcitivity;
import com.alnevex.rent.cartrain.ui.BespeakRecordActivity;
import com.alnevex.rent.cartrain.ui.CorpListActivity;
import com.alnevex.rent.cartrain.ui.EvaluationActivity;
import com.alnevex.rent.cartrain.ui.ForgetPwdActivity;
import com.alnevex.rent.cartrain.ui.LoginActivity;
import com.alnevex.rent.cartrain.ui.MainActivity;
import com.alnevex.rent.cartrain.ui.MsgActivity;
import com.alnevex.rent.cartrain.ui.RegisterActivity;
import com.alnevex.rent.cartrain.ui.RevisePwdActivity;
import com.alnevex.rent.cartrain.ui.TransferActivity;
import com.alnevex.rent.cartrain.ui.WelcomeActivity;
import com.alnevex.rent.cartrain.ui.model.MainListMenuModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppHost;
import stubserver.StubServer;

/** Start, log in, register, reset and change the password, log out, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JobSteps {
	JPSharePreference prefs;

	@Before
	public void setUp() throws Exception {
		prefs = JPSharePreference.getInstance(RuntimeEnvironment.getApplication());
		// Clears any stored login so a launch in this test does not sign in from an earlier one.
		prefs.delResponseLogin();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for a dialog showing the text; returns all it shows. */
	static String awaitDialog(String text) {
		// dialogSays does the waiting; dialog() returns the dialog's texts joined by newlines, as
		// the "网络异常\n重试\n退出" check below shows.
		assertTrue(text, dialogSays(text));
		return dialog();
	}

	static Activity next(Class<?> expected) throws Exception {
		Activity a = AppHost.next(5000);
		// Comparing classes, with null when nothing starts within 5000 ms, makes a screen that
		// never opens fail as an assertion rather than a NullPointerException.
		assertEquals(expected, a == null ? null : a.getClass());
		return a;
	}

	static Activity launchHome() throws Exception {
		AppHost.launch();
		return next(MainActivity.class);
	}

	/** The personal centre's row with this title. */
	static int row(Activity main, String title) {
		ListView menu = main.findViewById(R.id.lv_main_menu);
		// There is no end condition: the title must be in the menu, or getItem runs past the last
		// row.
		for (int i = 0;; i++)
			if (((MainListMenuModel) menu.getAdapter().getItem(i)).mainListMenuTitle.equals(title))
				return i;
	}

	static void fillRegister(Activity reg, String name, String cert, String phone) {
		// Values land in fields as written: name in et_register_identify_num, cert in
		// et_register_identify_code, phone in et_register_password. Clicking et_register_phone_num
		// opens a list dialog whose first item is chosen.
		type(reg, R.id.et_register_identify_num, name);
		reg.findViewById(R.id.et_register_phone_num).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items_select)).performItemClick(0);
		type(reg, R.id.et_register_identify_code, cert);
		type(reg, R.id.et_register_password, phone);
		click(reg, R.id.btn_register);
	}

	@Test
	public void startRegistersInstallAndAutoLogsIn() throws Exception {
		launchHome();
		String appId = prefs.getAppId();
		// The first launch creates a 12-character app id and hands the same id to the push
		// manager, without logging anyone in.
		assertEquals(12, appId.length());
		assertEquals(appId, GciPushManager.getInstance().getAppId(RuntimeEnvironment.getApplication()));
		assertNull(GroupVarManager.getIntance().loginuser);

		// a stored login: the next start logs in by itself; intentClass 1 opens the messages
		prefs.SetResponseLogin("{\"UserId\":\"13800000001\",\"Pwd\":\"123456\"}");
		prefs.SetFlag(1);
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("intentClass", 1));
		Activity msg = next(MsgActivity.class);
		// The app id from the first launch is kept, and the stored login fills both loginuser and
		// personInfo.
		assertEquals(appId, prefs.getAppId());
		assertEquals("13800000001", GroupVarManager.getIntance().loginuser.UserId);
		assertEquals("张三", GroupVarManager.getIntance().personInfo.Name);
		assertTrue(AppHost.waitFor(() -> text(msg).contains("欢迎使用如约学车"), 5000));

		// a stored login the server refuses: the home screen, logged out
		GroupVarManager.getIntance().loginuser = null;
		// loginuser was cleared just above, so the null check below passes only if the refused
		// login leaves it unset.
		prefs.SetResponseLogin("{\"UserId\":\"13800000001\",\"Pwd\":\"000000\"}");
		AppHost.launch();
		next(MainActivity.class);
		assertNull(GroupVarManager.getIntance().loginuser);
	}

	@Test
	public void offlineStartOffersRetryAndExit() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the device offline; the saved NetworkInfo restores it later.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity welcome = AppHost.launch();
		awaitDialog("网络异常\n重试\n退出");
		// Retry with the network still down shows the message on the welcome screen; once the
		// network is back, the app moves on to MainActivity.
		press(R.id.dialog_btn_left);
		assertEquals("网络连接不可用，请检查网络设置", ((TextView) welcome.findViewById(R.id.tv_wel_network_check)).getText().toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		next(MainActivity.class);

		shadowOf(cm).setActiveNetworkInfo(null);
		AppHost.launch();
		awaitDialog("网络异常");
		// The right button exits by killing the process.
		press(R.id.dialog_btn_right);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(cm).setActiveNetworkInfo(network);
	}

	@Test
	public void loginFromTheGatesWithItsChecks() throws Exception {
		Activity main = launchHome();
		// While nobody is logged in, each of these views opens the login screen; finishing it
		// returns to main for the next one.
		for (int gate : new int[] { R.id.layout_main_msg, R.id.layout_main_comment, R.id.layout_main_me }) {
			click(main, gate);
			next(LoginActivity.class).finish();
		}
		click(main, R.id.layout_home_train_record);
		Activity login = next(LoginActivity.class);
		// Checks run in order: empty user name, then the password, then the server's rejection
		// shown as a dialog.
		click(login, R.id.btn_login);
		assertTrue(toastSays("请输入您的用户名"));
		type(login, R.id.et_login_user_name, "13800000004");
		click(login, R.id.btn_login);
		assertTrue(toastSays("请输入正确的密码"));
		type(login, R.id.et_login_password, "654321");
		click(login, R.id.btn_login);
		awaitDialog("密码错误，请重新输入");
		press(R.id.message_btn_comf);

		login(login, "13800000004", "123456");
		assertEquals("赵六", GroupVarManager.getIntance().personInfo.Name);
		// A successful login stores flag 1 and the login response, the same values a later start
		// uses to log in by itself.
		assertEquals(1, prefs.getFlag());
		assertTrue(prefs.getResponseLogin().contains("\"UserId\":\"13800000004\""));
	}

	@Test
	public void expiredSessionLeadsToLoginAndRegisterThere() throws Exception {
		// trainee and StubServer.password provide a fresh account and its password.
		String phone = trainee(null, 0);
		click(launchHome(), R.id.layout_main_me);
		login(next(LoginActivity.class), phone, StubServer.password(phone));
		// the same trainee logs in on another device: this device's session ends (401)
		session(phone);
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		awaitDialog("您的登录信息已超时，请重新登录");
		press(R.id.message_btn_comf);
		Activity login = next(LoginActivity.class);

		// a new trainee registers from there and is logged in as that trainee
		click(login, R.id.tv_login_resigter);
		fillRegister(next(RegisterActivity.class), "孙八", "110101199202021111", "13900000012");
		// The left button of the registration result dialog does the automatic login.
		awaitDialog("自动登录");
		press(R.id.dialog_btn_left);
		next(CorpListActivity.class);
		assertEquals("13900000012", GroupVarManager.getIntance().loginuser.UserId);
		assertEquals("孙八", GroupVarManager.getIntance().personInfo.Name);
	}

	@Test
	public void registerChecksTheFormThenLogsInAndListsSchools() throws Exception {
		click(launchHome(), R.id.layout_home_register);
		Activity reg = next(RegisterActivity.class);
		// The form checks run in this order: user name, certificate type, certificate number,
		// phone number, then the server's duplicate check.
		click(reg, R.id.btn_register);
		assertTrue(toastSays("请输入用户名"));
		type(reg, R.id.et_register_identify_num, "钱七");
		click(reg, R.id.btn_register);
		assertTrue(toastSays("请选择证件类型"));
		fillRegister(reg, "钱七", "", "13900000021");
		assertTrue(toastSays("请输入正确的证件号码"));
		fillRegister(reg, "钱七", "110101199001011234", "1390000002");
		assertTrue(toastSays("请输入正确的电话号码"));
		// 13800000001 is already registered on the stub server, and the app reports this in a
		// dialog.
		fillRegister(reg, "钱七", "110101199001011234", "13800000001");
		awaitDialog("该手机号已报名");
		press(R.id.message_btn_comf);

		fillRegister(reg, "钱七", "110101199001011234", "13900000021");
		// The success dialog shows the initial password the stub server assigned, followed by its
		// two buttons.
		assertTrue(awaitDialog("初始登录密码为：").contains("初始登录密码为：" + StubServer.password("13900000021") + "\n自动登录\n关闭"));
		press(R.id.dialog_btn_left);
		Activity corps = next(CorpListActivity.class);
		// Arriving from registration, the school list is opened with isSelectCorp 1.
		assertEquals(1, corps.getIntent().getIntExtra("isSelectCorp", -1));
		assertEquals("钱七", GroupVarManager.getIntance().personInfo.Name);
		assertEquals(1, prefs.getFlag());
	}

	@Test
	public void resetForgottenPasswordWithPictureAndSmsCodes() throws Exception {
		String phone = trainee(null, 0);
		click(launchHome(), R.id.layout_home_rights_protect);
		click(next(LoginActivity.class), R.id.tv_login_forget_password);
		Activity f = next(ForgetPwdActivity.class);
		// The picture code loads asynchronously into the private responseSMSCodeImg field, read by
		// reflection. Its PicId lets StubServer.captchaCode give the right answer.
		assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(f, "responseSMSCodeImg") != null, 5000));
		type(f, R.id.et_forget_phone_num, phone);
		type(f, R.id.et_forget_SMSCodeImg_code, "????");
		click(f, R.id.btn_forget_get_code);
		awaitDialog("图片验证码错误");
		press(R.id.message_btn_comf);

		String picId = ReflectionHelpers.getField(ReflectionHelpers.getField(f, "responseSMSCodeImg"), "PicId");
		type(f, R.id.et_forget_SMSCodeImg_code, StubServer.captchaCode(picId));
		click(f, R.id.btn_forget_get_code);
		TextView getCode = f.findViewById(R.id.btn_forget_get_code);
		// Once a code is sent, the button counts down with text ending in "S" and is disabled.
		assertTrue(AppHost.waitFor(() -> getCode.getText().toString().endsWith("S"), 5000));
		assertTrue(!getCode.isEnabled());
		type(f, R.id.et_forget_identify_code, StubServer.smsCode(phone));
		type(f, R.id.et_forget_new_password, "abc123");
		type(f, R.id.et_forget_password_confirm, "abc124");
		// A confirmation that does not match is reported by toast.
		click(f, R.id.btn_change);
		assertTrue(toastSays("前后输入密码不一致"));
		type(f, R.id.et_forget_password_confirm, "abc123");
		click(f, R.id.btn_change);
		// A reset returns to the login screen, where the new password works.
		Activity login = next(LoginActivity.class);
		assertTrue(toastSays("重置密码成功"));
		login(login, phone, "abc123");
	}

	@Test
	public void changePasswordFromThePersonalCentre() throws Exception {
		String phone = trainee(null, 0);
		Activity main = launchHome();
		click(main, R.id.layout_main_me);
		main = login(next(LoginActivity.class), phone, StubServer.password(phone));
		click(main, R.id.layout_main_me);
		// The row is found by its title rather than by a fixed index.
		shadowOf(rows(main, R.id.lv_main_menu, 1)).performItemClick(row(main, "修改密码"));
		Activity r = next(RevisePwdActivity.class);
		type(r, R.id.et_revise_phone_num, phone);
		// "000000" is a wrong old password. The confirmation mismatch is reported first, by toast,
		// and the wrong old password next, by dialog.
		type(r, R.id.et_revise_old_password, "000000");
		type(r, R.id.et_revise_new_password, "xyz789");
		type(r, R.id.et_revise_password_confirm, "xyz788");
		click(r, R.id.btn_revise);
		assertTrue(toastSays("前后输入密码不一致"));
		type(r, R.id.et_revise_password_confirm, "xyz789");
		click(r, R.id.btn_revise);
		awaitDialog("原密码错误");
		press(R.id.message_btn_comf);
		type(r, R.id.et_revise_old_password, StubServer.password(phone));
		click(r, R.id.btn_revise);
		// A successful change logs out: loginuser and the flag are cleared and the login screen
		// opens.
		Activity login = next(LoginActivity.class);
		assertNull(GroupVarManager.getIntance().loginuser);
		assertEquals(0, prefs.getFlag());
		// Leaving the login screen returns to main showing the home fragment, not the personal
		// centre.
		click(login, R.id.custom_btn_left);
		AppHost.back(main, login);
		// Idling the main looper lets the fragment transactions settle before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
		assertTrue(fm.findFragmentByTag("homeFragment").isVisible());
		assertFalse(fm.findFragmentByTag("meFragment").isVisible());
		click(main, R.id.layout_main_me);
		login(next(LoginActivity.class), phone, "xyz789");
	}

	@Test
	public void logoutFromHome() throws Exception {
		Activity main = launchHome();
		click(main, R.id.layout_main_me);
		main = login(next(LoginActivity.class), "13800000002", "123456");
		// While someone is logged in, layout_home_register first asks to log out; the right button
		// keeps the login.
		click(main, R.id.layout_home_register);
		awaitDialog("确定退出当前用户账号吗?");
		press(R.id.dialog_btn_right);
		assertEquals("13800000002", GroupVarManager.getIntance().loginuser.UserId);
		click(main, R.id.layout_home_register);
		awaitDialog("确定退出当前用户账号吗?");
		press(R.id.dialog_btn_left);
		next(RegisterActivity.class);
		assertNull(GroupVarManager.getIntance().loginuser);
		assertEquals(0, prefs.getFlag());
		// Logging out also empties the stored app id.
		assertEquals("", prefs.getAppId());
	}

	@Test
	public void personalCentreRowsAndTheirLoginGates() throws Exception {
		Activity main = launchHome();
		click(main, R.id.layout_main_me);
		main = login(next(LoginActivity.class), "13800000001", "123456");
		click(main, R.id.layout_main_me);
		ListView menu = rows(main, R.id.lv_main_menu, 1);
		// For a logged-in user, rows 0 to 4 in menu order open these screens.
		Class<?>[] rows = { BespeakRecordActivity.class, EvaluationActivity.class, TransferActivity.class, MsgActivity.class,
				AbortSoftwareAcitivity.class };
		for (int i = 0; i < rows.length; i++) {
			shadowOf(menu).performItemClick(i);
			next(rows[i]).finish();
		}
		// without a login, the rows that need one open the login screen
		GroupVarManager.getIntance().loginuser = null;
		// Logged out, rows 0 to 3 and the 修改密码 row go to the login screen, while row 4 still opens
		// directly.
		for (int i : new int[] { 0, 1, 2, 3, row(main, "修改密码") }) {
			shadowOf(menu).performItemClick(i);
			next(LoginActivity.class).finish();
		}
		shadowOf(menu).performItemClick(4);
		next(AbortSoftwareAcitivity.class);
		// Row 5 asks for confirmation: the right button leaves the process running, the left one
		// kills it.
		shadowOf(menu).performItemClick(5);
		awaitDialog("确定退出软件吗？");
		press(R.id.dialog_btn_right);
		assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(menu).performItemClick(5);
		awaitDialog("确定退出软件吗？");
		press(R.id.dialog_btn_left);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
