package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;

/**
 * The login screen: the login panel, whose valid logins LoginManager completes.
 */
public class LoginModel extends BaseModel {

	public LoginModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		CenterScrollViewLayout layout = new CenterScrollViewLayout(activity);
		// Signing up needs the SDK's server, which is not part of this project.
		layout.setButtonVisible(false, true);
		layout.setOnLoginListener(new CenterScrollViewLayout.onLoginListener() {
			@Override
			public void onClick(String account, String password, String captcha, String captchaKey) {
				AutomicBoolean flag = new AutomicBoolean();
				flag.set(true);
				LoginManager.getInstance().verify(mSdkActivity, new Account(account), flag);
			}
		});
		activity.setContentView(layout);
	}
}
