/*
 * Pairs a reflected method with the JSON parameters for one call.
 */
package com.evviza.TimerBar;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
    public Method methodToCall;
    public JSONObject methodParams;
}
