/*
 * Shows the signed-in user's employees as a contact list with a letter index bar, and lets the
 * user call a tapped employee. initViews binds the views, sends the list request and builds the
 * list from the current, initially empty, mList. When the reply is good, requestCallback replaces
 * mList and calls initList again to rebuild the adapter over the new data. A row tap goes through
 * requestPermission. It either opens the call dialog at once or asks for CALL_PHONE and keeps the
 * number in mPendingCallNum until onRequestPermissionsResult. The search row opens
 * EmployeeSearchActivity.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.library.BaseQuickAdapter;
import com.privilin.zgcw.R;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.widget.AlertDialog;
import com.privilin.zgcw.widget.contactview.ContactAdapter;
import com.privilin.zgcw.widget.contactview.DividerItemDecoration;
import com.privilin.zgcw.widget.contactview.EmployeeBean;
import com.privilin.zgcw.widget.contactview.LetterView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    private static final String TAG = EmployeeActivity.class.getSimpleName();
    private Unbinder unbinder;
    /**
     * Set to this here and again in initParmers. It is used as the Context and, by casting, as the
     * Activity for binding and permission requests.
     */
    private Context mContext = this;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.employee_contact_list)
    RecyclerView employeeContactList;
    @BindView(R.id.employee_letter_view)
    LetterView employeeLetterView;

    private LinearLayoutManager layoutManager;
    private ContactAdapter mAdapter;
    /**
     * Number waiting for the permission answer. It is set only when a permission request is
     * launched and is cleared after every result.
     */
    private String mPendingCallNum;

    private int pageIndex = 1;
    private int pageCount = 10;

    private CustomerProgressDialog mProgressDialog;

    /**
     * Shared by the adapter and the row click handler. The reply handler replaces this reference
     * instead of filling it, so initList must build a new adapter over it afterwards.
     */
    private ArrayList<EmployeeBean> mList = new ArrayList<>();
    @BindView(R.id.searchEmployee)
    RelativeLayout searchEmployee;
    private Intent mIntent;

    @Override
    public void initParmers() {
        mContext = this;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_employee);
        // Must come after setContentView so the @BindView fields resolve against the inflated
        // layout. The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind((Activity) mContext);

        toolbarTitle.setText(mContext.getResources().getString(R.string.title_employee));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initList then runs with whatever mList holds at that moment, the empty list at start-up.
        // The callback calls initList again when data arrives.
        doRequest(Model.REQUEST_URL_GET_EMPLOYEE_LIST);
        initList();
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
        String url;
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        Map<String, String> bodyParams = new HashMap<>();
        Map<String, String> signMap = new HashMap<>();
        switch (requestCode) {
            case Model.REQUEST_URL_GET_EMPLOYEE_LIST:
                mid = Model.mUserBean.getMid();
                url = "http://mkerp.zgcw.cn/api/api_people/getPeopleList?json=1&pagesize=&mid="+ mid + "&cname=";
                BLog.e(TAG,"url is :" + url);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET,url, params, requestCode, requestCallback);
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
                            // An empty array keeps the previous mList, so an empty reply does not
                            // clear the list. initList still rebuilds the adapter with the old
                            // data.
                            if (jsonArray.length() > 0) {
                                mList = (ArrayList<EmployeeBean>) JsonUtil.getListBean(jsonArray.toString(), EmployeeBean.class);
                            }
                            initList();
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
     * Creates a new layout manager and adapter on every call, so it can run again after mList is
     * replaced. The divider check stops repeated calls from stacking dividers: on the second call
     * the count is 1 and nothing is added.
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(mContext);
        employeeContactList.setLayoutManager(layoutManager);
        // 添加分割线
        if (employeeContactList.getItemDecorationCount() == 0) {
            employeeContactList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        }
        mAdapter = new ContactAdapter(mContext,mList);

        employeeContactList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mList, the list this adapter was built from, because every
                // replacement of mList is followed by initList.
                EmployeeActivity.this.requestPermission(mList.get(position).getPhoneNumber());
            }
        });
        employeeLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            // Offset 0 puts the row returned by getScrollPosition at the top edge.
            @Override
            public void clickCharacter(String character) {
                //滚动RecyclerView到指定索引位置
                layoutManager.scrollToPositionWithOffset(mAdapter.getScrollPosition(character),0);


            }

            // The arrow jumps back to the first row.
            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0,0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings taken in initViews.
        unbinder.unbind();
    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @OnClick(R.id.searchEmployee)
    public void onViewClicked() {
        mIntent = new Intent(mContext, EmployeeSearchActivity.class);
        startActivity(mIntent);

    }
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own permission reply.
     */
    private static final int REQUEST_CALL_PHONE = 100;

    /**
     * Runtime permission checks apply only from API 23 (M). Below that, CALL_PHONE comes with
     * install, so the dialog opens directly. From API 23, if the permission is missing, the number
     * is stored and the dialog waits for the permission answer.
     */
    private void requestPermission(String callNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                mPendingCallNum = callNum;
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.CALL_PHONE},REQUEST_CALL_PHONE);
            }else{
                showCallDialog(callNum);
            }
        } else {//Android6.0以下版本，直接使用
            showCallDialog(callNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mPendingCallNum != null) {
            showCallDialog(mPendingCallNum);
        }
        mPendingCallNum = null;
    }

    /**
     * Records an analytics event and shows the number in a dialog. The negative button has an
     * empty handler.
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
                // Closes the dialog and dials, so "123" becomes the URI "tel:123". ACTION_CALL
                // needs CALL_PHONE, so the grant is checked again and the call is skipped if it is
                // missing.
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
