/*
 * Shows a waiting screen for automatic login of the account passed in the launching intent, then
 * starts verification through LoginManager after a 2000 ms delay. During that delay the switch
 * button cancels the attempt: it clears the shared flag, drops the queued verify, opens the normal
 * login UI and finishes the activity. The static Constants.VERIFY_MODEL_EXIT records whether the
 * switch path ran, and onDestroy reads it together with Constants.EXIT_TYPE to decide whether
 * closing the screen counts as a failed login.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

public class VerifyModel extends BaseModel
{
    private VerifyLayout mVerifyLayout;

    private Account mAccount;

    /**
     * Set to true just before the verify is scheduled, then handed to LoginManager.verify; only
     * the switch button sets it back to false.
     */
    private AutomicBoolean mAutomicBoolean = new AutomicBoolean();

    /**
     * Created in the constructor without a Looper argument, so it posts to the looper of the
     * thread that builds this model.
     */
    private Handler mHandler;

    private Runnable mRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            // Detaching the switch listener first means that once verification has begun, the user
            // can no longer cancel it from this screen.
            mVerifyLayout.setSwitchClickListener(null);
            LoginManager.getInstance().verify(mSdkActivity, mAccount, mAutomicBoolean);
        }
    };

    private View.OnClickListener mSwitchClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The flag is cleared before the queued verify is removed and the login UI is opened.
            mAutomicBoolean.set(false);
            mHandler.removeCallbacks(mRunnable);
            LoginManager.getInstance().loginUi(mSdkActivity);
            // Setting 1 before finish() makes onDestroy skip the loginFailed report, because the
            // user chose another login path.
            Constants.VERIFY_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    /**
     * Instantiates a new verify model.
     * 
     * @param activity
     *            the sdk activity
     * @param intent
     *            the intent carrying the account
     */
    public VerifyModel(SdkActivity activity, Intent intent)
    {
        super();
        mSdkActivity = activity;
        // The field is static and outlives each screen, so it is reset here; a 1 left over from an
        // earlier screen would otherwise suppress the failure report.
        Constants.VERIFY_MODEL_EXIT = 0;
        VerifyLayout verifyLayout = new VerifyLayout(activity);
        mSdkActivity.setContentView(verifyLayout);
        verifyLayout.setSwitchClickListener(mSwitchClickListener);
        mAccount = (Account)intent.getSerializableExtra("account");
        String type = intent.getStringExtra("googleRefundOrder");
        // Only the exact value "googleRefund" selects the detecting title with the account row
        // hidden; a missing or different value shows the logging title and the stored username.
        if (!TextUtils.isEmpty(type) && type.equals("googleRefund"))
        {
            verifyLayout.setTitleText(Tools.getString(mSdkActivity, "gta_detecting"));
            verifyLayout.setAccountVisibility(false);
        }
        else
        {
            verifyLayout.setAccountVisibility(true);
            verifyLayout.setTitleText(Tools.getString(mSdkActivity, "gta_logging"));
            verifyLayout.setAccountText(mAccount.getUsername());
        }
        mVerifyLayout = verifyLayout;
        mAutomicBoolean.set(true);
        GtaAnalysisUtils.getInstance().reportLogin(activity, "开始自动登录", "auto", "toauto", "0");

        mHandler = new Handler();
        // With the 2000 ms delay, a switch tap at, say, 1500 ms removes the runnable before it
        // runs, so verify is never called.
        mHandler.postDelayed(mRunnable, 2000);
    }

    @Override
    public boolean onBackPressed()
    {
        // Returns true for every back press, both before and after the delayed verify starts.
        return true;
    }

    @Override
    public void onDestroy()
    {
        // A verify still queued must not run on the closed screen.
        mHandler.removeCallbacks(mRunnable);
        // A failure is reported only when both static values are 0, meaning the switch path did
        // not run and EXIT_TYPE is still 0.
        if (Constants.VERIFY_MODEL_EXIT == 0)
        {
            if (Constants.EXIT_TYPE == 0)
            {
                GtaLog.debugLog("异常关闭了自动登录界面");
                LoginManager.getInstance().loginFailed();
            }
        }
        super.onDestroy();
    }

}
