/*
 * Runs the game inside a Cocos2d-x activity and serves requests from native code, each public
 * handler taking one JSONObject of parameters. onCreate must run first: it hands this activity to
 * AndroidNDKHelper, creates and registers the WeChat API, and sets up the shared Purchase instance
 * with an IAPListener. MMPay orders a pay code, and its outcome comes back through that listener.
 * Wechat builds a score-based share, and getTelPhoneInfo replies with the device ID under the
 * message name TelPhoneSelector.
 */
package com.evviza.TimerBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
	
	
	/**
	 * The same ID is passed to both createWXAPI and registerApp, so the two calls always agree.
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes this activity the receiver for native messages before the SDKs are set up.
		AndroidNDKHelper.SetNDKReciever(this);
		
		// Wechat uses api without a null check, so it only works after onCreate has run.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
		
		//计费AppID
		final String APPID = "YOUR_MM_APP_ID";
		//计费AppKey
		final String APPKEY = "YOUR_MM_APP_KEY";
		//上下文对象，必须为Activity
		context = this;
		// The listener keeps this activity, cast to AppActivity, together with the handler.
		IAPHandler iapHandler = new IAPHandler(this);
		//初始化计费监听器
		mListener = new IAPListener(this, iapHandler);
		//创建Purchase对象
		purchase = Purchase.getInstance();
		//初始化设定计费代码所需配置参数
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Each SDK call has its own catch, so init is still tried even when setAppInfo threw.
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * prms is ignored. Any exception, such as a SecurityException from getDeviceId, skips the
	 * reply, so native code gets no TelPhoneSelector message.
	 */
	public void getTelPhoneInfo(JSONObject prms) throws JSONException {
		try {
			TelephonyManager mTm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	        String imei = mTm.getDeviceId();
			JSONObject json = new JSONObject();
	    	json.put("IMEI", imei);
	        AndroidNDKHelper.SendMessageWithParameters("TelPhoneSelector", json);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Orders quantity 1 of the pay code in "Obj". If the key is missing, the JSONException is
	 * caught, nothing is ordered and no Buy message follows.
	 */
	public void MMPay(JSONObject prms) {
		try {
			mPaycode = prms.getString("Obj");
		
			purchase.order(context, mPaycode, 1, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * muzhuang_num must parse as an int. A NumberFormatException is unchecked and propagates to
	 * the caller.
	 */
	public void Wechat(JSONObject prms) throws JSONException{
		String muzhuang_num = prms.get("muzhuang_num").toString();
		//解析字符串为int总木桩数
		Integer count = Integer.parseInt(muzhuang_num);


		int wxSdkVersion = api.getWXAppSupportAPI();
		// A zero support level only shows a toast, and the share is still attempted below.
		if (wxSdkVersion == 0) {
		    Toast.makeText(AppActivity.this, "微信版本过低，请更新版本", Toast.LENGTH_LONG).show();
		}
		
		String name = "";
		
		// Title tiers end at 50, 100, 200, 300, 500, 700 and 900. For example, count 250 fails the
		// first three tests and takes the fourth title.
		if (count < 50) {
			name = "天了噜！弱爆了！！";
		} else if (count < 100) {
			name = "战斗力只有5！";
		}
		else if (count < 200) {
			name = "速度加快！速度加快！";
		}
		else if (count < 300) {
			name = "这个分数萌萌哒！";
		}
		else if (count < 500) {
			name = "哇！传说中的麒麟臂！！";
		}
		else if (count < 700) {
			name = "打出这成绩 你也是蛮拼的~";
		}
		else if (count < 900) {
			name = "万中无一的绝世高手！";
		} else{
			name = "大神你闲出蛋花来了！";
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://share.example/kan.php";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "功夫就是爽";
		msg.description = "";
		String shareText = "";
		// Description tiers are coarser, ending at 100, 300 and 500. For example, count 650 gets
		// the 500–700 title but the last description branch.
		if (count < 100) {
			msg.description = "蛋疼了~ 我才爽了"+muzhuang_num+"下，获得苦逼称号["+name+"]，";
		}
		else if (count < 300) {
			msg.description = "我爽了"+muzhuang_num+"下，获得称号["+name+"]，";
		}
		else if (count < 500) {
			msg.description = "哦也~ 我已爽了"+muzhuang_num+"下，获得给力称号["+name+"]，";
		}
		else {
			msg.description = "要hold住！ 我已爽了"+muzhuang_num+"下，获得逆天称号["+name+"]，";
		}
		msg.description = msg.description + "不服也来爽啪啪！！";
		// The title becomes the full description, and shareText keeps a copy for the text
		// fallback.
		msg.title = msg.description;
		shareText = msg.description;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = 1;   //分享到朋友圈
		boolean ret = api.sendReq(req);
		// When the webpage request is not sent, the same text plus the link goes out as a plain
		// text message to the same scene.
		if (ret == false) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareText + "http://share.example/kan.php";

			WXMediaMessage msg1 = new WXMediaMessage();
			msg1.mediaObject = textObj;
			// 发送文本类型的消息时，title字段不起作用
			msg1.description = shareText;

			// 构造一个Req
			SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			// transaction字段用于唯一标识一个请求
			req1.transaction = buildTransaction("text");
			req1.message = msg1;
			req1.scene = 1;

			// 调用api接口发送数据到微信
			api.sendReq(req1);
		}
	}
	
	/**
	 * Appends the current milliseconds to the type, so "webpage" at 12345 ms gives "webpage12345".
	 * A null type yields only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private static final String SDCARD_ROOT = Environment
	.getExternalStorageDirectory().getAbsolutePath();
	
	private IAPListener    mListener;
	private Context        context;
    private String         mPaycode;
	/**
	 * Static, so every instance shares it, and each onCreate replaces it.
	 */
	public static Purchase purchase;
}
