/*
 * Runs SubmitInfoRequest off the main thread as an AsyncTask and logs the outcome afterwards: the
 * response text, or an error when it is null.
 */
package com.ds.dsmpopstar.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ds.dsmpopstar.push.model.InfoData;
import com.ds.dsmpopstar.push.request.SubmitInfoRequest;
import com.ds.dsmpopstar.push.util.LogUtil;

/**
 * 提交用户信息异步任务
 */
public class SubmitInfoTask extends AsyncTask<InfoData, Void, String> {
	private Context context;
	
	/**
	 * 构造函数
	 * @param context 上下文环境句柄
	 */
	public SubmitInfoTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(InfoData... infoData) {
		// Only the first argument is sent, and calling execute with no arguments throws here.
		return SubmitInfoRequest.execute(context, infoData[0]);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result covers both null input data and no response from HTTPHelper.
		if (result != null) {
			LogUtil.log.i(result);
		} 
		else{
			LogUtil.log.error("submit info task error");
		}
	}

}
