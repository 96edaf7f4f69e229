/*
 * Robolectric tests that start the game activity against a loopback stats server and check what it
 * posts, stores and shows. startGame runs AsyncTasks inline, sets fixed device and subscriber IDs,
 * starts the server, builds the activity and drains the main looper, so the init report and its
 * toast are done before each test. Trade tests call PopStarActivity.payByType and then check the
 * last request the server kept, the ResultData rows in SQLite, the latest toast and the events
 * queued on the GL view.
 */
package com.ds.dsmpopstar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import charts.StatsServer;
import com.ds.dsmpopstar.push.helper.DBHelper;
import com.ds.dsmpopstar.push.model.ResultData;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopStarActivityTest {
	/**
	 * The server must listen where the app sends its reports, so the build has to set the
	 * charts.url property with a port.
	 */
	private static final int PORT = URI.create(System.getProperty("charts.url")).getPort();
	private StatsServer server;
	private PopStarActivity activity;

	@Before
	public void startGame() throws Exception {
		// Each AsyncTask then runs on the calling thread, so its post is finished before the call
		// that started it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// These are the values assertPlayer expects in every report.
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460000000000001");
		server = new StatsServer(PORT);
		activity = Robolectric.buildActivity(PopStarActivity.class).setup().get();
		// Runs the messages already posted to the main thread, such as the init toast.
		shadowOf(getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		// Frees the port so that the next test's startGame can bind to it again.
		server.stop();
	}

	@Test
	public void startPostsPlayerInfoAndShowsInitResult() throws Exception {
		JSONObject info = new JSONObject(received("/Charts/user/info"));
		assertPlayer(info);
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidPurchaseReportsFailure() throws Exception {
		// No paid order is set, so the order is answered unpaid and the report carries status 0.
		pay(5);
		assertTrade(5, 0, "time", "购买失败！", "doFa");
	}

	@Test
	public void paidPurchaseReportsSdkOrder() throws Exception {
		// Only the next order is answered paid, with an order ID starting "MM".
		Purchase.getInstance().payNextOrder();
		pay(12);
		assertTrade(12, 1, "MM", "购买成功！", "doSu");
	}

	@Test
	public void eachTypeHasItsPayCode() throws Exception {
		Method payCode = PopStarActivity.class.getDeclaredMethod("getPayCode", int.class);
		// getPayCode is private and static, so it is opened by reflection and invoked with a null
		// receiver.
		payCode.setAccessible(true);
		// Types 8 and 7 share the suffix "04", so type 7 expects "300008920584" followed by "04".
		int[] types = { 2, 5, 8, 12, 20, 101, 7 };
		String[] codes = { "02", "03", "04", "05", "06", "01", "04" };
		for (int i = 0; i < types.length; i++) {
			assertEquals("type " + types[i], "300008920584" + codes[i], payCode.invoke(null, types[i]));
		}
	}

	@Test
	public void unsentReportsAreKeptAndResentTogether() throws Exception {
		// With the server down, the posts for 2 and 8 fail and both reports stay stored. After the
		// restart, paying 20 sends all three in one saveList request, in the order 2, 8, 20, and
		// the table ends up empty.
		server.stop();
		pay(2);
		pay(8);
		assertEquals(2, stored().size());
		server = new StatsServer(PORT);
		pay(20);
		// Exactly one request, so the new report goes only inside the list and is not also sent
		// alone.
		assertEquals(1, server.received.size());
		JSONArray reports = new JSONArray(received("/Charts/trade/saveList"));
		assertEquals(3, reports.length());
		int[] money = { 2, 8, 20 };
		for (int i = 0; i < money.length; i++) {
			assertPlayer(reports.getJSONObject(i));
			assertEquals(money[i], reports.getJSONObject(i).getInt("money"));
			assertEquals(0, reports.getJSONObject(i).getInt("status"));
			assertTrue(reports.getJSONObject(i).getString("orderNo").startsWith("time"));
		}
		assertTrue(stored().isEmpty());
	}

	@Test
	public void reportIsKeptWithoutNetwork() throws Exception {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Drops the init report from startGame, so that an empty list means the trade was never
		// posted.
		server.received.clear();
		pay(2);
		assertTrue(server.received.isEmpty());
		assertEquals(1, stored().size());
	}

	@Test
	public void queryAndUnsubscribeResultsCloseTheWaitDialog() {
		pay(2);
		// The dialog left by pay is reused; before each listener call it is shown again, and that
		// call must close it.
		Dialog wait = ShadowDialog.getLatestDialog();
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("OrderId", "MM1");
		bought.put("Paycode", "30000892058402");
		wait.show();
		listener.onQueryFinish(101, bought);
		assertFalse(wait.isShowing());
		wait.show();
		listener.onQueryFinish(Purchase.NOT_PAID, null);
		assertFalse(wait.isShowing());
		wait.show();
		listener.onUnsubscribeFinish(Purchase.NOT_PAID);
		assertFalse(wait.isShowing());
	}

	private void pay(int type) {
		PopStarActivity.payByType(type);
		shadowOf(getMainLooper()).idle();
	}

	/** the body of the last request that the stats server got, checked to be at path */
	private String received(String path) {
		// The split happens at the first space only, so a body that contains spaces stays whole,
		// e.g. "/Charts/trade/save {...}". With no request received, the index is -1 and get
		// throws.
		String[] request = server.received.get(server.received.size() - 1).split(" ", 2);
		assertEquals(path, request[0]);
		return request[1];
	}

	private List<ResultData> stored() {
		// A new helper opens the same push.db file that the app writes.
		return new DBHelper(activity).query(ResultData.class, null, null, null);
	}

	private static void assertPlayer(JSONObject data) throws Exception {
		assertEquals("dasheng01", data.getString("channel"));
		assertEquals("dspopfish", data.getString("game"));
		assertEquals("860000000000001", data.getString("imei"));
		assertEquals("460000000000001", data.getString("imsi"));
	}

	/** the trade report that the server got, the toast, and the one status event queued for the engine */
	private void assertTrade(int money, int status, String orderPrefix, String toast, String statusEvent) throws Exception {
		JSONObject report = new JSONObject(received("/Charts/trade/save"));
		assertPlayer(report);
		assertEquals(money, report.getInt("money"));
		assertEquals(status, report.getInt("status"));
		assertTrue(report.getString("orderNo").startsWith(orderPrefix));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// Only this activity's view is created, so getInstance returns the view the activity
		// queued its events on.
		List<Runnable> events = Cocos2dxGLSurfaceView.getInstance().events;
		assertEquals(1, events.size());
		// Each event must be an anonymous or local class declared in the activity method, e.g.
		// "doSu" for a paid order. A lambda has no enclosing method, so the name lookup would fail
		// on it.
		assertEquals(statusEvent, events.get(0).getClass().getEnclosingMethod().getName());
	}
}
