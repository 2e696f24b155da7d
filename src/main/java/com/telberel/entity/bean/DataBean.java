/*
 * Base bean for every response type; both parse overloads do nothing, so each subclass overrides
 * the JSON shape it expects.
 */
package com.telberel.entity.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataBean implements Serializable
{
    public static final String TAG = DataBean.class.getSimpleName();

    public void parseDataJson(JSONObject data) throws Exception
    {

    }

    public void parseDataJson(JSONArray dataArray) throws Exception
    {

    }
}
