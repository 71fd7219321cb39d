/*
 * Lets the user pick a car brand from a list sorted by initial, and optionally a series or model,
 * and returns the chosen names to the calling screen with result code 1. On start it fetches the
 * brands, sorts them by initial and binds them to the list. A letter index bar jumps the list to
 * the first brand with that letter, and scrolling moves the bar's highlight to match. Tapping a
 * brand stores its id and name, clears earlier series and requests that brand's series, which
 * appear in a popup whose taps also reach onItemClick. The header row at list position 0 returns
 * an empty brand name.
 */
package com.privilin.zgcw.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.MyCarBrandAdapter;
import com.privilin.zgcw.entity.CarBrandBean;
import com.privilin.zgcw.entity.CarModelBean;
import com.privilin.zgcw.entity.CarSeriseBean;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.MyCart_ModelPopView;
import com.privilin.zgcw.utils.MyCart_SerisePopView;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.utils.WordsNavigation;
import com.privilin.zgcw.entity.Model;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.NetUtils;
import common.utils.ProgressUtil;
import common.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 获取车辆品牌
* */
public class GetCarBrandActivity extends BaseActivity implements WordsNavigation.onWordsChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private String TAG = GetCarBrandActivity.class.getSimpleName();
    private WordsNavigation word;
    private TextView tv;
    private ListView listView;
    private Handler handler;
    /**
     * Brands from the last brand response, sorted by initial; a list row maps to an index here
     * once the header count is subtracted.
     */
    private List<CarBrandBean> CarList = new ArrayList<>();//品牌数
    /**
     * Series for the chosen brand; it is cleared before each series request because the series
     * callback appends to it rather than replacing it.
     */
    private List<CarSeriseBean> carSeriseList = new ArrayList<>();//车系数
    /**
     * Models for the chosen series, added to by the model callback.
     */
    private List<CarModelBean> carModelBeanList = new ArrayList<>();//车型数
    private CustomerProgressDialog mProgressDialog;
    /**
     * Set from the tapped brand row and sent as the id parameter of the series request, so it must
     * be assigned before doRequest(REQUEST_SERISE).
     */
    private String BrandID;
    /**
     * Sent as the id parameter of the model request.
     */
    private String SeriseID;
    private String ModelID;
    /**
     * The names start empty, so a path that never sets one still returns an empty string rather
     * than null.
     */
    private String BrandName = "";
    private String SeriseName = "";
    private String ModelName = "";
    /**
     * Built in the series and model callbacks, so each stays null until its response arrives;
     * onItemClick dismisses them.
     */
    private PopupWindow serisePop;
    private PopupWindow modelPop;
    private MyCart_SerisePopView myCart_serisePopView;
    private MyCart_ModelPopView myCart_modelPopView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Unbinder unbinder;

    @Override
    public void initParmers() {
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind and findViewById, because both look up
        // views in it.
        setContentView(R.layout.activity_get_car_brand);
        unbinder = ButterKnife.bind(this);
        toolbarTitle.setText(getResources().getString(R.string.title_brand));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv = (TextView) findViewById(R.id.tv);
        word = (WordsNavigation) findViewById(R.id.words);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // The header row sits at list position 0, so every list position is shifted by
        // getHeaderViewsCount() when indexing CarList; tapping it means no brand.
        View headview = View.inflate(this, R.layout.lv_head, null);
        TextView view = (TextView) headview.findViewById(R.id.tv_no_select);
        listView.addHeaderView(headview);
        initListView();
        // Used by updateWord to hide the letter overlay after a delay; it is created before the
        // index listener is registered, so wordsChange never finds it null.
        handler = new Handler();
        word.setOnWordsChangeListener(this);
        MobclickAgent.onEvent(this,"brandChoose");
        // The brand request is sent only when the network is connected; otherwise a toast is shown
        // and the list stays empty.
        if (NetUtils.isConnected(this)){
            // 品牌
            doRequest(Model.REQYUEST_BRAND);
        }else {

            T.show(this,"网络连接失败",1000);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initViews.
        unbinder.unbind();
    }

    @Override
    public void initValues() {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> paramMap1 = new HashMap();
        Map<String, Object> param = new HashMap();
        mProgressDialog = ProgressUtil.showDialog(this, "");
        // The key string is split on a dash; the first part is sent as time and the second as sign
        // on the series and model requests, while the brand request sends neither.
        String timeKey = DateUtil.MD5();
        String p[] = timeKey.split("-");
        // 品牌
        if (requestCode == Model.REQYUEST_BRAND) {
            String mUrl = "http://erp.carportal.example/api/" + "api_car/" + "getBrand" + "?";
            BLog.e(TAG, "品牌url is :" + mUrl);
            new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
        }
        // 车系
        if (requestCode == Model.REQUEST_SERISE) {
            String mUrl = "http://erp.carportal.example/api/" + "api_Brand/" + "getSeries" + "?" + "&id=" + BrandID + "&time=" + p[0] + "&sign=" + p[1];
            BLog.e(TAG, "车系url:" + mUrl);
            new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestSeriseCallback);
        }
        // 车型
        if (requestCode == Model.REQUEST_MODEL) {
            String mUrl = "http://erp.carportal.example/api/" + "api_Brand/" + "getModels" + "?" + "&id=" + SeriseID + "&time=" + p[0] + "&sign=" + p[1];
            BLog.e(TAG, "车型url:" + mUrl);
            new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestModelCallback);
        }

    }

    /*
    * 品牌接口回调
    * */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            // The dialog is dismissed before parsing, so it closes even if parsing throws.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(info);
                String result = jsonObject.getString("result");
                CarList = (List<CarBrandBean>) JsonUtil.getListBean(result, CarBrandBean.class);
                // 对List< data > list数据源进行排序
                Collections.sort(CarList, new Comparator<CarBrandBean>() {  //排序
                    @Override
                    public int compare(CarBrandBean lhs, CarBrandBean rhs) {
                        return lhs.getBrand_initial().compareTo(rhs.getBrand_initial());
                    }
                });
                MyCarBrandAdapter adapter = new MyCarBrandAdapter(GetCarBrandActivity.this, CarList);
                listView.setAdapter(adapter);
                listView.setOnScrollListener(GetCarBrandActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            BLog.e(TAG, "获取车辆品牌日志：" + info.toString());
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    /*
    * 车系接口回调
    * */
    RequestCallback requestSeriseCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(info);
                String result = jsonObject.getString("result");
                JSONArray jsonArray = new JSONArray(result);
                Log.e("TAG", "jsonArray==" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str = jsonArray.getString(i);
                    carSeriseList.addAll((List<CarSeriseBean>) JsonUtil.getListBean(str, CarSeriseBean.class));
                }
                Log.e("TAG", "carSeriseList==" + carSeriseList.size());
                myCart_serisePopView = new MyCart_SerisePopView(GetCarBrandActivity.this, carSeriseList);
                serisePop = myCart_serisePopView.myPopView();
                serisePop.showAtLocation(toolbar, Gravity.RIGHT, 0, 0);
                // Registering this activity sends popup taps to onItemClick, which tells the lists
                // apart by view id.
                myCart_serisePopView.getLvPopFind().setOnItemClickListener(GetCarBrandActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    /*
   * 车型接口回调
   * */
    RequestCallback requestModelCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(info);
                String result = jsonObject.getString("result");
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str = jsonArray.getString(i);
                    carModelBeanList.addAll((List<CarModelBean>) JsonUtil.getListBean(str, CarModelBean.class));
                }
                BLog.e("TAG", "carModelBeanList==" + carModelBeanList.size());
                myCart_modelPopView = new MyCart_ModelPopView(GetCarBrandActivity.this, carModelBeanList);
                modelPop = myCart_modelPopView.myPopView();
                modelPop.showAtLocation(toolbar, Gravity.RIGHT, 0, 0);
                myCart_modelPopView.getLvPopFind().setOnItemClickListener(GetCarBrandActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    };

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    private void initListView() {
    }

    @Override
    public void wordsChange(String words) {
        updateWord(words);
        BLog.e(TAG, "手指按下==" + words);
        updateListView(words);
        // onScroll reads this to decide whether to move the bar's highlight.
        this.selectword = words;
    }

    private String selectword;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs on every scroll, including the initial layout. firstVisibleItem minus the header count
     * is used as an index into CarList.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int index = firstVisibleItem - listView.getHeaderViewsCount();
        // With one header, a firstVisibleItem of 0 gives -1 and is skipped, as is every row before
        // the brand data arrives, when CarList is empty.
        if (index < 0 || index >= CarList.size()) {
            return;
        }
        BLog.e(TAG, "选中字母位：" + CarList.get(index).getBrand_initial());
        // While the last touched letter is Z the bar's highlight is left as it is; otherwise it
        // follows the initial of the brand in the top visible row.
        if (!TextUtils.isEmpty(selectword) && selectword.equals("Z")) {
            return;
        } else {
            word.setTouchIndex(CarList.get(index).getBrand_initial());
        }
    }

    private void updateListView(String words) {
        // Scans the sorted CarList for the first brand whose initial equals the letter and scrolls
        // there, adding the header count. For example, if the first C brand is at index 4 and
        // there is one header, row 5 is selected. A letter with no brands leaves the list where it
        // is.
        for (int i = 0; i < CarList.size(); i++) {
            String headerWord = CarList.get(i).getBrand_initial();
            if (words.equals(headerWord)) {
                listView.setSelection(i + listView.getHeaderViewsCount());
                break;
            }
        }
    }

    private void updateWord(String words) {
        // Shows the letter in the overlay and hides it after 500 ms; removing pending callbacks
        // first means quick letter changes keep the overlay visible until 500 ms after the last
        // one.
        tv.setText(words);
        tv.setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override

            public void run() {

                tv.setVisibility(View.GONE);

            }

        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int firstVisiblePosition = listView.getHeaderViewsCount();// 列表头部的数量，点击位置需减去头部
        position = position - firstVisiblePosition;
        Intent intent = new Intent();
        if (adapterView.getId() == R.id.list) {   //品牌列表监听
            if (position >= 0) {
                BrandID = CarList.get(position).getId();
                BrandName = CarList.get(position).getBrand_name();
                // Cleared before the request because the series callback appends to this list.
                carSeriseList.clear();
                if (NetUtils.isConnected(this)){
                    // 车系
                    doRequest(Model.REQUEST_SERISE);
                }else {

                    T.show(this,"网络连接失败",1000);
                }
            } else {
                // Header tapped: returns an empty brand name and closes.
                BrandName = "";
                intent.putExtra("brand", BrandName);
                this.setResult(1, intent);
                finish();
            }

        } else if (adapterView.getId() == R.id.lv_pop_find) {
            if (position >= 0) {
                // SeriseID is stored for the model request; picking a series then finishes at once
                // with the brand and series names.
                SeriseID = carSeriseList.get(position).getSeries_id();
                SeriseName = carSeriseList.get(position).getSeries_name();
                serisePop.dismiss();
                intent.putExtra("brand", BrandName);
                intent.putExtra("serise", SeriseName);
                this.setResult(1, intent);
                finish();
            } else {
                serisePop.dismiss();
                SeriseName = "";
                intent.putExtra("brand", BrandName);
                intent.putExtra("serise", SeriseName);
                this.setResult(1, intent);
                finish();
            }

        } else if (adapterView.getId() == R.id.lv_popcar_find) {
            // Closes the model popup and the series popup beneath it, then returns all three
            // names.
            modelPop.dismiss();
            serisePop.dismiss();
            if (position >= 0) {
                ModelID = carModelBeanList.get(position).getModel_id();
                ModelName = carModelBeanList.get(position).getModel_name();
                intent.putExtra("brand", BrandName);
                intent.putExtra("serise", SeriseName);
                intent.putExtra("model", ModelName);
                this.setResult(1, intent);
                finish();
            } else {
                ModelName = "";
                intent.putExtra("brand", BrandName);
                intent.putExtra("serise", SeriseName);
                intent.putExtra("model", ModelName);
                this.setResult(1, intent);
                finish();
            }
        }
    }

}
