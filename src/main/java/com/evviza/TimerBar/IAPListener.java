/*
 * Receives purchase SDK callbacks and turns each billing result into a "Buy" message for native
 * code. Codes 102 and 104 carry the order details with retCode 2. Codes 242, 434 and 101 give
 * retCode 1, and all other codes give retCode 0, both with empty fields. The other callbacks send
 * nothing.
 */
package com.evviza.TimerBar;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

import org.json.JSONObject;

public class IAPListener implements OnPurchaseListener {
    
    private final String TAG = "IAPListener";

    private AppActivity context;
    private IAPHandler    iapHandler;

    /**
     * Throws ClassCastException unless the context is an AppActivity.
     */
    public IAPListener(Context context, IAPHandler iapHandler) {
        this.context = (AppActivity)context;
        this.iapHandler = iapHandler;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {

    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {

    }

    @Override
    public void onBillingFinish(int code, HashMap result) {
    	// Logs under the tag "code" instead of TAG.
    	Log.e("code", Integer.toString(code));
        // success codes: report the order details
        if (code == 102 || code == 104) {
        	// A null result on a success code sends no Buy message at all.
        	if (result == null) return;
        	// LeftDay and OrderType are read but never sent. Map keys "OrderId" and "Paycode"
        	// become JSON keys "OrderID" and "PayCode".
        	String LeftDay = (String) result.get("LeftDay");
            
            String OrderID = (String) result.get("OrderId");
            
            String PayCode = (String) result.get("Paycode");
            
            String TradeID = (String) result.get("TradeID");
            
            String OrderType = (String) result.get("OrderType");
            
        	JSONObject json = new JSONObject();  
        	try {
                json.put("OrderID",  OrderID);
                json.put("TradeID",  TradeID);
                json.put("PayCode",  PayCode);
                json.put("retCode",  "2");
            } catch (Exception e) {
                Log.e("cocos2d-x", e.getMessage());
            }
        	AndroidNDKHelper.SendMessageWithParameters("Buy", json);
        } else if (code == 242 || code == 434 || code == 101) {
        	JSONObject json = new JSONObject();  
        	try {
                json.put("OrderID",  "");
                json.put("TradeID",  "");
                json.put("PayCode",  "");
                json.put("retCode",  "1");
            } catch (Exception e) {
                Log.e("cocos2d-x", e.getMessage());
            }
        	
        	AndroidNDKHelper.SendMessageWithParameters("Buy", json);
        } else {
        	JSONObject json = new JSONObject();  
        	try {
                json.put("OrderID",  "");
                json.put("TradeID",  "");
                json.put("PayCode",  "");
                json.put("retCode",  "0");
            } catch (Exception e) {
                Log.e("cocos2d-x", e.getMessage());
            }
        	
        	AndroidNDKHelper.SendMessageWithParameters("Buy", json);
        }
    }

    @Override
    public void onInitFinish(int code) {

    }

    @Override
    public void onQueryFinish(int code, HashMap result) {
    	 // Only code 101 reads the result. The values are unused and nothing reaches native code.
    	 if (code == 101) {
    		 String LeftDay = (String) result.get("LeftDay");
            
    		 String OrderID = (String) result.get("OrderId");
            
    		 String PayCode = (String) result.get("Paycode");
        }
    }

    @Override
    public void onUnsubscribeFinish(int code) {
    }
}
