package com.elvano.sdk.gtarcade.module;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * One screen of the SDK, shown in its SdkActivity. Models take (SdkActivity, Intent) in their
 * constructor, which is how SdkActivity creates them from the intent's "model" class name.
 */
public abstract class BaseModel {
	protected SdkActivity mSdkActivity;

	/**
	 * @return true when the model has handled the back press itself
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onDestroy() {
	}
}
