/*
 * Shows the text carried by each INIT_FINISH message as a short toast on the given activity;
 * messages with any other code produce no toast.
 */
package com.ds.dsmpopstar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 计费结果处理：把SDK初始化结果显示给玩家
 */
public class IAPHandler extends Handler {
	/**
	 * The msg.what code that handleMessage turns into a toast, so senders must use this same
	 * value.
	 */
	public static final int INIT_FINISH = 10000;
	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			// String.valueOf shows the text "null" when the message carries no object, instead of
			// throwing.
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
