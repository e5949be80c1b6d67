/*
 * Routes JSON calls between native code and one receiver object. RecieveCppMessage parses an
 * incoming call and finds the receiver's public method of that name that takes one JSONObject. It
 * then posts that method to a main-looper Handler, which invokes it with the params on the main
 * thread. SendMessageWithParameters builds the same JSON shape and hands it to the native handler.
 * SetNDKReciever has to run before the first incoming message, because the lookup reads the
 * receiver's class.
 */
package com.evviza.TimerBar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game's C++ and the receiver's public methods, in JSON messages
 * {"calling_method_name": name, "calling_method_params": {...}} both ways.
 */
public class AndroidNDKHelper {
    private static final String NAME = "calling_method_name";
    private static final String PARAMS = "calling_method_params";

    private static Object reciever;

    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            NDKMessage message = (NDKMessage) msg.obj;
            try {
                // Failures of the invoked method are printed and swallowed, so the main looper
                // keeps handling later messages.
                message.methodToCall.invoke(reciever, message.methodParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void SetNDKReciever(Object reciever) {
        AndroidNDKHelper.reciever = reciever;
    }

    /** Called by the game's C++: has the receiver's method of that name run on the main thread. */
    public static void RecieveCppMessage(String json) {
        try {
            JSONObject call = new JSONObject(json);
            NDKMessage message = new NDKMessage();
            // getMethod sees only public methods, so an unknown or non-public name throws, is
            // printed below and posts nothing.
            message.methodToCall = reciever.getClass().getMethod(call.getString(NAME), JSONObject.class);
            message.methodParams = call.optJSONObject(PARAMS);
            handler.sendMessage(handler.obtainMessage(0, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void SendMessageWithParameters(String methodName, JSONObject params) {
        try {
            CPPNativeCallHandler(new JSONObject().put(NAME, methodName).put(PARAMS, params).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Implemented by the game's native library. */
    private static native void CPPNativeCallHandler(String json);
}
