package com.elvano.sdk.gtarcade.common.oauth.twitter;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * A user signed in with Twitter; the token holds oauth_token and oauth_token_secret.
 */
public class TwitterUser extends OAuthUser {
}
