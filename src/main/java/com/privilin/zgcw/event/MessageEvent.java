/*
 * Carries an event as an int type, such as CURRENT_TIME or EVENT_SWITCH_TAB, plus an optional map
 * of named values. The one-argument constructor leaves the map null, so a receiver must check
 * getDataMaps() before reading it.
 */
package com.privilin.zgcw.event;

import java.util.HashMap;

/**
 * 类型：MessageEvent
 * 功能描述:eventbus传递事件
 */
public class MessageEvent
{
    private int type ;
    public static final int CURRENT_TIME = 0x01;
    public static final int EVENT_SWITCH_TAB = 10004;

    private HashMap<String, Object> dataMaps;


    public MessageEvent(int eventType)
    {
        this.type = eventType;
    }
    
    
    public MessageEvent(int eventType, HashMap<String, Object> data)
    {
        this.type = eventType;
        // Keeps the caller's map reference, so later changes the sender makes to that map are
        // visible to receivers.
        dataMaps = data;
    }

    public HashMap<String, Object> getDataMaps()
    {
        return dataMaps;
    }

    public void setDataMaps(HashMap<String, Object> dataMaps)
    {
        this.dataMaps = dataMaps;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    
}
