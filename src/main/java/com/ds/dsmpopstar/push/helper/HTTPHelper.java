/*
 * Posts one object, or a list of ResultData, as a UTF-8 JSON body to a URL and returns the
 * response body as a string. Both public methods convert the data with JsonUtil and share post.
 * post returns null when the network check fails, when the connection or any I/O throws, or when
 * the status is not 2xx, so callers can tell a failed send only by a null result.
 */
package com.ds.dsmpopstar.push.helper;

import android.content.Context;

import com.ds.dsmpopstar.push.model.ResultData;
import com.ds.dsmpopstar.push.util.JsonUtil;
import com.ds.dsmpopstar.push.util.LogUtil;
import com.ds.dsmpopstar.push.util.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * HTTP工具类：以JSON提交数据
 */
public class HTTPHelper {
	private static final int TIMEOUT = 10000;

	/**
	 * 提交一个对象
	 * @return 服务器响应，无网络、连接失败或服务器出错时为null
	 */
	public static String exec(String url, Object data, Context context) {
		return post(url, JsonUtil.toJson(data), context);
	}

	/**
	 * 提交多条交易结果
	 * @return 服务器响应，无网络、连接失败或服务器出错时为null
	 */
	public static String execList(String url, List<ResultData> datas, Context context) {
		return post(url, JsonUtil.listToJson(datas), context);
	}

	private static String post(String url, String json, Context context) {
		if (!NetWorkUtil.isNetworkEnable(context)) {
			LogUtil.log.error("network is not enable");
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The 10000 ms limit applies separately to connecting and to each read.
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Integer division keeps only the status class, so 200 and 204 pass, while 301 or 500
			// give null.
			if (code / 100 != 2) {
				LogUtil.log.error(url + " answered " + code);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.log.error(url + " failed: " + e);
			return null;
		} finally {
			// This runs on every return, including the early null ones.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
