/*
 * Runs the screen for creating or editing a car listing: a three-page form (basic info, condition,
 * photos) in a ViewPager, kept in step with a RadioGroup of tabs. initData either builds the pages
 * at once for a new listing or, when a nonzero "veId" extra is passed, first fetches the listing
 * detail and builds the pages from it. Either bottom button sets subType and calls judge, which
 * reads every page's views into fields and has the server check the VIN; when that passes,
 * judgeValue turns display labels into server codes and releaseCarSource posts the whole form.
 * Photo flags and brand/series/model data live in static AppApplication fields that are shared
 * across screens, so initData and finish clear them.
 */
package com.privilin.zgcw.ui.release;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.CarMessageBean;
import com.privilin.zgcw.bean.CarSourceDetailBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.my.options.SearchShop;
import com.privilin.zgcw.view.CustomDialog;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车源
 * 
 */
@SuppressLint("NewApi")
public class StartcarActivity extends FragmentActivity implements View.OnClickListener  {
    
    /**
     * Right-hand title button; it opens the shop search, and initData shows or hides it by role.
     */
    Button btn_right;
    /**
     * Bottom bar holding the two submit buttons; it is hidden while the soft keyboard is open.
     */
    LinearLayout ln_bottom;

     public final static String SHOW_OF_FIRST_TAG = "first";

     public final static String SHOW_OF_SECOND_TAG = "second";
     
     public final static String SHOW_OF_THREE_TAG = "three";

     /**
      * Preferences file from which the role and the "_photo_id" store id are read.
      */
     public static String SP_NAME = "hourse_sp";

     public final static String KEY_ROLE = "_role";
     
     /**
      * Exit-confirmation dialog, built on the first pollingDialog call, reused afterwards and
      * dismissed in onDestroy.
      */
     CustomDialog dialog =null;
     private Title title;

    private RadioGroup rg;
    private RadioButton rb_one;
    private RadioButton rb_two ;
    private RadioButton rb_three;
    public Button orange_btn;
    public Button red_btn;
    /**
     * One Toast reused by the network callbacks, so a new message replaces the text of the one on
     * screen instead of queuing behind it.
     */
    Toast mToast = null;;
    /**
     * Pages in tab order p1, p2, p3. It stays empty until initData (new listing) or loadingData
     * (edit) fills it, and the adapter reads from it.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Tab buttons in page order, so a button's index here is its ViewPager position.
     */
    private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
    private ViewPager mViewPager;
    

    /**
     * storeId "" means no shop has been chosen yet. veId "0" means a new listing. listLicenseTimes
     * holds the converted first-registration date that is actually sent.
     */
    String listLicenseTimes,subType = "shangjia",storeId = "",veId = "";
    CarSourceDetailBean carSourceDetailBean;
    /**
     * 1 shows the shop picker; 2 takes storeId from preferences and also reads the employee from
     * p1. Any other value, including the default 0, hides the picker.
     */
    int role = 0;
    /**
     * Form values copied from the pages by judge, then rewritten in place by judgeValue before
     * they are posted.
     */
    String employeeId = "",employees = "",vinCode,engineCode,sellPrice,modelId,maintainDate,yearlyCheckDueTime,insuranceDueTime,listLicenseTime,buyPrice,carEmissionsStandard,
            transmission,fuel,carColor,veRemark,listLicenseCity,carLevel,useNature,sellNum,maintainType,carDrivingMiles,maintainMileage;
    /**
     * Photo-present flags read from the photo views' tags; verificationVinCode requires only some
     * of them.
     */
    boolean cksm,xsz,njzm,zqf,td,zq45d,zcf,zhf,wd,yh45d,lt,fdj,mb,qzcz,ybp,hzcz,zktzz,hbx;
    ReleaseCondition p2;
    ReleasePic p3;
    ReleaseBasic p1;
    
    @Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_home);
		 // 设置屏幕不旋转
        setRequestedOrientation (ActivityInfo. SCREEN_ORIENTATION_PORTRAIT );
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so both the translucent status bar and
        // the tint are skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            // 自定义颜色
            tintManager.setStatusBarTintResource(R.color.titlebg_color);
        }
		// Order matters: initData uses title and mViewPager, which initView must look up first,
		// and setListener needs rg and the buttons.
		initView();
		initData();
		setListener();
	}
	
	/**
     * 查找View
     */
    protected void initView() {
        // 标题栏
    	 initTitle();
    	 
    	 ln_bottom = (LinearLayout) findViewById(R.id.ln_bottom);

        rg = (RadioGroup) findViewById(R.id.tab_rg_menu);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);

        orange_btn = (Button) findViewById(R.id.orange_btn);
        red_btn = (Button) findViewById(R.id.red_btn);

        tabBtnList.add(rb_one);
        tabBtnList.add(rb_two);
        tabBtnList.add(rb_three);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 3 covers all three pages, so the pager creates and keeps every page's views;
        // judge can then read fields on tabs the user never opened.
        mViewPager.setOffscreenPageLimit(3);
        //监听软件盘的打开关闭
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

			@Override

			public void keyBoardShow(int height) {

	
				// Hiding the submit bar keeps it from riding above the keyboard while a field is
				// being edited.
				ln_bottom.setVisibility(View.GONE);
			}

			@Override

			public void keyBoardHide(int height) {

		
				ln_bottom.setVisibility(View.VISIBLE);
			}
		});

    }
    
  
    private void initTitle() {
		title = (Title)findViewById(R.id.title);
		title.setTitleText("发布车源");
		title.setTitleTextColor(getResources().getColor(R.color.white));
		title.setBtnBackground(R.drawable.options_close);
		title.setBackInterface(true);
		title.setOnClickBack(new Title.OnClickBack() {
			
			@Override
			public void onClick() {
				// The title's back button only asks for confirmation; finish runs from the
				// dialog's positive button.
				pollingDialog("离开前记得保存车源信息\n确定要离开吗？");
				
			}
		});
		
		btn_right = (Button)findViewById(R.id.btnRight);
		btn_right.setText("选择商铺");
		btn_right.setTextColor(getResources().getColor(R.color.white));
		// Shown here by default; initData hides it again unless role is 1.
		title.setBtnRightShow();
		title.setRightInterface(true);
		title.setOnClickRight(new Title.OnClickRight() {
			
			@Override
			public void onClick() {
				Intent intent = new Intent(StartcarActivity.this,SearchShop.class);
				intent.putExtra("type", "yincang");
				// onActivityResult checks only resultCode 103, not this request code 3.
				startActivityForResult(intent, 3);
			}
		});
		
    }

    protected void initData() {
    	// Resets the saved city to the same placeholder text that judgeValue and the checks in
    	// verificationVinCode treat as "no city".
    	DataUtil.putSP(StartcarActivity.this, BaseActivity.SP_NAME, "_key_city", "选择所在城市");
    	
    	// These static fields outlive this activity and releaseCarSource sends the photo ones, so
    	// values left from an earlier listing are cleared first.
    	AppApplication.cksms = "";
		AppApplication.xszs = "";
		AppApplication.njzms = "";
		AppApplication.zqfs = "";
		AppApplication.tds = "";
		AppApplication.zq45ds = "";
		AppApplication.zcfs = "";
		AppApplication.zhfs = "";
		AppApplication.wds = "";
		AppApplication.yh45ds = "";
		AppApplication.lts = "";
		AppApplication.fdjs = "";
		AppApplication.mbs = "";
		AppApplication.qzczs = "";
		AppApplication.ybps = "";
		AppApplication.hzczs = "";
		AppApplication.zktzzs = "";
		AppApplication.hbxs = "";
		AppApplication.brandId = "";
		AppApplication.brandName = "";
		AppApplication.seriesId = "";
		AppApplication.seriesName = "";
		AppApplication.modelId = "";
		AppApplication.modelName = "";
		AppApplication.buyPrice = "";
		// getSP returns Object, so the stored int is cast back to Integer, with 0 when nothing is
		// stored.
		role = (Integer) DataUtil.getSP(StartcarActivity.this, SP_NAME, KEY_ROLE, 0);
		if(role == 1){
			title.setBtnRightShow();
		}else{
			title.setBtnRightHide();
		}
		if(role == 2){
			 // For role 2 the shop is fixed from preferences, for example a stored 12 gives
			 // storeId "12", so judge's "choose a shop" check passes without the picker.
			 storeId = (Integer) DataUtil.getSP(StartcarActivity.this, SP_NAME, "_photo_id", 0)+"";
		}
		//判断veId是否为0  不为0为编辑，为0为发布   0为默认值
		veId = getIntent().getIntExtra("veId", 0)+"";
		if(!"0".equals(veId)){
			loadingData();
		}else{
			
	    	// In new mode the pages are built at once with no detail bean; edit mode waits until
	    	// loadingData's response arrives.
	    	p1 = new ReleaseBasic(role,storeId);
	        p2 = new ReleaseCondition();
	        p3 = new ReleasePic();
	        list.add(p1);
	        list.add(p2);
	        list.add(p3);

	        //界面切换监听
	        mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
	        mViewPager.setOnPageChangeListener(new ViewPagerListener());
		}
        
    }

    @SuppressLint("ResourceAsColor") 
    protected void setListener() {
        // The tab listener and ViewPagerListener together keep the checked tab and the visible
        // page in step in both directions.
        rg.setOnCheckedChangeListener(new TabCheckedChangeListener());
        mViewPager.setOnPageChangeListener(new ViewPagerListener());
        orange_btn.setOnClickListener(this);
        red_btn.setOnClickListener(this);
    }

   

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orange_btn:
			// subType must be set before judge, because judge and the VIN callback both branch on
			// it. The two buttons differ only in this value.
			subType = "shangjia";
			judge();
			
			break;
		case R.id.red_btn:
			subType = "xiajia";
			judge();
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * Adapter ViewPager
	 */
	class MenuAdapter extends FragmentPagerAdapter {

		public MenuAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the shared page instances, so the activity's p1, p2 and p3 references are
			// the same fragments the pager shows.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}

	/**
	 * RadioGroup Listener 用于页面滑动
	 */
	class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Turns the checked button's id into its index in tabBtnList and moves the pager to
			// that page.
			for (int i = 0; i < tabBtnList.size(); i++) {
				RadioButton rb = tabBtnList.get(i);
				if (rb.getId() == checkedId) {
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	/**
	 * PageChangeListener 用于界面切换
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Checking the matching tab fires TabCheckedChangeListener, which sets the pager to
			// the page it is already on. Indexes above 2 are ignored.
			if (index == 0) {
				rb_one.setChecked(true);
			} else if (index == 1) {
				rb_two.setChecked(true);
			}else if (index == 2) {
				rb_three.setChecked(true);
			}
		}

	}

	@Override
	public void finish() {
		// Clears the brand/model statics so the next screen that reads them does not see this
		// listing's choice. The photo statics are cleared at the next initData instead.
		AppApplication.brandId = "";
		AppApplication.brandName = "";
		AppApplication.seriesId = "";
		AppApplication.seriesName = "";
		AppApplication.modelId = "";
		AppApplication.modelName = "";
		AppApplication.buyPrice = "";
		
		super.finish();
		// Runs after super.finish so the slide animation replaces the default closing transition.
		overridePendingTransition(R.anim.slide_pre_in, R.anim.slide_pre_out);			
	}
	
	@SuppressLint("NewApi") 
	@TargetApi(11)
	public void releaseCarSource(){
	
		Log.i("请求storeId+veId", storeId+"    "+veId);
		// Expects judge and then judgeValue to have run, so every field here already holds its
		// normalized value.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("storeId", storeId);
			jsonObject.put("veId",veId+"");
			jsonObject.put("employeeId", employeeId);
			jsonObject.put("vinCode", vinCode);
			jsonObject.put("engineCode", engineCode);
			jsonObject.put("sellPrice", sellPrice);
			jsonObject.put("modelId", modelId);
			jsonObject.put("buyPrice", buyPrice);
			jsonObject.put("carEmissionsStandard", carEmissionsStandard);
			jsonObject.put("transmission", transmission);
			jsonObject.put("fuel", fuel);
			jsonObject.put("carColor", carColor);
			jsonObject.put("veRemark", veRemark);
			jsonObject.put("listLicenseCity", listLicenseCity);
			// Sends the converted listLicenseTimes, not the raw listLicenseTime read from the
			// page.
			jsonObject.put("listLicenseTime", listLicenseTimes);
			jsonObject.put("carLevel", carLevel);
			jsonObject.put("useNature", useNature);
			jsonObject.put("sellNum", sellNum);
			jsonObject.put("maintainType", maintainType);
			jsonObject.put("carDrivingMiles", carDrivingMiles);
			jsonObject.put("yearlyCheckDueTime", yearlyCheckDueTime);
			jsonObject.put("insuranceDueTime", insuranceDueTime);
			jsonObject.put("maintainDate", maintainDate);
			jsonObject.put("maintainMileage", maintainMileage);
			// Photo entries come from the static AppApplication strings, not from the boolean tag
			// flags that judge read.
			jsonObject.put("cksm", AppApplication.cksms);
			jsonObject.put("xsz", AppApplication.xszs);
			jsonObject.put("njzm", AppApplication.njzms);
			jsonObject.put("zqf", AppApplication.zqfs);
			jsonObject.put("td", AppApplication.tds);
			jsonObject.put("zq45d", AppApplication.zq45ds);
			jsonObject.put("zcf", AppApplication.zcfs);
			jsonObject.put("zhf", AppApplication.zhfs);
			jsonObject.put("wd", AppApplication.wds);
			jsonObject.put("yh45d", AppApplication.yh45ds);
			jsonObject.put("lt", AppApplication.lts);
			jsonObject.put("fdj", AppApplication.fdjs);
			jsonObject.put("mb", AppApplication.mbs);
			jsonObject.put("qzcz", AppApplication.qzczs);
			jsonObject.put("ybp", AppApplication.ybps);
			jsonObject.put("hzcz", AppApplication.hzczs);
			jsonObject.put("zktzz", AppApplication.zktzzs);
			jsonObject.put("hbx", AppApplication.hbxs);
			jsonObject.put("subType", subType);
			Log.i("maintainType", maintainType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(StartcarActivity.this, Urls.getUrls("pushcarSource"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {
			@Override
					public void requestSuccess(JSONObject result) {
					try {
						// JSONObject.get returns an Integer for a numeric code, so only a JSON
						// number 1 counts as success here.
						if (result.get("code").equals(1)) {
							String data = null;
							String message;
							// For "shangjia" success closes the screen. Otherwise the returned
							// veId is kept, so a second save updates the same listing instead of
							// creating a new one.
							if ("shangjia".equals(subType)) {
								 message = "发布成功";
								finish();
							}else{
								 // "data" arrives as a JSON string and is parsed a second time to
								 // reach veId.
								 data = result.getString("data");
								 JSONObject listobject = new JSONObject(data);
								 veId = listobject.getString("veId");
								 message = "保存成功";
							}
						
							if (mToast == null) {
								mToast = Toast.makeText(StartcarActivity.this, message, Toast.LENGTH_SHORT);

							} else {
								mToast.setText(message);

							}
							mToast.show();
						} else {
							// On a non-1 code the server's message is shown and every field keeps
							// its value, so the user can retry.
							String message = (String) result.get("message");
							if (mToast == null) {
								mToast = Toast.makeText(StartcarActivity.this, message, Toast.LENGTH_SHORT);

							} else {
								mToast.setText(message);

							}
							mToast.show();
						}

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			@Override
					public void requestError(VolleyError e) { 
						// Any Volley failure, whether network or HTTP error, gives the same fixed
						// toast.
						if (mToast == null) {
							mToast = Toast.makeText(StartcarActivity.this, "请检查网络", Toast.LENGTH_SHORT);

						} else {
							mToast.setText("请检查网络");

						}
						mToast.show();
					

					}

				});
	}
	  /**
	   * 设置透明状态栏
	   * @param on
	   */
		@TargetApi(19)
	    private void setTranslucentStatus(boolean on) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            // Sets or clears only the translucent-status bit and leaves the window's other
	            // flags as they were.
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
	
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			super.onActivityResult(requestCode, resultCode, data);

			// 103 is the result the shop search returns. A missing "storeId" extra gives "-1",
			// which is not "", so judge treats it as a chosen shop.
			if(resultCode == 103){
				//监听车源发布界面店铺更改
					storeId = data.getIntExtra("storeId", -1)+"";
					String titleString = data.getStringExtra("title");
					// An empty shop title falls back to the default screen title.
					if ("".equals(titleString)) {
						title.setTitleText("发布车源");
					}else{
						title.setTitleText(titleString);
					}
			}

		}

		
		/**
		 * Reads every form field and photo flag into fields, then checks the VIN on the server.
		 * The order is: a shop must be chosen, and the VIN must be non-empty. Nothing is read until
		 * p1, p2 and p3 exist, which in edit mode happens only after loadingData succeeds. Each photo
		 * view's tag must hold a Boolean; a null tag throws when unboxed.
		 */
		public void judge(){
			// In edit mode the pages are null until loadingData succeeds, so a tap before then, or
			// after a failed load, does nothing.
			if(p1 == null || p2 == null || p3 == null){
				return;
			}
			// storeId is "" only while no shop has been picked, loaded, or preset for role 2.
			if("".equals(storeId)){
				Toast.makeText(StartcarActivity.this, "请选择商铺", Toast.LENGTH_SHORT).show();
			}else{
				if(role == 2){
					// For role 2 the employee id is stored in the view's tag and the name is its
					// text. A null tag throws here.
					employeeId = p1.getTv_employeeId().getTag().toString();
					employees = p1.getTv_employeeId().getText().toString().trim();
				}
				 vinCode = p1.getEt_vinCode().getText().toString().trim();
				 engineCode = p1.getEt_engineCode().getText().toString().trim();
				 sellPrice = p1.getEt_sellPrice().getText().toString().trim();
				 // The chosen model id lives in the brand view's tag, not its text.
				 modelId = (String)p1.getTv_brand().getTag();
				 buyPrice = p1.getEt_buyPrice().getText().toString().trim();
				 carEmissionsStandard = p1.getTv_carEmissionsStandard().getText().toString();
				 transmission = p1.getTv_transmission().getText().toString();
				 fuel = p1.getTv_fuel().getText().toString();
				 carColor = p1.getTv_carColor().getText().toString();
				 veRemark = p1.getEt_veRemark().getText().toString();
				 listLicenseCity = p2.getTv_listLicenseCity().getText().toString();
				 listLicenseTime = p2.getTv_listLicenseTime().getText().toString();
				 carLevel = p2.getTv_carLevel().getText().toString();
				 useNature = p2.getTv_useNature().getText().toString();
				 sellNum = p2.getTv_sellNum().getText().toString();
				 maintainType = p2.getTv_maintainType().getText().toString();
				 carDrivingMiles = p2.getEt_carDrivingMiles().getText().toString().trim();
				 yearlyCheckDueTime = p2.getTv_yearlyCheckDueTime().getText().toString();
				 insuranceDueTime = p2.getTv_insuranceDueTime().getText().toString();
				 maintainDate = p2.getTv_maintainDate().getText().toString();
				 maintainMileage = p2.getEt_maintainMileage().getText().toString().trim();
				
				// Each flag unboxes a Boolean tag that the photo page is expected to set on every
				// photo view.
				cksm = (Boolean) p3.getInstructions_iv().getTag();
			 	xsz = (Boolean) p3.getDriving_license_iv().getTag();
				njzm = (Boolean) p3.getYear_prove_iv().getTag();
				zqf =  (Boolean) p3.getImg_zqfs().getTag();
			 	td =  (Boolean) p3.getImg_tds().getTag();
				zq45d = (Boolean) p3.getImg_zq45ds().getTag();
				zcf =  (Boolean) p3.getImg_zcfs().getTag();
				zhf =  (Boolean) p3.getImg_zhfs().getTag();
			 	wd =  (Boolean) p3.getImg_wds().getTag();
				yh45d =  (Boolean) p3.getImg_yh45ds().getTag();
				lt = (Boolean) p3.getImg_lts().getTag();
				fdj =  (Boolean) p3.getImg_fdjs().getTag();
			 	mb =  (Boolean) p3.getImg_mbs().getTag();
				qzcz = (Boolean) p3.getImg_qzczs().getTag();
				ybp =  (Boolean) p3.getImg_ybps().getTag();
				hzcz =  (Boolean) p3.getImg_hzczs().getTag();
			 	zktzz =  (Boolean) p3.getImg_zktzzs().getTag();
				hbx = (Boolean) p3.getImg_hbxs().getTag();
				// Only the "shangjia" path turns veId "0" into "" before the VIN check. The other
				// path sends veId unchanged. An empty VIN stops both paths with a toast.
				if("shangjia".equals(subType)){
					if("0".equals(veId)){
						veId = "";
					}
					if(!"".equals(vinCode)){
						verificationVinCode(vinCode, veId);
					}else{
						Toast.makeText(StartcarActivity.this, "请输入Vin码", Toast.LENGTH_SHORT).show();
					}
				}else{
					if(!"".equals(vinCode)){
						verificationVinCode(vinCode, veId);
					}else{
						Toast.makeText(StartcarActivity.this, "请输入Vin码", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
		public void  judgeValue(){
		// Must run after judge and before releaseCarSource. Placeholder texts become "" and
		// display labels become the codes the server takes; any label not listed passes through
		// unchanged.
		if("0".equals(veId)){
			veId = "";
		}
		// "- -" is the empty marker of the buy-price field.
		if("- -".equals(buyPrice)){
			buyPrice = "";
		}
		if("请选择".equals(carEmissionsStandard)){
			carEmissionsStandard = "";
		}
		if("请选择".equals(transmission)){
			transmission = "";
		}
		if("请选择".equals(fuel)){
			fuel = "";
		}
		if("请选择".equals(carColor)){
			carColor = "";
		}
		if("选择所在城市".equals(listLicenseCity)){
			listLicenseCity = "";
		}
		if("年-月-日".equals(listLicenseTime)){
			listLicenseTime = "";
		}
		if("请选择".equals(carLevel)){
			carLevel = "";
		}
		if("请选择".equals(useNature)){
			useNature = "";
		}
		if("请选择".equals(sellNum)){
			sellNum = "";
		}
		if("请选择".equals(maintainType)){
			maintainType = "";
		}
		if("年-月-日".equals(yearlyCheckDueTime)){
			yearlyCheckDueTime = "";
		}
		if("年-月-日".equals(insuranceDueTime)){
			insuranceDueTime = "";
		}
		if("年-月-日".equals(maintainDate)){
			maintainDate = "";
		}
		
		// Converts a year/month label into a date string. For example "2015年6月" becomes "2015-6-"
		// plus "01", which is "2015-6-01". Text without those characters, including "", is copied
		// as is.
		if(listLicenseTime.contains("年") || listLicenseTime.contains("月") ){
			listLicenseTimes = listLicenseTime.replace("年", "-").replace("月", "-")+"01";
		}else{
			listLicenseTimes = listLicenseTime;
		}
		if("国2".equals(carEmissionsStandard)){
			carEmissionsStandard = "g2";
		}else if("国3".equals(carEmissionsStandard)){
			carEmissionsStandard = "g3";
		}else if("国4".equals(carEmissionsStandard)){
			carEmissionsStandard = "g4";
		}else if("国5".equals(carEmissionsStandard)){
			carEmissionsStandard = "g5";
		}
		if("手动".equals(transmission)){
			transmission = "shoudong";
		}else if("自动".equals(transmission)){
			transmission = "zidong";
		}
		if("白色".equals(carColor)){
			carColor = "bai";
		}else if("银灰色".equals(carColor)){
			carColor = "yinhui";
		}else if("深灰色".equals(carColor)){
			carColor = "shenhui";
		}else if("黑色".equals(carColor)){
			carColor = "hei";
		}else if("咖啡色".equals(carColor)){
			carColor = "kafei";
		}else if("香槟色".equals(carColor)){
			carColor = "xiangbing";
		}else if("红色".equals(carColor)){
			carColor = "hong";
		}else if("橙色".equals(carColor)){
			carColor = "cheng";
		}else if("黄色".equals(carColor)){
			carColor = "huang";
		}else if("绿色".equals(carColor)){
			carColor = "lv";
		}else if("青色".equals(carColor)){
			carColor = "qing";
		}else if("蓝色".equals(carColor)){
			carColor = "lan";
		}else if("紫色".equals(carColor)){
			carColor = "zi";
		}else if("其它".equals(carColor)){
			carColor = "qita";
		}
		if("汽油".equals(fuel)){
			fuel = "qiyou";
		}else if("柴油".equals(fuel)){
			fuel = "chaiyou";
		}else if("电力".equals(fuel)){
			fuel = "dianli";
		}else if("油电混合".equals(fuel)){
			fuel = "youdianhunhe";
		}
		if("营运".equals(useNature)){
			useNature = "yunying";
		}else if("非营运".equals(useNature)){
			useNature = "feiyunying";
		}
		// Only the top option is turned into a number; every other transfer-count label is sent as
		// displayed.
		if("10次及以上".equals(sellNum)){
			sellNum = "10";
		}
		if("4S店保养".equals(maintainType)){
			maintainType = "dnby";
		}else if("非4S店保养".equals(maintainType)){
			maintainType = "fdnby";
		}
	}

		
		//请求编辑页面的车源信息
		private void loadingData(){
			
			// The detail request carries only the listing id.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("veId", veId+"");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.e("post", jsonObject.toString());
			IRequest.postJosnBody(StartcarActivity.this, Urls.getUrls("carSourceDetail"), jsonObject, "加载中",
					new RequestJsonListener<JSONObject>() {

						@Override
						public void requestSuccess(JSONObject result) {
							try {
								if (result.get("code").equals(1)) {
									final String data = result.getString("data");
						
									Gson gson = new Gson();
									// Gson maps the "data" string onto the bean. A shape mismatch
									// throws JsonSyntaxException, which is only logged, so the
									// pages are never built.
									carSourceDetailBean = gson.fromJson(data, CarSourceDetailBean.class);
									CarMessageBean carMessageBean = carSourceDetailBean.getCarMessage();
									// The server's storeId and veId replace the local values, so
									// later saves target the loaded shop and listing.
									storeId = carMessageBean.getStoreId();
									veId = carMessageBean.getVeId();
									
									// The shop name, when present, replaces the default title,
									// just as a shop picked in onActivityResult does.
									if(!"".equals(carSourceDetailBean.getStoreMessage().getStoreNmae())){
										title.setTitleText(carSourceDetailBean.getStoreMessage().getStoreNmae());
									}
									
									Log.i("修改storeId+veId", storeId+"    "+veId);
									// Each page gets the bean so it can fill its own views. The
									// pages and adapter are created only here in edit mode.
									p1 = new ReleaseBasic(role,storeId);
									p1.setCarSourceDetailBean(carSourceDetailBean);
									p2 = new ReleaseCondition();
									p2.setCarSourceDetailBean(carSourceDetailBean);
									p3 = new ReleasePic(); 
									p3.setCarSourceDetailBean(carSourceDetailBean);
									list.add(p1);
									list.add(p2);
									list.add(p3);
									
									//界面切换监听
									mViewPager.setAdapter(new MenuAdapter(getSupportFragmentManager()));
									mViewPager.setOnPageChangeListener(new ViewPagerListener());

								} else {	
									// On a failed load list stays empty, and judge keeps returning
									// early because the pages are null.
									String message = (String) result.get("message");
									if (mToast == null) {
										mToast = Toast.makeText(StartcarActivity.this, message, Toast.LENGTH_SHORT);

									} else {
										mToast.setText(message);

									}
									mToast.show();
								}

							} catch (JsonSyntaxException e) {
								Log.i("e", e.toString()+"");
								e.printStackTrace();
							} catch (JSONException e) {

								e.printStackTrace();
							}
						}

						@Override
						public void requestError(VolleyError e) {
							if (mToast == null) {
								mToast = Toast.makeText(StartcarActivity.this, "请检查网络", Toast.LENGTH_SHORT);

							} else {
								mToast.setText("请检查网络");

							}
							mToast.show();
						

						}

					});
		}
		
	//退出对话框
	 private void pollingDialog(String messge) {
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
			// The dialog is built only on the first call. Later calls reuse it with the first
			// message; both callers pass the same text.
			if (dialog == null) {
				dialog = customBuilder
						.setMessage(messge)
						.setMessageGravity(Gravity.CENTER_HORIZONTAL)
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
							
									}


								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										// Confirming calls this activity's finish, which also
										// clears the static brand/model data.
										finish();
									}
								}).create();
			}
			dialog.show();
		}
	
			
			@Override
			protected void onDestroy() {
				super.onDestroy();
				 // Dismissing here keeps a dialog that is still showing from outliving its
				 // activity's window.
				 if(dialog != null && dialog.isShowing()){
					 dialog.dismiss();
			        }
				
			}
		
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean returnflag;
				// For back, super is skipped and false is returned, so the default back handling
				// does not run; the dialog decides whether to leave.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					 pollingDialog("离开前记得保存车源信息\n确定要离开吗？");
					 returnflag = false;
				} else {
					returnflag = super.onKeyDown(keyCode, event);
				}
				return returnflag;
			}
			
				//验证vin码是否存在
			private void verificationVinCode(final String vinCode,final String veId){
				// The veId parameter is what judge passed: "" for a new listing on the "shangjia"
				// path, otherwise the current id, which the server receives along with the VIN.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("vinCode", vinCode);
					jsonObject.put("veId", veId);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				IRequest.postJosnBody(StartcarActivity.this, Urls.getUrls("validateVehicleVinCode"), jsonObject, "加载中",
						new RequestJsonListener<JSONObject>() {

							@Override
							public void requestSuccess(JSONObject result) {
								try {
									// Code 1 accepts the VIN. Code 2 means the VIN is already
									// taken. Any other code shows the server's message.
									if (result.get("code").equals(1)) {
										// Runs before judgeValue, so the fields still hold display
										// text. That is why each check rejects both "" and the
										// placeholder. Checks run in a fixed order and only the
										// first failure is reported.
										if("shangjia".equals(subType)){
											if("".equals(sellPrice)){
												Toast.makeText(StartcarActivity.this, "请输入目标售价", Toast.LENGTH_SHORT).show();
											}else if("".equals(modelId)){
												Toast.makeText(StartcarActivity.this, "请选择品牌车系", Toast.LENGTH_SHORT).show();
											}else if("".equals(buyPrice)){
												// Only "" is rejected here; the "- -" marker passes
												// and judgeValue later turns it into "".
												Toast.makeText(StartcarActivity.this, "请输入购买新车的价格", Toast.LENGTH_SHORT).show();
											}else if("".equals(carEmissionsStandard) || "请选择".equals(carEmissionsStandard)){
												Toast.makeText(StartcarActivity.this, "请输入排放标准", Toast.LENGTH_SHORT).show();
											}else if("".equals(transmission) || "请选择".equals(transmission)){
												Toast.makeText(StartcarActivity.this, "请输入变速箱", Toast.LENGTH_SHORT).show();
											}else if("".equals(carColor) || "请选择".equals(carColor)){
												Toast.makeText(StartcarActivity.this, "请选择车颜色", Toast.LENGTH_SHORT).show();
											}else if("".equals(fuel) || "请选择".equals(fuel)){
												Toast.makeText(StartcarActivity.this, "请输入燃料", Toast.LENGTH_SHORT).show();
											}else if("".equals(listLicenseCity) || "选择所在城市".equals(listLicenseCity)){
												Toast.makeText(StartcarActivity.this, "请选择车况信息中的所在地", Toast.LENGTH_SHORT).show();
											}else if("".equals(listLicenseTime) || "年-月-日".equals(listLicenseTime)){
												Toast.makeText(StartcarActivity.this, "请选择首次上牌时间", Toast.LENGTH_SHORT).show();
											}else if("".equals(carLevel) || "请选择".equals(carLevel)){
												Toast.makeText(StartcarActivity.this, "请选择车辆状况", Toast.LENGTH_SHORT).show();
											}else if("".equals(useNature) || "请选择".equals(useNature)){
												Toast.makeText(StartcarActivity.this, "请选择车辆使用性质", Toast.LENGTH_SHORT).show();
											}else if("".equals(sellNum) || "请选择".equals(sellNum)){
												Toast.makeText(StartcarActivity.this, "请选择车辆过户次数", Toast.LENGTH_SHORT).show();
											}else if("".equals(maintainType) || "请选择".equals(maintainType)){
												Toast.makeText(StartcarActivity.this, "请选择车辆保养方式", Toast.LENGTH_SHORT).show();
											}else if("".equals(carDrivingMiles)){
												Toast.makeText(StartcarActivity.this, "请输入车辆行驶里程", Toast.LENGTH_SHORT).show();
											}else if("".equals(yearlyCheckDueTime) || "年-月-日".equals(yearlyCheckDueTime)){
												Toast.makeText(StartcarActivity.this, "请选择车辆年检到期时间", Toast.LENGTH_SHORT).show();
											}else if("".equals(insuranceDueTime) || "年-月-日".equals(insuranceDueTime)){
												Toast.makeText(StartcarActivity.this, "请选择车辆交强险到期时间", Toast.LENGTH_SHORT).show();
											}
											
											else if(!xsz){
											
												Toast.makeText(StartcarActivity.this, "请上传行驶证图片", Toast.LENGTH_SHORT).show();
											}else if(!zqf){
												Toast.makeText(StartcarActivity.this, "请上传正前方图片", Toast.LENGTH_SHORT).show();
											}else if(!zq45d){
												Toast.makeText(StartcarActivity.this, "请上传左前45度图片", Toast.LENGTH_SHORT).show();
											}else if(!zcf){
												Toast.makeText(StartcarActivity.this, "请上传正侧方图片", Toast.LENGTH_SHORT).show();
											}else if(!zhf){
												Toast.makeText(StartcarActivity.this, "请上传正后方图片", Toast.LENGTH_SHORT).show();
											}else if(!yh45d){
												Toast.makeText(StartcarActivity.this, "请上传右后45度图片", Toast.LENGTH_SHORT).show();
											}else if(!fdj){
												Toast.makeText(StartcarActivity.this, "请上传发动机图片", Toast.LENGTH_SHORT).show();
											}else if(!zktzz){
												Toast.makeText(StartcarActivity.this, "请上传中控台正照图片", Toast.LENGTH_SHORT).show();
											}else if(!hbx){
												Toast.makeText(StartcarActivity.this, "请上传后备箱图片", Toast.LENGTH_SHORT).show();
											}else{
												// Final confirmation naming the car from the static
												// brand, series and model names. Nothing is posted
												// unless "发布" is pressed.
												CustomDialog.Builder customBuilder = new CustomDialog.Builder(StartcarActivity.this);
													CustomDialog dialogs = customBuilder
														.setMessage("确定要上架该车源吗？\n"+AppApplication.brandName+AppApplication.seriesName+AppApplication.modelName)
														.setMessageGravity(Gravity.CENTER_HORIZONTAL)
														.setNegativeButton("取消",
															new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														})
													.setPositiveButton("发布",
	    																new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
																// Same order as the non-"shangjia" path: normalize
																// the fields first, then post them.
																judgeValue();
																releaseCarSource();
															}
														}).create();
													dialogs.show();
											}
										
											
										}else{
											 // The non-"shangjia" path requires only a model;
											 // every other field is sent as entered, after
											 // normalization.
											 if("".equals(modelId)){
												Toast.makeText(StartcarActivity.this, "请选择品牌车系", Toast.LENGTH_SHORT).show();
											}else{
												judgeValue();
												releaseCarSource();
											} 
										}
									
									} else if(result.get("code").equals(2)){
										if (mToast == null) {
											mToast = Toast.makeText(StartcarActivity.this, "vin码已存在", Toast.LENGTH_SHORT);

										} else {
											mToast.setText("vin码已存在");

										}
										mToast.show();
									}else {
										String message = (String) result.get("message");
										if (mToast == null) {
											mToast = Toast.makeText(StartcarActivity.this, message, Toast.LENGTH_SHORT);

										} else {
											mToast.setText(message);

										}
										mToast.show();
									}

								} catch (JsonSyntaxException e) {
									Log.i("e", e.toString()+"");
									e.printStackTrace();
								} catch (JSONException e) {

									e.printStackTrace();
								}
							}

							@Override
							public void requestError(VolleyError e) {
								if (mToast == null) {
									mToast = Toast.makeText(StartcarActivity.this, "请检查网络", Toast.LENGTH_SHORT);

								} else {
									mToast.setText("请检查网络");

								}
								mToast.show();
							

							}

						});
			}
	
}
