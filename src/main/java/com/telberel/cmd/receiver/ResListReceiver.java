/*
 * Parses a resource list response, a JSON array of subtypes that each hold resources, into a
 * ResListBean that getResult then returns.
 */
package com.telberel.cmd.receiver;

import obdano.math.StringAction;
import obdano.net.http.cmd.AHttpCmdReceiver;

import com.telberel.entity.bean.DataBean;
import com.telberel.entity.bean.ResListBean;

import org.json.JSONArray;

public class ResListReceiver extends AHttpCmdReceiver
{
	public static final String TAG = ResListReceiver.class.getSimpleName();
	
	protected DataBean jsonBean;
	
	@Override
	public void parser(String result)
	{
		try
        {
		    // Set to null before parsing so getResult reports null when the body is empty.
		    jsonBean = null;
			if(StringAction.isAvailable(result))
			{
				jsonBean = checkValid(result);
				if(jsonBean != null)
				{
					// A body that is not a JSON array throws and is only printed; the returned
					// bean then has no subtypes.
					final JSONArray reader = new JSONArray ( result );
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
	public DataBean getResult()
	{
		return jsonBean;
	}

	public DataBean checkValid ( String result )
	{
		return result.isEmpty () ? null : new ResListBean ();
	}
}
