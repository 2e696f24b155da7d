/*
 * Holds the status field of an authentication reply; the status counts as failure unless the JSON
 * carries status 0.
 */
package com.telberel.entity.bean;

import org.json.JSONObject;

public class AuthenticateBean extends DataBean
{
    public static final String TAG                  = AuthenticateBean.class.getSimpleName();

    public static final String KEY_STATUS           = "status";

    public static final int    VALUE_STATUS_SUCC    = 0;
    public static final int    VALUE_STATUS_FAIL    = 1;

    private int status = VALUE_STATUS_FAIL;

    @Override
    public void parseDataJson ( JSONObject reader ) throws Exception
    {
        // A missing or non-numeric status falls back to FAIL, so {} gives 1 and {"status":0} gives
        // 0.
        status = reader.optInt ( KEY_STATUS, VALUE_STATUS_FAIL );
    }

    public int getStatus ()
    {
        return status;
    }
    
    public void setStatus ( int status )
    {
        this.status = status;
    }

    @Override
    public String toString ()
    {
        return TAG + "{" + KEY_STATUS + " = " + status + "}";
    }
}
