/*
 * Holds the status of a check-code reply, which counts as success by default.
 */
package com.telberel.entity.bean;

import org.json.JSONObject;

public class CheckCodeBean extends DataBean
{
    public static final String TAG                  = CheckCodeBean.class.getSimpleName();

    public static final String KEY_STATUS           = "status";

    public static final int    VALUE_STATUS_SUCC    = 0;

    private int status = VALUE_STATUS_SUCC;

    @Override
    public void parseDataJson ( JSONObject reader ) throws Exception
    {
        // Unlike AuthenticateBean, a missing status defaults to success here, so {} parses to 0.
        status = reader.optInt ( KEY_STATUS, VALUE_STATUS_SUCC );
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
