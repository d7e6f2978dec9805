package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * A user signed in with Google; the token is {"token":"<id token>"}.
 */
public class GoogleUser extends OAuthUser {
}
