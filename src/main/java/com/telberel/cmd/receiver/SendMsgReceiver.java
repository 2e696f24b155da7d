/*
 * Reads a send-message response, a JSON object, into a SendMsgBean. The bean's own parseDataJson
 * decides which fields to take; parser only picks the bean through checkValid and hands it the
 * parsed object. getResult returns that bean, or null if parser has not run or the body was empty.
 */
package com.telberel.cmd.receiver;

import obdano.math.StringAction;
import obdano.net.http.cmd.AHttpCmdReceiver;

import com.telberel.entity.bean.DataBean;
import com.telberel.entity.bean.SendMsgBean;

import org.json.JSONObject;

public class SendMsgReceiver extends AHttpCmdReceiver
{
    public static final String TAG = SendMsgReceiver.class.getSimpleName();
    
    protected DataBean jsonBean;
    
    @Override
    public void parser ( String result )
    {
        try
        {
            // Reset per call; without this, an empty body would leave the last response's bean
            // visible through getResult.
            jsonBean = null;
            if ( StringAction.isAvailable ( result ) )
            {
                jsonBean = checkValid ( result );
                if ( jsonBean != null )
                {
                    final JSONObject reader = new JSONObject ( result );
                    if ( reader != null )
                    {
                        jsonBean.parseDataJson ( reader );
                    }
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    public DataBean getResult ()
    {
        return jsonBean;
    }

    public DataBean checkValid ( String result )
    {
        // Returning null here makes parser skip JSON parsing entirely.
        return result.isEmpty () ? null : new SendMsgBean ();
    }
}
