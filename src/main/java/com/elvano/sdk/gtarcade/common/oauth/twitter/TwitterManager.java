/*
 * Wraps Twitter login for the SDK and reports the result through a LoginThirdCallback. init reads
 * the consumer key and secret from manifest meta-data and starts Fabric with TwitterCore. login
 * checks the activity and asks a lazily created TwitterAuthClient to authorize, and the host
 * activity must forward onActivityResult so that client can finish the flow. A successful session
 * becomes a TwitterUser with the user id, user name and a JSON token, while a failure passes the
 * exception message on.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterManager {

    private LoginThirdCallback mCallback;
    private Activity mActivity;
    /**
     * Created on first use by getTwitterAuthClient; volatile so the double-checked creation hands
     * a fully built client to other threads.
     */
    volatile TwitterAuthClient authClient;



    private TwitterManager() {
    }

    private static TwitterManager sTwitterManager = null;

    public static final synchronized TwitterManager getInstance() {
        if (null == sTwitterManager) {
            sTwitterManager = new TwitterManager();
        }
        return sTwitterManager;
    }

    /**
     * Compares against the client's own request code, so calling this before any login still
     * creates the client.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The method lock plus a second null check under the TwitterLoginButton class lock mean only
     * one client is ever created.
     */
    private synchronized TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (TwitterLoginButton.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    /**
     * 初始化Twitter
     *
     * @param context
     */
    public void init(Context context) {
        // Both values come from the app manifest meta-data under these names.
        String key = Tools.getMetaData(context, "com.twitter.sdk.key");
        String secret = Tools.getMetaData(context, "com.twitter.sdk.secret");
        TwitterAuthConfig authConfig = new TwitterAuthConfig(key, secret);
        Fabric.with(context.getApplicationContext(), new TwitterCore(authConfig));
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // A null or finishing activity goes to Fabric's logOrThrowIllegalStateException; if that
        // call returns, authorization still starts with the same activity.
        checkActivity(activity);
        getTwitterAuthClient().authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                if (result != null) {
                    TwitterSession session = result.data;
                    LogUtils.d(String.format("twitter callback:%s", session.getUserName()));
                    if (session != null) {
                        OAuthUser data = new TwitterUser();
                        data.setUserId(String.valueOf(session.getUserId()));
                        data.setShowName(session.getUserName());
                        // The token becomes {"oauth_token":...,"oauth_token_secret":...}; if
                        // building that JSON throws, the trace is printed and neither callback
                        // method runs.
                        TwitterAuthToken authToken = session.getAuthToken();
                        String token = authToken.token;
                        String secret = authToken.secret;
                        JSONObject json = null;
                        try {
                            json = new JSONObject().put("oauth_token", token).put("oauth_token_secret",
                                    secret);
                            data.setToken(json.toString());
                            mCallback.onSuccess(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // Logs the error to three loggers, then hands only the exception message to the
            // callback.
            @Override
            public void failure(TwitterException exception) {
                LogUtils.e("Twitter login error: " + exception);
                GtaLog.e("Twitter login error: " + exception);
                Log.e("Twitter login result,", "Twitter login error: " + exception);
                mCallback.onFilure(exception.getMessage());
            }
        });


    }

    private void checkActivity(Activity activity) {
        if ((activity == null) || activity.isFinishing()) {
            CommonUtils
                    .logOrThrowIllegalStateException("Twitter",
                            "TwitterLoginButton requires an activity. Override getActivity to provide the activity for this button.");
        }
    }
}
