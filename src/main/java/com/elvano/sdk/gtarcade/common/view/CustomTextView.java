/*
 * A TextView that always ellipsizes at the end and, when the SDK's game config names "jaFont",
 * loads fonts/ja_font.ttf from assets as its typeface when it is constructed.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
		configFonts(context);
	}

	private void configFonts(Context context){
		setEllipsize(TextUtils.TruncateAt.END);
		// The config is read once per view at construction, so a later config change does not
		// restyle views that already exist.
		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		if(gameConfig != null){
			if(gameConfig.getGtaFonts() != null && gameConfig.getGtaFonts().equals("jaFont")){
				Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/ja_font.ttf");
				setTypeface(fontFace);
			}
		}
	}
}
