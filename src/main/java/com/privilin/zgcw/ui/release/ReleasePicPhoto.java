/*
 * Shows one image full screen and closes when the image is tapped. The URL comes from the
 * "imageUrl" extra and may be switched to a bigger size before the shared image loader draws it.
 */
package com.privilin.zgcw.ui.release;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;

/**
 * 查看一张照片（extra imageUrl；给了 veImgSize/veImgBigSize 时换成大图地址），点击关闭。
 */
public class ReleasePicPhoto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_pic_photo);
		ImageView img_photo = (ImageView) findViewById(R.id.img_photo);
		String url = getIntent().getStringExtra("imageUrl");
		String veImgSize = getIntent().getStringExtra("veImgSize");
		String veImgBigSize = getIntent().getStringExtra("veImgBigSize");
		// The size part is swapped only when all three strings exist and veImgSize is not empty,
		// because replacing an empty string would put veImgBigSize between every character.
		// Example: ".../car_200.jpg" with "_200" and "_800" becomes ".../car_800.jpg", and every
		// match is replaced.
		if (url != null && veImgSize != null && !veImgSize.isEmpty() && veImgBigSize != null) {
			url = url.replace(veImgSize, veImgBigSize);
		}
		AppApplication.imageLoader.displayImage(url, img_photo);
		img_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
