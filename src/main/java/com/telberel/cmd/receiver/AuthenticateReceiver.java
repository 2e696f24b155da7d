/*
 * Turns an authentication response body into an AuthenticateBean. parser builds the bean and lets
 * it read the JSON object, and getResult returns whatever parser last stored, so parser must run
 * first.
 */
package com.telberel.cmd.receiver;

import obdano.math.StringAction;
import obdano.net.http.cmd.AHttpCmdReceiver;

import com.telberel.entity.bean.AuthenticateBean;
import com.telberel.entity.bean.DataBean;

import org.json.JSONObject;

public class AuthenticateReceiver extends AHttpCmdReceiver
{
    public static final String TAG = AuthenticateReceiver.class.getSimpleName();

    protected DataBean               jsonBean;

    @Override
    public void parser(String result)
    {
        try
        {
            // Cleared first so an empty response never leaves the previous call's bean behind.
            jsonBean = null;
            if(StringAction.isAvailable(result))
            {
                jsonBean = checkValid(result);
                if(jsonBean != null)
                {
                    // If this parse throws, the catch below only prints the trace, and jsonBean
                    // stays as the fresh bean with its default failure status.
                    final JSONObject reader = new JSONObject(result);
                    if(reader != null)
                    {
                        jsonBean.parseDataJson(reader);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public DataBean getResult()
    {
        return jsonBean;
    }

    public DataBean checkValid(String result)
    {
        return result.isEmpty() ? null : new AuthenticateBean();
    }
}
