/*
 * Wraps AppLog, BDConvert and HumeSDK behind a lazily created singleton that the game uses for
 * attribution reporting. initApplication must run first: it configures AppLog, registers an
 * observer that fills the static oaid field, then starts the OAID lookup, conversion tracking and
 * AppLog itself. The other methods read identifiers (channel aid, OAID, ssid) or report register
 * and purchase events through GameReportHelper.
 */
package com.wx.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.dr.OaidFactory;
import com.bytedance.hume.readapk.HumeSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WXTouTiao {
	private static WXTouTiao instance = null;
	/**
	 * Holds "0" until the observer receives a non-null id; getTouTiaoOAID returns whatever is here
	 * at call time.
	 */
	public static String oaid = "0";
	public static String ssid = "0";

	private static final String TAG = "toutiao_action";

	/**
	 * Overwritten with AppLog.getSdkVersion() when initApplication runs, so the literal is only
	 * what getSdkVersion returns before that.
	 */
	private static String SDK_VERSION = "6.16.10";

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static WXTouTiao getInstance() {
		if(instance == null) {
			synchronized (WXTouTiao.class) {
                if(instance == null) {
                	instance = new WXTouTiao();
                }
			}
		}
		return instance;
	
	}

	public void initApplication(Context context, String channel, String appId, String app_name) {
		SDK_VERSION = AppLog.getSdkVersion();
		Log.e(TAG, "执行 头条 init... " + SDK_VERSION + " " + appId + " : " + channel + " : " + app_name);
		// With a null context or an empty channel or appId nothing is initialized, and oaid stays
		// "0".
		if(context != null && !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(appId)){
			InitConfig config = new InitConfig(appId, channel);
			config.setUriConfig(0);
			config.setImeiEnable(false);// 是否允许获取imei
			config.setAutoTrackEnabled(true);  // 是否开启全埋点 
			config.setLogEnable(false);// 是否开启debug模式
			AppLog.setEncryptAndCompress(true);
			config.setEnablePlay(true);
			AppLog.setOaidObserver(new IOaidObserver() {
				@Override
				public void onOaidLoaded(final IOaidObserver.Oaid oaid) {
					Log.d(TAG, "onOaidLoaded: "+oaid.id);

					// 打印当前实例的哈希码（对象内存地址标识）
					Log.d(TAG, "onOaidLoaded called. Instance hash code: " + WXTouTiao.this.hashCode() +
							" | OAID: " + oaid.id);
					// A null id leaves the earlier value in place rather than clearing it.
					if (oaid.id != null) {
						WXTouTiao.oaid = oaid.id;//这里oaid为上面回调中获取的OAID
						Log.d(TAG, "onOaidLoaded called. Instance hash code: " + WXTouTiao.this.hashCode() +
								" | OAID: " + oaid.id);

					}
				}
			});
			OaidFactory.createOaidImpl(context).getOaid(context);
			BDConvert.getInstance().init(context, AppLog.getInstance());
			AppLog.init(context, config);
		}
	}

	/**
	 * If the part before the first underscore contains 12 or more consecutive digits, that whole
	 * trimmed part is returned: "ab123456789012_x" gives "ab123456789012". Otherwise the first
	 * such digit run anywhere in the channel is returned: "ch-1234567890123x" gives
	 * "1234567890123". An empty channel or no match gives "".
	 */
	public String getChannelAid(Context context) {

		Log.i(TAG, "getChannelAid... version ===> " + HumeSDK.getVersion());

		String channel = HumeSDK.getChannel(context);
		Log.i(TAG, "getChannelAid... channel ===> " + channel);
		String aid = "";
		if(!TextUtils.isEmpty(channel)) {
			int index = channel.indexOf("_");
			Pattern pattern = Pattern.compile("(\\d){12,}");
			if(index != -1) {
				String channelAid = channel.substring(0, index).trim();
				Matcher matcher = pattern.matcher(channelAid);
				if(matcher.find()) {
					return channelAid;
				}
			}

			Matcher matcher = pattern.matcher(channel);
			if(matcher.find()){
				aid = matcher.group();
			}
		}
		Log.i(TAG, "getChannelAid... aid ===> " + aid);
		return aid;
	}

	public String getTouTiaoOAID() {
		Log.i(TAG, "getTouTiaoOAID... oaid ===> " + oaid);
		return oaid;
	}
	public void onResume(Activity activity) {
		Log.e(TAG, "执行 头条 onResume");
	}

	public void onPause(Activity activity) {
		Log.e(TAG, "执行 头条 onPause");
	}

	public void setRegister() {
		Log.e(TAG, "执行 头条 register");
		GameReportHelper.onEventRegister("wx", true);
	}

	/**
	 * money must parse as a double or a NumberFormatException is thrown; the fraction is
	 * truncated, so "6.99" reports 6.
	 */
	public void setPurchase(String money) {
		Log.e(TAG, "执行 头条 purchase");
		String orderId = null;
		String currency = null;
		String product = null;
		int amount = 1;
		String content_type = null;
		String content_id = null;
		boolean is_success = true;
		// money is in yuan and reported as whole yuan: "6" and "6.00" both report 6.
		GameReportHelper.onEventPurchase(content_type, content_id, product, amount, orderId, currency, is_success, (int) Double.parseDouble(money));
	}

	/**
	 * Asks AppLog on each call instead of caching the value.
	 */
	public String getSsId() {
		Log.e(TAG, "执行 头条 ssid");
		return AppLog.getSsid();
	}

	public String getSdkVersion() {
		return SDK_VERSION;
	}
}
