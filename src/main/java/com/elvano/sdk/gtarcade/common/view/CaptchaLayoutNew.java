/*
 * Shows a captcha as an input field with a tappable image laid over its end, and stays hidden
 * until show is called. show and refresh each build a GET address from the server system property
 * (or the default), the app id, and either the device id or the last captcha key. Each then runs a
 * CaptchaAsyncTask that downloads the image off the UI thread. The task stores the key from the
 * response's captcha_key header, and onPostExecute puts the decoded bitmap into the image. Tapping
 * the image calls refresh, and isCorrect only checks that something was typed while the view is
 * shown.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class CaptchaLayoutNew extends FrameLayout {
    private static final String KEY_CAPTCHA = "captcha_key";
    /**
     * The SDK server's address comes from this system property; a run on this machine points it at
     * the stand-in server.
     */
    private static final String SERVER_SETTING = "gtarcade.server";
    private static final String SERVER_DEFAULT = "https://sdk.gamesdk.example";
    /**
     * Key that arrived with the last decoded image; null until one arrives. refresh appends it by
     * string concatenation, so a null key is sent as the text null.
     */
    private String mCaptchaKey;
    private InputLayoutNew mInputLayout;
    private ImageView mImageView;

    public CaptchaLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayoutNew(context, 0);
        LayoutParams params = new FrameLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        // For Arabic the image sits on the left, so the 80 dp padding moves there. 80 dp covers
        // the 60 dp image plus its 12 dp margin (72 dp), so typed text does not run under it.
        if ("ar".equals(Locale.getDefault().getLanguage())){
            mInputLayout.setPadding(LayoutUtils.dpToPx(context, 80), 0, 0, 0);
        } else {
            mInputLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 80), 0);
        }
        mInputLayout.setLayoutParams(params);
        mInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        addView(mInputLayout);
        addView(mImageView);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
        parentParams.width = LayoutUtils.dpToPx(context, 270);
        parentParams.height = LayoutUtils.dpToPx(context, 40);
        parentParams.gravity = Gravity.CENTER;
        parentParams.topMargin = LayoutUtils.dpToPx(context, 10);
        setLayoutParams(parentParams);
        // Starts hidden; show makes it visible, and only then does isCorrect require input.
        setVisibility(View.GONE);
    }

    private ImageView createCaptcha(final Context context) {
        LayoutParams params = null;
        // Mirrors the input padding chosen in init: the image goes to the left edge for Arabic and
        // to the right edge otherwise, 12 dp in from that edge.
        if ("ar".equals(Locale.getDefault().getLanguage())){
            params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            params.leftMargin = LayoutUtils.dpToPx(context, 12);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            params.rightMargin = LayoutUtils.dpToPx(context, 12);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return imageView;
    }

    public void show(String captchaKey) {
        // isShown is also false when an ancestor is hidden; in both cases this view itself becomes
        // VISIBLE before the download starts.
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
        String app_id = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        String device_id = "&device_id=" + Tools.getDeviceId(getContext());
        // With app id 7 and device id abc this appends /sdk/v4/showCaptcha?app_id=7&device_id=abc
        // to the server address; values are concatenated without escaping.
        String url = System.getProperty(SERVER_SETTING, SERVER_DEFAULT) + "/sdk/v4/showCaptcha" + app_id + device_id;
        new CaptchaAsyncTask().execute(url);
    }

    public void refresh() {
        String app_id = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        String captcha_key = "&captcha_key=" + mCaptchaKey;
        String url = System.getProperty(SERVER_SETTING, SERVER_DEFAULT) + "/sdk/v4/refreshCaptcha" + app_id + captcha_key;
        // Each call starts its own task, so repeated taps on the image start one download per tap.
        new CaptchaAsyncTask().execute(url);
    }

    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    public boolean isCorrect() {
        boolean result = true;
        if (isShown()) {
            // An empty field is the only failure here, and it also raises a toast; the typed code
            // is not compared with anything in this class.
            if (mInputLayout.getText().length() <= 0) {
                ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
                result = false;
            }
        }
        return result;
    }

    public String getText() {
        return mInputLayout.getText();
    }

    public void setInputType(int type) {
        mInputLayout.setInputType(type);
    }

    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String requestUrl = params[0];
            LogUtils.e(requestUrl);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(requestUrl);
            try {
                // Only the connection timeout is set (5000 ms); reading the response has no
                // timeout set here.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                HttpResponse httpResponse = client.execute(httpGet);
                // Any status other than 200 falls through to return null, which leaves the current
                // image and key untouched.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    Header[] headers = httpResponse.getHeaders(KEY_CAPTCHA);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // The key changes only when the header is present and its image decoded, so it
                    // always belongs to the image shown. Otherwise the previous key is kept.
                    if (bitmap != null && headers != null &&  headers.length > 0) {
                        mCaptchaKey = headers[0].getValue();
                    }
                    return bitmap;
                }
            } catch (Exception e) {
                LogUtils.v(e.getMessage(), e);
            } finally {
                // Runs after success, error and early return alike, so the client's connections
                // are released every time.
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result (request error, non-200 status or undecodable body) keeps whatever
            // image was shown before.
            if (result != null) {
                mImageView.setImageBitmap(result);
            }
        }
    }

}
