/*
 * Searches employees by name and lets the user call one of the results. The keyboard search or
 * send action, or Enter, builds mUrl from the trimmed input and calls doRequest, which only sends
 * mUrl, so mUrl must be set first. requestCallback parses the reply into mList. mAdapter, an
 * inline BaseAdapter that reads mList by position, shows the results in the ListView. Tapping a
 * row goes through requestPermission and showCallDialog to place the call.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.widget.AlertDialog;
import com.privilin.zgcw.widget.contactview.EmployeeBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.utils.BLog;
import common.utils.JsonUtil;
import common.utils.T;
import common.widget.contactlist.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeSearchActivity extends BaseActivity{

    private static final String TAG = EmployeeSearchActivity.class.getSimpleName();
    private Context mContext = this;
    private Unbinder unbinder;

    private static final int REQUEST_CALL_PHONE = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.search)
    ClearEditText search;
    @BindView(R.id.employeeList)
    ListView employeeList;
    /**
     * The adapter reads this field on every call, so replacing the reference and then notifying
     * refreshes the rows.
     */
    private ArrayList<EmployeeBean> mList = new ArrayList<>();
    /**
     * Set by the editor listener just before each request.
     */
    private String mUrl;
    private String strSearch;

    @Override
    public void initParmers() {
        mContext = this;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_employee_search);
        unbinder = ButterKnife.bind((Activity) mContext);

        toolbarTitle.setText(mContext.getResources().getString(R.string.title_employee));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {//输入回车

                    // Leading and trailing spaces are dropped, so "  ab " becomes "ab". Empty
                    // input sends an empty cname.
                    strSearch = search.getText().toString().trim();
                    BLog.e(TAG,"搜索字段：" + strSearch);

                    // Uri.encode escapes the search text for the query string, so a space becomes
                    // %20.
                    mUrl = "http://mkerp.zgcw.cn/api/api_people/getPeopleList?json=1&pagesize=&mid="+ Model.mUserBean.getMid() + "&cname=" + Uri.encode(strSearch);
                    doRequest(Model.REQUEST_URL_GET_EMPLOYEE_LIST);
                    return  true;
                }
                return  false;
            }
        });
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
        String mid;
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> bodyParams = new HashMap<>();
        Map<String, String> signMap = new HashMap<>();
        switch (requestCode) {
            case Model.REQUEST_URL_GET_EMPLOYEE_LIST:
                mid = Model.mUserBean.getMid();
                BLog.e(TAG,"url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET,mUrl, params, requestCode, requestCallback);
                break;

        }

    }

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            switch (requestcode){
                case Model.REQUEST_URL_GET_EMPLOYEE_LIST:
                    BLog.e(TAG,"mEmployeeListSuccess =" + info);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(info);
                        int status = jsonObject.getInt("status");
                        BLog.e(TAG,"status is :" + status);
                        if (status ==1) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            BLog.e(TAG,"jsonData is :" + jsonData.toString());
                            int totalData = jsonData.getInt("total");
                            int perPage = jsonData.getInt("per_page");
                            int currentPage = jsonData.getInt("current_page");
                            int lastPage = jsonData.getInt("last_page");
                            BLog.e(TAG,"totalData is :" + totalData + "\n perPage is :" + perPage + "\n currentPage is :" + currentPage + "\n lastPage is :" + lastPage);
                            JSONArray jsonArray = jsonData.getJSONArray("data");
                            BLog.e(TAG,"list is :" + jsonArray.toString());

                            mList = (ArrayList<EmployeeBean>) JsonUtil.getListBean(jsonArray.toString(), EmployeeBean.class);
                            // A null or empty parse result resets mList to a new empty list and
                            // notifies the adapter, which clears earlier results. A toast then
                            // shows for 1000 ms.
                            if (mList !=null && mList.size() > 0) {
                                // The ListView only gets its adapter here, on a non-empty result.
                                // Before that, notifying on the empty branch changes nothing on
                                // screen.
                                employeeList.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList = new ArrayList<EmployeeBean>();
                                mAdapter.notifyDataSetChanged();
                                T.show(mContext, "数据为空，请重新输入", 1000);
                            }
                            //隐藏软键盘
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        @Override
        public void faied(String info, HttpException exception, int requestcode) {

        }
    };

    /**
     * Item ids are simply positions. Rows reuse convertView, so the texts and the click listener
     * are set again on each bind. Otherwise a recycled row would keep the earlier position's
     * listener.
     */
    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            }
            TextView employeeName = (TextView) convertView.findViewById(R.id.contact_name);
            TextView employeePhone = (TextView) convertView.findViewById(R.id.contact_tel);
            employeeName.setText("" + mList.get(position).getName());
            employeePhone.setText("" + mList.get(position).getPhoneNumber());

            RelativeLayout mRoot = (RelativeLayout) convertView.findViewById(R.id.contact);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    requestPermission(mList.get(position).getPhoneNumber());
                }
            });
            return convertView;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings taken in initViews.
        unbinder.unbind();
    }


    /**
     * Below API 23, or when CALL_PHONE is already granted, the dialog opens directly. From API 23,
     * when the permission is missing, only the permission request is made.
     */
    private void requestPermission(String callNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PHONE);
            }else{
                showCallDialog(callNum);
            }
        } else {//Android6.0以下版本，直接使用
            showCallDialog(callNum);
        }
    }

    /**
     * Records an analytics event and shows the number. The positive button closes the dialog and
     * dials only if CALL_PHONE is granted at that moment.
     */
    public void showCallDialog(String callNum){
        final AlertDialog mVerificationDialog = new AlertDialog(mContext)
                .builder();
        MobclickAgent.onEvent(mContext,"kefuPhone");
        mVerificationDialog.setTitle("客服电话");
        mVerificationDialog.setMsg(callNum);
        mVerificationDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVerificationDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationDialog.dismis();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNum));
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        mVerificationDialog.show();
    }

}
