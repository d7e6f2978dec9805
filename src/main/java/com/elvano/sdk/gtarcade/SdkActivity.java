package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * The SDK's activity. It shows the model named by the intent's "model" extra (a BaseModel class
 * name), passes back presses and its end to it, and hands activity results to the sign-in managers.
 */
public class SdkActivity extends FragmentActivity {
	private BaseModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		try {
			mModel = (BaseModel) Class.forName(intent.getStringExtra("model"))
					.getConstructor(SdkActivity.class, Intent.class).newInstance(this, intent);
		} catch (ReflectiveOperationException e) {
			GtaLog.e("SdkActivity cannot show model " + intent.getStringExtra("model") + ": " + e);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (mModel == null || !mModel.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (mModel != null) {
			mModel.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
		TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
