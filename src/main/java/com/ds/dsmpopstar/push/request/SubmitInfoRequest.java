/*
 * Sends user information to the server. execute posts the InfoData to the user-info endpoint
 * through HTTPHelper.exec and returns the server's response. If no data is given, it logs an error
 * and returns null.
 */
package com.ds.dsmpopstar.push.request;

import android.content.Context;

import com.ds.dsmpopstar.push.helper.HTTPHelper;
import com.ds.dsmpopstar.push.model.InfoData;
import com.ds.dsmpopstar.push.util.LogUtil;

/**
 * 提交用户信息请求
 */
public class SubmitInfoRequest {
	/**
	 * The base address comes from the charts.url system property, with the built-in default as
	 * fallback. It is read once, when the class is loaded.
	 */
	private static String apiUrl= System.getProperty("charts.url", "http://203.0.113.10:8583") + "/Charts/user/info";
	
	/**
	 * 提交用户信息
	 * @param context 上下文环境句柄
	 * @param infoData 用户信息
	 * @return 服务器响应
	 */
	public static String execute(Context context, InfoData infoData){
		String baseResponse = null;
		if(infoData == null){
			LogUtil.log.error("infoData is null");
		}else{
			baseResponse = HTTPHelper.exec(apiUrl, infoData, context);
		}
		
		return baseResponse;
	}
	
}
