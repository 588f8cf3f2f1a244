/*
 * Runs the SDK payment screen end to end under Robolectric. A caller activity starts it through
 * VFPayManager, and the test walks the card-choice screens with AppHost and the open, type and
 * toastSays steps inherited from JobSteps. Each Message the SDK posts to a main-looper Handler is
 * kept. The test checks the screen text, the chosen card's label, that a failed payment neither
 * closes the screen nor answers, and the reply sent on close.
 */
package com.renletro.vfsdk.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.JobSteps;
import com.alnevex.rent.cartrain.R;
import com.alnevex.rent.cartrain.comm.VFPayManager;
import com.alnevex.rent.cartrain.ui.AbortSoftwareAcitivity;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends JobSteps {

	/** VFPayManager.paymentVF opens PaymentActivity with the order; a new quick-pay card can be chosen; paying fails on the stand-in, closing answers the caller unpaid. */
	@Test
	public void paymentShowsOrderAndEndsUnpaid() throws Exception {
		// The flag is static and outlives a single test, so it is reset here to make every SDK
		// answer a failure.
		SDKManager.setPaid(false);
		BaseActivity caller = (BaseActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AbortSoftwareAcitivity.class));
		List<Message> answers = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles msg once handleMessage returns, so a copy is kept instead of
				// msg itself.
				answers.add(Message.obtain(msg));
			}
		};
		// The 7 is the callback id that must come back as what in the reply checked at the end.
		VFPayManager.getIntance(caller).paymentVF("token", "160001", "科目二训练 2学时", "160.00", "sign", "RSA", 7, handler);
		Activity pay = AppHost.next(2000);
		assertTrue(pay instanceof PaymentActivity);
		assertEquals("确认付款\n160.00元\n订单详情：\n科目二训练 2学时\n订单金额：\n160.00\n支付方式\n银联\n立即付款\n", AppHost.texts(pay.getWindow().getDecorView()));
		// 支付方式 → 使用其它银行卡: a card number, then the SDK's add-card screen, a bank from its list, the holder
		Activity select = open(pay, R.id.layout_payment_select);
		Activity other = open(select, R.id.ly_qpay_new_card);
		// The new-card screen's content holds a vertical layout whose child 0 is the card-number
		// field and child 1 the add button. The 16 digits pass its 12 to 19 digit check; a shorter
		// number would only raise a toast and open no screen.
		ViewGroup form = (ViewGroup) ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("6222001234567890");
		form.getChildAt(1).performClick();
		Activity add = AppHost.next(2000);
		ListView banks = (ListView) ((ViewGroup) open(add, R.id.layout_bank).findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(banks).performItemClick(4);
		AppHost.back(add, (Activity) banks.getContext());
		assertEquals("招商银行", ((TextView) add.findViewById(R.id.tv_bank)).getText().toString());
		add.findViewById(R.id.btn_confirm).performClick();
		// Confirming with the name still empty must be refused with a toast, leaving the add-card
		// screen open.
		assertTrue(toastSays("请输入姓名"));
		type(add, R.id.et_name, "张三");
		type(add, R.id.et_id_card, "110101199001011237");
		type(add, R.id.et_phone, "13800000001");
		add.findViewById(R.id.btn_confirm).performClick();
		// Screens are unwound innermost first so each result reaches its parent. The card number
		// typed earlier supplies the 7890 in the label asserted below.
		AppHost.back(other, add);
		AppHost.back(select, other);
		AppHost.back(pay, select);
		assertEquals("招商银行(7890)", ((TextView) pay.findViewById(R.id.tv_pay_method)).getText().toString());
		pay.findViewById(R.id.btn_done).performClick();
		assertTrue(toastSays("支付失败：支付服务未开通"));
		assertFalse(pay.isFinishing());
		assertTrue(answers.isEmpty());
		pay.findViewById(R.id.close).performClick();
		// The reply can arrive after the click returns, so the test waits up to 2000 ms for it
		// before checking its contents.
		assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 2000));
		assertTrue(pay.isFinishing());
		assertEquals(7, answers.get(0).what);
		assertEquals(VFCallBackEnum.FAIL.getCode(), ((VFSDKResultModel) answers.get(0).obj).getResultCode());
	}
}
