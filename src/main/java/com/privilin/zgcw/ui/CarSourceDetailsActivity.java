/*
 * Shows the full record of one car listing, named by the "veId" intent extra, and lets the user
 * browse its photos, add or remove it as a favourite, call the seller and start a purchase.
 * initView binds the views and sizes the photo pager. initData reads the stored role and the
 * intent extras, then calls loadingData, whose success callback parses the reply into
 * carSourceDetailBean and passes control to setAdapter. setAdapter turns the two photo maps into
 * ordered URL lists, fills the text fields and sets the favourite and buy buttons from the role,
 * the store id and the car state. loadViewParge rebuilds the pager, its adapter and the dot
 * indicator when the outside/inside radio buttons switch photo sets, and the static rbType tells
 * the adapter which list to read.
 */
package com.privilin.zgcw.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.bean.CarMessageBean;
import com.privilin.zgcw.bean.CarSourceDetailBean;
import com.privilin.zgcw.bean.StoreMessageBean;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.ui.login.LoginActivity;
import com.privilin.zgcw.ui.release.ReleasePicPhoto;
import com.privilin.zgcw.utils.ViewUtil;
import com.privilin.zgcw.view.CustomDialog;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.privilin.zgcw.webrequset.DataUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 车源详情
 */

@SuppressLint("NewApi")
public class CarSourceDetailsActivity extends BaseActivity {
    ExecutorService executorService;
    Thread threadWatch = null;

    /**
     * Read once in initData from the intent extra of the same name, defaulting to 0, so a caller
     * must pass a non-zero value for the shop block to stay visible.
     */
    int type = 0;// 为 0 时不显示店铺信息
    LinearLayout ln_shopinfo;
    RelativeLayout rl_shopinfo;

    /**
     * Built in initData and null before that, so no image load may run before initData.
     */
    DisplayImageOptions options = null;

    /**
     * One Toast shared by every network callback: a later message replaces the text of the
     * existing toast instead of stacking a new one. It is cancelled and cleared in onDestroy.
     */
    Toast mToast = null;

    /**
     * Listing id from the intent. It is sent as "veId" in the detail request and as "id" in both
     * favourite requests, and passed on to WantBuy.
     */
    String veId = null;

    private Title title;
    TextView tv_cartitle;// 车型
    TextView tv_carnum;// 车源编号
    TextView tv_listLicensetime;// 上牌时间
    TextView tv_veRemark;// 车源备注
    LinearLayout ll_veRemark;
    LinearLayout ll_picExplain;
    TextView tv_cardrivingmiles;// 行驶公里
    TextView tv_caremissionsstandard;// 排放
    TextView tv_carlevel;// 车况
    TextView tv_buyprice;// 售价
    TextView tv_sellprice;// 成交价
    TextView tv_releaseTime;// 发布日期
    TextView authenticated_tv;// 店铺认证
    TextView authentication_tv;// 车源认证

    TextView tv_sellingcarnum;// 在售车数
    TextView tv_storenmae;// 店铺名
    TextView tv_province;// 商铺地址
    TextView tv_city;
    TextView tv_marketname;
    TextView tv_storeaddress;
    TextView tv_callnum;// 商铺电话
    TextView tv_usenature;// 使用性质
    TextView tv_listLicensetimetwo;// 上牌时间2
    TextView tv_listLicensecity;// 上牌城市
    TextView tv_cardrivingmilestwo;// 行驶里程
    TextView tv_carEmissionsStandardtwo;// 排放标准
    TextView tv_yearlyCheckDueTime;// 年检到期时间
    TextView tv_insuranceDueTime;// 保险到期时间
    TextView tv_sellNum;// 过户
    TextView tv_brandName;// 品牌
    TextView tv_seriesName;// 车系
    TextView tv_modelName;// 车型
    TextView tv_yearCarStyle;// 年代款
    TextView tv_transmission;// 变速箱
    TextView tv_emissionsNum;// 排量
    TextView tv_fuel;// 燃料
    TextView tv_carColor;// 颜色
    TextView tv_maintainType;// 保养方式
    ImageView img_storeimage;// 店铺图片
    ImageView img_viewpager;

    /**
     * Null until the first successful loadingData; replaced on every later successful load, for
     * example after WantBuy returns result code 108.
     */
    CarSourceDetailBean carSourceDetailBean;

    private MyAdapter adapter;
    private ImageView image;

    LinearLayout ln_wantbuy;
    TextView tv_wantbuy;
    ImageView img_wantbuy;

    private LayoutInflater inflater;
    private View item;
    private ViewPager view_pager;
    private ArrayList<ImageView> indicator_imgs;

    List<View> list;

    /**
     * Ordered URL lists rebuilt by setAdapter from the bean's maps. They are cleared and refilled
     * in place, so MyAdapter, which holds the same list objects, sees the latest load.
     */
    ArrayList<String> externalImage = new ArrayList<String>();
    ArrayList<String> internalImage = new ArrayList<String>();

    /**
     * Raw key-to-URL maps from the bean; loadViewParge only checks them for null or empty before
     * building pages.
     */
    HashMap<String, String> hashMapexternalImage = null;
    HashMap<String, String> hashMapinternalImage = null;

    /**
     * 0 means the pager shows externalImage, 1 means internalImage. Because it is static, every
     * instance of this activity shares it; setAdapter sets it back to 0 on each load.
     */
    static int rbType = 0;

    View v = null;

    // 用来获取当前日期
    String datestr = null;

    // 车间状况说明
    TextView tv_carInstruction;
    // 年检信息说明
    TextView tv_yearlyCheck;

    ImageView img_carInstructionImage;
    ImageView img_yearlyCheckImage;

    RadioButton external = null;
    RadioButton inside = null;

    // 用户角色，2 为买家
    int role = 0;

    /**
     * Tracks whether the listing is currently a favourite. setAdapter sets it from
     * getCanCollection, and the success callbacks of collection and cancelCollection flip it; the
     * title's right button uses it to choose which request to send.
     */
    boolean isCollection = false;

    /**
     * Big-image URLs filled in setAdapter and handed to ReleasePicPhoto when the matching
     * thumbnail is tapped; they stay empty strings until a load succeeds.
     */
    String carInstructionImages = "";
    String yearlyCheckImagess = "";

    String veImgBigSize = "";
    String veImgSize = "";

    static List<Bitmap> externalDrawable = new ArrayList<Bitmap>();
    static List<Bitmap> internalDrawable = new ArrayList<Bitmap>();

    /**
     * Set by callPhone just before the dialog opens, so the call button dials the number read at
     * that moment.
     */
    String phone = "";


    /**
     * Binds every view used later. initData and initListeners dereference these fields, so this
     * must run before them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.carsourcedetails);

        initTitle();

        tv_carlevel = (TextView) findViewById(R.id.tv_carlevel);
        ln_wantbuy = (LinearLayout) findViewById(R.id.ln_wantbuy);
        tv_wantbuy = (TextView) findViewById(R.id.tv_wantbuy);
        img_wantbuy = (ImageView) findViewById(R.id.img_wantbuy);
        ln_shopinfo = (LinearLayout) findViewById(R.id.ln_shopinfo);
        rl_shopinfo = (RelativeLayout) findViewById(R.id.rl_shopinfo);
        tv_cartitle = (TextView) findViewById(R.id.tv_cartitle);
        tv_carnum = (TextView) findViewById(R.id.tv_carnum);
        tv_listLicensetime = (TextView) findViewById(R.id.tv_listLicensetime);
        tv_cardrivingmiles = (TextView) findViewById(R.id.tv_cardrivingmiles);
        tv_caremissionsstandard = (TextView) findViewById(R.id.tv_caremissionsstandard);
        tv_buyprice = (TextView) findViewById(R.id.tv_buyprice);
        // tv_sellprice is drawn struck through. setAdapter fills it with getBuyPrice and puts
        // getSellPrice into tv_buyprice beside it.
        tv_sellprice = (TextView) findViewById(R.id.tv_sellprice);
        // 加删除线
        tv_sellprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_releaseTime = (TextView) findViewById(R.id.tv_releaseTime);
        tv_sellingcarnum = (TextView) findViewById(R.id.tv_sellingcarnum);

        tv_storenmae = (TextView) findViewById(R.id.tv_storenmae);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_marketname = (TextView) findViewById(R.id.tv_marketname);
        tv_storeaddress = (TextView) findViewById(R.id.tv_storeaddress);
        tv_callnum = (TextView) findViewById(R.id.tv_callnum);
        tv_usenature = (TextView) findViewById(R.id.tv_usenature);
        tv_listLicensetimetwo = (TextView) findViewById(R.id.tv_listLicensetimetwo);
        tv_listLicensecity = (TextView) findViewById(R.id.tv_listLicensecity);
        tv_cardrivingmilestwo = (TextView) findViewById(R.id.tv_cardrivingmilestwo);
        tv_carEmissionsStandardtwo = (TextView) findViewById(R.id.tv_carEmissionsStandardtwo);
        tv_yearlyCheckDueTime = (TextView) findViewById(R.id.tv_yearlyCheckDueTime);
        tv_insuranceDueTime = (TextView) findViewById(R.id.tv_insuranceDueTime);
        tv_sellNum = (TextView) findViewById(R.id.tv_sellNum);
        tv_brandName = (TextView) findViewById(R.id.tv_brandName);
        tv_seriesName = (TextView) findViewById(R.id.tv_seriesName);
        tv_modelName = (TextView) findViewById(R.id.tv_modelName);
        tv_yearCarStyle = (TextView) findViewById(R.id.tv_yearCarStyle);
        tv_transmission = (TextView) findViewById(R.id.tv_transmission);
        tv_emissionsNum = (TextView) findViewById(R.id.tv_emissionsNum);
        tv_fuel = (TextView) findViewById(R.id.tv_fuel);
        tv_carColor = (TextView) findViewById(R.id.tv_carColor);
        tv_maintainType = (TextView) findViewById(R.id.tv_maintainType);
        // 车源备注
        tv_veRemark = (TextView) findViewById(R.id.tv_veRemark);
        ll_veRemark = (LinearLayout) findViewById(R.id.ll_veRemark);

        ll_picExplain = (LinearLayout) findViewById(R.id.ll_picExplain);

        // 车间状况
        tv_carInstruction = (TextView) findViewById(R.id.tv_carInstruction);
        // 年检信息
        tv_yearlyCheck = (TextView) findViewById(R.id.tv_yearlyCheck);

        authenticated_tv = (TextView) findViewById(R.id.authenticated_tv);

        authentication_tv = (TextView) findViewById(R.id.authentication_tv);

        img_carInstructionImage = (ImageView) findViewById(R.id.img_carInstructionImage);
        img_yearlyCheckImage = (ImageView) findViewById(R.id.img_yearlyCheckImage);

        img_storeimage = (ImageView) findViewById(R.id.img_storeimage);
        img_viewpager = (ImageView) findViewById(R.id.img_viewpager);

        external = (RadioButton) findViewById(R.id.rb_external);
        inside = (RadioButton) findViewById(R.id.rb_inside);

        view_pager = (ViewPager) findViewById(R.id.view_pager);

        inflater = LayoutInflater.from(this);

        // Screen width in pixels, used to size the pager to the full width.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();

        ViewGroup.LayoutParams linearParams = view_pager.getLayoutParams();
        // Height is 47/75 of the width, using integer division: on a 1080 px wide screen, 1080*47
        // = 50760, and 50760/75 = 676 px.
        linearParams.height = width * 47 / 75;
        linearParams.width = width;
        view_pager.setLayoutParams(linearParams);
    }

    /**
     * The back button calls finish, so the overridden exit animation plays. The right button
     * starts hidden with the not-favourited icon, and onResume or setAdapter shows it later.
     */
    private void initTitle() {
        title = (Title) findViewById(R.id.tv_titles);
        title.setTitleText("车源详情");
        title.setTitleTextColor(getResources().getColor(R.color.white));
        title.setBtnBackground(R.drawable.back);
        title.setBackInterface(true);
        title.setOnClickBack(new Title.OnClickBack() {
            @Override
            public void onClick() {
                finish();
            }
        });
        title.setBtnRightground(R.drawable.collectionun);
        title.setBtnRightHide();
        title.setRightInterface(true);
        title.setOnClickRight(new Title.OnClickRight() {
            @Override
            public void onClick() {
                // An empty token means no user is logged in, so the user is sent to LoginActivity
                // with "toLogin" set to false and no request is sent. When logged in, isCollection
                // picks between adding and removing the favourite.
                if ("".equals(AppApplication.getToken())) {
                    Intent intent = new Intent(CarSourceDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("toLogin", false);
                    startActivity(intent);
                } else {
                    if (isCollection == false) {
                        collection();
                    } else {
                        cancelCollection();
                    }
                }
            }
        });
    }

    /**
     * Reads the role from shared preferences key "_role" (default 0), hides the shop block when
     * type is 0, records today's date and starts the detail request.
     */
    @Override
    protected void initData() {

        executorService = Executors.newFixedThreadPool(15); // 创建线程池
        role = (Integer) DataUtil.getSP(CarSourceDetailsActivity.this, SP_NAME, "_role", 0);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ln_shopinfo.setVisibility(View.GONE);
        }

        // Today's date in the same yyyy-MM-dd form as the first ten characters of a release time,
        // so setAdapter can compare the two strings directly. It is computed once here, not on
        // each load.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        datestr = formatter.format(curDate);

        veId = getIntent().getStringExtra("veId");

        // The same drawable is shown while loading, for an empty URI and on failure; images are
        // cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.carsourc_che)
                .showImageForEmptyUri(R.drawable.carsourc_che).showImageOnFail(R.drawable.carsourc_che)
                .cacheInMemory(true).cacheOnDisc(true).build();// 创建配置过得DisplayImageOption对象

        loadingData();
    }

    /**
     * Re-reads the role each time the screen comes back, for example after returning from
     * LoginActivity. Logged-out users see the button so that tapping it leads to login; role 1
     * hides it, role 2 shows it, and any other role leaves it as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("".equals(AppApplication.getToken())) {
            title.setBtnRightShow();
        } else {
            role = (Integer) DataUtil.getSP(CarSourceDetailsActivity.this, SP_NAME, "_role", 0);
            if (role == 1) {
                title.setBtnRightHide();
            } else if (role == 2) {
                title.setBtnRightShow();
            }
        }

    }

    /**
     * The activity is the listener for all of these views, so every tap goes through onClick.
     */
    @Override
    protected void initListeners() {
        img_carInstructionImage.setOnClickListener(this);
        img_yearlyCheckImage.setOnClickListener(this);
        // 车况
        tv_carlevel.setOnClickListener(this);
        // 打电话
        findViewById(R.id.ln_phone).setOnClickListener(this);
        // 立即购买
        ln_wantbuy.setOnClickListener(this);
        // 店铺详情
        rl_shopinfo.setOnClickListener(this);
        external.setOnClickListener(this);
        inside.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rbType is reset before rebuilding so that instantiateItem reads externalImage.
            case R.id.rb_external:
                rbType = 0;
                loadViewParge(hashMapexternalImage, externalImage);
                break;
            case R.id.rb_inside:
                // rbType only becomes 1 when there are inside photos. loadViewParge still runs: if
                // the inside map is null or empty nothing changes; if the map has keys but every
                // URL is empty, the placeholder image replaces the pager and the dots are cleared.
                if (!internalImage.isEmpty())
                    rbType = 1;
                loadViewParge(hashMapinternalImage, internalImage);
                break;
            case R.id.tv_carlevel:
                Intent intent = new Intent(this, CarCondition.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
                break;
            // Needs the loaded bean; before the first successful load this tap does nothing.
            case R.id.rl_shopinfo:
                if (carSourceDetailBean != null) {
                    Intent ShopIntent = new Intent(this, ShopDetails.class);
                    ShopIntent.putExtra("storeMessage", carSourceDetailBean.getStoreMessage());
                    startActivity(ShopIntent);
                }
                break;

            // Passes the big-image URL, which is an empty string before any load.
            case R.id.img_carInstructionImage:
                Intent carInstructionImageintent = new Intent(this, ReleasePicPhoto.class);
                carInstructionImageintent.putExtra("imageUrl", carInstructionImages);
                startActivity(carInstructionImageintent);
                break;
            case R.id.img_yearlyCheckImage:
                Intent yearlyCheckImageintent = new Intent(this, ReleasePicPhoto.class);
                yearlyCheckImageintent.putExtra("imageUrl", yearlyCheckImagess);
                startActivity(yearlyCheckImageintent);
                break;
            // A null number and an empty number both lead to the dialog: "".equals(null) is false,
            // but the following null check then fails.
            case R.id.ln_phone:
                // 打电话
                if (carSourceDetailBean == null)
                    break;
                if (!"".equals(carSourceDetailBean.getCarMessage().getCallNum()) && carSourceDetailBean.getCarMessage().getCallNum() != null) {
                    callPhone();
                } else
                    // 电话号码为空不能拨打
                    pollingDialogone("电话号码为空不能拨打");
                break;
            // Only role 2 can go further; any other role, including 0 when nothing is stored, gets
            // the dialog. The three state checks below are separate ifs, so a state other than
            // those three gets no response at all.
            case R.id.ln_wantbuy:
                if (role == 2) {
                    if (carSourceDetailBean == null)
                        break;
                    // 立即购买
                    if ("已上架".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                        // The "_photo_id" preference is compared with the listing's store id; a
                        // match means the buyer's own store, and the purchase is blocked.
                        int photoid = (Integer) DataUtil.getSP(CarSourceDetailsActivity.this, SP_NAME, "_photo_id", 0);
                        if (carSourceDetailBean.getStoreMessage().getStoreId() == photoid) {
                            pollingDialogone("商铺不能购买自己商铺的车源");
                        } else {
                            Intent i2 = new Intent(this, WantBuy.class);
                            i2.putExtra("veId", veId + "");
                            // Request code 2; onActivityResult switches on the result code only.
                            startActivityForResult(i2, 2);
                        }
                    }
                    if ("已预约".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                        pollingDialogone("此车源已被预订\n再看看其他车辆吧");
                    }

                    if ("已下架".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                        pollingDialogone("该车辆不可购买\n再看看其他车辆吧");
                    }
                } else {
                    pollingDialogone("市场管理者不能购买车源");
                }
                break;

        }
    }

    /**
     * No Handler messages are processed by this screen.
     */
    @Override
    protected void myHanleMessage(Message msg) {
    }

    /**
     * Posts {"veId": veId} to the "carSourceDetail" URL. When code is 1 it stores the bean and
     * calls setAdapter; any other code shows the server's message, and a network failure shows a
     * check-network toast. Parse errors are only logged and leave the previous bean and views as
     * they were.
     */
    private void loadingData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("veId", veId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("post", jsonObject.toString());
        IRequest.postJosnBody(CarSourceDetailsActivity.this, Urls.getUrls("carSourceDetail"), jsonObject, "加载中",
                new RequestJsonListener<JSONObject>() {

                    @Override
                    public void requestSuccess(JSONObject result) {
                        try {
                            // equals(1) boxes 1 into an Integer, so this matches only when the
                            // parsed "code" is an Integer equal to 1; a string "1" or a Long takes
                            // the else branch.
                            if (result.get("code").equals(1) == true) {
                                // getString throws JSONException if "data" is missing. Parsing it
                                // as a JSONObject before Gson makes an array or plain text throw
                                // JSONException here, so the bean is not replaced.
                                String data = result.getString("data");
                                // 校验 data 是否为合法的 JSON
                                new JSONObject(data);
                                Gson gson = new Gson();
                                carSourceDetailBean = gson.fromJson(data, CarSourceDetailBean.class);
                                setAdapter();
                            } else {
                                // The cast expects a string; a missing "message" key throws
                                // JSONException, which is caught below.
                                String message = (String) result.get("message");
                                if (mToast == null) {
                                    mToast = Toast.makeText(CarSourceDetailsActivity.this, message, Toast.LENGTH_SHORT);
                                } else {
                                    mToast.setText(message);
                                }
                                mToast.show();
                            }
                        } catch (JsonSyntaxException e) {
                            Log.i("e", e.toString() + "");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        if (mToast == null) {
                            mToast = Toast.makeText(CarSourceDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText("请检查网络");
                        }
                        mToast.show();
                    }
                });
    }

    /**
     * Expects carSourceDetailBean and its image maps, car message and store message to be
     * non-null; none of them is checked. It rebuilds both photo lists, shows the outside set and
     * refills every field.
     */
    public void setAdapter() {
        // Clearing first keeps a reload from appending duplicate URLs.
        externalImage.clear();
        internalImage.clear();

        hashMapexternalImage = carSourceDetailBean.getExternalImage();
        Set<String> setexternal = hashMapexternalImage.keySet();

        // This fixed key order is the slide order; missing keys and empty URLs are skipped. For
        // example, the map {lt: A, zqf: B, td: ""} gives the list [B, A].
        if (setexternal.contains("zqf") && !"".equals(hashMapexternalImage.get("zqf"))) {
            externalImage.add(hashMapexternalImage.get("zqf"));
        }
        if (setexternal.contains("td") && !"".equals(hashMapexternalImage.get("td"))) {
            externalImage.add(hashMapexternalImage.get("td"));
        }
        if (setexternal.contains("zq45d") && !"".equals(hashMapexternalImage.get("zq45d"))) {
            externalImage.add(hashMapexternalImage.get("zq45d"));
        }
        if (setexternal.contains("zcf") && !"".equals(hashMapexternalImage.get("zcf"))) {
            externalImage.add(hashMapexternalImage.get("zcf"));
        }
        if (setexternal.contains("zhf") && !"".equals(hashMapexternalImage.get("zhf"))) {
            externalImage.add(hashMapexternalImage.get("zhf"));
        }
        if (setexternal.contains("wd") && !"".equals(hashMapexternalImage.get("wd"))) {
            externalImage.add(hashMapexternalImage.get("wd"));
        }
        if (setexternal.contains("yh45d") && !"".equals(hashMapexternalImage.get("yh45d"))) {
            externalImage.add(hashMapexternalImage.get("yh45d"));
        }
        if (setexternal.contains("lt") && !"".equals(hashMapexternalImage.get("lt"))) {
            externalImage.add(hashMapexternalImage.get("lt"));
        }

        // The inside photos follow the same rule with their own fixed key order.
        hashMapinternalImage = carSourceDetailBean.getInternalImage();
        Set<String> sets = hashMapinternalImage.keySet();

        if (sets.contains("fdj") && !"".equals(hashMapinternalImage.get("fdj"))) {
            internalImage.add(hashMapinternalImage.get("fdj"));
        }
        if (sets.contains("mb") && !"".equals(hashMapinternalImage.get("mb"))) {
            internalImage.add(hashMapinternalImage.get("mb"));
        }
        if (sets.contains("qzcz") && !"".equals(hashMapinternalImage.get("qzcz"))) {
            internalImage.add(hashMapinternalImage.get("qzcz"));
        }
        if (sets.contains("ybp") && !"".equals(hashMapinternalImage.get("ybp"))) {
            internalImage.add(hashMapinternalImage.get("ybp"));
        }
        if (sets.contains("hzcz") && !"".equals(hashMapinternalImage.get("hzcz"))) {
            internalImage.add(hashMapinternalImage.get("hzcz"));
        }
        if (sets.contains("zktzz") && !"".equals(hashMapinternalImage.get("zktzz"))) {
            internalImage.add(hashMapinternalImage.get("zktzz"));
        }
        if (sets.contains("hbx") && !"".equals(hashMapinternalImage.get("hbx"))) {
            internalImage.add(hashMapinternalImage.get("hbx"));
        }
        // Every load starts on the outside photos, whichever radio button was chosen before.
        rbType = 0;
        loadViewParge(hashMapexternalImage, externalImage);

        StoreMessageBean storeMessage = carSourceDetailBean.getStoreMessage();
        CarMessageBean carMessage = carSourceDetailBean.getCarMessage();

        // The badge shows only when the value is exactly "认证"; null or any other text hides it.
        if ("认证".equals(carMessage.getIsAuthe())) {
            authentication_tv.setVisibility(View.VISIBLE);
        } else {
            authentication_tv.setVisibility(View.GONE);
        }
        tv_cartitle.setText(carMessage.getTitle());
        tv_carnum.setText("车源编号： " + carMessage.getCarNum());
        tv_listLicensetime.setText(carMessage.getListLicenseTime());
        tv_cardrivingmiles.setText(carMessage.getCarDrivingMiles() + "万公里");
        tv_caremissionsstandard.setText(carMessage.getCarEmissionsStandard());
        tv_carlevel.setText("车况:" + carMessage.getCarLevel());

        tv_buyprice.setText("¥ " + carMessage.getSellPrice() + "万");
        tv_sellprice.setText("¥ " + carMessage.getBuyPrice() + "万");
        // For a release time shaped like yyyy-MM-dd HH:mm:ss, characters 0-9 give the date and
        // characters 11 up to length-3 give HH:mm with the seconds dropped. If the date equals
        // datestr, "今天" plus HH:mm is shown; otherwise only the date is shown.
        if (!"".equals(carMessage.getReleaseTime())) {
            String datestrString = carMessage.getReleaseTime().substring(0, 10);
            String timestrString = carMessage.getReleaseTime().substring(11, carMessage.getReleaseTime().length() - 3);
            if (datestr.equals(datestrString)) {
                tv_releaseTime.setText("今天" + timestrString);
            } else {
                tv_releaseTime.setText(datestrString + "");
            }
        } else {
            tv_releaseTime.setText("");
        }
        if ("认证".equals(storeMessage.getIsAuthe())) {
            authenticated_tv.setVisibility(View.VISIBLE);
        } else {
            authenticated_tv.setVisibility(View.GONE);
        }
        tv_sellingcarnum.setText("在售车源  " + storeMessage.getSellingCarNum() + "辆");
        tv_storenmae.setText(storeMessage.getStoreNmae());
        // When province and city are the same, the province is left out so the name is not printed
        // twice.
        if (!storeMessage.getProvince().equals(storeMessage.getCity())) {
            tv_province.setText(storeMessage.getProvince() + " " + storeMessage.getCity() + " " + storeMessage.getMarketName() + " " + storeMessage.getStoreAddress());
        } else {
            tv_province.setText(storeMessage.getCity() + " " + storeMessage.getMarketName() + " " + storeMessage.getStoreAddress());
        }
        tv_callnum.setText(storeMessage.getCallNum());
        tv_usenature.setText(carMessage.getUseNature());
        tv_listLicensetimetwo.setText(carMessage.getListLicenseTime());
        tv_listLicensecity.setText(carMessage.getListLicenseCity());
        tv_cardrivingmilestwo.setText(carMessage.getCarDrivingMiles() + "万公里");
        tv_carEmissionsStandardtwo.setText(carMessage.getCarEmissionsStandard());
        tv_yearlyCheckDueTime.setText(carMessage.getYearlyCheckDueTime());
        tv_insuranceDueTime.setText(carMessage.getInsuranceDueTime());
        // Transfer counts of ten or more are capped: "12" shows "10次及以上", while "3" shows "3次".
        if (!"".equals(carMessage.getSellNum())) {
            if (Integer.valueOf(carMessage.getSellNum()) >= 10) {
                tv_sellNum.setText("10次及以上");
            } else
                tv_sellNum.setText(carMessage.getSellNum() + "次");
        } else {
            tv_sellNum.setText("");
        }

        tv_brandName.setText(carMessage.getBrandName());
        tv_seriesName.setText(carMessage.getSeriesName());
        tv_modelName.setText(carMessage.getModelName());
        tv_yearCarStyle.setText(carMessage.getYearCarStyle() + "年");
        tv_transmission.setText(carMessage.getTransmission());
        tv_emissionsNum.setText(carMessage.getEmissionsNum() + "L");
        tv_fuel.setText(carMessage.getFuel());
        tv_carColor.setText(carMessage.getCarColor());
        tv_maintainType.setText(carMessage.getMaintainType());

        if (!"".equals(carMessage.getVeRemark())) {
            ll_veRemark.setVisibility(View.VISIBLE);
            tv_veRemark.setText(carMessage.getVeRemark());
        } else
            ll_veRemark.setVisibility(View.GONE);

        // Compared below with the listing's store id, both for the favourite button and for the
        // buy button.
        int photoid = (Integer) DataUtil.getSP(CarSourceDetailsActivity.this, SP_NAME, "_photo_id", 0);
        // Logged-out users see the button. A buyer looking at another store's listing sees it,
        // with canCollection "1" giving the not-favourited icon and any other value the favourited
        // one. A buyer's own listing and every other role hide it.
        if ("".equals(AppApplication.getToken())) {
            title.setBtnRightShow();
        } else {
            if (role == 2) {// 买家
                if (carSourceDetailBean.getStoreMessage().getStoreId() == photoid) {
                    title.setBtnRightHide();
                } else {
                    title.setBtnRightShow();
                    String canCollection = carMessage.getCanCollection();
                    if ("1".equals(canCollection)) {
                        title.setBtnRightground(R.drawable.collectionun);
                        isCollection = false;
                    } else {
                        title.setBtnRightground(R.drawable.collection);
                        isCollection = true;
                    }
                }
            } else {
                title.setBtnRightHide();
            }
        }

        // The big URLs are saved for the click handlers, while the thumbnails below load the
        // smaller URLs.
        carInstructionImages = carMessage.getCarInstructionImageBig();
        yearlyCheckImagess = carMessage.getYearlyCheckImageBig();
        // The section is hidden only when both thumbnails are empty; otherwise each half is shown
        // or hidden on its own.
        if ("".equals(carMessage.getCarInstructionImage()) && "".equals(carMessage.getYearlyCheckImage())) {
            ll_picExplain.setVisibility(View.GONE);
        } else {
            ll_picExplain.setVisibility(View.VISIBLE);

            if (!"".equals(carMessage.getCarInstructionImage())) {
                tv_carInstruction.setVisibility(View.VISIBLE);
                img_carInstructionImage.setVisibility(View.VISIBLE);
                AppApplication.imageLoader.displayImage(carMessage.getCarInstructionImage(), img_carInstructionImage, options);
            } else {
                tv_carInstruction.setVisibility(View.GONE);
                img_carInstructionImage.setVisibility(View.GONE);
            }

            if (!"".equals(carMessage.getYearlyCheckImage())) {
                tv_yearlyCheck.setVisibility(View.VISIBLE);
                img_yearlyCheckImage.setVisibility(View.VISIBLE);
                AppApplication.imageLoader.displayImage(carMessage.getYearlyCheckImage(), img_yearlyCheckImage, options);
            } else {
                tv_yearlyCheck.setVisibility(View.GONE);
                img_yearlyCheckImage.setVisibility(View.GONE);
            }

        }

        AppApplication.imageLoader.displayImage(storeMessage.getStoreImage(), img_storeimage, options);

        // Greys the buy button by the same rules onClick enforces: the buyer's own store on a
        // listed car, a reserved car, a delisted car, or any non-buyer role. Reserved and delisted
        // cars also get a new label.
        if (role == 2) {
            if ("已上架".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                if (carSourceDetailBean.getStoreMessage().getStoreId() == photoid) {
                    ln_wantbuy.setBackgroundColor(getResources().getColor(R.color.gray));
                    img_wantbuy.setVisibility(View.GONE);
                }
            }

            if ("已预约".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                ln_wantbuy.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_wantbuy.setText("已被预订");
                img_wantbuy.setVisibility(View.GONE);
            }
            if ("已下架".equals(carSourceDetailBean.getCarMessage().getCarState())) {
                ln_wantbuy.setBackgroundColor(getResources().getColor(R.color.gray));
                tv_wantbuy.setText("不可购买");
                img_wantbuy.setVisibility(View.GONE);
            }
        } else {
            ln_wantbuy.setBackgroundColor(getResources().getColor(R.color.gray));
            img_wantbuy.setVisibility(View.GONE);
        }
    }

    /**
     * Every finish, including the title's back button, plays the tran_pre slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    /**
     * Rebuilds one dot per image inside R.id.indicator and highlights the first, matching the
     * pager's starting page. Sizes and margins are raw pixels. The list must arrive empty because
     * add(i, ...) inserts at index i; loadViewParge passes a new list each time. v keeps the
     * container so loadViewParge can clear it later.
     */
    private void initIndicator(List<String> images, ArrayList<ImageView> indicator_imgs) {
        v = findViewById(R.id.indicator);
        ((ViewGroup) v).removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView imgView = new ImageView(this);
            LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
            params_linear.setMargins(7, 10, 7, 10);
            imgView.setLayoutParams(params_linear);
            indicator_imgs.add(i, imgView);
            if (i == 0) {// 默认选中第一张图片
                indicator_imgs.get(i).setBackgroundResource(R.drawable.banner_small_button2);
            } else {
                indicator_imgs.get(i).setBackgroundResource(R.drawable.banner_small_button);
            }
            ((ViewGroup) v).addView(indicator_imgs.get(i));
        }
    }

    /**
     * Returns without touching the pager if the map is null or empty. Otherwise it inflates one
     * page per URL, then either shows the placeholder image when the list is empty or installs a
     * new adapter, page listener and dots, starting again at page 0.
     */
    public void loadViewParge(HashMap<String, String> hashMapImage, List<String> images) {
        if (hashMapImage == null || hashMapImage.size() == 0)
            return;
        // Clears the old pages before the new adapter is set, so pages from the previous photo set
        // do not remain.
        view_pager.removeAllViews();
        list = new ArrayList<View>();

        indicator_imgs = new ArrayList<ImageView>();


        // 循环创建view
        for (int i = 0; i < images.size(); i++) {
            // Inflated with no parent; the ViewPager applies its own layout params when
            // instantiateItem adds the page.
            item = inflater.inflate(R.layout.itemviewparge, null);
            list.add(item);
        }

        // An empty list means every URL for this set was empty: the pager is hidden, the static
        // placeholder image shown, and any old dots removed.
        if (images.size() == 0) {
            view_pager.setVisibility(View.INVISIBLE);
            img_viewpager.setVisibility(View.VISIBLE);
            if (v != null) {
                ((ViewGroup) v).removeAllViews();
            }
            return;
        }

        view_pager.setVisibility(View.VISIBLE);
        img_viewpager.setVisibility(View.INVISIBLE);

        adapter = new MyAdapter(list, images);
        // viewpager加载adapter
        view_pager.setAdapter(adapter);

        // 设置pager改变的监听
        view_pager.setOnPageChangeListener(new MyListener());

        // 初始化引导图标
        initIndicator(images, indicator_imgs);

    }

    /**
     * Pages are the views inflated ahead of time in mList. Which URL list a page reads is decided
     * by rbType when the page is created, not by the images field.
     */
    private class MyAdapter extends PagerAdapter {
        private List<View> mList;
        private AsyncImageLoader asyncImageLoader;
        List<String> images;

        public MyAdapter(List<View> list, List<String> images) {
            mList = list;
            asyncImageLoader = new AsyncImageLoader();//下载类
            this.images = images;
        }

        @Override
        public int getCount() {
            // Equals images.size() at creation, because loadViewParge inflates one view per URL.
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's view but keeps it in mList for reuse if the page is created
            // again.
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mList.get(position);
            // The image field is overwritten for every page; the click listener below relies on
            // the captured position, not on this field.
            image = (ImageView) view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Both lists were built in the same order as mList, so position indexes the matching
            // URL.
            if (rbType == 0) {
                if (externalImage != null)
                    AppApplication.imageLoader.displayImage(externalImage.get(position), image, options);
            } else {
                if (internalImage != null)
                    AppApplication.imageLoader.displayImage(internalImage.get(position), image, options);
            }

            // 点击查看大图
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CarSourcePhoto at the tapped position with the whole current URL list
                    // and the two size strings from the loaded bean.
                    Intent intent = new Intent(CarSourceDetailsActivity.this, CarSourcePhoto.class);
                    Bundle b = new Bundle();
                    b.putInt("position", position);
                    if (rbType == 0) {
                        b.putStringArrayList("Images", externalImage);
                    } else {
                        b.putStringArrayList("Images", internalImage);
                    }

                    b.putString("veImgBigSize", carSourceDetailBean.getCarMessage().getVeImgBigSize());
                    b.putString("veImgSize", carSourceDetailBean.getCarMessage().getVeImgSize());
                    intent.putExtras(b);
                    startActivity(intent);
                    CarSourceDetailsActivity.this.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            });
            // Removing before adding keeps addView from throwing IllegalStateException when a page
            // whose view is still in the container is created again.
            container.removeView(mList.get(position));
            container.addView(mList.get(position));
            return mList.get(position);
        }
    }

    /*
     * 分装的 网路请求图片异步线程类
	 */
    static class AsyncImageLoader {// 注意 用软引用 相对于弱引用更持久 垃圾回收器在内存不足的时候才回收 记得clearCache软引用
        /**
         * Keyed by URL. Soft references let the runtime reclaim drawables under memory pressure,
         * after which a lookup finds a null entry and downloads again.
         */
        HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

        public AsyncImageLoader() {
        }

        /**
         * On a cache hit with a live drawable, the callback runs at once and the drawable is
         * returned. Otherwise it returns null, downloads on a new thread and calls the callback
         * later through a Handler bound to the calling thread, which must have a Looper.
         */
        public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
            // 如果缓存过就从缓存中取出数据
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    imageCallback.imageLoaded(drawable, imageUrl);
                    return drawable;
                }
            }
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
                }
            };
            // Each miss starts its own thread, so two calls for the same URL before the first
            // finishes both download it.
            new Thread() {
                @Override
                public void run() {
                    Drawable drawable = loadImageFromUrl(imageUrl);
                    // A failed download caches a reference to null, which the next lookup treats
                    // as a miss.
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    Message message = handler.obtainMessage(0, drawable);
                    handler.sendMessage(message);
                }
            }.start();
            return null;

        }

        /**
         * Blocking: call it off the main thread. Only a 15000 ms connection timeout is set, and a
         * status other than 200 or any I/O error returns null.
         */
        public Drawable loadImageFromUrl(String url) {
            Drawable d = null;
            try {
                HttpClient client = new DefaultHttpClient();
                // params 存放请求超时参数
                HttpParams hParams = client.getParams();
                // 设置连接超时
                hParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);

                // Only a 200 response is decoded; any other status leaves d null.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity resEntity = response.getEntity();
                    // 获得图片的流
                    d = Drawable.createFromStream(resEntity.getContent(), "src");
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return d;
        }

        // 清除缓存
        public void clearCache() {
            // Empties the whole cache; later loads download every image again.
            if (imageCache.size() > 0) {
                imageCache.clear();
            }
        }

        /**
         * Receives the drawable, which may be null after a failed download, together with its URL.
         */
        public interface ImageCallback {
            public void imageLoaded(Drawable imageDrawable, String imageUrl);
        }
    }

    /**
     * Keeps the dot indicator in step with the current page.
     */
    private class MyListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is reset first, then the selected one is highlighted. position indexes the
            // dot list built for the current pager, because loadViewParge recreates both together.
            for (int i = 0; i < indicator_imgs.size(); i++) {
                if (indicator_imgs.get(i) != null) {
                    indicator_imgs.get(i).setBackgroundResource(R.drawable.banner_small_button);
                }
            }
            if (indicator_imgs.get(position) != null) {
                indicator_imgs.get(position).setBackgroundResource(R.drawable.banner_small_button2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    /**
     * Shows a message dialog with a single "知道了" button that only dismisses it.
     */
    private void pollingDialogone(String message) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setMessage(message).sett_Intervalisvisibility(View.GONE).setMessageGravity(Gravity.CENTER_HORIZONTAL).setleftisvisibility(View.GONE)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // 收藏车源
    private void collection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", veId);
            jsonObject.put("type", "carSource");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("post", jsonObject.toString());
        IRequest.postJosnBody(CarSourceDetailsActivity.this, Urls.getUrls("collection"), jsonObject, "加载中",
                new RequestJsonListener<JSONObject>() {

                    @Override
                    public void requestSuccess(JSONObject result) {
                        try {
                            // Same boxed Integer comparison as in loadingData, so code must parse
                            // as an Integer 1.
                            if (result.get("code").equals(1) == true) {
                                if (mToast == null) {
                                    mToast = Toast.makeText(CarSourceDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                                } else {
                                    mToast.setText("收藏成功");
                                }
                                mToast.show();
                                title.setBtnRightground(R.drawable.collection);
                                isCollection = true;
                            } else {
                                String message = (String) result.get("message");
                                if (mToast == null) {
                                    mToast = Toast.makeText(CarSourceDetailsActivity.this, message, Toast.LENGTH_SHORT);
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
                        if (mToast == null) {
                            mToast = Toast.makeText(CarSourceDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText("请检查网络");
                        }
                        mToast.show();
                    }
                });

    }

    // 取消收藏车源
    private void cancelCollection() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", veId);
            jsonObject.put("type", "carSource");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.e("post", jsonObject.toString());
        IRequest.postJosnBody(CarSourceDetailsActivity.this, Urls.getUrls("cancleCollection"), jsonObject, "加载中",
                new RequestJsonListener<JSONObject>() {

                    @Override
                    public void requestSuccess(JSONObject result) {
                        try {
                            if (result.get("code").equals(1) == true) {
                                if (mToast == null) {
                                    mToast = Toast.makeText(CarSourceDetailsActivity.this, "取消收藏成功", Toast.LENGTH_SHORT);
                                } else {
                                    mToast.setText("取消收藏成功");
                                }
                                mToast.show();
                                title.setBtnRightground(R.drawable.collectionun);
                                isCollection = false;
                            } else {
                                String message = (String) result.get("message");
                                if (mToast == null) {
                                    mToast = Toast.makeText(CarSourceDetailsActivity.this, message, Toast.LENGTH_SHORT);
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
                        if (mToast == null) {
                            mToast = Toast.makeText(CarSourceDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText("请检查网络");
                        }
                        mToast.show();
                    }
                });

    }

    /**
     * Expects a loaded bean with a non-empty call number; onClick checks both before calling. It
     * builds the prompt and opens a two-button confirm dialog.
     */
    public void callPhone() {

        phone = carSourceDetailBean.getCarMessage().getCallNum();
        String prompt = "";
        // An empty employee name, or the literal "店铺", gives the store hotline prompt; any other
        // name is shown after the dash.
        if ("".equals(carSourceDetailBean.getCarMessage().getEmployeeName()) || "店铺".equals(carSourceDetailBean.getCarMessage().getEmployeeName())) {
            prompt = "呼叫店铺热线";
        } else
            prompt = "联系业务员—" +carSourceDetailBean.getCarMessage().getEmployeeName();
        ViewUtil.show2BtnDialog(CarSourceDetailsActivity.this, prompt + "\n\n" + "您是否要拨打" + phone, "取消", "呼叫",
                -1, new ViewUtil.MyDialog2BtnOnClickListener() {
                    @Override
                    public Void btn1Onclick() {
                        return null;
                    }

                    @Override
                    public Void btn2Onclick() {
                        // ACTION_CALL dials at once, with no dialer screen in between, and needs
                        // the CALL_PHONE permission.
                        Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                        startActivity(myIntentDial);
                        return null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any toast still on screen so it does not outlive the activity.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Switches on the result code, not the request code. Result 108 selects the outside radio
     * button and reloads the listing. setChecked does not fire the click listener, so the outside
     * photos come from setAdapter setting rbType back to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 108:
                external.setChecked(true);
                Log.i("dasdas", "das");
                loadingData();
                break;
        }
    }

}
