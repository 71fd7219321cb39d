/*
 * Runs a form page for a vehicle's condition details: driving and maintenance mileage,
 * maintenance, yearly check, insurance and licence dates, licence city, level, use type, sale
 * count and maintenance type. setCarSourceDetailBean must be called before initData for any
 * prefill to happen. initView, initData and setListener override the base fragment's hooks: they
 * bind views, fill the option arrays and route every click to onClick. Choice fields open a bottom
 * popup with a wheel whose onChanged callback keeps a pending value, and the popup's confirm
 * button copies that value into the field named by btn_type. Date fields open a three-wheel picker
 * whose scroll listener keeps dateFinish in step. The city field is reloaded from shared
 * preferences after an activity result or a "city" broadcast.
 */
package com.privilin.zgcw.ui.release;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.zgcw.view.timePicker.OnWheelChangedListener;
import com.privilin.zgcw.view.timePicker.OnWheelScrollListener;
import com.privilin.zgcw.view.timePicker.WheelView;
import com.privilin.zgcw.view.timePicker.ArrayWheelAdapter;
import com.privilin.zgcw.view.timePicker.NumericWheelAdapter;
import com.privilin.zgcw.CarLvActivity;
import com.privilin.zgcw.R;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.BaseFragment;
import com.privilin.zgcw.bean.CarMessageBean;
import com.privilin.zgcw.bean.CarSourceDetailBean;
import com.privilin.zgcw.ui.ChangeCityActivity;
import com.privilin.zgcw.webrequset.DataUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment whose view is cached in mRootView and reused across view re-creation. It implements the
 * wheel change callback itself, so every picker wheel it builds reports to onChanged.
 */
public class ReleaseCondition extends BaseFragment implements
		OnWheelChangedListener {
	private Context mContext;
	private View mRootView;
	/**
	 * Decimal inputs whose text watchers trim entries toward at most two decimals and at most
	 * 99.99 as they are typed.
	 */
	EditText et_carDrivingMiles, et_maintainMileage;
	TextView tv_carLevel, tv_useNature, tv_sellNum, car_lv_tv,
			tv_maintainType, tv_maintainDate,
			tv_yearlyCheckDueTime, tv_listLicenseCity, tv_listLicenseTime,
			tv_insuranceDueTime;
	LinearLayout ln_carDrivingMiles, ln_maintainMileage;
	/**
	 * Last city read from shared preferences by the receiver or by onActivityResult.
	 */
	private String cityName = "";
	MyBroadcastReceive myBroadcastReceive = null;
	/**
	 * Pending wheel selections. onChanged overwrites them while a wheel scrolls, and the popup's
	 * confirm button copies them into the matching text view.
	 */
	String carLevelone;
	String carLeveltwo;
	String useNature;
	String sellNum;
	String maintainType;
	/**
	 * Option lists for the wheels, filled in initData. onChanged indexes them with the wheel's
	 * current item, so each array must be the one its wheel's adapter was built from.
	 */
	protected String[] useNatureStrings;
	protected String[] sellNumStrings;
	protected String[] maintainTypeStrings;
	protected String[] carLeveltwoStrings;
	protected String[] carLeveloneStrings;
	/**
	 * Optional source of prefill values; when it is null, initData only fills the option arrays.
	 */
	CarSourceDetailBean carSourceDetailBean;
	/**
	 * ln_bottom belongs to the host activity, not to this fragment's layout, and is hidden while
	 * the driving mileage field has focus.
	 */
	LinearLayout ln_bottom, screen;

	/**
	 * @param carSourceDetailBean
	 *            the carSourceDetailBean to set
	 */
	public void setCarSourceDetailBean(CarSourceDetailBean carSourceDetailBean) {
		// Only initData reads this, so it has an effect only when set before initData runs.
		this.carSourceDetailBean = carSourceDetailBean;
	}

	/**
	 * Tells the shared confirm handler and onChanged which field the open wheel popup edits: 0 use
	 * nature, 1 sale count, 2 car level, 3 maintenance type.
	 */
	int btn_type = 0;
	private WheelView mViewProvince;
	private PopupWindow areaPopupWindowView;
	private WheelView mViewCity;
	private WheelView mViewtype;
	/**
	 * Wheel layout inflated by the latest choice case in onClick and handed to
	 * initareaPopupWindowView.
	 */
	private View wheelview = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		// The inflated view is reused when the fragment view is recreated. It is detached from its
		// old parent first, because a view that still has a parent cannot be added to a new
		// container.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.release_condition, null);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	protected void initView() {
		// Looked up through the activity because this bar lies outside the fragment's own layout.
		ln_bottom = (LinearLayout) getActivity().findViewById(
				R.id.ln_bottom);
		ln_carDrivingMiles = (LinearLayout) mRootView
				.findViewById(R.id.ln_carDrivingMiles);
		ln_maintainMileage = (LinearLayout) mRootView
				.findViewById(R.id.ln_maintainMileage);
		tv_yearlyCheckDueTime = (TextView) mRootView
				.findViewById(R.id.tv_yearlyCheckDueTime);
		tv_insuranceDueTime = (TextView) mRootView
				.findViewById(R.id.tv_insuranceDueTime);
		tv_maintainDate = (TextView) mRootView
				.findViewById(R.id.tv_maintainDate);
		tv_listLicenseTime = (TextView) mRootView
				.findViewById(R.id.tv_listLicenseTime);

		tv_carLevel = (TextView) mRootView.findViewById(R.id.tv_carLevel);
		car_lv_tv = (TextView) mRootView.findViewById(R.id.car_lv_tv);
		tv_useNature = (TextView) mRootView.findViewById(R.id.tv_useNature);
		tv_sellNum = (TextView) mRootView.findViewById(R.id.tv_sellNum);
		tv_maintainType = (TextView) mRootView
				.findViewById(R.id.tv_maintainType);
		tv_listLicenseCity = (TextView) mRootView
				.findViewById(R.id.tv_listLicenseCity);

		et_carDrivingMiles = (EditText) mRootView
				.findViewById(R.id.et_carDrivingMiles);
		// Rewrites the text as it is typed. A leading dot followed by more characters collapses to
		// ".". A well-formed value over 99.99 loses its last character, so typing 3 after 12
		// leaves 12. More than two decimals are cut back. A 0 followed by anything but a dot
		// collapses to "0".
		et_carDrivingMiles.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 删除.后面超过2位后的数据
				if (et_carDrivingMiles.getText().toString().trim().length() > 0) {
					String transactionamount = et_carDrivingMiles.getText()
							.toString().trim();
					// An empty or lone "." entry is left as it is, which also keeps
					// Double.parseDouble below from being given ".".
					if ("".equals(transactionamount) || ".".equals(transactionamount)) {

					} else {

						if (s.toString().startsWith(".")) {
							if (s.toString().trim().length() > 1) {
								et_carDrivingMiles.setText(s.subSequence(0, 1));
								et_carDrivingMiles.setSelection(1);
							} else {

							}
						} else if (Double.parseDouble(transactionamount) > 99.99
								&& istransactionamount(transactionamount)) {
							// Each setText fires this watcher again with the shortened text, which
							// then passes the checks unchanged.
							et_carDrivingMiles.setText(s.toString()
									.substring(
											0,
											s.toString().trim().length() - 1));
							// s still holds the text before trimming, so its length minus one is
							// the new end for the caret.
							et_carDrivingMiles.setSelection(s.length() - 1);
						} else {
							if (s.toString().contains(".")) {
								// Counts the characters after the dot. For 1.234 that is 5-1-1 =
								// 3, so the text is cut at indexOf(".")+3, giving 1.23. For 99.999
								// the regex fails, so the branch above is skipped and this cut
								// gives 99.99.
								if (s.length() - 1 - s.toString().indexOf(".") > 2) {
									s = s.toString().subSequence(
											0,
											s.toString().indexOf(".") + 3);
									et_carDrivingMiles.setText(s);
									et_carDrivingMiles.setSelection(s.length());
								}
							}
							if (s.toString().trim().substring(0).equals(".")) {
								s = "0" + s;
								et_carDrivingMiles.setText(s);
								et_carDrivingMiles.setSelection(2);
							}
							if (s.toString().startsWith("0")
									&& s.toString().trim().length() > 1) {
								// Only 0 followed by a dot may continue, so 0.5 is kept while 07
								// is cut back to 0.
								if (!s.toString().substring(1, 2).equals(".")) {
									et_carDrivingMiles.setText(s.subSequence(
											0, 1));
									et_carDrivingMiles.setSelection(1);

								}
							}
						}
					}

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Hides the activity's bottom bar while this field is being edited and shows it again when
		// focus leaves, for example after the background tap handler clears focus.
		et_carDrivingMiles.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (ln_bottom.getVisibility() == View.VISIBLE) {
						ln_bottom.setVisibility(View.GONE);
					}
				} else {

					if (ln_bottom.getVisibility() == View.GONE) {
						ln_bottom.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		et_maintainMileage = (EditText) mRootView
				.findViewById(R.id.et_maintainMileage);
		// Same trimming rules as the driving mileage watcher, applied to the maintenance mileage
		// field.
		et_maintainMileage.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 删除.后面超过2位后的数据
				if (et_maintainMileage.getText().toString().trim().length() > 0) {
					String transactionamount = et_maintainMileage.getText()
							.toString().trim();
					if ("".equals(transactionamount) || ".".equals(transactionamount)) {

					} else {

						if (s.toString().startsWith(".")) {
							if (s.toString().trim().length() > 1) {
								et_maintainMileage.setText(s.subSequence(0, 1));
								et_maintainMileage.setSelection(1);
							} else {

							}
						} else if (Double.parseDouble(transactionamount) > 99.99
								&& istransactionamount(transactionamount)) {
							et_maintainMileage.setText(s.toString()
									.substring(
											0,
											s.toString().trim().length() - 1));
							et_maintainMileage
									.setSelection(s.length() - 1);
						} else {
							if (s.toString().contains(".")) {
								if (s.length() - 1 - s.toString().indexOf(".") > 2) {
									s = s.toString().subSequence(
											0,
											s.toString().indexOf(".") + 3);
									et_maintainMileage.setText(s);
									et_maintainMileage
											.setSelection(s.length());
								}
							}
							if (s.toString().trim().substring(0).equals(".")) {
								s = "0" + s;
								et_maintainMileage.setText(s);
								et_maintainMileage.setSelection(2);
							}
							if (s.toString().startsWith("0")
									&& s.toString().trim().length() > 1) {
								if (!s.toString().substring(1, 2).equals(".")) {
									et_maintainMileage.setText(s.subSequence(0,
											1));
									et_maintainMileage.setSelection(1);

								}
							}
						}
					}

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Tapping the background closes the keyboard and drops focus from both inputs. The focus
		// listener on the driving mileage field then restores the bottom bar.
		screen = (LinearLayout) mRootView.findViewById(R.id.screen);
		screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				et_carDrivingMiles.clearFocus();
				et_maintainMileage.clearFocus();
			}
		});
	}

	@Override

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs when the page stops being the one shown while its view is on screen. isVisible() is
		// false until the view is attached, so the view fields are not touched before then. The
		// bottom bar is also made visible directly here.
		if (!isVisibleToUser && isVisible()) {
			et_carDrivingMiles.clearFocus();
			et_maintainMileage.clearFocus();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(screen.getWindowToken(), 0);
			ln_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		// Fixed choices for the single-column wheels. The car level is picked from two columns, a
		// letter and then a sign.
		useNatureStrings = new String[] { "非营运", "营运" };
		sellNumStrings = new String[] { "0", "1", "2", "3", "4", "5", "6", "7",
				"8", "9", "10次及以上" };
		maintainTypeStrings = new String[] { "4S店保养", "非4S店保养" };
		carLeveloneStrings = new String[] { "A", "B", "C", "D" };
		carLeveltwoStrings = new String[] { "++", "+", "--", "-" };

		// Each empty string shows a placeholder instead. A null value is not caught by these
		// checks and goes straight to setText.
		if (carSourceDetailBean != null) {
			CarMessageBean carMessageBean = carSourceDetailBean
					.getCarMessage();
			if (!"".equals(carMessageBean.getYearlyCheckDueTime())) {
				tv_yearlyCheckDueTime.setText(carMessageBean
						.getYearlyCheckDueTime());
			} else {
				tv_yearlyCheckDueTime.setText("年-月-日");
			}
			if (!"".equals(carMessageBean.getInsuranceDueTime())) {
				tv_insuranceDueTime.setText(carMessageBean
						.getInsuranceDueTime());
			} else {
				tv_insuranceDueTime.setText("年-月-日");
			}
			if (!"".equals(carMessageBean.getListLicenseTime())) {
				String listLicenseTime = carMessageBean.getListLicenseTime();
				// A value in the form Y年M月 becomes Y-M-01: both markers are replaced with dashes
				// and day 01 is appended.
				if (listLicenseTime.contains("年") || listLicenseTime.contains("月")) {
					String s = listLicenseTime.replace("年", "-")
							.replace("月", "-")
							+ "01";
					tv_listLicenseTime.setText(s);
				} else {
					tv_listLicenseTime.setText(listLicenseTime);
				}
			} else {
				tv_listLicenseTime.setText("年-月-日");
			}
			if (!"".equals(carMessageBean.getCarLevel())) {
				tv_carLevel.setText(carMessageBean.getCarLevel());
			} else {
				tv_carLevel.setText("请选择");
			}
			if (!"".equals(carMessageBean.getUseNature())) {
				tv_useNature.setText(carMessageBean.getUseNature());
			} else {
				tv_useNature.setText("请选择");
			}
			if (!"".equals(carMessageBean.getSellNum())) {
				tv_sellNum.setText(carMessageBean.getSellNum());
			} else {
				tv_sellNum.setText("请选择");
			}
			if (!"".equals(carMessageBean.getMaintainType())) {
				tv_maintainType.setText(carMessageBean.getMaintainType());
			} else {
				tv_maintainType.setText("请选择");
			}

			if (!"".equals(carMessageBean.getListLicenseCity())) {
				tv_listLicenseCity.setText(carMessageBean.getListLicenseCity());
			} else {
				tv_listLicenseCity.setText("选择所在城市");
			}
			// Only the driving mileage input is prefilled, and its watcher also runs on this
			// setText.
			et_carDrivingMiles.setText(carMessageBean.getCarDrivingMiles());

		}

	}

	/**
	 * Result of the date wheels as year-month-day. getDataPick resets it each time a picker opens,
	 * and it is updated whenever a wheel stops.
	 */
	String dateFinish = null;

	@Override
	protected void setListener() {
		tv_yearlyCheckDueTime.setOnClickListener(this);
		tv_insuranceDueTime.setOnClickListener(this);
		tv_maintainDate.setOnClickListener(this);
		tv_listLicenseTime.setOnClickListener(this);
		tv_carLevel.setOnClickListener(this);
		tv_useNature.setOnClickListener(this);
		tv_sellNum.setOnClickListener(this);
		tv_maintainType.setOnClickListener(this);
		// The receiver is registered here and removed in onDestroy; myBroadcastReceive stays null
		// until this call.
		registerBroadcastReceiver();
		tv_listLicenseCity.setOnClickListener(this);
		car_lv_tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.tv_yearlyCheckDueTime:
			// Due dates use dateType 2, so years up to 2050 and all twelve months can be chosen.
			// Licence and maintenance dates use 1 and stop at today. dateType must be set before
			// initDatePopupWindowView, because getDataPick reads it while building the wheels.
			dateType = 2;
			initDatePopupWindowView(tv_yearlyCheckDueTime);

			break;

		case R.id.tv_insuranceDueTime:
			dateType = 2;
			initDatePopupWindowView(tv_insuranceDueTime);
			break;

		case R.id.tv_sellNum:
			btn_type = 1;
			wheelview = getActivity().getLayoutInflater().inflate(
					R.layout.wheel_type, null);
			mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
			// The sale count wheel starts on item 1 and the pending value is seeded to match, so
			// confirming without scrolling writes "1".
			sellNum = sellNumStrings[1];
			mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(
					getActivity(), sellNumStrings));
			mViewtype.setVisibleItems(7);
			mViewtype.setCurrentItem(1);
			initareaPopupWindowView(btn_type);
			mViewtype.addChangingListener(this);
			break;

		case R.id.tv_maintainType:
			btn_type = 3;
			wheelview = getActivity().getLayoutInflater().inflate(
					R.layout.wheel_type, null);
			mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
			// The pending value is seeded with the first entry, so confirming without scrolling
			// still writes a choice.
			maintainType = maintainTypeStrings[0];
			mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(
					getActivity(), maintainTypeStrings));
			mViewtype.setVisibleItems(7);
			initareaPopupWindowView(btn_type);
			mViewtype.addChangingListener(this);
			break;

		case R.id.tv_listLicenseCity:
			intent = new Intent(getActivity(), ChangeCityActivity.class);
			// The city screen's answer is not read from the returned intent; onActivityResult
			// reads the saved city from shared preferences instead.
			intent.putExtra("type", "1");
			startActivityForResult(intent, 2);
			break;

		case R.id.tv_listLicenseTime:
			dateType = 1;
			initDatePopupWindowView(tv_listLicenseTime);
			break;

		case R.id.tv_carLevel:
			btn_type = 2;
			wheelview = getActivity().getLayoutInflater().inflate(
					R.layout.wheel_area, null);
			mViewProvince = (WheelView) wheelview.findViewById(R.id.id_province);
			mViewCity = (WheelView) wheelview.findViewById(R.id.id_city);
			// Both halves are seeded with their first entries, so confirming without scrolling
			// gives A++. The confirm handler joins the two strings.
			carLevelone = carLeveloneStrings[0];
			carLeveltwo = carLeveltwoStrings[0];
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
					getActivity(), carLeveloneStrings));
			mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
					getActivity(), carLeveltwoStrings));

			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			initareaPopupWindowView(btn_type);
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			break;

		case R.id.car_lv_tv:
			intent = new Intent(mContext, CarLvActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_useNature:
			btn_type = 0;
			wheelview = getActivity().getLayoutInflater().inflate(
					R.layout.wheel_type, null);
			mViewtype = (WheelView) wheelview.findViewById(R.id.id_type);
			// Seeded with the first entry, as for the other single-column pickers.
			useNature = useNatureStrings[0];
			mViewtype.setViewAdapter(new ArrayWheelAdapter<String>(
					getActivity(), useNatureStrings));
			mViewtype.setVisibleItems(7);
			initareaPopupWindowView(btn_type);
			mViewtype.addChangingListener(this);
			break;

		case R.id.tv_maintainDate:
			// Like the licence date, this picker stops at today.
			dateType = 1;

			initDatePopupWindowView(tv_maintainDate);

			break;
		default:
			break;
		}
	}

	/**
	 * 注册城市广播，收到后更新上牌城市
	 */
	private void registerBroadcastReceiver() {
		myBroadcastReceive = new MyBroadcastReceive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("city");
		getActivity().registerReceiver(myBroadcastReceive, intentFilter);
	}

	/**
	 * Receiver that ignores the intent's contents. It reloads the chosen city from shared
	 * preferences under _key_city, with 北京 as the default when nothing is stored.
	 */
	class MyBroadcastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 这里收到广播进行切换
			cityName = (String) DataUtil.getSP(context, BaseActivity.SP_NAME,
					"_key_city", "北京");
			tv_listLicenseCity.setText(cityName);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is checked, so any successful result, whatever its request code, reloads
		// the city from shared preferences.
		switch (resultCode) {
		case Activity.RESULT_OK:
			cityName = (String) DataUtil.getSP(getActivity(),
					BaseActivity.SP_NAME, "_key_city", "北京");
			tv_listLicenseCity.setText(cityName);
			et_carDrivingMiles.clearFocus();
			et_maintainMileage.clearFocus();
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Covers the case where setListener never ran and no receiver was registered.
		if (myBroadcastReceive != null) {
			getActivity().unregisterReceiver(myBroadcastReceive);
		}
	}

	/**
	 * Accepts an integer part that is a single 0 or starts with 1-9, optionally followed by a dot
	 * and up to two digits. So 100, 0.5 and "5." match, while 012 and 1.234 do not. The watchers
	 * trim a value over 99.99 only when it matches.
	 */
	public boolean istransactionamount(String transactionamount) {
		String regEx = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(transactionamount);
		return matcher.matches();
	}

	public void initareaPopupWindowView(final int type) {

		// Builds a new popup on every call. The wheel layout from the latest onClick case is
		// placed in the ll container of the pop_date frame.
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.pop_date, null, false);
		LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);
		// A view can have only one parent, so the wheel is detached from any earlier container
		// before it is added.
		ViewGroup parent = (ViewGroup) wheelview.getParent();
		if (parent != null) {
			parent.removeView(wheelview);
		}
		ll.addView(wheelview);

		areaPopupWindowView = new PopupWindow(customView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		areaPopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
		areaPopupWindowView.setOutsideTouchable(true);
		// The background drawable, set together with outside touchable, lets a tap outside the
		// popup close it.
		areaPopupWindowView.setBackgroundDrawable(new BitmapDrawable());
		// 控制popwindow的位置
		areaPopupWindowView.showAtLocation(
				(View) getActivity().findViewById(R.id.ln_release_home),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		customView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						areaPopupWindowView.dismiss();

					}
				});
		customView.findViewById(R.id.tv_sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Reads the btn_type field at tap time rather than the method's parameter.
						// Each case writes only when a pending value exists.
						switch (btn_type) {
						case 0:
							if (useNature != null) {
								tv_useNature.setText(useNature);
							}
							break;
						case 1:
							if (sellNum != null) {
								tv_sellNum.setText(sellNum);
							}
							break;
						case 2:
							// Both halves are required; the level text is the letter followed by
							// the sign, such as B+.
							if (carLevelone != null && carLeveltwo != null) {
								tv_carLevel.setText(carLevelone + carLeveltwo);
							}
							break;
						case 3:
							if (maintainType != null) {
								tv_maintainType.setText(maintainType);
							}
							break;

						default:
							break;
						}
						areaPopupWindowView.dismiss();

					}
				});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// mViewtype is shared by three single-column pickers, so btn_type decides which pending
		// value the index updates. The car level's two wheels are told apart by identity.
		if (wheel == mViewtype) {
			int pCurrent = mViewtype.getCurrentItem();
			Log.i("dsa", pCurrent + "");
			switch (btn_type) {
			case 0:
				useNature = useNatureStrings[pCurrent];
				break;
			case 1:
				sellNum = sellNumStrings[pCurrent];
				break;
			case 3:
				maintainType = maintainTypeStrings[pCurrent];
				break;
			default:
				break;
			}

		} else if (wheel == mViewProvince) {
			int pCurrent = mViewProvince.getCurrentItem();

			carLevelone = carLeveloneStrings[pCurrent];
		} else if (wheel == mViewCity) {
			int pCurrent = mViewCity.getCurrentItem();
			carLeveltwo = carLeveltwoStrings[pCurrent];
		}

	}

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private PopupWindow datePopupWindowView;

	// 当前系统时间
	int curYear = 0;
	int curMonth = 0;
	int curDate = 0;
	// 1：最晚可选到今天；2：年份可选到2050年
	int dateType = 1;

	/**
	 * The confirm handler keeps a reference to this text view; cancelling leaves it unchanged.
	 */
	public void initDatePopupWindowView(TextView tv) {
		// 获取自定义布局文件pop_date.xml的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.pop_date, null, false);
		LinearLayout ll = (LinearLayout) customView.findViewById(R.id.ll);
		// getDataPick reads dateType and resets dateFinish to today, so confirming without
		// scrolling writes the current date.
		ll.addView(getDataPick());
		datePopupWindowView = new PopupWindow(customView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		datePopupWindowView.setAnimationStyle(R.style.AnimdateBottom);
		datePopupWindowView.setOutsideTouchable(true);
		datePopupWindowView.setBackgroundDrawable(new BitmapDrawable());
		// 控制popwindow的位置
		datePopupWindowView.showAtLocation(
				(View) getActivity().findViewById(R.id.ln_release_home),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		customView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						datePopupWindowView.dismiss();

					}
				});
		customView.findViewById(R.id.tv_sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (dateFinish != null) {
							tv.setText(dateFinish);
						}
						datePopupWindowView.dismiss();
					}
				});
	}

	private View getDataPick() {
		// Today's date is captured each time a picker opens. It serves as the initial selection
		// and, for dateType 1, as the upper limit.
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDate = c.get(Calendar.DATE);

		// 年
		View view;
		view = getActivity().getLayoutInflater().inflate(
				R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);

		NumericWheelAdapter yearAdapter;
		// Item indexes are offsets from 1980, so 1990 is item 10, and setCurrentItem(curYear -
		// 1980) below selects the current year.
		if (dateType == 1) {
			yearAdapter = new NumericWheelAdapter(getActivity(), 1980,
					curYear);
		} else {
			yearAdapter = new NumericWheelAdapter(getActivity(), 1980, 2050);
		}
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);
		// 月
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
				getActivity(), 1, dateType == 1 ? curMonth : 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		// 日
		day = (WheelView) view.findViewById(R.id.day);
		// Through getDay, this also caps the days at today when dateType is 1.
		initDay(curYear, curMonth);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		// 小时
		NumericWheelAdapter hoursAdapter = new NumericWheelAdapter(
				getActivity(), 1, 23, "%02d");
		hoursAdapter.setLabel("时");

		// 分钟
		NumericWheelAdapter minutesAdapter = new NumericWheelAdapter(
				getActivity(), 1, 59, "%02d");
		minutesAdapter.setLabel("分");

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		year.setCurrentItem(curYear - 1980);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		dateFinish = String.valueOf(year.getCurrentItem() + 1980) + "-"
				+ String.valueOf((month.getCurrentItem() + 1) + 0) + "-"
				+ String.valueOf((day.getCurrentItem() + 1));

		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// When the month wheel stops, or the old day index would point past the new range, the
		// day is reset to the first entry before the day adapter is rebuilt, so it cannot point
		// past a shorter month, for example from the 31st into February. The result string is
		// unpadded, such as "2024-3-5", while the wheels show "03" and "05".
		public void onScrollingFinished(WheelView wheel) {
			// initMonth runs before the month index is read, so any month index it has clamped is
			// the one used for the day range.
			int n_year = year.getCurrentItem() + 1980;
			if (wheel == year) {
				initMonth(n_year);
			}
			int n_month = month.getCurrentItem() + 1;

			if (wheel == month || day.getCurrentItem() >= getDay(n_year, n_month)) {
				day.setCurrentItem(0);
			}
			initDay(n_year, n_month);
			dateFinish = String.valueOf(year.getCurrentItem() + 1980)
					+ "-" + String.valueOf((month.getCurrentItem() + 1) + 0)
					+ "-" + String.valueOf((day.getCurrentItem() + 1));

		}
	};

	/**
	 * Returns the number of days in a month. The long months get 31 and the rest 30, except
	 * February, which gets 29 when the year is divisible by 4 and 28 otherwise. With dateType 1,
	 * the current year and month return today's day of the month, so later days of this month are
	 * not offered.
	 */
	private int getDay(int year, int month) {
		boolean bisrun;
		int count = 30;
		int m_year = year;
		switch (m_year % 4) {
		case 0:
			bisrun = true;
			break;

		default:
			bisrun = false;
			break;
		}

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:

			count = 31;
			break;
		case 2:

			if (bisrun == true) {
				count = 29;
			} else {
				count = 28;
			}
			break;
		default:
			break;
		}

		if (dateType == 1) {
			if (curYear == year) {
				if (curMonth == month) {
					count = curDate;
				}
			}
		}

		return count;
	}

	private void initMonth(int selectedYear) {
		// Example with dateType 1 and curMonth 4: moving from an earlier year to the current year
		// while month item 10 is selected builds a 4-item adapter, and the index is clamped to 3.
		int maxMonth = (dateType == 1 && selectedYear == curYear) ? curMonth : 12;
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
				getActivity(), 1, maxMonth, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		if (month.getCurrentItem() >= maxMonth) {
			month.setCurrentItem(maxMonth - 1);
		}
	}

	private void initDay(int selectedYear, int selectedMonth) {
		NumericWheelAdapter numericWheelAdapter;

		// The range runs from 1 to getDay's count, so both the month length and, for dateType 1,
		// the today limit apply.
		numericWheelAdapter = new NumericWheelAdapter(getActivity(), 1,
				getDay(selectedYear, selectedMonth), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * @return the et_carDrivingMiles
	 */
	public EditText getEt_carDrivingMiles() {
		return et_carDrivingMiles;
	}

	/**
	 * @param et_carDrivingMiles
	 *            the et_carDrivingMiles to set
	 */
	public void setEt_carDrivingMiles(EditText et_carDrivingMiles) {
		this.et_carDrivingMiles = et_carDrivingMiles;
	}

	/**
	 * @return the et_maintainMileage
	 */
	public EditText getEt_maintainMileage() {
		return et_maintainMileage;
	}

	/**
	 * @param et_maintainMileage
	 *            the et_maintainMileage to set
	 */
	public void setEt_maintainMileage(EditText et_maintainMileage) {
		this.et_maintainMileage = et_maintainMileage;
	}

	/**
	 * @return the tv_listLicenseCity
	 */
	public TextView getTv_listLicenseCity() {
		return tv_listLicenseCity;
	}

	/**
	 * @return the tv_useNature
	 */
	public TextView getTv_useNature() {
		return tv_useNature;
	}

	/**
	 * @return the tv_sellNum
	 */
	public TextView getTv_sellNum() {
		return tv_sellNum;
	}

	/**
	 * @return the tv_maintainType
	 */
	public TextView getTv_maintainType() {
		return tv_maintainType;
	}

	/**
	 * @return the tv_carLevel
	 */
	public TextView getTv_carLevel() {
		return tv_carLevel;
	}

	/**
	 * @return the tv_listLicenseTime
	 */
	public TextView getTv_listLicenseTime() {
		return tv_listLicenseTime;
	}

	/**
	 * @return the tv_maintainDate
	 */
	public TextView getTv_maintainDate() {
		return tv_maintainDate;
	}

	/**
	 * @return the tv_yearlyCheckDueTime
	 */
	public TextView getTv_yearlyCheckDueTime() {
		return tv_yearlyCheckDueTime;
	}

	/**
	 * @return the tv_insuranceDueTime
	 */
	public TextView getTv_insuranceDueTime() {
		return tv_insuranceDueTime;
	}

}
