package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

/**
 * A button that takes no click while not enabled but still shows its background and text.
 */
public class UnClickableBtn extends CustomButton {

	public UnClickableBtn(Context context) {
		super(context);
	}
}
