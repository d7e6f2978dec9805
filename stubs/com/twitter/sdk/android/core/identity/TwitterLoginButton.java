/* Stand-in for the Twitter Kit login button (not the real library): a plain Button. */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.widget.Button;

public class TwitterLoginButton extends Button {

	public TwitterLoginButton(Context context) {
		super(context);
	}
}
