/*
 * Lists the user's messages page by page and opens one when it is tapped. Each onResume and each
 * pull-to-refresh resets to page 0 and calls loadingData, and onLoadMore advances page until a
 * page comes back empty. loadingData posts start and size, merges the result into messageLists and
 * lets setAdapter refresh the list. A tapped row is first marked read through setRead, and
 * MessageInfo opens only after the server confirms. Read rows are drawn in one grey colour, unread
 * rows are coloured by message type, and request errors reuse one Toast, mToast.
 */
package com.privilin.zgcw.ui.my.message;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privilin.zgcw.R;
import com.privilin.zgcw.adapter.CommonAdapter;
import com.privilin.zgcw.adapter.ViewHolder;
import com.privilin.zgcw.base.BaseActivity;
import com.privilin.zgcw.base.OnListViewListener;
import com.privilin.zgcw.bean.ListMessage;
import com.privilin.zgcw.data.Urls;
import com.privilin.zgcw.view.PullListView;
import com.privilin.zgcw.view.Title;
import com.privilin.zgcw.volley.IRequest;
import com.privilin.zgcw.volley.RequestJsonListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MyMessage extends BaseActivity implements OnListViewListener {

	private Title message_title;
	private PullListView message_list;
	/**
	 * Built once in setAdapter and bound to messageLists itself, so that list must be changed in
	 * place and never reassigned.
	 */
	private CommonAdapter<ListMessage> mAdapter;
	/**
	 * Set once a page comes back empty; it stops onLoadMore from requesting more pages until a
	 * refresh or onResume clears it.
	 */
	private boolean isAllProductLoadingOver = false;
	
	/**
	 * Zero-based page index with 10 messages per page, so page 2 asks for start "20".
	 */
	int page = 0;

	/**
	 * Reused so that a new error replaces the text of the toast on screen instead of queueing
	 * another one; onDestroy cancels it.
	 */
	Toast mToast = null;
	/**
	 * Backing list for mAdapter; it is cleared when page 0 loads and appended to for later pages.
	 */
	List<ListMessage> messageLists = new ArrayList<ListMessage>();

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void myHanleMessage(Message msg) {

	}

	/**
	 * Sets or clears only the translucent status bit; the flag needs API 19, and initView checks
	 * the level before calling.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.message);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.red2);
		}
		findViewById();
	}

	private void findViewById() {
		initTitle();
		message_list = (PullListView) findViewById(R.id.message_list);
		message_list.setOnListViewListener(this);
		// Pull-up loading is enabled so that onLoadMore fires at the end of the list.
		message_list.setPullLoadEnable(true);
		message_list.setHeaderDividersEnabled(false);
		message_list.setFooterDividersEnabled(false);
	}

	private void initTitle() {
		message_title = (Title) findViewById(R.id.message_title);
		message_title.setTitleText("消息中心");
		message_title.setTitleTextColor(Color.WHITE);
	}

	@Override
	protected void initListeners() {
		message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有下拉刷新头部，位置需减一
				ListMessage messageBeans = (ListMessage) mAdapter
						.getItem(position - 1);
				// The message is marked read before its details open; MessageInfo starts only from
				// the success callback of setRead.
				setRead(messageBeans.getId(),messageBeans.getMessageType(),messageBeans.getInfoStatus(),messageBeans.getInfoId());
			}
		});
	}

	/**
	 * Posts the message id to the read endpoint; on success it opens MessageInfo with the same id
	 * and a slide transition, otherwise it shows the server's message or a network error in
	 * mToast.
	 */
	private void setRead(final String id, final String type, final String infoStatus, final String infoId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("readMessage"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {
						try {
							// code must be the Integer 1 to count as success.
							if (result.get("code").equals(1)) {
								Intent intent = new Intent(MyMessage.this,MessageInfo.class);
								intent.putExtra("id", id);
								startActivity(intent);
								overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);
							} else {
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(MyMessage.this, message,
											Toast.LENGTH_SHORT);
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
							mToast = Toast
									.makeText(MyMessage.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
							mToast.show();
					}

				});
	}

	/**
	 * Nothing is loaded here; the first request comes from onResume.
	 */
	@Override
	protected void initData() {

	}

	/**
	 * Requests the current page, with both values sent as strings: for page 1 the body is start
	 * "10", size "10".
	 */
	private void loadingData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("start", page * 10 + "");
			jsonObject.put("size", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IRequest.postJosnBody(this, Urls.getUrls("messageList"), jsonObject, "加载中",
				new RequestJsonListener<JSONObject>() {

					@Override
					public void requestSuccess(JSONObject result) {

						// Both spinners are stopped for any reply, since either a refresh or a
						// load-more may have started this request.
						message_list.stopRefresh();
						message_list.stopLoadMore();
						try {
							if (result.get("code").equals(1)) {
								String data = result.getString("data");
								JSONObject messageObject = new JSONObject(data);
								String list = messageObject
										.getString("messageList");
								Gson gson = new Gson();
								ArrayList<ListMessage> temList = (ArrayList<ListMessage>) gson
										.fromJson(
												list,
												new TypeToken<List<ListMessage>>() {
												}.getType());
								// A non-empty page replaces the list when page is 0 and is
								// appended otherwise; the method then returns and leaves
								// isAllProductLoadingOver unchanged.
								if (temList != null && temList.size() > 0) {
									if (page == 0) {
										messageLists.clear();
									}
									messageLists.addAll(temList);
									setAdapter();
									for (int i = 0; i < temList.size(); i++) {
										System.out.println("temList服务器给的数据="
												+ temList.get(i).getId()
												+ "时间"
												+ temList.get(i).getTime()
												+ "状态"
												+ temList.get(i).getStatus());
										System.out
												.println("messageLists给适配器的数据="
														+ messageLists.get(i)
																.getId()
														+ "时间"
														+ messageLists.get(i)
																.getTime()
														+ "状态"
														+ messageLists.get(i)
																.getStatus());
									}
									return;
								}
								// An empty or missing list means no more data. Past page 0 the
								// list keeps its rows and page stays at the empty index; on page 0
								// the list is emptied so that old rows disappear.
								isAllProductLoadingOver = true;
								if (page > 0) {
									Toast.makeText(MyMessage.this, "已经是最后一页了",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(MyMessage.this, "无数据",
											Toast.LENGTH_SHORT).show();
									messageLists.clear();
									setAdapter();
								}
							} else {
								// A server-side failure undoes the page++ from onLoadMore, so the
								// next load asks for the same page again.
								if (page > 0) {
									page--;
								}
								String message = (String) result.get("message");
								if (mToast == null) {
									mToast = Toast.makeText(MyMessage.this, message,
											Toast.LENGTH_SHORT);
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
							mToast = Toast
									.makeText(MyMessage.this, "请检查网络", Toast.LENGTH_SHORT);
						} else {
							mToast.setText("请检查网络");
						}
							mToast.show();
						message_list.stopRefresh();
						message_list.stopLoadMore();
						// The same rollback happens after a network error, so a retry asks for the
						// page that failed.
						if (page > 0) {
							page--;
						}
					}

				});
	}

	/**
	 * Creates the adapter and attaches it to the list on the first call only; later calls just
	 * notify it that messageLists changed.
	 */
	public void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<ListMessage>(this, messageLists,
					R.layout.message_item) {
				@Override
				public void convert(ViewHolder helper, ListMessage bean) {
					System.out.println("bean服务器给的数据=" + bean.getId() + "时间"
							+ bean.getTime() + "状态" + bean.getStatus());
					// Read rows use message_read for the type, text and time alike. Unread rows
					// colour the type label by message type, the text black and the time
					// forget_pwd. Any other status sets only the message text and time.
					if ("read".equals(bean.getStatus())) {// 消息是否已读
						if ("cysh".equals(bean.getMessageType())) {// 车源审核
							helper.setText(R.id.message_type_tv, "车源审核");
						} else if ("hyba".equals(bean.getMessageType())) {// 会员备案
							helper.setText(R.id.message_type_tv, "会员备案");
						} else if ("ygba".equals(bean.getMessageType())) {// 员工备案
							helper.setText(R.id.message_type_tv, "员工备案");
						} else if ("ghtz".equals(bean.getMessageType())) {// 过户通知
							helper.setText(R.id.message_type_tv, "过户通知");
						}
						helper.setTextColor(R.id.message_type_tv, getResources().getColor(R.color.message_read));
						helper.setTextColor(R.id.message_info_tv, getResources().getColor(R.color.message_read));
						helper.setTextColor(R.id.message_time_tv, getResources().getColor(R.color.message_read));
					} else if ("unread".equals(bean.getStatus())) {
						if ("cysh".equals(bean.getMessageType())) {
							helper.setText(R.id.message_type_tv, "车源审核");
							helper.setTextColor(R.id.message_type_tv, getResources().getColor(R.color.message_car));
						} else if ("hyba".equals(bean.getMessageType())) {
							helper.setText(R.id.message_type_tv, "会员备案");
							helper.setTextColor(R.id.message_type_tv, getResources().getColor(R.color.message_member));
						} else if ("ygba".equals(bean.getMessageType())) {
							helper.setText(R.id.message_type_tv, "员工备案");
							helper.setTextColor(R.id.message_type_tv, getResources().getColor(R.color.message_staff));
						} else if ("ghtz".equals(bean.getMessageType())) {
							helper.setText(R.id.message_type_tv, "过户通知");
							helper.setTextColor(R.id.message_type_tv, getResources().getColor(R.color.message_ghtz));
						}
						helper.setTextColor(R.id.message_info_tv, getResources().getColor(R.color.black));
						helper.setTextColor(R.id.message_time_tv, getResources().getColor(R.color.forget_pwd));
					}
					helper.setText(R.id.message_info_tv, bean.getMessage());
					helper.setText(R.id.message_time_tv, bean.getTime());
				}
			};
			message_list.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads from page 0 each time the screen returns, so rows opened in MessageInfo show as
	 * read, and scrolls the list back to the top.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		isAllProductLoadingOver = false;
		page = 0;
		message_list.setSelection(0);
		loadingData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
	
	/**
	 * Pull-to-refresh performs the same reset as onResume but keeps the scroll position.
	 */
	@Override
	public void onRefresh() {
		isAllProductLoadingOver = false;
		page = 0;
		loadingData();
	}

	@Override
	public void onLoadMore() {
		// Once the last page is known, no request is sent and the footer spinner is stopped
		// directly.
		if (isAllProductLoadingOver) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			message_list.stopLoadMore();
		} else {
			page++;
			loadingData();
		}
	}
}
