/*
 * Sends trade results to the server. execute posts a single ResultData to the save endpoint and
 * returns null after logging when the data is null. executes posts a whole list to the batch
 * endpoint. Both return whatever HTTPHelper gives back.
 */
package com.ds.dsmpopstar.push.request;

import android.content.Context;

import com.ds.dsmpopstar.push.helper.HTTPHelper;
import com.ds.dsmpopstar.push.model.ResultData;
import com.ds.dsmpopstar.push.util.LogUtil;

import java.util.List;

/**
 * 提交交易结果请求类
 */
public class SubmitResultRequest {
	/**
	 * Both addresses share the charts.url system property and default base, read once at class
	 * load, so changing the property later has no effect.
	 */
	private static final String apiResultUrl = System.getProperty("charts.url", "http://203.0.113.10:8583") + "/Charts/trade/save";
	private static final String apiResultUrls = System.getProperty("charts.url", "http://203.0.113.10:8583") + "/Charts/trade/saveList";
	
	/**
	 * 提交交易结果
	 * @param context 上下文环境句柄
	 * @param resultData 交易结果信息
	 * @return 服务器响应
	 */
	public static String execute(Context context, ResultData resultData){
		String response = null;
		if(resultData == null){
			LogUtil.log.error("resultData is null");
		}else{
			response = HTTPHelper.exec(apiResultUrl, resultData, context);
		}
		
		return response;
	}
	
	/**
	 * 提交多条交易结果
	 * @param context 上下文环境句柄
	 * @param resultDatas 多条交易结果信息集合
	 * @return 服务器响应
	 */
	public static String executes(Context context, List<ResultData> resultDatas){
		// Unlike execute, this does no null check here; the list is handed to HTTPHelper.execList
		// as given.
		return HTTPHelper.execList(apiResultUrls, resultDatas, context);
	}
}
