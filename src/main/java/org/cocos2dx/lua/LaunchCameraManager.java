/*
 * Lets Lua pick an image, scales it to fit the game view and saves it as a PNG whose path is sent
 * back to Lua. createActivityShow records the save folder, raises launchFlag and opens the system
 * picker with request code 2. The activity must forward its result to onActivityResult, which acts
 * only while launchFlag is set. The image is decoded to fit inside 960x640 at the view's aspect
 * ratio, written by saveMyBitmap, and the saved path is posted to the Lua function id on the GL
 * thread. setActivity must be called on the singleton before createActivityShow.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LaunchCameraManager {
	private static LaunchCameraManager _launchCameraManager;
	private static Cocos2dxActivity _activity;
	private static int lua_CallBack;
	private static String _savePath;
	private static boolean launchFlag;
	/**
	 * Suffix of the saved file name, starting at 1; it grows by one per saved image.
	 */
	private int launchIndex;
	
	
	public static LaunchCameraManager getLaunchCameraManager(){
		if(_launchCameraManager == null){
			_launchCameraManager = new LaunchCameraManager();
			_launchCameraManager.launchIndex = 1;
		}
		return _launchCameraManager;
	}
	
	
	
	public static void lua_setCallBack(final int luaCallbackFun){
		lua_CallBack = luaCallbackFun;
	}
	
	
	
	public void setActivity(Cocos2dxActivity activity){
		_activity = activity;
	}
	
	public static void createActivityShow(String savePath) {
		_savePath = savePath;
		launchFlag = true;
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		_activity.startActivityForResult(intent, 2);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("cocos ", "requestCode = " + requestCode +"   resultCode = " + resultCode );
		// launchFlag, not requestCode, decides whether a result belongs to the picker, and it is
		// cleared first so one pick is handled only once.
		if(launchFlag){
			launchFlag = false;
			// No image was picked (e.g. the picker was cancelled)
			if (data == null || data.getData() == null) {
				return;
			}
			Uri uri = data.getData();
			String img = uri.getPath();
			Log.e("cocos ", "url = " + img);
			int originWidth = _activity.getGLSurfaceView().getWidth();
			int originHeight = _activity.getGLSurfaceView().getHeight();
			final int maxW = 960;
			final int maxH = 640;
			// Fit the view's shape inside 960x640. For example, a 1920x1080 view gives tH=540,
			// which fits, so 960x540. A 1080x1920 view gives tH=1706, over 640, so
			// tW=640*1080/1920=360 and the target is 360x640.
			int tH = originHeight * maxW / originWidth;
			int tW;
			if(tH > maxH){
				tW = maxH * originWidth / originHeight;
				tH = maxH;
			} else {
				tW = maxW;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();  
	        // ARGB_4444 stores 2 bytes per pixel, half of the default ARGB_8888.
	        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;  
	        // These sizes are overwritten by the bounds-only decode below, which reports the
	        // image's real size.
	        opts.outWidth=tW;  
	        opts.outHeight=tH;  
			// The picker answers with a content URI, so the image is read through the content
			// resolver. Its size is read first, and it is decoded at the power-of-two reduction
			// that still covers tW x tH, so a large photo is never decoded whole.
			Bitmap bitmap;
			try {
				InputStream in = _activity.getContentResolver().openInputStream(uri);
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				// For example, a 4000x3000 image with a 960x540 target gives min(4, 5)=4, so about
				// 1000x750 is decoded. A smaller image gives 0, which is raised to 1.
				opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / tW, opts.outHeight / tH));
				opts.inJustDecodeBounds = false;
				in = _activity.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in, null, opts);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			final String savedPath = saveMyBitmap("launch_img", bitmap);
			_activity.runOnGLThread(new Runnable() {
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_CallBack, savedPath);
				}
			});
		}
	}	

	private String saveMyBitmap(String bitName, Bitmap mBitmap) {
		// The file with the current index is deleted before a new one is written with the next
		// index, so in this run only the latest pick stays on disk: the first call removes
		// launch_img1.png and writes launch_img2.png.
		File fo = new File(_savePath + bitName + launchIndex + ".png");
		if (fo.isFile() && fo.exists()) {
			fo.delete();
		}
		launchIndex++;
		// _savePath is joined directly to the name, so it must end with a path separator.
		String filePath = _savePath + bitName +launchIndex+ ".png";
		File f = new File(filePath);
		try {
			f.createNewFile();
		} catch (IOException e1) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value of 20 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 20, fOut);

		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}
}
