/*
 * A Cocos2d-x activity base that lets the window draw behind the system bars, and whose
 * rewardedVideoComplete only logs; Game overrides it.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import androidx.core.view.WindowCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private final String TAG = AppActivity.class.getSimpleName();

	public void rewardedVideoComplete() {
		Log.e("", "rewardedVideoComplete");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so the engine's views are created in an edge-to-edge
		// window.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		super.onCreate(savedInstanceState);

	}

}
