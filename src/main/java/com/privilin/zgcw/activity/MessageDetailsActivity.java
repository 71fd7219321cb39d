/*
 * Fetches a single message by the "messageId" intent extra and shows its title, send time and
 * content. initViews binds the views and calls doRequest, which shows a progress dialog and sends
 * a signed GET request. requestCallback dismisses the dialog and fills the three text views from
 * the result object. On failure or unparsable data, the views are left as the layout defines them.
 */
package com.privilin.zgcw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privilin.zgcw.R;
import com.privilin.zgcw.utils.DateUtil;
import com.privilin.zgcw.utils.HttpUtil;
import com.privilin.zgcw.utils.RequestCallback;
import com.privilin.zgcw.entity.Model;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import common.base.BaseActivity;
import common.model.MsMessage;
import common.ui.CustomerProgressDialog;
import common.utils.BLog;
import common.utils.ProgressUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity {

    private static final String TAG = MessageDetailsActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Intent mIntent;
    private Unbinder unbinder;
    private Context mContext = this;
    private int pageIndex = 1;
    private int pageCount = 10;
    private CustomerProgressDialog mProgressDialog;
    @BindView(R.id.item_messageTitle)
    TextView itemMessageTitle;
    @BindView(R.id.item_messageDate)
    TextView itemMessageDate;
    @BindView(R.id.item_messageContent)
    TextView itemMessageContent;

    @Override
    public void initParmers() {

    }

    /**
     * Sets the layout before binding, then wires the back arrow to finish. It then starts the
     * detail request straight away.
     */
    @Override
    public void initViews() {
        BLog.e(TAG,"消息详情页88888");
        setContentView(R.layout.activity_message_details);
        unbinder = ButterKnife.bind(this);
        BLog.e(TAG,"消息详情页");
        toolbarTitle.setText(mContext.getResources().getString(R.string.title_message_details));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doRequest(Model.REQUEST_GET_MESSAGE_DETAILS);
    }


    @Override
    public void initValues() {

    }

    @Override
    public void onClickable(int viewId) {

    }

    @Override
    public void doRequest(int requestCode, Object... needParams) {
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, Object> paramMap = new HashMap<>();
        String mUrl;
        String []p;
        switch (requestCode) {
            case Model.REQUEST_GET_MESSAGE_DETAILS:
                mProgressDialog = ProgressUtil.showDialog(mContext, "");
                // DateUtil.MD5() yields one string split on "-" into the time and sign query
                // parameters, as in the list screen.
                p= DateUtil.MD5().split("-");
                // The id comes from the "messageId" extra that MessageActivity puts on the intent.
                // If the extra is absent, the concatenation inserts the text "null".
                mUrl="http://erp.example/api/api_msg/getinfo"+"?id="+ getIntent().getStringExtra("messageId")+"&time="+p[0]+"&sign="+p[1];
                BLog.e(TAG, "url is :" + mUrl);
                new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, mUrl, params, requestCode, requestCallback);
                break;
        }
    }

    /**
     * Handles the detail reply. It always dismisses the dialog first and only writes to views that
     * are still bound.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void success(String info, int code, int requestcode) {
            switch (requestcode) {
                case Model.REQUEST_GET_MESSAGE_DETAILS:
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                    BLog.e(TAG, "mMessageDetailsSuccess =" + info);
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData = new JSONObject(info);
                        int status = jsonData.getInt("status");
                        BLog.e(TAG, "status is :" + status);
                        // itemMessageContent becomes null after unbind, so a reply arriving after
                        // onDestroy is ignored.
                        if (status == 1 && itemMessageContent != null) {
                            // result is read as a string and parsed again. This works whether the
                            // server sends it as a nested object or as a JSON-encoded string.
                            String result=jsonData.getString("result");
                            JSONObject object=new JSONObject(result);
                            itemMessageContent.setText(object.getString("content"));
                            itemMessageDate.setText(object.getString("send_time"));
                            itemMessageTitle.setText(object.getString("title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void faied(String info, HttpException exception, int requestcode) {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        }
    };
    @Override
    public void doEmptyCheck(Object... needParams) {

    }

    @Override
    public void onRequestSuccess(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void onRequestFail(int requestCode, MsMessage msMessage) {

    }

    @Override
    public void releaseOnDestory() {

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
