/*
 * Holds recent events of one name, stamps each one when it is added, and on every add and read
 * trims the queue to the newest 10 events and to those under 10,000 ms old.
 */
package com.privilin.zgcw.eventbus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息队列
 */
public class EventQueue {
	LinkedList<Event> eventQueue = new LinkedList<Event>();
	long validTime = 10 * 1000;
	int validSize = 10;

	public void addEvent(Event event) {
		if (event != null) {
			event.setEventTime(System.currentTimeMillis());
			eventQueue.offer(event);
		}

		clearInvalidEvent();
	}

	public List<Event> getEventList() {
		clearInvalidEvent();

		return new ArrayList<Event>(eventQueue);
	}

	public void clearEvents() {
		eventQueue.clear();
	}

	public void clearInvalidEvent() {
		while (eventQueue.size() > validSize) {
			eventQueue.poll();
		}

		if (validTime > 0) {
			Event event = null;
			long currentTime = System.currentTimeMillis();
			while ((event = eventQueue.peek()) != null) {
				long timeDiff = currentTime - event.getEventTime();
				// Stamps rise in insertion order, so trimming stops at the first fresh head; a
				// read at 12,000 ms with events from 0 and 5,000 ms drops the first (12,000 ms
				// old) and keeps only the second (7,000 ms old).
				if (timeDiff < 0 || timeDiff > validTime) {
					eventQueue.poll();
				} else {
					break;
				}
			}
		}
	}
}
