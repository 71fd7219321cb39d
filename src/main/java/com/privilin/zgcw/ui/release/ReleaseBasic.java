/*
 * Builds the basic-information page of a car listing form: text inputs for VIN, engine code, sell
 * price and a remark, pickers for emission standard, transmission, body type, color, fuel and
 * handling clerk, and a brand/series/model choice made in BrandActivity. Each picker click sets
 * btn_type, builds a new WheelView over one string array and shows it in a bottom popup. onChanged
 * stores the scrolled item in a pending field, and the popup's confirm button copies that field
 * into the matching TextView. initData fills views that initView looks up, so it needs initView to
 * have run first, and it prefills them only if setCarSourceDetailBean was called beforehand. The
 * getters hand the views to other code, which can read IDs from the tags of tv_brand and
 * tv_employeeId.
 */
package com.privilin.zgcw.ui.release;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.privilin.zgcw.view.timePicker.OnWheelChangedListener;
import com.privilin.zgcw.view.timePicker.WheelView;
import com.privilin.zgcw.view.timePicker.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.bean.CarMessageBean;
import com.privilin.zgcw.bean.CarSourceDetailBean;
import com.privilin.zgcw.bean.Employee;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.BrandActivity;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ReleaseBasic extends BaseFragment implements OnWheelChangedListener{
	private Context mContext;
	private View mRootView;
	EditText et_vinCode,et_engineCode,et_sellPrice=null;//VIN码，发动机编码，出售价格
	TextView  tv_carEmissionsStandard,tv_transmission,tv_externalCarType,tv_carColor,tv_fuel,et_buyPrice;
	private TextView tv_veRemark;//车源备注
	private EditText et_veRemark;
	/**
	 * Popup of the picker opened last; initareaPopupWindowView replaces it on each open, and the
	 * confirm and cancel handlers dismiss it.
	 */
	private PopupWindow areaPopupWindowView;
	/**
	 * Option lists for the wheel pickers, filled in initData; employeeStrings is filled only by a
	 * successful employee load, with the store label at index 0.
	 */
	protected String[] carEmissionsStandardsStrings;
	protected String[] transmissionsStrings;
	protected String[] externalCarTypesStrings;
	protected String[] carColorssStrings;
	protected String[] fuelsStrings;
	protected String[] employeeStrings;
	/**
	 * A role of 1 hides the employee picker and skips the employee request in initView; any other
	 * role loads employees for storeId.
	 */
	public ReleaseBasic(int role,String storeId) {
		this.role = role;
		this.storeId=storeId;
		
	}
	/**
	 * One toast is reused so that repeated messages replace its text instead of stacking new
	 * toasts.
	 */
	Toast mToast=null;
	private LinearLayout screen;
	/**
	 * Listing to prefill from; it must be set before initData runs, otherwise the form starts
	 * empty.
	 */
	CarSourceDetailBean carSourceDetailBean;
	/**
	 * Pending picker choices: onClick resets the one for the opened picker to its first item,
	 * onChanged updates it while the wheel scrolls, and confirm writes it to the view.
	 */
	String  carEmissionsStandards,transmissions,externalCarTypes,carColorss,fuels,employees;
	/**
	 * Brand, series and model picked in BrandActivity, set by onActivityResult on result code 101
	 * and cleared on 102.
	 */
	String brandId="",seriesId="",modelId="",brandName="",seriesName="",modelName="",buyPrice="";
	/**
	 * ID of the clerk chosen in the wheel; an empty string stands for the store entry at index 0.
	 */
	String employeeId="";
	TextView tv_brand,tv_employeeId,tv_employeeIdblank ;
	ImageView img_employeeId;
	RelativeLayout rl_brand,rl_employeeId;
	public void setCarSourceDetailBean(CarSourceDetailBean carSourceDetailBean) {
		this.carSourceDetailBean = carSourceDetailBean;
	}

	LinearLayout ln_bottom;

	// 0 隐藏底部栏，1 显示底部栏
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				ln_bottom.setVisibility(View.GONE);
				break;
			case 1:
				ln_bottom.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// The inflated view is kept across view recreation; it is detached from its old parent
		// first, because a view that still has a parent cannot be added to a new container.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.release_basic, null);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();

		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	protected void initView() {
		// ln_bottom, rl_brand and rl_employeeId are looked up through the activity's hierarchy
		// rather than mRootView.
		ln_bottom=(LinearLayout) getActivity().findViewById(R.id.ln_bottom);
		rl_brand=(RelativeLayout)getActivity().findViewById(R.id.rl_brand);
		rl_employeeId=(RelativeLayout)getActivity().findViewById(R.id.rl_employeeId);
		tv_employeeId=(TextView)mRootView.findViewById(R.id.tv_employeeId);
		// The tag carries the chosen employee ID, with an empty string meaning no clerk.
		tv_employeeId.setTag("");
		tv_employeeIdblank=(TextView)mRootView.findViewById(R.id.tv_employeeIdblank);
		img_employeeId=(ImageView)mRootView.findViewById(R.id.img_employeeId);
		et_vinCode=(EditText)mRootView.findViewById(R.id.et_vinCode);//VIN码
		et_engineCode=(EditText)mRootView.findViewById(R.id.et_engineCode);//发动机编码
		tv_carEmissionsStandard=(TextView)mRootView.findViewById(R.id.tv_carEmissionsStandard);// 车辆排放标准
		tv_transmission=(TextView)mRootView.findViewById(R.id.tv_transmission);//变速箱
		tv_externalCarType=(TextView)mRootView.findViewById(R.id.tv_externalCarType);//车型
		tv_carColor=(TextView)mRootView.findViewById(R.id.tv_carColor);//车身颜色
		tv_fuel=(TextView)mRootView.findViewById(R.id.tv_fuel);//燃料类型
		et_buyPrice=(TextView)mRootView.findViewById(R.id.et_buyPrice);//收购价
		tv_brand=(TextView)mRootView.findViewById(R.id.tv_brand);//品牌车系款型
		tv_brand.setTag("");
		tv_veRemark=(TextView)mRootView.findViewById(R.id.tv_veRemark);//备注字数
		et_veRemark=(EditText)mRootView.findViewById(R.id.et_veRemark);//备注简述
		// The counter starts from the remark's current length, shown against a limit of 140.
		tv_veRemark.setText("("+et_veRemark.getText().length()+"/"+140+")");
		//备注简述监听事件
		et_veRemark.addTextChangedListener(new TextWatcher() {
			///获取输入个数
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Rest_Length holds the length after each change; beforeTextChanged shows the old
				// value and afterTextChanged the new one, so the counter settles on the current
				// length.
				if (Rest_Length >= 0) {
					Rest_Length = et_veRemark.getText().length();
				}
			}

			///输入前个数
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				tv_veRemark.setText("(" + Rest_Length + "/"+140+")");
			}
			///输入后个数
			@Override
			public void afterTextChanged(Editable s) {
				tv_veRemark.setText("(" + Rest_Length + "/"+140+")");
			}
		});
		et_sellPrice=(EditText)mRootView.findViewById(R.id.et_sellPrice);//出售价格
		/*
		 *  0 车辆排放标准
		 *  1 变速箱
		 *  2 车型
		 *  3 车身颜色
		 *  4 燃料类型
		 *  5 店员
		 */
		et_sellPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each setText below fires this watcher again with the shortened text, and the
				// rules stop once the text passes every check.
				int amo = et_sellPrice.getText().toString().trim().length();
				
				String transactionamount=et_sellPrice.getText().toString().trim();
				// An empty field or a lone "." is left as typed.
				if (!"".equals(transactionamount)&&!".".equals(transactionamount)) {
					
					 /** 第一个字符为小数点时只保留小数点 */
                    if (s.toString().startsWith(".")&&s.toString().trim().length()>1) {
                        // A leading "." followed by more input is cut back to "."; for example
                        // ".5" becomes ".".
                        s = s.subSequence(0,1);
                        et_sellPrice.setText(s);
                        et_sellPrice.setSelection(1);
					}
					else if(Double.parseDouble(transactionamount)>9999.99&&istransactionamount(transactionamount)){
						et_sellPrice.setText(s.toString().substring(0, s.toString().trim().length()-1));
						et_sellPrice.setSelection(s.length()-1);
						
					}else{
						/** 小数点后最多保留两位 */
						if (s.toString().contains(".")
								&& s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString()
									.subSequence(
											0,
											s.toString().indexOf(".")
													+ 3);
							et_sellPrice.setText(s);
							et_sellPrice.setSelection(s.length());
						}
						

						
					
						if(s.toString().trim().substring(0).equals(".")){
							s="0"+s;
							et_sellPrice.setText(s);
							et_sellPrice.setSelection(2);
						}
						
					
						
						// A leading zero followed by a digit is cut back to "0"; for example "05"
						// becomes "0", while "0.5" is kept.
						if(s.toString().startsWith("0")
								&&s.toString().trim().length()>1
								&&!s.toString().substring(1, 2).equals(".")
								){
 		            s = s.subSequence(0,1);
						    et_sellPrice.setText(s);
							et_sellPrice.setSelection(1);
						
						}
					}
				}
				
				
			}

		

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

		});
		//键盘回收监听
		screen = (LinearLayout) mRootView.findViewById(R.id.screen);
		// Tapping the blank page area hides the keyboard and clears focus from the four text
		// inputs.
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击空白处，键盘回收，清除edittext焦点
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_veRemark.clearFocus();
				et_sellPrice.clearFocus();
				et_vinCode.clearFocus();
				et_engineCode.clearFocus();
			}
		});
		// Role 1 hides the employee row; any other role fetches the employee list, which decides
		// whether the row stays clickable.
		if(role==1){
			rl_employeeId.setVisibility(View.GONE);
			tv_employeeIdblank.setVisibility(View.GONE);
		}else{
			loadingData(storeId);
			
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

	super.setUserVisibleHint(isVisibleToUser);

	// Acts only when shown to the user and the view is already visible, so the fields found in
	// initView exist; it hides the keyboard and shows the bottom bar each time the page comes
	// back.
	if (isVisibleToUser) {

	//相当于Fragment的onResume

	if (isVisible()) {

		et_veRemark.clearFocus();

		et_sellPrice.clearFocus();

		et_vinCode.clearFocus();

		et_engineCode.clearFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(screen.getWindowToken(), 0);

		ln_bottom.setVisibility(View.VISIBLE);
		
	}

	}
	}@Override
	protected void initData() {
		 // Order matters: onChanged turns a wheel index into a value from these arrays, so the
		 // wheel adapter must be built from the same array.
		 carEmissionsStandardsStrings = new String[]{"国5","国4","国3","国2"};
		 transmissionsStrings = new String[]{"手动","自动"};
		 externalCarTypesStrings = new String[]{"微型","小型","紧凑型","中型","中大型","豪华型","跑车","SUV","MPV"};
		 carColorssStrings = new String[]{"白色","银灰色","深灰色","黑色","咖啡色","香槟色","红色","橙色","黄色","绿色","青色","蓝色","紫色","其它"};
		 fuelsStrings = new String[]{"汽油","柴油","电力","油电混合"};
		
		 if(carSourceDetailBean!=null){
				 CarMessageBean carMessageBean=carSourceDetailBean.getCarMessage();
				 // An empty employee ID means the listing belongs to the store, shown as "店铺" with
				 // an empty tag.
				 if(!"".equals(carMessageBean.getEmployeeId())){
				 tv_employeeId.setText(carMessageBean.getEmployeeName());
				 tv_employeeId.setTag(carMessageBean.getEmployeeId());
				 }else{
					 tv_employeeId.setText("店铺");
					 tv_employeeId.setTag("");
				 }
				 et_vinCode.setText(carMessageBean.getVinCode());
				 et_engineCode.setText(carMessageBean.getEngineCode());
				 tv_carEmissionsStandard.setText(carMessageBean.getCarEmissionsStandard());
				 tv_transmission.setText(carMessageBean.getTransmission());
				 tv_carColor.setText(carMessageBean.getCarColor());
				 tv_fuel.setText(carMessageBean.getFuel());
				 
				 // The remark and its counter are set only when the listing has a non-empty
				 // remark.
				 if(carMessageBean.getVeRemark()!=null&&!"".equals(carMessageBean.getVeRemark())){
						int VeRemarklength=carMessageBean.getVeRemark().length();
						tv_veRemark.setText("("+VeRemarklength+"/"+"140"+")");
						et_veRemark.setText(carMessageBean.getVeRemark());
					}
				 et_buyPrice.setText(carMessageBean.getBuyPrice());
				 // When brand, series and model names are all empty the "请选择" prompt is shown;
				 // otherwise the three names are joined and the tag holds the model ID.
				 if("".equals(carMessageBean.getBrandName())&&"".equals(carMessageBean.getSeriesName())&&"".equals(carMessageBean.getModelName())){
				 
				 tv_brand.setText("请选择");
			 	tv_brand.setTag("");
				 }else{
				 String brandseriesmodel=""+carMessageBean.getBrandName()+carMessageBean.getSeriesName()+carMessageBean.getModelName();
				 tv_brand.setText(brandseriesmodel);
			 	tv_brand.setTag(carMessageBean.getModelId());
				 }
				 et_sellPrice.setText(carMessageBean.getSellPrice());
		 }
	}

	@Override
	protected void setListener() {
		rl_brand.setOnClickListener(this);
		rl_employeeId.setOnClickListener(this);
		tv_carEmissionsStandard.setOnClickListener(this);
		tv_transmission.setOnClickListener(this);
		tv_externalCarType.setOnClickListener(this);
		tv_carColor.setOnClickListener(this);
		tv_fuel.setOnClickListener(this);
	}
	/**
	 * Starts at 140 so the first onTextChanged, which needs a value of at least 0, replaces it
	 * with the real length.
	 */
	int Rest_Length  = 140 ; //备注已输入长度
	 @Override
		public void onClick(View v) {
	        switch (v.getId()) {
	        // Each picker case sets btn_type, builds a new wheel over its array and resets the
	        // pending value to item 0, because onChanged fires only on scrolling, so confirming
	        // without a scroll takes the first item.
	        case R.id.tv_transmission:
	        	btn_type=1;
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		transmissions=transmissionsStrings[0];
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),transmissionsStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;
	        case R.id.tv_fuel:
	        	btn_type=4;
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		fuels=fuelsStrings[0];
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),fuelsStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;
	        case R.id.tv_externalCarType:
	        	btn_type=2;
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		externalCarTypes=externalCarTypesStrings[0];
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),externalCarTypesStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;
	        case R.id.tv_carColor:
	        	btn_type=3;
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		carColorss=carColorssStrings[0];
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),carColorssStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;
	        case R.id.rl_employeeId:
	        	btn_type=5;
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		// Resets employeeId to match item 0, the store entry; employeeStrings is filled by
	    		// loadingData's success path, and an empty list makes this row unclickable.
	    		employees=employeeStrings[0];
	    		employeeId="";
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),employeeStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;
	        case R.id.rl_brand:
	    		// Brand choice happens in BrandActivity with type 1; onActivityResult acts on the
	    		// result code, not on request code 2.
	    		Intent intent=new Intent(getActivity(), BrandActivity.class);
	    		intent.putExtra("type", 1);
	    		startActivityForResult(intent, 2);
	    		break;
	        case R.id.tv_carEmissionsStandard:
	        	btn_type=0;//车辆排放标准
	    		wheelview = getActivity().getLayoutInflater().inflate(R.layout.wheel_type,null);
	    		mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
	    		carEmissionsStandards=carEmissionsStandardsStrings[0];
	    		mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),carEmissionsStandardsStrings));
	    		mViewtype.setVisibleItems(7);
	    		initareaPopupWindowView(btn_type);
	    		mViewtype.addChangingListener(this);
				break;

	        default:


	            break;
	        }
	    }
	private View wheelview=null;
	private WheelView mViewtype;
	 int btn_type=0;
	 int role=0;
	 String storeId="0";
	ArrayList<Employee> employeeslist=null;
	/**
	 * The type argument is not read; the confirm handler reads btn_type when clicked, so it uses
	 * the picker most recently opened.
	 */
	public  void initareaPopupWindowView(int type) {
	    View customView=getActivity().getLayoutInflater().inflate(R.layout.pop_date, null, false);
		LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);
		// The wheel is detached from any previous parent before being added, since a view with a
		// parent cannot be added again.
		ViewGroup parent = (ViewGroup) wheelview.getParent();	
		 if (parent != null)  {
		        parent.removeView(wheelview);
		 }
		ll.addView(wheelview);

		// The popup is focusable, and the background is paired with setOutsideTouchable so a tap
		// outside can dismiss it.
		areaPopupWindowView= new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);   
		areaPopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
	 
		areaPopupWindowView.setOutsideTouchable(true);
		areaPopupWindowView.setBackgroundDrawable(new BitmapDrawable());
			
	 areaPopupWindowView.showAtLocation((View) getActivity().findViewById(R.id.ln_release_home),
	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	 //区域中的元素点击事件
	 customView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel closes the popup without copying the pending value, so the field keeps its
			// old text.
			areaPopupWindowView.dismiss();
		}
	});			
	 customView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(btn_type){
				case 0:{
					if(carEmissionsStandards!=null){
						tv_carEmissionsStandard.setText(carEmissionsStandards);
					}
					break;
				}case 1:{
					if(transmissions!=null){
						tv_transmission.setText(transmissions);
					}
					break;
				}case 2:{
					if(externalCarTypes!=null){
						tv_externalCarType.setText(externalCarTypes);
					}
					break;
				}case 3:{
					if(carColorss!=null){
						tv_carColor.setText(carColorss);
					}
					break;
				}case 4:{
					if(fuels!=null){
						tv_fuel.setText(fuels);
					}
					break;
				}case 5:{
					
					
					// The text changes only when a name was picked, but the tag is set to
					// employeeId whatever the condition gives.
					if(employees!=null||"".equals(employees))
					tv_employeeId.setText(employees);
					tv_employeeId.setTag(employeeId);
					break;
				}default:break;
			}
		
			areaPopupWindowView.dismiss();
		}
	});
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Events from any wheel other than the one now open are ignored.
		if (wheel == mViewtype) {
			int pCurrent = mViewtype.getCurrentItem();
			Log.i("dsa", ""+pCurrent);
			switch(btn_type){
			case 0:{
				carEmissionsStandards=carEmissionsStandardsStrings[pCurrent];
				break;
			}case 1:{
				transmissions=transmissionsStrings[pCurrent];
				break;
			}case 2:{
				externalCarTypes=externalCarTypesStrings[pCurrent];
				break;
			}case 3:{
				carColorss=carColorssStrings[pCurrent];
				break;
			}case 4:{
				fuels=fuelsStrings[pCurrent];
				break;
			}case 5:{
				// employeeStrings is shifted by one against employeeslist because index 0 is the
				// store; for pCurrent 2 the ID comes from employeeslist.get(1), and index 0 gives
				// an empty ID.
				employees=employeeStrings[pCurrent];
				if(pCurrent>0){
					employeeId=employeeslist.get(pCurrent-1).getEmployeeId();
				}else{
					employeeId="";
				}
				
				break;
			}default:break;
			}
		
		}
		
	}
	/**
	 * 金额格式正确（整数或最多两位小数）返回true
	 * @param transactionamount 金额
	 * @return 是否匹配金额格式
	 */
	public boolean istransactionamount(String transactionamount){
		 // Matches a whole number without a leading zero, or a single 0, optionally followed by a
		 // dot and up to two digits: "12", "0.5" and "12." pass, "012" and "1.234" fail.
		 String regEx="^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
		 
		 Pattern p=Pattern.compile(regEx);
		 
		 Matcher m=p.matcher(transactionamount);
		 
		return m.matches();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 carries a brand choice: the joined names go to tv_brand with the model ID as
		// tag, and an empty purchase price is shown as "- -".
		if(resultCode==101){
			brandId=data.getStringExtra("brandId");//车辆品牌标识
			seriesId=data.getStringExtra("seriesId");//车辆系列标识
			modelId=data.getStringExtra("modelId");//车辆款型标识
			brandName=data.getStringExtra("brandName");//品牌名
			seriesName=data.getStringExtra("seriesName");//车系名
			modelName=data.getStringExtra("modelName");//款型名
			buyPrice=data.getStringExtra("buyPrice");//收购价
			if("".equals(brandName)&&"".equals(seriesName)&&"".equals(modelName)){
				tv_brand.setText("请选择");
				tv_brand.setTag("");
			}else{
				String brandseriesmodel=""+brandName+seriesName+modelName;
				tv_brand.setText(brandseriesmodel);
				tv_brand.setTag(modelId);
			}
			if("".equals(buyPrice)){
				et_buyPrice.setText("- -");
			}else{
				et_buyPrice.setText(buyPrice);
			}
		}if(resultCode==102){
			brandId="";//车辆品牌标识
			seriesId="";//车辆系列标识
			modelId="";//车辆款型标识
			buyPrice="";
			brandName="";//品牌名
			seriesName="";//车系名
			modelName="";//款型名
		}
	}
	/**
	 * 获取员工数据
	 * 
	 * @param storeId 店铺标识
	 */
	private void loadingData(String storeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The store ID is sent as a string under "storeId", with "加载中" as the loading text.
			jsonObject.put("storeId",""+storeId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		IRequest.postJosnBody(getActivity(),
				Urls.getUrls("employeeList"), jsonObject, "加载中", new RequestJsonListener<JSONObject>() {
					
					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// Success needs the parsed code to equal Integer 1; the "data" field
							// is a JSON string holding an object whose "list" is decoded by Gson
							// into employees.
							if (result.get("code").equals(1)) {
								
								String data=result.getString("data");
								  JSONObject object=new JSONObject(data);
								  String  list=object.getString("list");
								Gson gson = new Gson();  
								employeeslist= gson.fromJson(list, new TypeToken<ArrayList<Employee>>(){}.getType());  
								
								
								if(employeeslist!=null&&employeeslist.size()>0){
									img_employeeId.setVisibility(View.VISIBLE);
									rl_employeeId.setClickable(true);
									// The names array is one longer than the list so the store
									// entry "店铺" sits at index 0, which onChanged relies on when
									// mapping back to IDs.
									employeeStrings = new String[employeeslist.size()+1];
									employeeStrings[0]="店铺";
									for (int i = 0; i < employeeslist.size(); i++) {
										employeeStrings[i+1]=employeeslist.get(i).getEmployeeName();
									}
								}else{
									// An empty list hides the arrow and stops the row from opening
									// the picker.
									img_employeeId.setVisibility(View.GONE);
									rl_employeeId.setClickable(false);
								}
								
								
							} else {
								// A non-success code shows the server message and hides the
								// employee row, as do parse errors and network failures below.
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
								} else {
									mToast.setText(message);
								}
								mToast.show();
								rl_employeeId.setVisibility(View.GONE);
								tv_employeeIdblank.setVisibility(View.GONE);
							}
						
							
						}  catch (JsonSyntaxException e) {
							Log.i("e", ""+e.toString());
							e.printStackTrace();
							rl_employeeId.setVisibility(View.GONE);
							tv_employeeIdblank.setVisibility(View.GONE);
						} catch (JSONException e) {
							e.printStackTrace();
							rl_employeeId.setVisibility(View.GONE);
							tv_employeeIdblank.setVisibility(View.GONE);
						}
						
					}

					@Override
					public void requestError(VolleyError e) {
						if (mToast == null) {
							mToast = Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT);
						} else {

							mToast.setText("请检查网络");
						}
						mToast.show();
						rl_employeeId.setVisibility(View.GONE);
						tv_employeeIdblank.setVisibility(View.GONE);
					}
				});
	}
	/**
	 * The getters expose the form views so other code can read the entered values; tv_employeeId
	 * and tv_brand carry their IDs in their tags.
	 */
	public TextView getTv_employeeId() {
		return tv_employeeId;
	}
	public EditText getEt_vinCode() {
		return et_vinCode;
	}
	public EditText getEt_engineCode() {
		return et_engineCode;
	}
	public EditText getEt_sellPrice() {
		return et_sellPrice;
	}
	public TextView getTv_brand() {
		return tv_brand;
	}
	public TextView getEt_buyPrice() {
		return et_buyPrice;
	}
	public TextView getTv_carEmissionsStandard() {
		return tv_carEmissionsStandard;
	}
	public TextView getTv_transmission() {
		return tv_transmission;
	}
	public TextView getTv_externalCarType() {
		return tv_externalCarType;
	}
	public TextView getTv_carColor() {
		return tv_carColor;
	}
	public TextView getTv_fuel() {
		return tv_fuel;
	}
	public EditText getEt_veRemark() {
		return et_veRemark;
	}
	
	
}
