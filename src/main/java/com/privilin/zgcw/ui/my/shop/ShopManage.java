/*
 * Shows a store's details fetched from the server and lets the user replace the store picture with
 * a camera shot or a gallery image. Each onResume builds the image-loader options and then calls
 * loadingData, which posts the store id saved in preferences; a success reply is parsed into
 * shopInfoBean and copied into the views by setTextContext. Tapping the picture checks the camera,
 * shows an action sheet, and onClik starts the camera screen (request 1) or the gallery picker
 * (request 2). onActivityResult decodes, scales and rounds the image, and uploadPhoto posts it and
 * keeps it in hear_upload. The activity's own requestSuccess(String) then displays that bitmap
 * once the server reports code 1.
 */
package com.privilin.zgcw.ui.my.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.ShopInfoBean;
import com.privilin.zgcw.camera2.Camera2BasicFragment;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.squarecamera.CustomCamera;
import com.privilin.zgcw.utils.CCTools;
import com.privilin.zgcw.utils.PhotoUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.ActionSheetTwo;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.volley.RequestListener;
import com.privilin.zgcw.volley.RequestParams;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺信息类
 */
public class ShopManage extends BaseActivity implements
		ActionSheetTwo.OnActionSheetSelected, DialogInterface.OnCancelListener,
		RequestListener {
	private Title shop_manage_title;
	private ImageView change_pic_iv, shop_pic_iv;
	private TextView shop_name_tv, shop_adress_tv, shop_phone_tv,
			people_name_tv, people_card_tv, regist_code_tv;
	private ShopInfoBean shopInfoBean;
	private RelativeLayout shop_phone_rl;
	/**
	 * Stays null until onResume builds it, which happens before loadingData, so setTextContext
	 * always receives the built options.
	 */
	DisplayImageOptions options = null;
	/**
	 * The last bitmap handed to uploadPhoto, kept so the upload callback can show exactly what was
	 * sent.
	 */
	private Bitmap hear_upload;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pic_iv:
			openCamera();
			break;
		case R.id.shop_phone_rl:
			this.changeShopPhone();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改新手机号
	 */
	private void changeShopPhone(){
		Intent intent = new Intent(this, ChangePhone.class);
		startActivity(intent);
	}

	@Override
	protected void myHanleMessage(Message msg) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.shop_manage);
		findViewById();

	}

	/**
	 * This no-argument private overload only binds the views; the calls inside resolve to
	 * Activity.findViewById(int).
	 */
	private void findViewById() {
		initTitle();
		change_pic_iv = (ImageView) findViewById(R.id.change_pic_iv);
		shop_pic_iv = (ImageView) findViewById(R.id.shop_pic_iv);
		shop_name_tv = (TextView) findViewById(R.id.shop_name_tv);
		shop_adress_tv = (TextView) findViewById(R.id.shop_adress_tv);
		shop_phone_tv = (TextView) findViewById(R.id.shop_phone_tv);
		people_name_tv = (TextView) findViewById(R.id.people_name_tv);
		people_card_tv = (TextView) findViewById(R.id.people_card_tv);
		regist_code_tv = (TextView) findViewById(R.id.regist_code_tv);
		shop_phone_rl = (RelativeLayout) findViewById(R.id.shop_phone_rl);

	}

	private void initTitle() {
		shop_manage_title = (Title) findViewById(R.id.shop_manage_title);
		shop_manage_title //
				.setTitleText("店铺信息管理");
		shop_manage_title //
				.setTitleTextColor(Color.WHITE);
	}

	/**
	 * 加载数据
	 * 
	 */
	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The store id is read from preferences under "_photo_id"; when it is absent the
			// default 0 is sent.
			jsonObject.put("storeId", DataUtil.getSP(ShopManage.this, SP_NAME,
					"_photo_id", 0));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(ShopManage.this,
				Urls.getUrls("storeDetailMessage"), jsonObject, "加载中...",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							JSONObject json = new JSONObject(result.toString());
							Object c = json.get("code");
							// json.get returns a boxed number, so only a code parsed as the
							// integer 1 matches; a string "1" or a fractional value takes the
							// error branch.
							if (c.equals(1)) {
								String data = json.getString("data");
								Gson gson = new Gson();
								shopInfoBean = gson.fromJson(data,
										new TypeToken<ShopInfoBean>() {
										}.getType());
								setTextContext();
							} else {
								String message = (String) json.get("message");
								// A duration of 1 is Toast.LENGTH_LONG.
								Toast.makeText(ShopManage.this, message, 1)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						Toast.makeText(ShopManage.this, R.string.no_internet, 1)
								.show();
					}
				});
	}

	/**
	 * 初始化监听
	 * 
	 */
	@Override
	protected void initListeners() {
		change_pic_iv.setOnClickListener(this);
		shop_phone_rl.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same placeholder drawable is shown while loading, for an empty URI and on failure;
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.carsourc_che)
				.showImageForEmptyUri(R.drawable.carsourc_che)
				.showImageOnFail(R.drawable.carsourc_che).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Data is reloaded on every resume, so a phone number changed in ChangePhone appears when
		// the user returns.
		loadingData();
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		
	}

	@Override
	public void requestSuccess(String result) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			// The message is read before the code, so a reply without "message" throws
			// JSONException, is only printed, and no toast appears.
			String message = (String) json.get("message");
			Object c = json.get("code");
			if (c.equals(1)) {
				// Only on code 1 is the uploaded bitmap shown; otherwise the old picture stays and
				// only the server message is toasted.
				uploadImg(hear_upload, shop_pic_iv);
				Toast.makeText(ShopManage.this, message, 1).show();
			} else {
				Toast.makeText(ShopManage.this, message, 1).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestError(VolleyError error) {
		Toast.makeText(ShopManage.this, R.string.no_internet, 1).show();
	}

	private void setTextContext() {
		// The loader call is skipped only when the image string is exactly empty.
		if (!"".equals(shopInfoBean.getStoreImage())) {
			AppApplication.imageLoader.displayImage(
					shopInfoBean.getStoreImage(), shop_pic_iv, options);
			// Alpha 00 makes the background fully transparent so nothing shows behind the loaded
			// image.
			shop_pic_iv.setBackgroundColor(Color.parseColor("#00ffffff"));
		}
		shop_name_tv.setText(shopInfoBean.getStoreNmae());
		// Province, city and street are joined with two spaces, e.g. "A  B  C".
		shop_adress_tv.setText(shopInfoBean.getProvince() + "  "
				+ shopInfoBean.getCity() + "  "
				+ shopInfoBean.getStoreAddress());
		shop_phone_tv.setText(shopInfoBean.getCallNum());
		people_name_tv.setText(shopInfoBean.getUserName());
		people_card_tv.setText(shopInfoBean.getUserCardNum());
		regist_code_tv.setText(shopInfoBean.getBusinessLicenseNum());
	}

	Bitmap bitmaps = null;
	Uri uri = null;

	/**
	 * 打开相机
	 */
	private void openCamera() {
		// isHave requires both a camera feature check and a successful test open of the camera.
		boolean b = isHave();
		if (b) {
			try {
				// The sheet reports the chosen button through onClik; any exception while showing
				// it gets the same camera dialog as the failed check.
				ActionSheetTwo.showsheet(this, this, this);
			} catch (Exception e) {
				ViewUtil.showDialog(ShopManage.this,
						"当前手机摄像头功能未开启，请到手机“设置”中开启");
				e.printStackTrace();
			}
		} else {
			ViewUtil.showDialog(ShopManage.this,
					"当前手机摄像头功能未开启，请到手机“设置”中开启");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			// A null intent means the camera screen returned nothing and is treated as a cancel;
			// resultCode is not checked in this branch.
			if (data == null) {
				Toast.makeText(ShopManage.this, "取消上传", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The camera screen returns its Uri under "uri" in a bundle extra named "bundle".
			uri = data.getBundleExtra("bundle").getParcelable("uri");
			bitmaps = getBitmapFromUri(uri);
			if (bitmaps != null) {
				uploadPhoto(bitmaps);
			}
			break;

		case 2:
			if (data == null) {
				Toast.makeText(ShopManage.this, "取消上传", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Gallery results are only used with RESULT_OK and mounted external storage.
			if (resultCode == RESULT_OK) {
				String sdStatus = Environment.getExternalStorageState();
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(ShopManage.this, "SD不可用", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				Uri outuri = data.getData();
				Bitmap bms = getBitmapFromUri(outuri);
				if (bms == null) {
					Toast.makeText(ShopManage.this, "照片获取失败", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// The image is scaled to 105 by 72 dp, converted to pixels by CCTools.dip2px, and
				// then given corners of radius 15.
				Bitmap bm = zoomImage(
						bms,
						CCTools.dip2px(ShopManage.this, 105),
						CCTools.dip2px(ShopManage.this, 72));
				bm = PhotoUtil.toRoundCorner(bm, 15);
				if (bm != null) {
					uploadPhoto(bm);
				}

			} else {
				Toast.makeText(ShopManage.this, "照片获取失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 3:
			if (data == null) {
				Toast.makeText(ShopManage.this, "取消上传", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Uri uri = data.getData();
			Bitmap	bm = getBitmapFromUri(uri);
			// This branch scales to a fixed 400 by 300 pixels rather than to dp.
			Bitmap bms = ShopManage.zoomImage(bm, 400, 300);
			bms = PhotoUtil.toRoundCorner(bms, 15);
			if (bms != null) {
				uploadPhoto(bms);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 调整图片大小
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return Bitmap
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept: 1000x500 into 400x300
		// gives factors 0.4 and 0.6.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// The whole source is copied through the matrix; the final true turns on filtering for
		// smoother scaling.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * 根据路径获取图片的bitmap对象
	 * @param uri
	 * @return Bitmap
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		// Any decoding error is logged and yields null, which is why every caller tests the result
		// before uploading.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			Log.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 上传照片
	 * 
	 * @param orc
	 */
	private void uploadPhoto(Bitmap orc) {
		if (null != orc) {
			RequestParams params = new RequestParams();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The bitmap is compressed in memory as JPEG at quality 100 and sent as the multipart
			// part "file" with the file name "123.jpg".
			orc.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			InputStream instreams = new ByteArrayInputStream(baos.toByteArray());
			params.put("file", instreams, "123.jpg");
			params.put("imgSize", "750_750");
			// The same preference key as loadingData supplies the store id, converted to a string
			// for the form.
			params.put("storeId", DataUtil.getSP(
							ShopManage.this, SP_NAME, "_photo_id", 0)+"");
			IRequest.post(ShopManage.this,
					Urls.getUrls("updataStoeImage"), params,
					"正在上传...", ShopManage.this);
			// The bitmap is stored after the request is issued; requestSuccess reads it to update
			// the view.
			hear_upload = orc;

		}
	}

	/**
	 * 界面显示头像
	 * 
	 * @param orc
	 * @param loadingImg
	 */
	private void uploadImg(Bitmap orc, ImageView loadingImg) {
		// Clearing the background first stops any earlier background colour from showing behind
		// the new bitmap.
		loadingImg.setBackgroundColor(Color.parseColor("#00ffffff"));
		loadingImg.setImageBitmap(orc);
	}

	/**
	 * 拍照或从相册选择图片
	 */
	@SuppressLint("SdCardPath")
	@Override
	public void onClik(int whichButton) {
		// Button 0 opens the camera screen and button 1 opens the gallery; any other value does
		// nothing.
		if (whichButton == 0) {
			Intent intent = null;
			// Below API 21 the CustomCamera screen is used; from 21 on, the Camera2BasicFragment
			// screen is used. Both get "screentype" "2" and return under request code 1.
			if (Build.VERSION.SDK_INT < 21) {
				intent = new Intent(ShopManage.this, CustomCamera.class);
			} else if (Build.VERSION.SDK_INT >= 21) {
				intent = new Intent(ShopManage.this,Camera2BasicFragment.class);
			}
			intent.putExtra("screentype", "2");
			startActivityForResult(intent, 1);
			// 进入
			overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

		} else if (whichButton == 1) {
			// The gallery pick returns under request code 2, which onActivityResult handles with
			// the dp-based scaling.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 2);
		}

	}

	/**
	 * 判断当前手机是否有摄像头
	 * @return boolean
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	private boolean isHave() {
		Boolean b = false;
		PackageManager pm = this.getPackageManager();
		// The tests short-circuit left to right. On any API level above 9 the third test passes by
		// itself, so there the result rests on isCameraCanUse.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD
				|| Camera.getNumberOfCameras() > 0) {
			b = true;
		}
		boolean isCameraUseable = isCameraCanUse();
		return b && isCameraUseable ? true : false;

	}

	/**
	 * 判断手机 是否能够使用相机功能
	 * @return boolean
	 */
	@SuppressWarnings("deprecation")
	public static boolean isCameraCanUse() {
		// Opening the default camera is the test: an exception means false, and a camera that
		// opens is released at once so the camera screen can open it again.
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		// Camera.open() returns null when there is no back-facing camera
		if (canUse && mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		return canUse;

	}
}
