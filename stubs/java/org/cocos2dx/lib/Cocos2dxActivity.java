/*
 * Stand-in for the Cocos2d-x engine's host activity, which is not rebuilt here: an Activity and
 * nothing more, with no GL view and no engine start.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
