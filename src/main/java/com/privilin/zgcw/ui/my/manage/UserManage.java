/*
 * Lets a signed-in user change their avatar, open the password screen, or log out. Tapping the
 * avatar row first checks that a camera can actually be opened, then offers camera or gallery
 * through an action sheet. Each choice returns in onActivityResult under its own request code:
 * camera shots are uploaded as they are, while gallery picks go through a 1:1 crop first.
 * uploadPhoto posts the JPEG and keeps the bitmap in hear_upload until the String requestSuccess
 * callback shows it and stores the returned URL. Logout posts to the server and, only on success,
 * clears the saved profile and history, broadcasts a close action and opens the login screen.
 */
package com.privilin.zgcw.ui.my.manage;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.camera2.Camera2BasicFragment;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.squarecamera.CustomCamera;
import com.privilin.zgcw.ui.HomeActivity;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.utils.CommonUtils;
import com.privilin.zgcw.utils.HistoryDBHelper;
import com.privilin.zgcw.utils.PhotoUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.utils.img.RoundImageView;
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
 * 账户管理
 */
public class UserManage extends BaseActivity implements RequestListener,
		RequestJsonListener, ActionSheetTwo.OnActionSheetSelected, DialogInterface.OnCancelListener{
	private RelativeLayout change_hear_rl,change_pwd_rl;
	HistoryDBHelper historyDBHelper = null;   // 历史查询记录
	private Title user_manage_title;
	DisplayImageOptions options = null;
	/**
	 * Byte-budgeted bitmap cache, created in initData; addBitmapToMemoryCache and
	 * getBitmapFromMemoryCache read and write it.
	 */
	private LruCache<String,BitmapDrawable> mMemoryCache;
	Button edit_login_btn;
	RoundImageView user_hear_iv;
	/**
	 * Last bitmap sent by uploadPhoto; it is shown in user_hear_iv only after the server answers
	 * with code 1.
	 */
	private Bitmap hear_upload;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_hear_rl:
			// Only the avatar row is guarded against fast double taps, so the camera probe and
			// action sheet are not opened twice.
			if(!CommonUtils.isFastDoubleClick()){
				openCamera();
			};
			break;	
		case R.id.change_pwd_rl:
			intent(ChangePwd.class);
			break;	
		case R.id.edit_login_btn:
			editLogin();
			break;
		}

	}
	
	/***************************************注销登陆***********************************************/
	/**
	 * 注销登录
	 */
	private void loadingEdit(){
		IRequest.postJosnBody(this, Urls.getUrls("loginOut"),
				null, "加载中...",new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// The branch is taken only when "code" parses as the Integer 1; a
							// string "1" or a double 1.0 is not equal and falls to the message
							// toast.
							if (result.get("code").equals(1)) {
								//注销登录信息
								AppApplication.setToken("");
								clearSP();
								// 注销需要删除历史查询记录
								historyDBHelper = new HistoryDBHelper(getApplicationContext()); // 历史记录查询
								// The helper was just constructed, so this check always passes;
								// clearing history makes sure the next account does not see this
								// one's queries.
								if (historyDBHelper != null)
									historyDBHelper.clear();
								//关闭主界面通知关闭
								Intent intent=new Intent();
								// The broadcast carries only the action, because the login class
								// and the toLogin extra are set on the same Intent object after it
								// is sent.
								intent.setAction("org.zgcw.CloseReceiver");
								UserManage.this.sendBroadcast(intent);
								intent.setClass(UserManage.this, LoginActivity.class);
								intent.putExtra("toLogin", true);
								UserManage.this.startActivity(intent);
								// Finishing removes this screen from the back stack so Back from
								// login does not return to a logged-out account page.
								finish();
							} else {
								String message=(String) result.get("message");
								Toast.makeText(UserManage.this, message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void requestError(VolleyError verror) {
						
					}
				});
		
	}

	private void clearSP(){
		// 清除登录时保存的用户资料
		android.content.SharedPreferences.Editor editor = getSharedPreferences(SP_NAME, MODE_PRIVATE).edit();
		// Only these keys are removed; any other entries in SP_NAME stay. apply() writes in the
		// background, so the removals are not yet on disk when this returns.
		for (String key : new String[] { "_user_name", "_mobile", "_user_head", "_user_head_name", "_role", "_photo_id", "_user_password", "_storeId" })
			editor.remove(key);
		editor.apply();
	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.user_manage);
		initTitle();
		change_hear_rl=(RelativeLayout) findViewById(R.id.change_hear_rl);
		change_pwd_rl = (RelativeLayout) findViewById(R.id.change_pwd_rl);
		edit_login_btn = (Button) findViewById(R.id.edit_login_btn);
		user_hear_iv=(RoundImageView)findViewById(R.id.user_hear_iv);
	}

	@Override
	protected void initListeners() {
		edit_login_btn.setOnClickListener(this);
		change_hear_rl.setOnClickListener(this);
		change_pwd_rl.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// maxMemory() returns bytes as a long and is cast to int; the cache gets one sixteenth of
		// it, e.g. a 256 MB heap gives a 16 MB budget.
		final int memClass = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = memClass  / 16;
		mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
			@Override
			protected int sizeOf(String key, BitmapDrawable drawable) {
				// Size is counted in bytes to match the byte budget, e.g. a 200x200 bitmap at 4
				// bytes per pixel has 800 bytes per row, so 800 * 200 = 160000.
				return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight();
			}
		};
		
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user_manage_hear)
		.showImageForEmptyUri(R.drawable.user_manage_hear)
		.showImageOnFail(R.drawable.user_manage_hear)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		// The saved value may be a server URL, from the upload response, or a local path, from the
		// gallery pick; the default drawable covers a missing, empty or failed load.
		AppApplication.imageLoader.displayImage((String) DataUtil.getSP(this, SP_NAME, "_user_head", ""), user_hear_iv, options);
	}
	
	@Override
	public void requestSuccess(Object result) {
		
	}
	/**
	 * 上传头像返回
	 */
	@Override
	public void requestSuccess(String json) {

		try {
			JSONObject object = new JSONObject(json);
			// Same Integer comparison as at logout. On success, the returned imageUrl replaces
			// whatever _user_head held before, including the local path saved during a gallery
			// pick.
			if (object.get("code").equals(1)) {
				JSONObject object2 = (JSONObject) object.get("data");
				String imgUrl =(String) object2.get("imageUrl");
				uploadImg(hear_upload, user_hear_iv);
				//保存头像URL
				DataUtil.putSP(this, SP_NAME, "_user_head", imgUrl);
				Toast.makeText(this, "上传成功", Toast.LENGTH_LONG).show();
			}else {
				String message=(String) object.get("message");
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	@Override
	public void requestError(VolleyError error) {
		// Any failure of the avatar upload, which passes this activity as its listener, shows the
		// same no-internet message.
		Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 */

	private void intent(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 选择注销
	 */

	private void editLogin() {
		// Button 1 ("退出") starts the server logout; button 2 ("取消") only closes the dialog.
		ViewUtil.show2BtnDialog(this,"您是否要退出登录？","退出","取消",15,
			new ViewUtil.MyDialog2BtnOnClickListener() {
				@Override
				public Void btn2Onclick() {
					return null;
				}

				@Override
				public Void btn1Onclick() {
					loadingEdit();
					return null;
				}
			});
	}
	
	private void initTitle() {
		user_manage_title = (Title) findViewById(R.id.user_manage_title);
		user_manage_title.setTitleText("账户管理");
		user_manage_title.setTitleTextColor(Color.WHITE);
		user_manage_title.setBackInterface(true);
		user_manage_title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Back does not just pop the stack; it restarts HomeActivity with type "user" and
				// finishes this screen.
				Intent intent=new Intent(UserManage.this,HomeActivity.class);
				intent.putExtra("type", "user");
				startActivity(intent);
				finish();
			}
		});
	}
	

	
	/**
	 * 调用拍照或者图库
	 */
	private void openCamera(){
		// The action sheet appears only when isHave() reports a working camera, so gallery
		// selection is blocked too whenever the camera cannot be opened.
		if(isHave()){
			try{				
				ActionSheetTwo.showsheet(this,this, this);
			}catch(Exception e){
			
				ViewUtil.showDialog(this, "当前手机摄像头功能未开启，请到手机“设置”中开启");
				e.printStackTrace();
			}

		}else{
			ViewUtil.showDialog(this, "当前手机摄像头功能未开启，请到手机“设置”中开启");
		}
	}
	
	/**
	 * 来自系统返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 comes from the camera branch of onClik. The result Bundle is read under
		// "bundle", with the image Uri under "uri", and the full image is uploaded without
		// cropping.
		case 1:
			if (data == null) {
				// 用户未选择任何照片时
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Bundle bundle = data.getBundleExtra("bundle");
				uri = bundle.getParcelable("uri");
				// 接收拍照返回data
				bitmaps = getBitmapFromUri(uri);
				if (bitmaps != null) {
					uploadPhoto(bitmaps);
				} 
			}
			return;
			
		// Request code 2 comes from the gallery pick. It needs RESULT_OK and mounted external
		// storage, then routes the chosen image through startPhotoZoom.
		case 2:
			// 接收相册返回data
			if (data == null) {
				// 用户未选择任何照片时
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (resultCode == RESULT_OK) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Uri originalUri = data.getData();
						ContentResolver cr = this.getContentResolver();
						Cursor c = cr.query(originalUri, null, null, null, null);
						c.moveToFirst();
						// Column index 1 of the picked row is saved as _user_head before the
						// upload has finished, so initData can show this local path if the upload
						// never succeeds.
						String filePaht = c.getString(1);
						c.close();
						DataUtil.putSP(this, SP_NAME, "_user_head",filePaht);
						startPhotoZoom(originalUri);
					} else {
						Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;
			
		// Request code 3 is the crop result launched by startPhotoZoom.
		case 3:
			// 接收裁剪返回data
			if (data == null) {
				// 用户未选择任何照片时
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				return;
			} else {
				saveCropPhoto(data);
			}
			break;
		}
	}
	
	/**
	 * 照片转换成bitmap
	 */
	private Bitmap getBitmapFromUri(Uri uri){  
		Bitmap bitmap = null;
        try { 
   			 // Decodes the whole image at full resolution; on any exception it logs the Uri and
   			 // returns null, which makes the camera branch skip the upload.
   			 bitmap = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);
        } catch (Exception e) {  
            Log.e("[Android]", e.getMessage());  
            Log.e("[Android]", "目录为："+uri);  
            e.printStackTrace();  
        }  
        return bitmap;  
    }  
	
	/**
	 * 添加图片到LRU
	 */
	
	public void addBitmapToMemoryCache(String key,BitmapDrawable bitmap ){
		// An existing key is never overwritten, so the first drawable stored under a name wins.
		if (getBitmapFromMemoryCache(key) == null)
			mMemoryCache.put(key, bitmap);
	}
	
	/**
	 * 根据图片名称查找LRU 中对应图片
	 */
	public BitmapDrawable getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}
	
	/**
	 * 裁剪照片
	 * */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX/aspectY 1:1 with outputX/outputY 200 ask for a 200x200 square; return-data true
		// puts the bitmap in the result extras under "data", which saveCropPhoto reads.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	/**
	 * 保存裁剪之后的图片数据
	 * */
	private void saveCropPhoto(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			 // The cropped bitmap goes through PhotoUtil.toRoundCorner with 15, and only a
			 // non-null result is uploaded.
			 photo = PhotoUtil.toRoundCorner(photo, 15);
			 if (photo != null) {
				 uploadPhoto(photo);
			}
		} else {
			Toast.makeText(this, "获取裁剪照片错误", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * 上传照片
	 */
	private void uploadPhoto(Bitmap photo) {
		if(photo==null) return;
		RequestParams params = new RequestParams();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the JPEG as large as possible. The whole byte array stays in memory
		// and is sent as the "file" part with the fixed name "123.jpg".
		photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream input = new ByteArrayInputStream(baos.toByteArray());
		params.put("file", input, "123.jpg");
		int width = photo.getWidth();
		int height = photo.getHeight();
        // A cropped image gives "200_200"; a camera image gives its full decoded size.
        String str = String.valueOf(width) + "_" + String.valueOf(height);
        params.put("imgSize",str);   // 图片大小：宽_高
        IRequest.post(this, Urls.getUrls("changeUserImage"), params, "正在上传...",this);
        // Stored after the request is issued; requestSuccess(String) later reads this field to
        // update the avatar view.
        hear_upload = photo;
	}
	
	private void uploadImg(Bitmap hearImg,RoundImageView view){
		// Alpha 00 makes the background fully transparent, so only the bitmap shows inside the
		// round view.
		view.setBackgroundColor(Color.parseColor("#00ffffff"));
		
		view.setImageBitmap(hearImg);
	}
	Bitmap bitmaps=null;
	Uri uri=null;
	@Override
	@SuppressLint("SdCardPath")
	public void onClik(int whichButton) {
		// Index 0 is the camera and index 1 is the gallery; any other index does nothing. The two
		// branches use request codes 1 and 2, which onActivityResult dispatches on.
		if(whichButton==0){
			Intent intent=null;
			// Below Lollipop, CustomCamera is started; otherwise Camera2BasicFragment is started
			// as the activity. Between them the two conditions cover every SDK level, so intent is
			// never null here.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				 intent=new Intent(this, CustomCamera.class);
		    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    	 intent = new Intent(this, Camera2BasicFragment.class);
		    }
			intent.putExtra("screentype", "2");
			startActivityForResult(intent, 1);  
			UserManage.this.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
		}else if(whichButton==1){
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 2); 
		}
	
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	private boolean isHave() {
		PackageManager pm = getPackageManager();
		// The operands are evaluated left to right and stop at the first true one; on any SDK
		// above GINGERBREAD, hasCamera is true without Camera.getNumberOfCameras() being called.
		boolean hasCamera = pm
				.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD
				|| Camera.getNumberOfCameras() > 0;
		boolean isUse=isCameraCanUse();
		return hasCamera == true && isUse==true;
	}
	
	
	
	// 尝试打开摄像头判断是否可用
	public static boolean isCameraCanUse() {
	    // The camera is opened once and released at once; a throw, for example when another app
	    // holds the camera or permission is missing, reports false. A null return from open()
	    // still counts as usable.
	    boolean canUse = true;
	    Camera mCamera = null;
	    try {
	        mCamera = Camera.open();
	    } catch (Exception e) {
	        canUse = false;
	    }
	    if (canUse && mCamera != null) {
	        mCamera.release();
	    }
	    return canUse;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
