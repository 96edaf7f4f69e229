/*
 * Sends a trade result in the background and keeps unsent results in the local database.
 * onPreExecute loads results saved earlier and doInBackground uses them, so the fields are shared
 * across the three callbacks. The stored rows are then cleared after a successful batch, or the
 * current result is saved when no response came back.
 */
package com.ds.dsmpopstar.push.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ds.dsmpopstar.push.helper.DBHelper;
import com.ds.dsmpopstar.push.model.ResultData;
import com.ds.dsmpopstar.push.request.SubmitResultRequest;
import com.ds.dsmpopstar.push.util.LogUtil;

import java.util.List;

/**
 * 提交交易结果异步任务
 */
public class SubmitResultTask extends AsyncTask<ResultData, Void, String> {
	private Context context;
	private DBHelper db;
	private List<ResultData> resultDatas;
	private ResultData resultData;
	
	/**
	 * 构造函数
	 * @param context 上下文环境句柄
	 */
	public SubmitResultTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the calling thread before doInBackground, so the stored list is
		// loaded before the send decision is made.
		db = new DBHelper(context);
		resultDatas = db.query(ResultData.class, null, null, null);
		
	}

	@Override
	protected String doInBackground(ResultData... result) {
		String response = null;
		resultData = result[0];
		// With stored results present, the new one is appended and all are sent in one batch;
		// otherwise only the new one goes to the single-result endpoint.
		if(resultDatas!=null && resultDatas.size()>0){
			resultDatas.add(resultData);
			response = SubmitResultRequest.executes(context, resultDatas);
		}else{
			response = SubmitResultRequest.execute(context, resultData);
		}
		
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			LogUtil.log.i(result);
			// The table is cleared only when a batch was sent, because only then were stored rows
			// part of the request.
			if(resultDatas!=null && resultDatas.size()>0)
				 db.clear(ResultData.class);
		}
		else{
			// Saving the failed result lets the next task run pick it up from the database and
			// resend it with the batch.
			if(resultData!=null)
				db.insert(resultData);
		}
	}

}
