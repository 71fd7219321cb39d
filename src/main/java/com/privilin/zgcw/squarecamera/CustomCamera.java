/*
 * Camera screen for the back camera: a preview, an optional MaskView overlay chosen by the
 * "screentype" extra, and a shutter. The camera is opened in onResume and released in onPause,
 * while the preview surface arrives separately through the SurfaceHolder callbacks; the preview
 * starts when both are present, whichever comes second. A shutter press takes one JPEG, writes it
 * to app storage and finishes with its Uri as the result, or restarts the preview on a write
 * failure.
 */
package com.privilin.zgcw.squarecamera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privilin.zgcw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: the back camera's preview under the frame of MaskView ("screentype" "1" upright, "2"
 * square, "0" none) and a shutter. The JPEG is saved to a file whose Uri goes back as "uri" in the
 * Bundle extra "bundle".
 */
public class CustomCamera extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
		Camera.PictureCallback {
	/**
	 * Null while paused or after open failed; onClick uses it without a check.
	 */
	private Camera camera;
	/**
	 * Set between surfaceCreated and surfaceDestroyed, so onResume can restart the preview on a
	 * surface that outlived the pause.
	 */
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_camera);
		((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
		// Any value other than "0", a missing extra included, adds the mask as the frame's second
		// child so it draws above the first.
		String screentype = getIntent().getStringExtra("screentype");
		if (!"0".equals(screentype)) {
			((FrameLayout) findViewById(R.id.camera_frame)).addView(new MaskView(this, screentype,
					getResources().getDisplayMetrics().heightPixels), 1);
		}
		findViewById(R.id.camera_shutter).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The no-argument open() gives the first back-facing camera; failure shows a message
			// and closes the screen.
			camera = Camera.open();
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Preview display and saved picture are both rotated 90 degrees, matching a portrait
		// screen.
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setRotation(90);
		camera.setParameters(parameters);
		// A surface kept across a pause gets no new surfaceCreated call, so the preview is started
		// by hand.
		if (holder != null) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released on every pause so the camera is free for others; onResume opens it again.
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// If the camera is not open yet, the preview starts later from onResume.
		this.holder = holder;
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	@Override
	public void onClick(View v) {
		// Disabled so a second tap cannot call takePicture before this one's callback; it is
		// enabled again only when saving fails.
		v.setEnabled(false);
		camera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The camera parameter here is the callback's own camera and shadows the field. The file
		// name is IMG_ plus the current time in milliseconds.
		File file = new File(getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			// The preview stops after a picture is taken, so a failed save restarts it before
			// letting the user try again.
			camera.startPreview();
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			findViewById(R.id.camera_shutter).setEnabled(true);
			return;
		}
		Bundle bundle = new Bundle();
		// The caller reads the Uri as "uri" inside the Bundle stored under "bundle".
		bundle.putParcelable("uri", Uri.fromFile(file));
		setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
		finish();
	}
}
