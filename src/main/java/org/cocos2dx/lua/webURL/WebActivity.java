package org.cocos2dx.lua.webURL;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * The game's web page screen: an SdkActivity of its own, which shows the model named in its intent
 * (WebModel, with the page's "url").
 */
public class WebActivity extends SdkActivity {
}
