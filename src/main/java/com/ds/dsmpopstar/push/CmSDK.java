/*
 * Puts the channel, the game name and the device's IMEI and IMSI into one InfoData and hands it to
 * a SubmitInfoTask to submit. Init returns as soon as the task is started and gives the caller no
 * result.
 */
package com.ds.dsmpopstar.push;

import android.content.Context;

import com.ds.dsmpopstar.push.model.InfoData;
import com.ds.dsmpopstar.push.task.SubmitInfoTask;
import com.ds.dsmpopstar.push.util.PhoneUtil;

/**
 * 统计入口：提交用户信息
 */
public class CmSDK {
	/**
	 * 初始化，提交用户信息
	 * @param context 上下文环境句柄
	 * @param channel 渠道
	 * @param game 游戏名
	 */
	public static void Init(Context context, String channel, String game) {
		InfoData infoData = new InfoData();
		infoData.setChannel(channel);
		infoData.setGame(game);
		infoData.setImei(PhoneUtil.Imei(context));
		infoData.setImsi(PhoneUtil.Imsi(context));
		new SubmitInfoTask(context).execute(infoData);
	}
}
