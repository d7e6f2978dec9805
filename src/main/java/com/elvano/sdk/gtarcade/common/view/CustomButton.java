/*
 * A Button that only passes its context to Button.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.Button;

public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}
}
