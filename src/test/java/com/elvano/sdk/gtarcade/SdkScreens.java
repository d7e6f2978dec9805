/*
 * Builds each screen of the SDK under Robolectric and prints its visible text widgets, one block
 * per screen, so the printed output is the result and nothing is asserted. show first sets a
 * config and saves one account, then opens each screen in one of two ways. sdkScreen launches
 * SdkActivity with a model class name in the intent, and hosted puts a constructed layout into a
 * plain activity. print lays each window out at a fixed size and hands its decor view to walk,
 * which goes through the tree depth-first.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.android.framework.DbUtils;
import com.elvano.sdk.gtarcade.common.view.EuUserAgreementCenterLayout;
import com.elvano.sdk.gtarcade.common.view.GoogleOrderCenterLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.login.LoginModel;
import com.elvano.sdk.gtarcade.module.login.VerifyModel;
import com.elvano.sdk.gtarcade.module.login.view.EuCannotServiceLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shows the SDK's screens: prints what each shows (texts, hints, buttons and their states). Run
 * it with:
 * mvn -B -q test -Dtest=SdkScreens -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreens {

    @Test
    public void show() throws Exception {
        // Set before anything else, so every screen built below sees the same config.
        SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Account saved = new Account("player@example.com");
        // The account gets setLogin(1, now) and is stored in the database file named here before
        // any screen opens; the auto-login screen gets the same object through its intent.
        saved.setLogin(1, System.currentTimeMillis());
        DbUtils.create(host, "yz_grarcade.db").save(saved);

        print("login", sdkScreen(new Intent().putExtra("model", LoginModel.class.getName())));
        // The account travels as a Parcelable or Serializable extra under "account", next to the
        // model name.
        print("auto-login", sdkScreen(new Intent().putExtra("model", VerifyModel.class.getName())
                .putExtra("account", saved)));
        print("account-choice", hosted(new SecondaryAccountCenterLayout(host)));
        SecondaryGtaCenterLayout second = new SecondaryGtaCenterLayout(host);
        second.setUsername(saved.getUsername());
        second.setForgetPswVisible(true);
        print("second-login", hosted(second));
        // One order with its four string fields; the last argument is null where ViewsTest passes
        // a pay callback.
        print("refund-orders", hosted(new GoogleOrderCenterLayout(host, Arrays.asList(
                new GoogleOrderInfo("1700000000", "GPA.3312-0001", "60 crystals", "S12 Dawn")), null)));
        print("agreement", hosted(new EuUserAgreementCenterLayout(host, null)));
        print("cannot-service", hosted(new EuCannotServiceLayout(host)));
    }

    /**
     * The component is set with package "org.cocos2dx.lua" so Robolectric can build SdkActivity
     * from the intent; the caller's "model" extra is kept.
     */
    private static Activity sdkScreen(Intent intent) {
        return Robolectric.buildActivity(SdkActivity.class, intent.setClassName("org.cocos2dx.lua",
                SdkActivity.class.getName())).setup().get();
    }

    /**
     * A bare activity, so the layout is printed without SdkActivity around it.
     */
    private static Activity hosted(View view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        return activity;
    }

    /**
     * Measured exactly at 480 x 320 px and laid out at those bounds, so every screen gets sizes
     * from the same layout pass before its tree is printed.
     */
    private static void print(String name, Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 320);
        System.out.println("== " + name);
        walk(root, "  ");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. A TextView, or a
     * subclass such as EditText or Button, is printed only if it has text or a hint. Text wins
     * over the hint, the hint is shown in parentheses, and a disabled view gets " [disabled]". For
     * example, an empty enabled EditText with hint "Password" prints "  field: (Password)". The
     * indent is passed on unchanged, so the output stays flat despite the recursion.
     */
    private static void walk(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println(indent + kind + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")")
                        + (view.isEnabled() ? "" : " [disabled]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), indent);
            }
        }
    }
}
