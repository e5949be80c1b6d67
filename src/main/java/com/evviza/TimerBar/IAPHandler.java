/*
 * A billing handler whose constructor keeps nothing from the activity.
 */
package com.evviza.TimerBar;

import android.app.Activity;

/** AppActivity's billing handler, kept by IAPListener. */
public class IAPHandler {
    public IAPHandler(Activity activity) {
    }
}
