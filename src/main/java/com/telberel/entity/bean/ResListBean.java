/*
 * Parses a resource list reply into two levels: a list of subtypes, each with an id, a name and
 * its own list of Resources. The outer array overload clears the subtypes and sends each element
 * to the object overload. That overload reads the subtype fields and passes its "resources" array
 * down to the array overload of ResSubType, which builds one Resources per element. Subtypes are
 * added in the array's order, and resetList empties both levels.
 */
package com.telberel.entity.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获取资源列表请求返回解析类
 */
public class ResListBean extends DataBean
{
    public static final String TAG = ResListBean.class.getSimpleName();

    /**
     * Returned as is by getRecSubTypelist, so edits made outside change this bean.
     */
    private List<ResSubType> recSubTypelist = new ArrayList<ResSubType>();

    /**
     * Inner class; it needs an enclosing ResListBean, which parseDataJson supplies.
     */
    public class ResSubType extends DataBean
    {
        public static final String KEY_SUBTYPE_ID   = "subtype_id";
        public static final String KEY_SUBTYPE_NAME = "subtype_name";
        public static final String TAG = "subtype";
        
        private String recSubTypeId;
        private String recSubTypeName;

        /**
         * Filled only by addResources or parseDataJson; it starts empty for each subtype.
         */
        private List<Resources> resourceslist = new ArrayList<Resources>();

        public String getRecSubTypeId ()
        {
            return recSubTypeId;
        }

        public void setRecSubTypeId ( String recSubTypeId )
        {
            this.recSubTypeId = recSubTypeId;
        }

        public String getRecSubTypeName ()
        {
            return recSubTypeName;
        }

        public void setRecSubTypeName ( String recSubTypeName )
        {
            this.recSubTypeName = recSubTypeName;
        }

        public void addResources ( Resources resources )
        {
            resourceslist.add ( resources );
        }

        public Resources getResources ( int index )
        {
            // Throws IndexOutOfBoundsException when index is outside 0 to getResourcesNum() - 1.
            return resourceslist.get ( index );
        }

        public int getResourcesNum ()
        {
            return resourceslist.size ();
        }
        
        /**
         * Called by the outer resetList on each subtype before the outer list is cleared.
         */
        protected void resetList()
        {
        	resourceslist.clear ();
        }

        @Override
        public void parseDataJson ( JSONArray dataArray ) throws Exception
        {
            // Clears first, so parsing the same subtype twice keeps only the resources from the
            // second array.
            resourceslist.clear();
            for ( int i = 0; i < dataArray.length (); i++ )
            {
                // Throws on an element that is not an object; earlier resources remain, and the
                // exception reaches the caller.
                JSONObject reader = dataArray.getJSONObject ( i );
                parseDataJson ( reader );
            }

        }

        /**
         * Appends one Resources; missing string fields become "" and a missing is_show becomes 0,
         * which equals IS_SHOW_INVISIBLE. For example, {"id":"7","is_show":1} gives id "7", title
         * "" and a visible item.
         */
        @Override
        public void parseDataJson ( JSONObject reader ) throws Exception
        {
            Resources data = new Resources ();

            data.setId ( reader.optString ( Resources.KEY_ID, "" ) );
            data.setTitle ( reader.optString ( Resources.KEY_TITLE, "" ) );
            data.setProfile ( reader.optString ( Resources.KEY_PROFILE, "") );
            data.setUrl ( reader.optString ( Resources.KEY_URL, "") );
            data.setImg ( reader.optString ( Resources.KEY_IMG, "") );
            data.setIsShow ( reader.optInt ( Resources.KEY_IS_SHOW ));
            resourceslist.add ( data );
        }

        @Override
        public String toString ()
        {
            // Subtype fields come first, then the string of each resource is appended in list
            // order with no separator.
            String tmp = TAG + "{" + KEY_SUBTYPE_ID + " = " + recSubTypeId
                    + "," + KEY_SUBTYPE_NAME + " = " + recSubTypeName;
            for ( Resources resc : resourceslist )
            {
                tmp += resc.toString ();
            }
            tmp += "}";
            return tmp;
        }
    }

    /**
     * Flat record for one resource item; ResSubType.parseDataJson sets every field from the KEY_
     * constants below.
     */
    public class Resources extends DataBean
    {
        public static final String TAG = "resources";
        
        public static final String KEY_ID = "id";
        public static final String KEY_TITLE = "title";
        public static final String KEY_PROFILE = "profile";
        public static final String KEY_URL = "url";
        public static final String KEY_IMG = "img";
        public static final String KEY_IS_SHOW = "is_show";
        
        /**
         * These are the values that is_show is compared against; parsing stores whatever integer
         * arrives, so other values can appear.
         */
        public static final int IS_SHOW_VISIBLE = 1;
        public static final int IS_SHOW_INVISIBLE = 0;
        
        private String id;
        private String title;
        private String profile;
        private String url;
        private String img;
        private int isShow;

        public int getIsShow ()
        {
            return isShow;
        }

        public void setIsShow ( int isShow )
        {
            this.isShow = isShow;
        }

        public String getId ()
        {
            return id;
        }

        public void setId ( String id )
        {
            this.id = id;
        }

        public String getTitle ()
        {
            return title;
        }

        public void setTitle ( String title )
        {
            this.title = title;
        }

        public String getProfile ()
        {
            return profile;
        }

        public void setProfile ( String profile )
        {
            this.profile = profile;
        }

        public String getUrl ()
        {
            return url;
        }

        public void setUrl ( String url )
        {
            this.url = url;
        }

        public String getImg ()
        {
            return img;
        }

        public void setImg ( String img )
        {
            this.img = img;
        }

        @Override
        public String toString ()
        {
            String tmp = TAG + "{" + KEY_ID + " = " + id 
                    + "," + KEY_TITLE + " = " + title
                    + "," + KEY_PROFILE + " = " + profile
                    + "," + KEY_URL + " = " + url
                    + "," + KEY_IMG + " = " + img
                    + "," + KEY_IS_SHOW + " = " + isShow + "}";
            return tmp;
        }

    }

    public void addRecSubType ( ResSubType recSubType )
    {
        recSubTypelist.add ( recSubType );
    }

    public ResSubType getRecSubType ( int index )
    {
        return recSubTypelist.get ( index );
    }

    public int getRecSubNum ()
    {
        return recSubTypelist.size ();

    }

    public List<ResSubType> getRecSubTypelist ()
    {
        return recSubTypelist;
    }

    /**
     * Empties the resources of each subtype before the outer list, so subtypes still referenced
     * elsewhere are emptied too.
     */
    public void resetList()
    {
        for ( ResSubType recSubType :recSubTypelist )
        {
            recSubType.resetList ();
        }
        recSubTypelist.clear ();
    }

    @Override
    public void parseDataJson ( JSONArray dataArray ) throws Exception
    {
    	// Clearing here makes each array parse replace the previous set of subtypes.
    	recSubTypelist.clear ();
    	
        for ( int i = 0; i < dataArray.length (); i++ )
        {
            JSONObject reader = dataArray.getJSONObject ( i );
            parseDataJson ( reader );
        }

    }

    /**
     * Called on its own, this appends a subtype without clearing the list.
     */
    @Override
    public void parseDataJson ( JSONObject reader ) throws Exception
    {
        ResSubType data = new ResSubType ();

        data.setRecSubTypeId ( reader.optString ( ResSubType.KEY_SUBTYPE_ID, "" ));
        data.setRecSubTypeName ( reader.optString ( ResSubType.KEY_SUBTYPE_NAME, "" ));

        // The resources array sits under the key "resources", taken from Resources.TAG rather than
        // a KEY_ constant. If that key is absent or not an array, optJSONArray yields null and the
        // subtype keeps an empty list.
        JSONArray dataArray = reader.optJSONArray ( Resources.TAG );

        if ( dataArray != null )
        {
            data.parseDataJson ( dataArray );
        }

        // Added only after its resources are parsed, so a throw during that parse leaves this
        // subtype out.
        recSubTypelist.add ( data );
    }

    @Override
    public String toString ()
    {
        String tmp = TAG + "{";
        for ( ResSubType subType : recSubTypelist )
        {
            tmp += subType.toString ();
        }

        tmp += "}";
        return tmp;
    }
}
