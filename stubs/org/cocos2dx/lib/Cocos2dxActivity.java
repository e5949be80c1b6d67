// Stand-in for the cocos2d-x engine's activity: a plain Activity, the engine is not rebuilt.
package org.cocos2dx.lib;

/**
 * The real activity creates the engine's GL view.
 */
public class Cocos2dxActivity extends android.app.Activity {
}
