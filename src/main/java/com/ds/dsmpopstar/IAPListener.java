/*
 * Receives callbacks from the mobile purchase SDK and turns each init, billing, query or
 * unsubscribe result into a text summary printed to standard output. A billing result is sent back
 * into PopStarActivity through its static payS or payF, which post to the activity's handler. The
 * billing, query and unsubscribe callbacks then dismiss the activity's progress dialog. The init
 * result instead goes to the IAPHandler as an INIT_FINISH message carrying the SDK's reason text.
 */
package com.ds.dsmpopstar;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	/**
	 * Billing status codes that count as a successful order; any other code is reported as a
	 * failure with the SDK's reason text.
	 */
	private static final int ORDER_OK = 102;
	private static final int AUTH_OK = 104;
	private static final int WEAK_ORDER_OK = 1001;
	private IAPHandler iapHandler;
	private PopStarActivity context;
	public IAPListener(Context context, IAPHandler iapHandler){
		// The cast throws ClassCastException unless the context is a PopStarActivity; the
		// dismissProgressDialog calls below rely on it.
		this.context = (PopStarActivity) context;
		this.iapHandler = iapHandler;
	}
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {
 	}


	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		String orderid = null;
		String tradeID = null;
		boolean success = code == ORDER_OK || code == AUTH_OK
				|| code == WEAK_ORDER_OK;
		if (!success) {
			result = "订购结果：" + Purchase.getReason(code);
		} else if (info != null) {
			String paycode = (String) info.get("Paycode");

			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}

			orderid = (String) info.get("OrderId");

			if (orderid != null && orderid.trim().length() != 0) {
				result += ",OrderID ： " + orderid;
				
			}

			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
			
			tradeID = (String) info.get("TradeID");
			if (tradeID != null && tradeID.trim().length() != 0) {
				result += ",tradeID:" + tradeID;
			}
			
			String orderType = (String) info.get("OrderType");
			if (orderType != null && orderType.trim().length() != 0) {
				result += ",ORDERTYPE:" + orderType;
			}

		}

		// A null or blank orderid is passed on as is; the activity replaces it with a time-based
		// order number before submitting the result.
		if (success) {
			PopStarActivity.payS(orderid);
		} else {
			PopStarActivity.payF();
		}
		context.dismissProgressDialog();
		System.out.println(result);

	}

	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only status 101 means the item is already owned; every other code is reported with the
		// SDK's reason text.
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		}else{
			String leftday = (String) info.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 ： " + leftday;
			}
			String orderid = (String) info.get("OrderId");
			if (orderid != null && orderid.trim().length() != 0) {
				result += ",OrderID ： " + orderid;
			}
			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}
		
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// The result is only printed; nothing is sent back to the game or the handler.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
