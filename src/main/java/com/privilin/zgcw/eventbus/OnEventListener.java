package com.privilin.zgcw.eventbus;

/**
 * 消息监听器
 */
public interface OnEventListener {
	
	/**
	 * Called on a pool thread before doInUI. EventBus ignores the return value.
	 */
	public boolean doInBg(Event event);

	/**
	 * 对应doInBg
	 * 
	 * @param event
	 */
	public boolean doInUI(Event event);
}
