/*
 * Fetches the loan state for one account id and turns it into reminder settings. onStartCommand
 * reads the "zhid" extra and calls getJKstate. getJKstate posts a JSON request, and its HTTP
 * callback writes the "Remind", "ShenQing" and "Spanner" preference files that RemindService and
 * RemindReceiver read later. A non-empty reply stores the first loan's term and payout time and
 * starts RemindService; an empty reply zeroes those values and turns the reminder switch off. The
 * service stops itself once the reply or the failure has been handled.
 */
package com.garrono.djb.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.garrono.djb.bean.JKRequestBean;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.util.PublicStatic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class JKstateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// -1 means the extra was absent, and in that case no request is sent.
			int zhid = intent.getIntExtra("zhid", -1);
			if (zhid != -1) {
				getJKstate(zhid);
			}
		}
		
		// If the process dies before stopSelf is reached, the system redelivers the same intent,
		// so the zhid arrives again.
		return START_REDELIVER_INTENT;
	}

	public void getJKstate(int zhid) {
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		JKRequestBean jkb = new JKRequestBean();
		jkb.setZhid(zhid);
		jkb.setPagenumber(1);
		Gson gson = new Gson();
		// The request asks for page 1 of this account's loans, sent as JSON in the "keyword" form
		// field.
		String sendStr = gson.toJson(jkb);
		params.put("keyword", sendStr);
		System.out.println(sendStr);
		kjh.urlPost(PublicStatic.SELECTDQJK, params,
				new StringCallBack() {
					@Override
					public void onSuccess(String json) {
						System.out.println("借款状态 "+json);
						List<JKState> list = gson.fromJson(json,
								new TypeToken<List<JKState>>() {
								}.getType());
						// Only the first element of the list is used. RemindService treats a zero
						// term or payout time as "no loan", which is why the empty branch writes
						// zeros.
						if (list.size() != 0) {
							SharedPreferences.Editor editor1 = getSharedPreferences(
									"Remind", MODE_PRIVATE).edit();
							editor1.putInt("Jkqx", list.get(0).getJkqx());// 借款期限
							editor1.putLong("Fksj", list.get(0).getFksj());// 时间戳
							editor1.commit();

							SharedPreferences.Editor editor3 = getSharedPreferences(
									"ShenQing", MODE_PRIVATE).edit();
							editor3.putInt("flag", 1);
							editor3.commit();

							// 打开还款提醒 开关服务
							Intent intent_tx = new Intent(JKstateService.this,
									RemindService.class);
							intent_tx.setClass(JKstateService.this,
									RemindService.class);
							startService(intent_tx);

						} else {

							SharedPreferences.Editor editor = getSharedPreferences(
									"ShenQing", MODE_PRIVATE).edit();
							editor.putInt("flag", 2);
							editor.commit();

							// 关闭提醒功能，清除sharepreference里的时间戳和借款期限
							SharedPreferences.Editor editor1 = getSharedPreferences(
									"Remind", MODE_PRIVATE).edit();
							editor1.putInt("Jkqx", 0);
							editor1.putLong("Fksj", 0);
							editor1.commit();
							// Resetting teshubiaoshi to 0 lets RemindService schedule again for a
							// later loan, and switch false keeps RemindService's onDestroy from
							// restarting it.
							editor1 = getSharedPreferences("Spanner", MODE_PRIVATE).edit();
							editor1.putInt("teshubiaoshi", 0);
							editor1.putBoolean("switch", false);
							editor1.commit();
						}
						stopSelf();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						System.out.println(strMsg);
						stopSelf();
					};
				});
	}
}
