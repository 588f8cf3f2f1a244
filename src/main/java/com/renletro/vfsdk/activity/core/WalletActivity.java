/*
 * A wallet screen fragment that sends the user's wallet actions to the SDK singleton and shows the
 * SDK's replies as toasts. Grid positions 0 to 3 start recharge, withdraw, transfer and
 * place-order. The bank card row starts a bank card query. Each request carries the token of the
 * host, which is cast to HomeActivity, so the fragment must be hosted there. Requests that carry a
 * callback message id get their replies through mHandler, which picks a handler by msg.what.
 * Place-order first opens PlaceOrderActivity for a result, and onActivityResult then starts the
 * payment with the returned order number and amount.
 */
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.SDKManager;
import com.renletro.vfsdk.context.BaseContext;
import com.renletro.vfsdk.context.PaymentContext;
import com.renletro.vfsdk.context.RealNameContext;
import com.renletro.vfsdk.context.RechargeContext;
import com.renletro.vfsdk.context.TransferContext;
import com.renletro.vfsdk.context.WithdrawContext;
import com.renletro.vfsdk.enumtype.VFCallBackEnum;
import com.renletro.vfsdk.enumtype.VFQueryBankTypeEnum;
import com.renletro.vfsdk.model.VFSDKResultModel;

public class WalletActivity extends Fragment implements OnClickListener {
	private static final String TAG = WalletActivity.class.getSimpleName();

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult to pick
	 * out the place-order result.
	 */
	private static final int PLACE_ORDER_REQUSET = 101;

	/**
	 * Taken from the extras that PlaceOrderActivity returns, then copied into the payment request.
	 */
	private String orderNum;
	private String orderAmount;

	/**
	 * Callback ids set on request contexts and compared with msg.what in mHandler; they must stay
	 * distinct, or a reply would reach the wrong handler.
	 */
	private int paycallbackMessageID = 1;
	private int transferCallbackMessageID = 3;
	private int rechargeCallbackMessageID = 4;
	private int queryRealNameInfoMessageID = 5;
	private int realNameInfoMessageID = 6;

	private LinearLayout lyBankCard;

	/**
	 * This Handler is bound to the looper of the thread that constructs the fragment, so SDK
	 * replies are handled there. Every branch casts msg.obj to VFSDKResultModel. The recharge
	 * branch takes no action.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == transferCallbackMessageID) {
				handleTransferCallback((VFSDKResultModel) msg.obj);
			}else if(msg.what == rechargeCallbackMessageID){

			}else if(msg.what == paycallbackMessageID){
				handlePayCallback((VFSDKResultModel) msg.obj);
			}else if(msg.what == queryRealNameInfoMessageID){
				handleQueryRealNameCallback((VFSDKResultModel) msg.obj);
			}else if(msg.what == realNameInfoMessageID){
				handleRealNameCallback((VFSDKResultModel) msg.obj);
			}
		}
	};

	/**
	 * Compares the result code with the OK code, ignoring case. Success shows a fixed long toast;
	 * failure shows the SDK message briefly. A null result code would throw here.
	 */
	private void handleRealNameCallback(VFSDKResultModel obj) {
		if(obj.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			Toast.makeText((HomeActivity) getActivity(), "认证成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText((HomeActivity) getActivity(), obj.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * On success the toast shows the raw JSON payload rather than a message.
	 */
	private void handleQueryRealNameCallback(VFSDKResultModel obj) {
		if(obj.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			Toast.makeText((HomeActivity) getActivity(), obj.getJsonData(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText((HomeActivity) getActivity(), obj.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Both outcomes show the SDK message; only the toast duration tells them apart.
	 */
	private void handlePayCallback(VFSDKResultModel obj) {
		if (obj.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			Toast.makeText(getActivity(), obj.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(), obj.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void handleTransferCallback(VFSDKResultModel obj) {
		if (obj.getResultCode().equalsIgnoreCase(VFCallBackEnum.OK.getCode())) {
			Toast.makeText((HomeActivity) getActivity(), obj.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText((HomeActivity) getActivity(), obj.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is attached to no parent here; the fragment framework adds the
		// returned view to the container.
		View view = inflater.inflate(R.layout.activity_wallet, container, false);

		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setAdapter(new MyGridAdapter(getActivity()));

		lyBankCard = (LinearLayout) view.findViewById(R.id.layout_bank_card);
		lyBankCard.setOnClickListener(this);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The order of positions must match the items of MyGridAdapter. Any position above
				// 3 is ignored.
				switch (position) {
					case 0:
						rechargeClick();
						break;
					case 1:
						withdrawClick();
						break;
					case 2:
						transferClick();
						break;
					case 3:
						placeOrderClick();
						break;
					default:
						break;
				}
			}
		});

		return view;
	}

	public void initWidget() {
	}

	@Override
	public void onClick(View arg0) {
		// Only the bank card row is registered with this listener, so other ids fall through.
		int vid = arg0.getId();
		if(vid == R.id.layout_bank_card) {
			myBankClick();
		}
	}

	/**
	 * Reply arrives as message id 5 and is shown by handleQueryRealNameCallback.
	 */
	private void queryRealNameInfo() {
		BaseContext context = new BaseContext();
		context.setToken(((HomeActivity)getActivity()).getToken());
		context.setCallBackMessageId(queryRealNameInfoMessageID);
		SDKManager.getInstance().VFQueryRealNameInfo((HomeActivity)getActivity(), context, mHandler);
	}

	private void goRealName() {
		RealNameContext context = new RealNameContext();
		context.setToken(((HomeActivity)getActivity()).getToken());
		context.setCallBackMessageId(realNameInfoMessageID);

		// Random request number from 0 to 10^12; for example, a random value of 0.5 gives
		// 500000000000.
		context.setRequestNo(String.valueOf(Math.round(Math.random() * 1000000000000L)));
		// Identity, card and mobile values are fixed literals rather than user input.
		context.setCertNo("110000190001010000");
		context.setRealName("多喝点");
		context.setAuthMode("CARD_CERT");
		context.setBankNo("6200000000000000");
		context.setMobile("13800000000");
		SDKManager.getInstance().VFRealName((HomeActivity)getActivity(), context, mHandler);
	}

	private void myBankClick() {
		// A null handler is passed, so no reply from this query reaches mHandler.
		SDKManager.getInstance().VFQueryMyBankCard((HomeActivity)getActivity(), ((HomeActivity)getActivity()).getToken(), VFQueryBankTypeEnum.ALL,null);	}

	private void placeOrderClick() {
		Intent placeOrderIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("token", ((HomeActivity)getActivity()).getToken());
		placeOrderIntent.putExtras(bundle);
		placeOrderIntent.setClass((HomeActivity)getActivity(),
				PlaceOrderActivity.class);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(placeOrderIntent, PLACE_ORDER_REQUSET);
	}

	private void rechargeClick() {
		// No callback message id is set, so mHandler's recharge branch is never picked for this
		// request.
		RechargeContext context = new RechargeContext();
		context.setToken(((HomeActivity)getActivity()).getToken());
		// Trade number is random from 0 to 10,000,000, for example 0.1234567 gives 1234567.
		context.setOutTradeNumber(String.valueOf(Math.round(Math.random() * 10000000)));
		context.setNotifyUrl("");

		SDKManager.getInstance().VFRecharge(getActivity(), context, mHandler);
	}

	private void transferClick() {
		TransferContext context = new TransferContext();
		context.setToken(((HomeActivity)getActivity()).getToken());
		context.setCallBackMessageId(transferCallbackMessageID);

		context.setAvailableAmount("20.00");
		context.setOutTradeNumber(String.valueOf(Math.round(Math.random() * 10000000)));
		context.setNotifyUrl("");

		SDKManager.getInstance().VFTransfer((HomeActivity)getActivity(), context, mHandler);
	}

	private void withdrawClick() {
		Log.d(TAG, "withdrawClick");

		WithdrawContext context = new WithdrawContext();
		context.setToken(((HomeActivity)getActivity()).getToken());
		context.setRealName("zhangsan");
		context.setAvailableAmount("20.00");
		context.setOutTradeNumber(String.valueOf(Math.round(Math.random() * 10000000)));
		context.setNotifyUrl("");

		// A null handler is passed, so withdraw results never reach mHandler.
		SDKManager.getInstance().VFWithdraw(getActivity(), context, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Any non-OK result, including a cancelled order screen, ends here without a payment.
		// RESULT_OK is a static constant read through the instance.
		if (activity.RESULT_OK != resultCode) {
			return;
		}

		if (requestCode == PLACE_ORDER_REQUSET) {
			// On RESULT_OK the returned intent must have extras, or this line throws.
			orderNum = data.getExtras().getString("orderNum");
			orderAmount = data.getExtras().getString("orderAmount");

			PaymentContext paymentContext = new PaymentContext();
			paymentContext.setToken(((HomeActivity)getActivity()).getToken());
			paymentContext.setCallBackMessageId(paycallbackMessageID);
			paymentContext.setRequestNo(String.valueOf(Math.round(Math.random() * 10000000)));
			paymentContext.setOrderNums(orderNum);
			paymentContext.setOrderInfo("购买地球");
			paymentContext.setOrderAmount(orderAmount);
			SDKManager.getInstance().VFPayment(getActivity(), paymentContext, mHandler);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWidget();
	}
}
