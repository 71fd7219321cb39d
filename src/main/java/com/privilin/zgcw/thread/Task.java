/*
 * Runs work on a shared pool of ten threads and reports back through a Handler. execute submits
 * doInBackground, then transfer posts a message carrying the task and a result, and MyHandler
 * dismisses any dialog and calls doInUI or onError. The Handler is created when the Task is
 * constructed, so callbacks run on that thread's Looper, which must exist there.
 */
package com.privilin.zgcw.thread;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程替代AsyncTask
 */
public abstract class Task {

	public static final int TRANSFER_DO_UI = -400; // 正常
	public static final int TRANSFER_DO_CANCEL = -401; // 取消
	public static final int TRANSFER_DO_ERROR = -800; // 异常

	/** 显示进度条的Dialog **/
	public Dialog dialog;
	Context mContext;

	public Task(Context context) {
		mContext = context;
	}

	public Task() {
	}

	public void doInBackground() {
	}

	public abstract void doInUI(Object result, Integer what);

	public void onError(Object result, Integer what) {

	}

	/** 消息处理Handler **/
	Handler handler = new MyHandler();

	static ExecutorService executorService;

	/**
	 * The pool is created on first use and is static, so its ten threads serve every Task.
	 */
	public static Future<?> executeRunnable(Runnable runnable) {
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(10);
		}

		return executorService.submit(runnable);
	}

	public Future execute() {
		Future future = executeRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					doInBackground();
				} catch (Exception e) {
					// Only an Exception is routed to onError; no result is passed, and the normal
					// doInUI message is then skipped.
					transfer(null, TRANSFER_DO_ERROR);
					return;
				}

				// 线程执行完向主线程中的uiHandler转发请求
				transfer(null, TRANSFER_DO_UI);
			}
		});
		return future;
	}

	public void transfer(Object result, Integer what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("task", this);
		data.put("obj", result);
		msg.obj = data;
		handler.sendMessage(msg);
	}

	static class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Map<String, Object> data = (Map<String, Object>) msg.obj;
			Task task = (Task) data.get("task");
			Object result = data.get("obj");
			switch (msg.what) {
			case TRANSFER_DO_UI: {
				if (task.dialog != null) {
					task.dialog.dismiss();
					task.dialog = null;
				}

				task.doInUI(result, TRANSFER_DO_UI);
				break;
			}

			case TRANSFER_DO_ERROR: {
				if (task.dialog != null) {
					task.dialog.dismiss();
					task.dialog = null;
				}

				task.onError(result, TRANSFER_DO_ERROR);
				break;
			}

			// Any other code, including TRANSFER_DO_CANCEL, reaches doInUI unchanged and leaves
			// the dialog showing.
			default: {
				task.doInUI(result, msg.what);
				break;
			}
			}
		}
	}
}
