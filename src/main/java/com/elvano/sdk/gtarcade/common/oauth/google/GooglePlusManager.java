/*
 * Runs Google sign-in for the SDK and reports the outcome through a LoginThirdCallback. login
 * checks the server client id, builds the sign-in options and an auto-managed GoogleApiClient the
 * first time, and launches the sign-in activity. The host activity must forward its
 * onActivityResult here so handleSignInResult can turn the result into a GoogleUser or a failure
 * message. The callback and activity stored by the latest login are the ones later results use,
 * and logout signs out through the same client.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusManager implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the sign-in activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RC_SIGN_IN = 9002;
    private LoginThirdCallback mCallback;
    private Activity mActivity;
    GoogleSignInOptions gso;
    GoogleApiClient mGoogleClient;

    private static GooglePlusManager sGooglePlusManager = null;

    public static final synchronized GooglePlusManager getInstance() {
        if (null == sGooglePlusManager) {
            sGooglePlusManager = new GooglePlusManager();
        }
        return sGooglePlusManager;
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        mCallback = callback;
        mActivity = activity;
        // Looks the id up by resource name in the calling app's package, so the host app must
        // supply a string named server_client_id.
        int strId = mActivity.getResources().getIdentifier("server_client_id", "string", mActivity.getPackageName());
        String clientId = mActivity.getResources().getString(strId);
        // An empty id, or one that does not end in .apps.googleusercontent.com after trimming,
        // fails with gta_data_exception before any client is built.
        if(TextUtils.isEmpty(clientId)){
            mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            return;
        }
        if (!clientId.trim().endsWith(".apps.googleusercontent.com")){
            mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            return;
        }

        // Options and client are built once and reused by later logins, so the client stays bound
        // to the activity and client id of the first setup.
        if (gso == null || mGoogleClient == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();
            // enableAutoManage needs a FragmentActivity, so a plain Activity passed to login makes
            // the cast throw ClassCastException. It also registers this object as the
            // connection-failure listener.
            mGoogleClient = new GoogleApiClient.Builder(mActivity)
                    .enableAutoManage((FragmentActivity) mActivity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleClient);
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Maps a sign-in result to the callback. Success yields a GoogleUser whose token is a JSON
     * object holding only the ID token, and a plain failure reports gta_login_failed. Each path
     * logs the status afterwards.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        LogUtils.e("google back: " + result.isSuccess() + "|" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                GoogleUser user = new GoogleUser();
                user.setShowName(acct.getDisplayName());
                // For example, an ID token abc becomes {"token":"abc"}; a JSONException here
                // reports gta_error instead of success.
                String json = new JSONObject().put("token",acct.getIdToken()).toString();
                user.setToken(json);
                user.setUserId(acct.getId());
                if(mCallback!=null){
                    mCallback.onSuccess(user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(mCallback!=null){
                    mCallback.onFilure(Tools.getString(mActivity, "gta_error"));
                }
            }

        } else if(mCallback!=null){
            mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
        }
        GtaLog.i("google login result: " + result.isSuccess() + "|" + result.getStatus());
        Log.e("google login result", result.isSuccess() + "|" + result.getStatus());
    }

    /**
     * The host activity's result enters here, and the data is parsed only when requestCode equals
     * RC_SIGN_IN.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Only logs; connection problems are not passed on to the login callback.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("GooglePlusManager", "onConnectionFailed");
    }

    /**
     * Does nothing until a login has built the client. Otherwise it signs out at once if
     * connected, or connects and signs out from onConnected.
     */
    public void logout() {
        if (mGoogleClient != null) {
            if (mGoogleClient.isConnected()) {
                signOut();
            } else {
                mGoogleClient.connect();
                mGoogleClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int i) {
                        LogUtils.d("Google API Client Connection Suspended");
                    }

                    @Override
                    public void onConnected(Bundle bundle) {
                        // Signs out once: later connections of a signed-in user must not run it again.
                        mGoogleClient.unregisterConnectionCallbacks(this);
                        if(mGoogleClient.isConnected()){
                            signOut();
                        }
                    }
                });
            }
        }
    }

    /**
     * The sign-out result is only logged, so callers are not told whether it succeeded.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                Log.e("result", "conne="+mGoogleClient.isConnected());
                LogUtils.e("logout" + status.getStatusCode() + "," + status.getStatusMessage());
            }
        });
    }

}
