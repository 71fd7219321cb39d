/*
 * Routes named events to listeners and keeps a short history per name so that late listeners can
 * catch up. Firing records the event in that name's EventQueue, then passes a copy of the current
 * listeners to postEvent. postEvent runs each listener's doInBg on a Task pool thread and later
 * its doInUI through the Task's handler. Registering with replay sends that name's still-valid
 * history to the new listener alone.
 */
package com.privilin.zgcw.eventbus;

import com.privilin.zgcw.thread.Task;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * EventBus
 */
public class EventBus {
	static private EventBus defaultInstance;

	Map<String, EventQueue> eventQueueMap = new HashMap<String, EventQueue>();
	Map<String, Set<OnEventListener>> eventListenerMap = new HashMap<String, Set<OnEventListener>>();

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	static public EventBus getDefault() {
		if (defaultInstance == null) {
			synchronized (EventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventBus();
				}
			}
		}

		return defaultInstance;
	}

	public void clearAll() {
		eventQueueMap.clear();
		eventListenerMap.clear();
	}

	public void clearEvents(String eventName) {
		EventQueue eventQueue = eventQueueMap.get(eventName);
		if (eventQueue != null) {
			eventQueue.clearEvents();
		}
	}

	public void clearEventListeners(String eventName) {
		Set<OnEventListener> listeners = eventListenerMap.get(eventName);
		if (listeners != null) {
			listeners.clear();
		}
	}

	public void fireEvent(String eventName, Object... params) {
		Event event = new Event();
		event.setName(eventName);
		event.setParams(params);

		fireEvent(event);
	}

	public void fireEvent(Event event) {
		if (event != null) {
			addEventToQueue(event);
			Set<OnEventListener> listeners = eventListenerMap.get(event.getName());
			// Copying the set keeps register or unregister calls made while the Task runs out of
			// its loops; with no listeners nothing is posted, but the event is still queued for
			// replay.
			postEvent(Arrays.asList(event), listeners == null ? null : new LinkedHashSet<OnEventListener>(listeners));
		}
	}

	/**
	 * Only the new listener receives the replayed events, such as one fired 3 seconds earlier;
	 * listeners registered before are not notified again.
	 */
	public void registerListener(String eventName, OnEventListener eventListener, boolean isReceiveBeforeEvent) {
		addEventListener(eventName, eventListener);

		EventQueue eventQueue = eventQueueMap.get(eventName);
		if (eventQueue != null && isReceiveBeforeEvent) {
			postEvent(eventQueue.getEventList(), Arrays.asList(eventListener));
		}
	}

	public void registerListener(String eventName, OnEventListener eventListener) {
		registerListener(eventName, eventListener, true);
	}

	public void unregisterEventName(String eventName) {
		eventListenerMap.remove(eventName);
	}

	public void unregisterListener(String eventName, OnEventListener eventListener) {
		Set<OnEventListener> eventListeners = eventListenerMap.get(eventName);
		if (eventListeners != null) {
			eventListeners.remove(eventListener);
		}
	}

	private void addEventToQueue(Event event) {
		String eventName = event.getName();

		EventQueue eventQueue = eventQueueMap.get(eventName);
		if (eventQueue == null) {
			eventQueue = new EventQueue();

			eventQueueMap.put(eventName, eventQueue);
		}

		eventQueue.addEvent(event);
	}

	/**
	 * Each listener gets every event in order, listener by listener, first in the background pass
	 * and then in the UI pass; their boolean results are ignored.
	 */
	private void postEvent(final Collection<Event> events, final Collection<OnEventListener> listeners) {
		if (events != null && !events.isEmpty() && listeners != null && !listeners.isEmpty()) {
			new Task() {
				@Override
				public void doInBackground() {
					super.doInBackground();

					for (OnEventListener listener : listeners) {
						for (Event event : events) {
							listener.doInBg(event);
						}
					}
				}

				@Override
				public void doInUI(Object result, Integer what) {
					for (OnEventListener listener : listeners) {
						for (Event event : events) {
							listener.doInUI(event);
						}
					}
				}
			}.execute();
		}
	}

	/**
	 * LinkedHashSet keeps delivery in registration order and ignores a repeat registration of the
	 * same listener.
	 */
	private void addEventListener(String eventName, OnEventListener eventListener) {
		Set<OnEventListener> eventListeners = eventListenerMap.get(eventName);
		if (eventListeners == null) {
			eventListeners = new LinkedHashSet<OnEventListener>();

			eventListenerMap.put(eventName, eventListeners);
		}

		eventListeners.add(eventListener);
	}
}
