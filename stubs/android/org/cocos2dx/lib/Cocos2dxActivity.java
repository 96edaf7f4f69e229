/*
 * Stand-in for the cocos2d-x engine's activity. The engine itself (its native library, its renderer and
 * the game's scenes) is not here: this activity only sets up the GL view that the game's Java side uses.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
