/*
 * Tests agreement pages, refund order rows and smaller widgets, each hosted in a plain activity on
 * Robolectric's default mdpi screen, so dp sizes compare directly with pixels. setUp sets the
 * config before every test. Tests that change global state restore it: the default time zone and
 * locale in finally, and the SDK config at the end. texts reads the text of views in order.
 * artWidth gives the width of the bitmap a drawable currently shows. drawn renders a view at 300 x
 * 40 into a canvas whose Robolectric shadow records the draw calls as text.
 */
package com.elvano.sdk.gtarcade.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2dx.lua.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The agreement pages, the refund orders and the smaller widgets, hosted in a plain activity
 * (Robolectric's default mdpi screen: 1dp = 1px).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private Activity activity;

	@Before
	public void setUp() {
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void agreementPageLoadsFirstUrlOrBundledTerms() {
		String url = "http://127.0.0.1/terms.html";
		EuUserAgreementCenterLayout pages = new EuUserAgreementCenterLayout(activity,
				Arrays.asList(new AgreementInfo(url), new AgreementInfo("http://127.0.0.1/privacy.html")));
		activity.setContentView(pages);
		// Only the first AgreementInfo's url is loaded.
		assertEquals(url, shadowOf(pages.getWebView()).getLastLoadedUrl());
		// A null list and an empty list both fall back to the terms bundled in the app's assets.
		for (List<AgreementInfo> none : Arrays.<List<AgreementInfo>>asList(null, new ArrayList<AgreementInfo>())) {
			assertEquals("file:///android_asset/euUserterms.html",
					shadowOf(new EuUserAgreementCenterLayout(activity, none).getWebView()).getLastLoadedUrl());
		}
	}

	@Test
	public void refundOrderRowsShowOrderAndPayAtMostOncePer3s() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// In UTC the epoch seconds give fixed dates: "1500000000" formats as 2017-07-14 and
		// "1700000000" as 2023-11-14.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			List<GoogleOrderInfo> orders = Arrays.asList(new GoogleOrderInfo("1500000000", "GPA.1", "60 crystals", "S1"),
					new GoogleOrderInfo("1700000000", "GPA.2", "Battle pass", "S2"));
			final List<GoogleOrderInfo> paid = new ArrayList<GoogleOrderInfo>();
			GoogleOrderCenterLayout layout = new GoogleOrderCenterLayout(activity, orders, paid::add);
			activity.setContentView(layout);
			// Idling lets the ListView create its row views before the test reads them.
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = (ListView) layout.getChildAt(1);
			OrderItemLayout first = (OrderItemLayout) list.getChildAt(0);
			OrderItemLayout second = (OrderItemLayout) list.getChildAt(1);
			// Each row shows the time, order id, product and role, and its button reads "Pay
			// again".
			assertEquals(Arrays.asList("2017-07-14", "GPA.1", "60 crystals", "S1", "Pay again"), texts(first.timeText,
					first.orderText, first.productNameText, first.roleNameText, first.mRightButton));
			assertEquals(Arrays.asList("2023-11-14", "GPA.2", "Battle pass", "S2"), texts(second.timeText,
					second.orderText, second.productNameText, second.roleNameText));

			// Both clicks fall within 3 s, and the second row's click is dropped, so the limit is
			// not kept per row.
			first.mRightButton.performClick();
			second.mRightButton.performClick();
			assertEquals(orders.subList(0, 1), paid);
			// After 3.1 s a click goes through again and the second order is paid.
			Thread.sleep(3100);
			second.mRightButton.performClick();
			assertEquals(orders, paid);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void checkBoxLayout() {
		CheckBoxLayout row = host(new CheckBoxLayout(activity));
		View left = row.getChildAt(1);
		View right = row.getChildAt(2);
		// The box art is 16 px wide, which is 16 dp at mdpi.
		assertEquals(16, artWidth(((CheckBox) row.getChildAt(0)).getButtonDrawable()));
		assertNotNull(row.mRightIcon.getDrawable());
		// The row starts unchecked, with the right text and icon hidden although the icon already
		// has a drawable.
		assertFalse(row.isChecked() || right.isShown() || row.mRightIcon.isShown());
		row.setLeftViewText("Remember me");
		row.setRightViewText("New");
		row.setRightViewVisibility(true);
		row.setRightIconVisibility(true);
		assertEquals(Arrays.asList("Remember me", "New"), texts(left, right));
		assertTrue(left.isShown() && right.isShown() && row.mRightIcon.isShown());
		row.setLeftViewVisibility(false);
		assertFalse(left.isShown());
	}

	@Test
	public void checkBoxLayoutNew() {
		CheckBoxLayoutNew row = host(new CheckBoxLayoutNew(activity));
		View agree = row.getChildAt(1);
		View clause = row.getChildAt(2);
		assertEquals(16, artWidth(((CheckBox) row.getChildAt(0)).getButtonDrawable()));
		// This row starts checked, with the agree and clause texts hidden until they are styled
		// with true.
		assertTrue(row.isChecked());
		assertFalse(agree.isShown() || clause.isShown());
		row.setClauseText(true, "Terms", 12, Color.RED);
		row.setAgreeStyle(true, "I agree", 14, Color.BLACK);
		assertTrue(agree.isShown() && clause.isShown());
		assertEquals(Arrays.asList("I agree", "Terms"), texts(agree, clause));
		clause.performClick(); // by default the clause toggles the box
		assertFalse(row.isChecked());
		// Once a clause listener is set, the click goes to that listener and the box stays
		// unchecked.
		row.setOnClauseClickListener(v -> { });
		clause.performClick();
		assertFalse(row.isChecked());
	}

	@Test
	public void buttonPairs() {
		SmallBtnLayout small = host(new SmallBtnLayout(activity));
		Button left = (Button) small.getChildAt(0);
		Button right = (Button) small.getChildAt(1);
		small.setLeftText("Guest");
		small.setRightText("Bind");
		assertEquals(Arrays.asList("Guest", "Bind"), texts(left, right));
		// On SmallBtnLayout, setEnabled sets both enabled and selected for each button.
		small.setEnabled(false, true);
		assertFalse(left.isEnabled() || left.isSelected());
		assertTrue(right.isEnabled() && right.isSelected());
		// setClickable here changes only selected, and setVisible hides the left button.
		small.setClickable(true, false);
		small.setVisible(false, true);
		assertTrue(left.isSelected() && right.isEnabled() && right.isShown());
		assertFalse(right.isSelected() || left.isShown());

		GtarcadeLoginBtuLayout big = host(new GtarcadeLoginBtuLayout(activity));
		Button register = (Button) big.getChildAt(0);
		Button login = (Button) big.getChildAt(1);
		big.setLeftText("Sign up");
		big.setRightText("Log in");
		// On GtarcadeLoginBtuLayout, setClickable drives enabled: register is disabled and login
		// is enabled.
		big.setClickable(false, true);
		big.setVisible(true, false);
		assertEquals(Arrays.asList("Sign up", "Log in"), texts(register, login));
		assertTrue(login.isEnabled() && register.isShown());
		assertFalse(register.isEnabled() || login.isShown());
	}

	@Test
	public void hintBars() {
		GtarcadeBottomHintLayout bar = host(new GtarcadeBottomHintLayout(activity));
		bar.setTextView("No account?", "Sign up");
		// Hides the left text and shows the right text, which is drawn underlined.
		bar.setTextViewVisible(false, true);
		assertEquals(Arrays.asList("No account?", "Sign up"), texts(bar.mLeftTextView, bar.mRightTextView));
		assertTrue((bar.mRightTextView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		assertTrue(bar.mRightTextView.isShown() && !bar.mLeftTextView.isShown());

		InputErrorHintLayout hint = host(new InputErrorHintLayout(activity));
		// Starts hidden; the boolean of setLayoutBackgroundStyle shows or hides the whole layout.
		assertFalse(hint.isShown());
		hint.setLeftTextView("Wrong password");
		hint.setRightTextView("Help");
		hint.setLayoutBackgroundStyle(activity, true, Color.RED);
		assertTrue(hint.isShown());
		assertEquals(Arrays.asList("Wrong password", "Help"), texts(hint.getChildAt(0), hint.getChildAt(1)));
		hint.setLayoutBackgroundStyle(activity, false, Color.RED);
		assertFalse(hint.isShown());
	}

	@Test
	public void logInRegisterHintInChineseAndOtherLanguages() {
		Locale locale = Locale.getDefault();
		LogInRegisterHintLayoutNew zh;
		LogInRegisterHintLayoutNew en;
		try {
			// The default locale is set around each constructor and restored in finally.
			Locale.setDefault(Locale.CHINA);
			zh = new LogInRegisterHintLayoutNew(activity);
			Locale.setDefault(Locale.US);
			en = new LogInRegisterHintLayoutNew(activity);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(Arrays.asList(activity.getString(R.string.gtarcade_account_unavailable),
				activity.getString(R.string.get_one)), texts(zh.getChildAt(0), zh.getChildAt(1)));
		assertEquals(activity.getString(R.string.quick_registration), texts(en.getChildAt(1)).get(0));
		// In Chinese child 0 is shown and child 1 is 60 px wide; in English child 0 is gone and
		// child 1, with the quick-registration text, is 176 px wide.
		assertEquals(Arrays.asList(View.VISIBLE, 60, View.GONE, 176), Arrays.asList(zh.getChildAt(0).getVisibility(),
				zh.getChildAt(1).getLayoutParams().width, en.getChildAt(0).getVisibility(),
				en.getChildAt(1).getLayoutParams().width));
	}

	@Test
	public void loginButtonNewDrawsAssetIcon() {
		// Built with an asset file name as its icon; the text color is white.
		LoginButtonNew withIcon = new LoginButtonNew(activity, 0, "yz_ic_guest.png");
		assertEquals(Color.WHITE, withIcon.getCurrentTextColor());
		// Robolectric's canvas records what is drawn: the icon goes in the 24dp box at (16dp, 8dp).
		assertTrue(drawn(withIcon).contains("Bitmap at (16.0,8.0) with height=24.0 and width=24.0"));
		// Built with null, the button draws no bitmap.
		assertFalse(drawn(new LoginButtonNew(activity, null)).contains("Bitmap at"));
	}

	@Test
	public void customTextViewUsesJapaneseFontOnlyForJaFont() {
		// The typeface differs only when the config's last argument is "jaFont"; with no config it
		// is the same as with null.
		Typeface plain = new CustomTextView(activity).getTypeface();
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, "jaFont"));
		Typeface ja = new CustomTextView(activity).getTypeface();
		SdkManager.getInstance().setConfig(null);
		Typeface none = new CustomTextView(activity).getTypeface();
		// Puts back the config from setUp.
		SdkManager.getInstance().setConfig(new GameConfig("1001", "285", false, null));
		assertNotNull(ja);
		assertNotEquals(plain, ja);
		assertEquals(plain, none);
	}

	private <T extends View> T host(T view) {
		activity.setContentView(view);
		return view;
	}

	private static List<String> texts(View... views) {
		List<String> texts = new ArrayList<String>();
		for (View view : views) {
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	/** Width of the bitmap the drawable currently shows. */
	private static int artWidth(Drawable drawable) {
		// getCurrent resolves a state-list drawable to the one its current state shows, so the
		// cast is made on the bitmap actually displayed.
		return ((BitmapDrawable) drawable.getCurrent()).getBitmap().getWidth();
	}

	/** What Robolectric's canvas records when the button is drawn at 300 x 40. */
	private static String drawn(View view) {
		// Measuring exactly and laying out to the same 300 x 40 bounds sizes the view before it is
		// drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 40);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas).getDescription();
	}
}
