/*
 * Stand-in for the MM purchase SDK, a billing service that is not here. Nothing is charged: every order
 * is answered unpaid, unless a test's own call to payNextOrder() has set the next one paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;
	private static final Purchase instance = new Purchase();
	private boolean nextPaid;
	private int orders;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public String order(Context context, String payCode, int count, boolean nextMonth, OnPurchaseListener listener) {
		if (!nextPaid) {
			listener.onBillingFinish(NOT_PAID, null);
			return null;
		}
		nextPaid = false;
		String orderId = "MM" + System.currentTimeMillis() + "-" + ++orders;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("OrderId", orderId);
		result.put("TradeID", "T" + orderId);
		listener.onBillingFinish(ORDER_OK, result);
		return orderId;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case NOT_PAID:
			return "未付费";
		default:
			return "未知结果：" + code;
		}
	}

	/** For a test's own call only: the next order is answered paid. */
	public void payNextOrder() {
		nextPaid = true;
	}
}
