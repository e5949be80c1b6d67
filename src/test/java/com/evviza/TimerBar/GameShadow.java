/*
 * A Robolectric shadow that replaces the native CPPNativeCallHandler, so each outgoing JSON
 * message is appended to the static received list, which tests must clear themselves.
 */
package com.evviza.TimerBar;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the game's C++ side: keeps, in order, each message that the app sends to the game. */
@Implements(AndroidNDKHelper.class)
public class GameShadow {
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String json) {
        received.add(json);
    }
}
