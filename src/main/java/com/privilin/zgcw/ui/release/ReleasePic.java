/*
 * Lets the user attach one photo per vehicle-image slot, upload it, and later open its large
 * version. A tap on a slot stores that slot's type code and the tapped view, then shows a choice
 * sheet. The camera or gallery result comes back through onActivityResult, which posts the image
 * together with the type code. The server reply reaches requestSuccess, which files the returned
 * URLs under the same code, writes them into static AppApplication fields, and redraws the slot
 * from the local file. The fields type, uri and cameraOralbum are shared by these callbacks and
 * must stay unchanged from the tap until the reply is handled.
 */
package com.privilin.zgcw.ui.release;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.bean.CarMessageBean;
import com.privilin.zgcw.bean.CarSourceDetailBean;
import com.privilin.zgcw.bean.UpdatePicBean;
import com.privilin.zgcw.camera2.Camera2BasicFragment;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.squarecamera.CustomCamera;
import com.privilin.zgcw.utils.CommonUtils;
import com.privilin.zgcw.utils.PhotoUtil;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.ActionSheet;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestListener;
import com.privilin.zgcw.volley.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 车辆信息下的上传图片的部分
 */
public class ReleasePic extends BaseFragment implements ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener,RequestListener {
	
	private Context mContext;
	private View mRootView;
	//车辆信息下的上传图片的部分    的控件
	private ImageView driving_license_iv, instructions_iv,year_prove_iv,
		img_zqfs,img_zq45ds,img_zcfs,img_zhfs,img_tds,img_lts,img_zktzzs,img_yh45ds,img_wds,img_fdjs,img_mbs,
		img_qzczs,img_hzczs,img_ybps,img_hbxs;
	/**
	 * Companion views, one per slot, whose background is switched to is_checked once that slot
	 * holds an image; they are never made clickable.
	 */
	private ImageView driving_license_iv_l, instructions_iv_l,year_prove_iv_l,
					img_zqfs_l,img_zq45ds_l,img_zcfs_l,img_zhfs_l,img_tds_l,img_lts_l,img_zktzzs_l,img_yh45ds_l,img_wds_l,img_fdjs_l,img_mbs_l,
					img_qzczs_l,img_hzczs_l,img_ybps_l,img_hbxs_l;
	/**
	 * Byte-sized LRU cache built in initData; only addBitmapToMemoryCache and
	 * getBitmapFromMemoryCache touch it.
	 */
	private LruCache<String, BitmapDrawable> 	mMemoryCache;					
	/**
	 * Type code of the slot being worked on, such as "xsz" or "zqf". It is sent with the upload,
	 * chooses the slot in requestSuccess, and keys seeImgUrl. uploadImg and a cancelled crop reset
	 * it to "".
	 */
	String type = "";
	/**
	 * Bar that belongs to the host activity's layout, not to this fragment's root;
	 * setUserVisibleHint shows it.
	 */
	LinearLayout ln_bottom;
	
	Bitmap bitmaps = null;
	
	/**
	 * Holds the data object of the last successful upload reply, parsed with Gson.
	 */
	UpdatePicBean updatePicBean = null;
	//图片加载缓存
	DisplayImageOptions options = null;
	HashMap< String, String> mo = new HashMap<String, String>();
	//车辆详情传送过来的bean对象
	CarSourceDetailBean carSourceDetailBean;
	//图片上传成功后,服务器返回的一个图片地址
	String imgvalueString = "";
	//点击某个控件的View
	View currentclickView = null;
	//查看大图 的图片url
	HashMap<String, String> seeImgUrl = new HashMap<String, String>();
	/**
	 * Large-image URL from the most recent successful upload, also copied into seeImgUrl under the
	 * current type.
	 */
	String bigImgUrl = "";
	
	/**
	 * Must be called before initData runs, or the slots start empty and the view action sends no
	 * size extras.
	 */
	public void setCarSourceDetailBean(CarSourceDetailBean carSourceDetailBean) {
		this.carSourceDetailBean = carSourceDetailBean;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		
		// The root is inflated once and reused when the fragment's view is created again, so views
		// and their tags survive.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.release_pic, null);
		}
		// A reused root may still be attached to its previous container; a view can have only one
		// parent, so returning it without detaching it would make the framework throw when adding
		// it.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	/**
	 * Records which slot was tapped, then opens the choice sheet; the sheet's answer arrives later
	 * in onClik, which relies on type and currentclickView set here.
	 */
	@Override
	public void onClick(View v) {
		
		currentclickView = v;
		// Unknown ids fall through without touching type or imgvalueString, so they keep the
		// values from the previous tap.
		switch (v.getId()) {
		case R.id.driving_license_iv:// 上传车辆行驶证
			imgvalueString = AppApplication.xszs;
			type = "xsz";
			break;
		case R.id.instructions_iv:// 车况说明
			imgvalueString = AppApplication.cksms;
			type = "cksm";
			break;
		case R.id.year_prove_iv:// 车辆年检
			imgvalueString = AppApplication.njzms;
			type = "njzm";
			break;
		case R.id.img_zqfs:// 正前方
			imgvalueString = AppApplication.zqfs;
			type = "zqf";
			break;
		case R.id.img_zq45ds:// 正前45°
			imgvalueString = AppApplication.zq45ds;
			type = "zq45d";
			break;
		case R.id.img_zcfs:// 正侧方
			imgvalueString = AppApplication.zcfs;
			type = "zcf";
			break;	
		case R.id.img_zhfs:// 正后方
			imgvalueString = AppApplication.zhfs;
			type = "zhf";
			break;
		case R.id.img_yh45ds:// 右后45°
			imgvalueString = AppApplication.yh45ds;
			type = "yh45d";
			break;	
		case R.id.img_tds:// 停靠图
			imgvalueString = AppApplication.tds;
			type = "td";
			break;
		case R.id.img_wds:// 尾灯
			imgvalueString = AppApplication.wds;
			type = "wd";
			break;	
		case R.id.img_lts:// 轮胎
			imgvalueString = AppApplication.lts;
			type = "lt";
			break;
		case R.id.img_fdjs:// 发动机舱
			imgvalueString = AppApplication.fdjs;
			type = "fdj";
			break;	
		case R.id.img_mbs:// 驾驶位
			imgvalueString = AppApplication.mbs;
			type = "mb";
			break;	
		case R.id.img_qzczs:// 排量水印
			imgvalueString = AppApplication.qzczs;
			type = "qzcz";
			break;	
		case R.id.img_ybps:// 仪表盘
			imgvalueString = AppApplication.ybps;
			type = "ybp";
			break;	
		case R.id.img_hzczs:// 车辆保修手册/维修记录
			imgvalueString = AppApplication.hzczs;
			type = "hzcz";
			break;	
		case R.id.img_zktzzs:// 车厢烟雾
			imgvalueString = AppApplication.zktzzs;
			type = "zktzz";
			break;	
		case R.id.img_hbxs:// 钥匙
			imgvalueString = AppApplication.hbxs;
			type = "hbx";
			break;
		default:
			break;
		}
		
		// The slot is recorded even when the tap is rejected as a quick repeat; only the sheet is
		// suppressed, so a second sheet cannot open on top of the first.
		if(!CommonUtils.isFastDoubleClick()){
			updatePic();
		}		
	}
	/**
	 *  上传图片
	 */
	private void updatePic() {
		// Both a failed camera check and any exception while showing the sheet lead to the same
		// "enable the camera in settings" dialog.
		if (isHave()) {// 判断手机摄像头功能
			try {
				ActionSheet.showsheet(mContext, ReleasePic.this, ReleasePic.this);
			} catch (Exception e) {
				ViewUtil.showDialog(getActivity(),"当前手机摄像头功能未开启，请到手机“设置”中开启");
				e.printStackTrace();
			}
		} else {
			ViewUtil.showDialog(getActivity(),"当前手机摄像头功能未开启，请到手机“设置”中开启");
		}
	}
	/**
	 * Every clickable slot gets a Boolean false tag here. onClik and initData read the tag as a
	 * Boolean, so this must run before any tap.
	 */
	@Override
	protected void initView() {
		//车辆信息下的上传图片的部分    的控件
		screen = (LinearLayout) mRootView.findViewById(R.id.screen);
		
		//整个下面的框
		ln_bottom = (LinearLayout) getActivity().findViewById(R.id.ln_bottom);
		
		instructions_iv = (ImageView) mRootView.findViewById(R.id.instructions_iv);
		instructions_iv.setTag(false);
		driving_license_iv = (ImageView) mRootView.findViewById(R.id.driving_license_iv);
		driving_license_iv.setTag(false);
		year_prove_iv = (ImageView) mRootView.findViewById(R.id.year_prove_iv);
		year_prove_iv.setTag(false);
		
		img_zqfs = (ImageView) mRootView.findViewById(R.id.img_zqfs);
		img_zqfs.setTag(false);
		img_tds = (ImageView) mRootView.findViewById(R.id.img_tds);
		img_tds.setTag(false);
		img_zq45ds = (ImageView) mRootView.findViewById(R.id.img_zq45ds);
		img_zq45ds.setTag(false);
		img_zcfs = (ImageView) mRootView.findViewById(R.id.img_zcfs);
		img_zcfs.setTag(false);
		img_zhfs = (ImageView) mRootView.findViewById(R.id.img_zhfs);
		img_zhfs.setTag(false);
		img_wds = (ImageView) mRootView.findViewById(R.id.img_wds);
		img_wds.setTag(false);
		img_yh45ds = (ImageView) mRootView.findViewById(R.id.img_yh45ds);
		img_yh45ds.setTag(false);
		img_lts = (ImageView) mRootView.findViewById(R.id.img_lts);
		img_lts.setTag(false);
		img_fdjs = (ImageView) mRootView.findViewById(R.id.img_fdjs);
		img_fdjs.setTag(false);
		img_mbs = (ImageView) mRootView.findViewById(R.id.img_mbs);
		img_mbs.setTag(false);
		img_qzczs = (ImageView) mRootView.findViewById(R.id.img_qzczs);
		img_qzczs.setTag(false);
		img_ybps = (ImageView) mRootView.findViewById(R.id.img_ybps);
		img_ybps.setTag(false);
		img_hzczs = (ImageView) mRootView.findViewById(R.id.img_hzczs);
		img_hzczs.setTag(false);
		img_zktzzs = (ImageView) mRootView.findViewById(R.id.img_zktzzs);
		img_zktzzs.setTag(false);
		img_hbxs = (ImageView) mRootView.findViewById(R.id.img_hbxs);
		img_hbxs.setTag(false);
		
		//辅助显示
		instructions_iv_l = (ImageView) mRootView.findViewById(R.id.instructions_iv_l);
		driving_license_iv_l = (ImageView) mRootView.findViewById(R.id.driving_license_iv_l);
		year_prove_iv_l = (ImageView) mRootView.findViewById(R.id.year_prove_iv_l);
		
		img_zqfs_l = (ImageView) mRootView.findViewById(R.id.img_zqfs_l);
		img_tds_l = (ImageView) mRootView.findViewById(R.id.img_tds_l);
		img_zq45ds_l = (ImageView) mRootView.findViewById(R.id.img_zq45ds_l);
		img_zcfs_l = (ImageView) mRootView.findViewById(R.id.img_zcfs_l);
		img_zhfs_l = (ImageView) mRootView.findViewById(R.id.img_zhfs_l);
		img_wds_l = (ImageView) mRootView.findViewById(R.id.img_wds_l);
		img_yh45ds_l = (ImageView) mRootView.findViewById(R.id.img_yh45ds_l);
		img_lts_l = (ImageView) mRootView.findViewById(R.id.img_lts_l);
		img_fdjs_l = (ImageView) mRootView.findViewById(R.id.img_fdjs_l);
		img_mbs_l = (ImageView) mRootView.findViewById(R.id.img_mbs_l);
		img_qzczs_l = (ImageView) mRootView.findViewById(R.id.img_qzczs_l);
		img_ybps_l = (ImageView) mRootView.findViewById(R.id.img_ybps_l);
		img_hzczs_l = (ImageView) mRootView.findViewById(R.id.img_hzczs_l);
		img_zktzzs_l = (ImageView) mRootView.findViewById(R.id.img_zktzzs_l);
		img_hbxs_l = (ImageView) mRootView.findViewById(R.id.img_hbxs_l);
		
	}
	/**
	 * Only the main slot views get click listeners, and all of them route to onClick on this
	 * fragment.
	 */
	@Override
	protected void setListener() {
		//车辆信息下的上传图片的部分
		instructions_iv.setOnClickListener(this);
		driving_license_iv.setOnClickListener(this);
		year_prove_iv.setOnClickListener(this);
		
		img_zqfs.setOnClickListener(this);
		img_tds.setOnClickListener(this);
		img_zq45ds.setOnClickListener(this);
		img_zcfs.setOnClickListener(this);
		
		img_zhfs.setOnClickListener(this);
		img_wds.setOnClickListener(this);
		img_yh45ds.setOnClickListener(this);
		img_lts.setOnClickListener(this);
		
		img_fdjs.setOnClickListener(this);
		img_mbs.setOnClickListener(this);
		img_qzczs.setOnClickListener(this);
		img_ybps.setOnClickListener(this);
		
		img_hzczs.setOnClickListener(this);
		img_zktzzs.setOnClickListener(this);
		img_hbxs.setOnClickListener(this);
		
	}
	/**
	 * Sizes the cache at one eighth of the heap limit in bytes, for example a 256 MB limit gives
	 * 33554432. sizeOf reports bytes too, so a 400x300 ARGB_8888 bitmap counts as 1600 row bytes
	 * times 300, or 480000.
	 */
	@Override
	protected void initData() {
		//图片内存缓存
        //获取最大的运行内存
        int maxMemory = (int)Runtime.getRuntime().maxMemory();
        //将最大的运行内存的1/8用来存储图片
        int cacheSize = maxMemory / 8;
        Log.d("TAG", "cacheSize " + cacheSize);
        mMemoryCache=new LruCache<String, BitmapDrawable>(cacheSize){

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // 返回图片占用的字节数
                return value.getBitmap().getRowBytes()*value.getBitmap().getHeight();
            }
        };
        	// Display options shared by every imageLoader call in this class, with memory and disk
        	// caching on.
        	options = new DisplayImageOptions.Builder()
					        .cacheInMemory(true)
					        .cacheOnDisc(true)//设定缓存图片
					        .build();
        	
        	
        // With no bean set, every slot keeps the false tag from initView and no large-image URLs
        // are known.
        if(carSourceDetailBean!=null){
        	CarMessageBean carMessageBean =  carSourceDetailBean.getCarMessage();
        	//外部图片
        	HashMap<String, String> externalImage = carSourceDetailBean.getExternalImage();
    		//内部图片
        	HashMap<String, String> internalImage = carSourceDetailBean.getInternalImage();
        	
        	// Each block below follows the same pattern. A non-empty URL is shown in the slot, the
        	// tag becomes true, the checkmark is set, and the URL is stored in seeImgUrl under the
        	// same code onClick assigns. An empty string leaves the slot marked empty.
        	if(!"".equals(carMessageBean.getCarInstructionImage())){
        		AppApplication.imageLoader.displayImage(carMessageBean.getCarInstructionImage(), instructions_iv, options);
        		instructions_iv.setTag(true);
        		instructions_iv_l.setBackgroundResource(R.drawable.is_checked);
        		//车况说明显示的url给赋值
        		seeImgUrl.put("cksm", carMessageBean.getCarInstructionImage());
        	}else{
        		instructions_iv.setTag(false);
        	}
        	if(!"".equals(carMessageBean.getXszImage())){
        		AppApplication.imageLoader.displayImage(carMessageBean.getXszImage(), driving_license_iv, options);
        		driving_license_iv.setTag(true);
        		driving_license_iv_l.setBackgroundResource(R.drawable.is_checked);
        		//行驶证显示的url给赋值
        		seeImgUrl.put("xsz", carMessageBean.getXszImage());
        	}else{
        		driving_license_iv.setTag(false);
        	}
        	if(!"".equals(carMessageBean.getYearlyCheckImage())){
        		AppApplication.imageLoader.displayImage(carMessageBean.getYearlyCheckImage(), year_prove_iv, options);
        		year_prove_iv.setTag(true);
        		year_prove_iv_l.setBackgroundResource(R.drawable.is_checked);
        		//年检证明显示的url给赋值
        		seeImgUrl.put("njzm", carMessageBean.getYearlyCheckImage());
        	}else{
        		year_prove_iv.setTag(false);
        	}
        	
        	//zqf 正前方
    		if(!"".equals(externalImage.get("zqf"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("zqf"), img_zqfs, options);
    			img_zqfs.setTag(true);
    			img_zqfs_l.setBackgroundResource(R.drawable.is_checked);
    			//正前方大图的url给赋值
    			seeImgUrl.put("zqf", externalImage.get("zqf"));
    		}else{
    			img_zqfs.setTag(false);
    		}
    		//td 停靠图
    		if(!"".equals(externalImage.get("td"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("td"), img_tds, options);
    			img_tds.setTag(true);
    			img_tds_l.setBackgroundResource(R.drawable.is_checked);
    			//停靠图大图的url给赋值
    			seeImgUrl.put("td", externalImage.get("td"));
    		}else{
    			img_tds.setTag(false);
    		}
    		//zq45d 正前45度
    		if(!"".equals(externalImage.get("zq45d"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("zq45d"), img_zq45ds, options);
    			img_zq45ds.setTag(true);
    			img_zq45ds_l.setBackgroundResource(R.drawable.is_checked);
    			//正前45度大图的url给赋值
    			seeImgUrl.put("zq45d", externalImage.get("zq45d"));
    		}else{
    			img_zq45ds.setTag(false);
    		}	
    		//zcf 正侧方
    		if(!"".equals(externalImage.get("zcf"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("zcf"), img_zcfs, options);
    			img_zcfs.setTag(true);
    			img_zcfs_l.setBackgroundResource(R.drawable.is_checked);
    			//正侧方大图的url给赋值
    			seeImgUrl.put("zcf", externalImage.get("zcf"));
    		}else{
    			img_zcfs.setTag(false);
    		}
    		//zhf 正后方
    		if(!"".equals(externalImage.get("zhf"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("zhf"), img_zhfs, options);
    			img_zhfs.setTag(true);
    			img_zhfs_l.setBackgroundResource(R.drawable.is_checked);
    			//正后方大图的url给赋值
    			seeImgUrl.put("zhf", externalImage.get("zhf"));
    		}else{
    			img_zhfs.setTag(false);
    		}
    		//wd 尾灯
    		if(!"".equals(externalImage.get("wd"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("wd"), img_wds, options);
    			img_wds.setTag(true);
    			img_wds_l.setBackgroundResource(R.drawable.is_checked);		
    			//尾灯大图的url给赋值
    			seeImgUrl.put("wd", externalImage.get("wd"));
    		}else{
    			img_wds.setTag(false);
    		}
    		//yh45d 右后45度
    		if(!"".equals(externalImage.get("yh45d"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("yh45d"), img_yh45ds, options);
    			img_yh45ds.setTag(true);
    			img_yh45ds_l.setBackgroundResource(R.drawable.is_checked);
    			//右后45度大图的url给赋值
    			seeImgUrl.put("yh45d", externalImage.get("yh45d"));
    		}else{
    			img_yh45ds.setTag(false);
    		}
    		//lt 轮胎
    		if(!"".equals(externalImage.get("lt"))){
    			AppApplication.imageLoader.displayImage(externalImage.get("lt"), img_lts, options);
    			img_lts.setTag(true);
    			img_lts_l.setBackgroundResource(R.drawable.is_checked);
    			//轮胎大图的url给赋值
    			seeImgUrl.put("lt", externalImage.get("lt"));
    		}else{
    			img_lts.setTag(false);
    		}		
    		//fdj 发动机舱
    		if(!"".equals(internalImage.get("fdj"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("fdj"), img_fdjs, options);
    			img_fdjs.setTag(true);
    			img_fdjs_l.setBackgroundResource(R.drawable.is_checked);
    			//发动机舱大图的url给赋值
    			seeImgUrl.put("fdj", internalImage.get("fdj"));
    		}else{
    			img_fdjs.setTag(false);
    		}
    		//驾驶位
    		if(!"".equals(internalImage.get("mb"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("mb"), img_mbs, options);
    			img_mbs.setTag(true);
    			img_mbs_l.setBackgroundResource(R.drawable.is_checked);
    			//驾驶位大图的url给赋值
    			seeImgUrl.put("mb", internalImage.get("mb"));
    		}else{
    			img_mbs.setTag(false);
    		}
    		//排量水印
    		if(!"".equals(internalImage.get("qzcz"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("qzcz"), img_qzczs, options);
    			img_qzczs.setTag(true);
    			img_qzczs_l.setBackgroundResource(R.drawable.is_checked);
    			//排量水印大图的url给赋值
    			seeImgUrl.put("qzcz", internalImage.get("qzcz"));
    		}else{
    			img_qzczs.setTag(false);
    		}
    		//仪表盘
    		if(!"".equals(internalImage.get("ybp"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("ybp"), img_ybps, options);
    			img_ybps.setTag(true);
    			img_ybps_l.setBackgroundResource(R.drawable.is_checked);
    			//仪表盘大图的url给赋值
    			seeImgUrl.put("ybp", internalImage.get("ybp"));
    		}else{
    			img_ybps.setTag(false);
    		}
    		//车辆保修手册/维修记录
    		if(!"".equals(internalImage.get("hzcz"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("hzcz"), img_hzczs, options);
    			img_hzczs.setTag(true);
    			img_hzczs_l.setBackgroundResource(R.drawable.is_checked);
    			//车辆保修手册/维修记录大图的url给赋值
    			seeImgUrl.put("hzcz", internalImage.get("hzcz"));
    		}else{
    			img_hzczs.setTag(false);
    		}
    		//车厢烟雾 zktzz
    		if(!"".equals(internalImage.get("zktzz"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("zktzz"), img_zktzzs, options);
    			img_zktzzs.setTag(true);
    			img_zktzzs_l.setBackgroundResource(R.drawable.is_checked);
    			//车厢烟雾大图的url给赋值
    			seeImgUrl.put("zktzz", internalImage.get("zktzz"));
    		}else{
    			img_zktzzs.setTag(false);
    		}
    		//hbx 钥匙
    		if(!"".equals(internalImage.get("hbx"))){
    			AppApplication.imageLoader.displayImage(internalImage.get("hbx"), img_hbxs, options);
    			img_hbxs.setTag(true);
    			img_hbxs_l.setBackgroundResource(R.drawable.is_checked);
    			//钥匙大图的url给赋值
    			seeImgUrl.put("hbx", internalImage.get("hbx"));
    		}else{
    			img_hbxs.setTag(false);
    		}

        }
	}
	
	/**
	 * isVisible() guards against calls before the view exists, when screen and ln_bottom are still
	 * unset. Only then is the keyboard hidden through screen's window token and the bottom bar
	 * shown.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isVisible()) {
			//隐藏软键盘
			InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(screen.getWindowToken(), 0);
			//显示底部的按钮
			ln_bottom.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Handles the upload reply for the slot named by type, so type must still hold the value set
	 * by the tap that started the upload.
	 */
	@Override
	public void requestSuccess(String json) {
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			// The code value must arrive as a JSON integer 1; JSONObject gives an Integer for it,
			// and a string "1" would not equal Integer 1 and would fall to the message branch.
			if (jo.get("code").equals(1)) {
				
				String data = jo.getString("data");
				
				// data is read twice: once as a JSONObject for bigImgUrl and the raw imgUrls text,
				// and once through Gson into UpdatePicBean for the URL map.
				JSONObject jsonObject = new JSONObject(data);
				//大图地址
				bigImgUrl = jsonObject.getString("bigImgUrl");
				//查看大图使用的地址
				seeImgUrl.put(type, bigImgUrl);
				//小图地址
				String img_url = jsonObject.getString("imgUrls").replace("\\", "");
				
				Gson gson = new Gson();
				updatePicBean = gson.fromJson(data, UpdatePicBean.class);
				HashMap<String, String> mImgUrls = updatePicBean.getImgUrls();
				
				String fileNameurl = mImgUrls.get("fileName_102_71");
				String s = mImgUrls.get("fileName");

				//车况说明
				if("cksm".equals(type)){
					// Each branch stores the URLs in the matching static AppApplication field and
					// redraws the matching slot pair; a type matching no branch still reaches the
					// success toast.
					AppApplication.cksms = img_url;
					uploadImg(user_upload, instructions_iv,instructions_iv_l,fileNameurl);
				}
				//车辆行驶证
				else if ("xsz".equals(type)) {
					AppApplication.xszs = img_url;
					uploadImg(user_upload, driving_license_iv,driving_license_iv_l,fileNameurl);
				}
				//车辆年检
				else if ("njzm".equals(type)) {
					AppApplication.njzms = img_url;
					uploadImg(user_upload, year_prove_iv,year_prove_iv_l,fileNameurl);
				}
				//zqf 正前方
				else if ("zqf".equals(type)) {
					AppApplication.zqfs = img_url;
					uploadImg(user_upload, img_zqfs,img_zqfs_l,fileNameurl);
				}
				//td 停靠图
				else if ("td".equals(type)) {
					AppApplication.tds = img_url;
					uploadImg(user_upload, img_tds,img_tds_l,fileNameurl);
				}
				//zq45d 正前45度
				else if ("zq45d".equals(type)) {
					AppApplication.zq45ds = img_url;
					uploadImg(user_upload, img_zq45ds,img_zq45ds_l,fileNameurl);
				}
				//zcf 正侧方
				else if ("zcf".equals(type)) {
					AppApplication.zcfs = img_url;
					uploadImg(user_upload, img_zcfs,img_zcfs_l,fileNameurl);
				}
				//zhf 正后方
				else if ("zhf".equals(type)) {
					AppApplication.zhfs = img_url;
					uploadImg(user_upload, img_zhfs,img_zhfs_l,fileNameurl);
				}
				//wd 尾灯
				else if ("wd".equals(type)) {
					AppApplication.wds = img_url;
					uploadImg(user_upload, img_wds,img_wds_l,fileNameurl);
				}
				//yh45d 右后45度
				else if ("yh45d".equals(type)) {
					AppApplication.yh45ds = img_url;
					uploadImg(user_upload, img_yh45ds,img_yh45ds_l,fileNameurl);
				}
				//lt 轮胎
				else if ("lt".equals(type)) {
					AppApplication.lts = img_url;
					uploadImg(user_upload, img_lts,img_lts_l,fileNameurl);
				}
				//fdj 发动机舱
				else if ("fdj".equals(type)) {
					AppApplication.fdjs = img_url;
					uploadImg(user_upload, img_fdjs,img_fdjs_l,fileNameurl);
				}
				//mb 驾驶位
				else if ("mb".equals(type)) {
					AppApplication.mbs = img_url;
					uploadImg(user_upload, img_mbs,img_mbs_l,fileNameurl);
				}
				//qzcz 排量水印
				else if ("qzcz".equals(type)) {
					AppApplication.qzczs = img_url;
					uploadImg(user_upload, img_qzczs,img_qzczs_l,fileNameurl);
				}
				//ybp 仪表盘
				else if ("ybp".equals(type)) {
					AppApplication.ybps = img_url;
					uploadImg(user_upload, img_ybps,img_ybps_l,fileNameurl);
				}
				//hzcz 车辆保修手册/维修记录
				else if ("hzcz".equals(type)) {
					AppApplication.hzczs = img_url;
					uploadImg(user_upload, img_hzczs,img_hzczs_l,fileNameurl);
				}
				//zktzz 车厢烟雾
				else if ("zktzz".equals(type)) {
					AppApplication.zktzzs = img_url;
					uploadImg(user_upload, img_zktzzs,img_zktzzs_l,fileNameurl);
				}
				//hbx 钥匙
				else if ("hbx".equals(type)) {
					AppApplication.hbxs = img_url;
					uploadImg(user_upload, img_hbxs,img_hbxs_l,fileNameurl);
				}

				// Shown for every code-1 reply; a JSONException skips it and shows nothing to the
				// user.
				Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
			} else {
				// Used when the code is anything but integer 1; the message field must be a
				// string, or the cast throws.
				String message = (String) jo.get("message");
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Every Volley failure, whatever its cause, is reported with the same no_internet text, and
	 * type is left as it was.
	 */
	@Override
	public void requestError(VolleyError e) {
		Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Combines a feature check with a live open test; both must pass for the choice sheet to
	 * appear.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	private boolean isHave() {
		boolean flagLocal = false;
		PackageManager pm = mContext.getPackageManager();
		// flag is true as soon as any one of the four conditions holds; they are evaluated left to
		// right and stop at the first true one.
		boolean flag = pm
		// 判断是否有后置摄像头
				.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				// 判断是否有前置摄像头
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| Build.VERSION.SDK_INT > 9
				|| Camera.getNumberOfCameras() > 0;
		flagLocal = isCameraCanUse();
		return flag && flagLocal;
	}

	/**
	 * Tries to open the default camera and releases it at once; any exception from open counts as
	 * unusable. The camera is briefly held, so it must not already be in use by this app.
	 */
	public static boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		if (canUse) {
			// Releasing here frees the camera for the capture screen started from onClik.
			mCamera.release();
		}
		return canUse;
	}
	
	
	/**
	 * 拍照后保存图片路径，用于取出并在imageview中显示图片
	 */
	Uri uri = null;
	//图片来源: 1 为从相册选择, 0 为相机拍照
	int cameraOralbum = 0;
	boolean isUpload = false;
	/**
	 * Root container whose window token setUserVisibleHint uses to close the soft keyboard.
	 */
	private LinearLayout screen;
	
	/**
	 * Request codes 1 and 2 match the camera and gallery launches in onClik. Each successful
	 * result sets uri and cameraOralbum, then starts the upload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 1:// 显示相机拍摄的相片
			cameraOralbum = 0;
			// A null result means the capture screen returned nothing; only a toast is shown and
			// type stays set.
			if(data == null){
				Toast.makeText(mContext, "取消上传", Toast.LENGTH_SHORT).show();
			}else{
				// The capture screen must return a Bundle extra named "bundle" holding a
				// Parcelable "uri"; a missing bundle would throw here.
				Bundle bundle = data.getBundleExtra("bundle");
				uri=  bundle.getParcelable("uri");
				uploadPhoto(uri);
			}
			
			break;
		case 2:// 显示系统图库选择的相片
			// Set before the null check so later file reads in uploadPhoto and uploadImg go
			// through the content resolver for gallery picks.
			cameraOralbum = 1;
			if(data == null){
				Toast.makeText(mContext, "取消上传", Toast.LENGTH_SHORT).show();
			}else{
				getActivity();
				if (resultCode == Activity.RESULT_OK) {
					// The picked content URI is used only when external storage is mounted;
					// otherwise only a toast is shown.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						uri = data.getData();
						uploadPhoto(uri);
					} else {
						Toast.makeText(mContext, "SD不可用", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(mContext, "照片获取失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;

		case 3:// 裁剪框高和宽
			if(data == null){
				Toast.makeText(mContext, "取消上传", Toast.LENGTH_SHORT).show();
				// Cancelling clears the slot choice, so a later reply cannot be filed under it.
				type = "";
			}else{
				
			// Scales to exactly 400x300, then rounds the corners with radius 15.
			Bitmap bmp = zoomImage(getBitmapFromUri(data.getData()), 400, 300);
			Bitmap bitmap = PhotoUtil.toRoundCorner(bmp, 15);
			}
			

			break;

		default:
			break;
		}

	}

	/*
	 * 通过URI获取图片
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		// Returns null when loading fails; the error and the uri are logged instead of thrown.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			Log.e("[Android]", "目录为：" + uri);
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 缩放图片
	 * 
	 * @param bgimage 原图
	 * @param newWidth 新的宽度
	 * @param newHeight 新的高度
	 * @return 新生成的图片
	 */
	public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		// Each axis is scaled on its own, so the aspect ratio is not kept. 1600x1200 gives 0.25
		// and 0.25, while 1000x1000 gives 0.4 and 0.3, both ending as 400x300. bgimage must be
		// non-null.
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// Applying the matrix to the full source area with filtering yields the new size directly.
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
	/**
	 * Builds the upload body from uri and posts it with the current type. A null uri or an
	 * unopenable file sends nothing.
	 */
	private void uploadPhoto(Uri uri) {
		if(uri != null){
			InputStream is = null;
			try {
				// Gallery images are decoded at half size in RGB_565, so 4000x3000 becomes
				// 2000x1500 at 2 bytes per pixel. They are then re-encoded as JPEG at quality 100
				// into memory, which keeps the upload smaller than the original.
				if (cameraOralbum == 1) {
					InputStream iss = mContext.getContentResolver().openInputStream(uri);  
				    BitmapFactory.Options opts = new BitmapFactory.Options();
				    opts.inTempStorage = new byte[100 * 1024];  
				    opts.inPreferredConfig = Bitmap.Config.RGB_565;  
				    opts.inPurgeable = true;  
				    opts.inSampleSize = 2;  
				    opts.inInputShareable = true;  
				    Bitmap btp = BitmapFactory.decodeStream(iss, null, opts);  
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				    // The decoded bitmap is recycled once its JPEG bytes are captured, since only
				    // the byte stream is sent.
				    btp.recycle();
				    is = new ByteArrayInputStream(baos.toByteArray());  
				    try {  
				        iss.close();  
				        baos.close();  
				     } catch (IOException e1) {  
				        e1.printStackTrace();  
				     }
				} else {
					is = new FileInputStream(uri.getPath());
				}
			} catch (FileNotFoundException e) {
				// A camera path that cannot be opened ends the upload here, with no request and no
				// toast.
				e.printStackTrace();
				return;
			}
			RequestParams params = new RequestParams();
			// The file part always carries the name "123.jpg"; the server tells slots apart only
			// by the type field.
			params.put("file", is, "123.jpg");
			params.put("type", type);
			// The reply is delivered to requestSuccess or requestError on this fragment, with a
			// progress text shown meanwhile.
			IRequest.post(mContext, Urls.getUrls("uploadVehicleImg"), params,
					"正在上传...", ReleasePic.this);
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private Bitmap user_upload;
	
	/**
	 * Redraws a slot from the same local image that was uploaded, re-reading uri rather than the
	 * server URL. It marks the slot as filled and clears type.
	 */
	private void uploadImg(Bitmap bitmap,ImageView imageView,ImageView imageView_l,String img_url) {
		InputStream is = null;
		try {
			// cameraOralbum picks the same source kind that uploadPhoto used, so uri must not have
			// changed since the upload started.
			if (cameraOralbum == 1) {
				is = mContext.getContentResolver().openInputStream(uri);
			} else {
				is = new FileInputStream(uri.getPath());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		// Sample size 8 cuts each side to an eighth, so 4000x3000 decodes to 500x375 in RGB_565,
		// enough for a thumbnail slot.
		opts.inSampleSize = 8;
		opts.inInputShareable = true;
		Bitmap btp = BitmapFactory.decodeStream(is, null, opts);
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(btp);

		// A true tag lets the view action in onClik open the large image for this slot.
		imageView.setTag(true);
		imageView_l.setBackgroundResource(R.drawable.is_checked);
		// Cleared so a later reply or view action cannot reuse this slot's code by accident.
		type="";
	}

	/**
	 * Receives the sheet choice: 0 opens the capture screen, 1 opens the gallery picker, 3 opens
	 * the large image of the tapped slot.
	 */
	@SuppressLint("SdCardPath") 
	@Override
	public void onClik(int whichButton) {
		if (whichButton == 0){
			Intent intent = null;
			// Below API 21 the CustomCamera screen is used, otherwise Camera2BasicFragment; both
			// are started as activities and must return the "bundle" extra read in
			// onActivityResult.
			if (Build.VERSION.SDK_INT < 21) {
				intent = new Intent(getActivity(), CustomCamera.class);		
			} else if (Build.VERSION.SDK_INT >= 21) {
				intent = new Intent(getActivity(), Camera2BasicFragment.class);
			}
			// The "cksm" slot is sent only screentype "1"; every other slot also passes its type
			// code with screentype "0".
			if("cksm".equals(type)){

				intent.putExtra("screentype", "1");
			}else{
				
				intent.putExtra("type", type);
    			intent.putExtra("screentype", "0");
			}
			
			// Request code 1 routes the result to the camera branch of onActivityResult.
			startActivityForResult(intent, 1);
    		getActivity().overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
		}
		else if (whichButton == 1) {
			// Picks from the external images collection; request code 2 routes the result to the
			// gallery branch.
			Intent intent = new Intent(
					"android.intent.action.PICK", null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 2);
		} 
		else if(whichButton == 3){
			// Relies on the Boolean tag from initView, initData or uploadImg; a false tag means
			// the slot has no image yet.
			if(!(Boolean) currentclickView.getTag()){
				Toast.makeText(getActivity(), "尚未上传车辆照片", 1000).show();
			}else{
				Intent intent = new Intent(getActivity(), ReleasePicPhoto.class);
				// The URL comes from seeImgUrl under the current type, filled either by initData
				// or by a successful upload.
				if(!"".equals(seeImgUrl.get(type))){
					intent.putExtra("imageUrl", seeImgUrl.get(type));
					
					// Size extras are added only when a bean was set; isBean is "no" in both
					// cases.
					if (carSourceDetailBean != null) {
						intent.putExtra("veImgBigSize", carSourceDetailBean.getCarMessage().getVeImgBigSize());
						intent.putExtra("veImgSize", carSourceDetailBean.getCarMessage().getVeImgSize());
						intent.putExtra("isBean", "no");
					}else{
						intent.putExtra("isBean", "no");
					}
					startActivity(intent);
				}
			}
		}
		
	}
	
	/**
	 * Both entries and the limit are counted in bytes; putting an existing key replaces its value,
	 * and least recently used entries are evicted once the total passes cacheSize.
	 */
	public void addBitmapToMemoryCache(String key, BitmapDrawable drawable) {  
        mMemoryCache.put(key, drawable);  
    }  
	
    public BitmapDrawable getBitmapFromMemoryCache(String key) {

        return mMemoryCache.get(key);
    }
	/**
	 * Dismissing the sheet does nothing, so type and currentclickView keep the values from the
	 * tap.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
		
	}
	/**
	 * The slot getters return the views found in initView and are null before it runs.
	 */
	public ImageView getInstructions_iv() {
		return instructions_iv;
	}
	public ImageView getDriving_license_iv() {
		return driving_license_iv;
	}
	public ImageView getYear_prove_iv() {
		return year_prove_iv;
	}
	public ImageView getImg_zqfs() {
		return img_zqfs;
	}
	public ImageView getImg_tds() {
		return img_tds;
	}
	public ImageView getImg_zq45ds() {
		return img_zq45ds;
	}
	public ImageView getImg_zcfs() {
		return img_zcfs;
	}
	public ImageView getImg_zhfs() {
		return img_zhfs;
	}
	public ImageView getImg_wds() {
		return img_wds;
	}
	public ImageView getImg_yh45ds() {
		return img_yh45ds;
	}
	public ImageView getImg_lts() {
		return img_lts;
	}
	public ImageView getImg_fdjs() {
		return img_fdjs;
	}
	public ImageView getImg_mbs() {
		return img_mbs;
	}
	public ImageView getImg_qzczs() {
		return img_qzczs;
	}
	public ImageView getImg_ybps() {
		return img_ybps;
	}
	public ImageView getImg_hzczs() {
		return img_hzczs;
	}
	public ImageView getImg_zktzzs() {
		return img_zktzzs;
	}
	public ImageView getImg_hbxs() {
		return img_hbxs;
	}
	/**
	 * Returns the bitmap field that requestSuccess passes to uploadImg as its first argument.
	 */
	public Bitmap getUser_upload() {
		return user_upload;
	}
}
