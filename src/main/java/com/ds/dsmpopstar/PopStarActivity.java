/*
 * Hosts the Cocos2d-x game and runs its in-app purchases. Game code calls the static payByType
 * with an item type, and the static handler2 carries that request to the activity's handler. The
 * handler maps the type to a pay code and starts an SDK order behind a progress dialog.
 * IAPListener reports the outcome through payS or payF, which post Success or Fail to the same
 * handler. That handler submits the result through SubmitResultTask, shows a toast and queues
 * setStatus on the GL thread, so native code gets 1 for success or 11 for failure. The static
 * entry points need onCreate to have run first, because handler2 is null until then.
 */
package com.ds.dsmpopstar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ds.dsmpopstar.push.CmSDK;
import com.ds.dsmpopstar.push.model.ResultData;
import com.ds.dsmpopstar.push.task.SubmitResultTask;
import com.ds.dsmpopstar.push.util.PhoneUtil;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PopStarActivity extends Cocos2dxActivity {
	private static final int Fail = 11112;
	/**
	 * Set in onCreate; static callers reach the current activity's handler through it.
	 */
	private static android.os.Handler handler2;

	private static final String gameName = "dspopfish";

	public static native void setStatus(int status);

	private Context context;
	private IAPListener mListener;
	private static final int CODE = 1;
	private static final int Success = 11111;

	/**
	 * The last requested item type, shared across calls; it is also submitted as the money value
	 * of each result.
	 */
	private static int type = 0;
	Activity m_context;
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	private static final String PAYCODE_01 = "30000892058401";
	private static final String PAYCODE_02 = "30000892058402";
	private static final String PAYCODE_03 = "30000892058403";
	private static final String PAYCODE_04 = "30000892058404";
	private static final String PAYCODE_05 = "30000892058405";
	private static final String PAYCODE_06 = "30000892058406";


	public static Purchase purchase;

	private ProgressDialog mProgressDialog;
	private static final int ourSuccess = 1;
	private static final int ourFail = 0;

	/**
	 * Posts the request instead of ordering directly, so goPay runs from the handler's thread
	 * whatever thread the game calls from.
	 */
	public static void payByType(int mtype) {
		type = mtype;
		System.out.println("laozi--->" + type);
		Message msg = new Message();
		msg.what = CODE;
		msg.arg1 = mtype;
		handler2.sendMessage(msg);
	}

	public static void payS(String orderId) {
		Message msg = new Message();
		msg.what = Success;
		msg.obj = orderId;
		handler2.sendMessage(msg);
	}

	public static void payF() {
		handler2.sendEmptyMessage(Fail);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CODE) {  
				// The pay code comes from the message's arg1, while the submitted result later
				// uses the static type.
				goPay(getPayCode(msg.arg1));
			} else if (msg.what == Success) {
				String orderCode = null;
				// Falls back to a time-based order number when the SDK gave none or an empty one,
				// so every submitted result carries an order number.
				if (msg.obj != null) {
					orderCode = msg.obj.toString();
					if (TextUtils.isEmpty(orderCode))
						orderCode = getOrderNO();
				} else
					orderCode = getOrderNO();

				// type is the static field, so it reflects the most recent payByType call, not
				// necessarily the one being reported.
				submitResult(type, orderCode, 1);
				doSu(Success);
				Toast.makeText(PopStarActivity.this, "购买成功！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == Fail) {
				String orderCode = getOrderNO();
				submitResult(type, orderCode, 0);
				doFa(Fail);
				Toast.makeText(PopStarActivity.this, "购买失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void doSu(int code) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				// queueEvent runs this on the GL render thread, so the native setStatus call
				// happens on the game's thread and not on the UI thread.
				PopStarActivity.setStatus(ourSuccess);

			}
		});
	}

	private void doFa(int code) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				PopStarActivity.setStatus(11);

			}
		});
	}

	/**
	 * Types that are not listed fall back to the same code as type 8; for example, type 3 returns
	 * PAYCODE_04.
	 */
	private static String getPayCode(int type) {
		if(type==2){
			return PAYCODE_02;
		}else if(type==5){
			return PAYCODE_03;
		}else if(type==8){
			return PAYCODE_04;
		}else if(type==12){
			return PAYCODE_05;
		}else if(type==20){
			return PAYCODE_06;
		} else if (type == 101) {
			return PAYCODE_01;
		} else {

			return PAYCODE_04;
		}

	}

	private void goPay(final String mPayCode) {
		m_context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showProgressDialog();
				try {
					// Orders a quantity of 1 and reports to mListener; exceptions are only
					// printed, so the progress dialog may stay shown.
					purchase.order(m_context, mPayCode, 1, false, mListener);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
	}

	private void submitResult(int money, String order, int payResult) {
		ResultData resultData = getResultData(money, order, payResult);
		// Builds the result with the device and channel details and hands it to SubmitResultTask.
		new SubmitResultTask(this).execute(resultData);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any static pay call; until then handler2 is null.
		handler2 = handler;
		context = this;
		m_context = this;

		// The channel must be read before CmSDK.Init and getResultData use it.
		channel = getChannelName();

		CmSDK.Init(context, channel, gameName);

		IAPHandler iapHandler = new IAPHandler(this);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();

		// setAppInfo runs before init, and each step's exception is only printed, so the activity
		// still starts if either step fails.
		try {
			// 设置AppID/AppKey
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// 初始化购买监听器
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示"请稍候"页面
	 */
	private void showProgressDialog() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Recreates the dialog if it is missing; the isShowing check keeps repeated calls
				// from showing it twice.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(m_context);
					mProgressDialog.setIndeterminate(true);
					mProgressDialog.setMessage("请稍候.....");
				}

				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}
		});
	}

	/**
	 * 关闭"请稍候"
	 */
	public void dismissProgressDialog() {
		m_context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Safe to call when no dialog is showing, as the query and unsubscribe callbacks
				// do.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});

	}

	private String channel;

	private ResultData getResultData(int money, String order, int payResult) {
		ResultData resultData = new ResultData();
		resultData.setChannel(channel);
		resultData.setGame(gameName);
		resultData.setImei(PhoneUtil.Imei(this));
		resultData.setImsi(PhoneUtil.Imsi(this));
		resultData.setMoney(money);
		resultData.setOrderNo(order);
		resultData.setStatus(payResult);
		return resultData;
	}

	private String getChannelName() {
		String channel_mm = null;
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing key gives null, and a failed lookup (for example, no meta-data at all)
			// makes the channel the literal "fail".
			channel_mm = appInfo.metaData.getString("daSheng");
		} catch (Exception e) {
			channel_mm = "fail";
			e.printStackTrace();
		}
		return channel_mm;
	}

	private String getOrderNO() {
		// The word "time" followed by the current epoch milliseconds; two calls in the same
		// millisecond give the same number.
		return "time" + System.currentTimeMillis();
	}

}
