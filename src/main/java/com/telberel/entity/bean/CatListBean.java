/*
 * Collects category entries, each an id and a name, from a JSON array response. The array overload
 * clears the list and passes each element to the object overload, which builds one ResSubType and
 * appends it. The list is then read by index, by count or as a whole.
 */
package com.telberel.entity.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅分组类型返回解析类
 */
public class CatListBean extends DataBean
{
    public static final String TAG = CatListBean.class.getSimpleName();

    /**
     * getRecSubTypelist hands out this same list object, so changes made by callers show up here.
     */
    private List<ResSubType> recSubTypelist = new ArrayList<ResSubType>();
    
    /**
     * Inner class, so instances are created through a CatListBean, as parseDataJson does.
     */
    public class ResSubType extends DataBean
    {
        public static final String TAG          = "subtype";
        
        public static final String KEY_ID       = "id";
        public static final String KEY_CAT_NAME = "cat_name";
        
        private int id;
        private String catName;
        
        public int getId()
        {
            return id;
        }
        
        public void setId ( int id )
        {
            this.id = id;
        }
        
        public String getCatName ()
        {
            return catName;
        }
        
        public void setCatName ( String catName )
        {
            this.catName = catName;
        }
        
        @Override
        public String toString ()
        {
            return TAG + "{" + KEY_ID + " = " + id + "," + KEY_CAT_NAME + " = " + catName + "}";
        }
    }

    /**
     * 添加到订阅分组类型列表中
     * 
     * @param recSubType
     */
    public void addRecSubType ( ResSubType recSubType )
    {
        recSubTypelist.add ( recSubType );
    }

    /**
     * 获取订阅分组的分组类型
     * 
     * @param index
     *            下标索引
     * @return 返回ResSubType对象
     */
    public ResSubType getRecSubType ( int index )
    {
        return recSubTypelist.get ( index );
    }

    /**
     * 获取分组类型个数
     * 
     * @return 返回分组类型个数
     */
    public int getRecSubNum ()
    {
        return recSubTypelist.size ();

    }

    /**
     * 获取分组类型列表
     * 
     * @return 返回分组类型列表
     */
    public List<ResSubType> getRecSubTypelist ()
    {
        return recSubTypelist;
    }

    @Override
    public void parseDataJson ( JSONArray dataArray ) throws Exception
    {
        // Clearing makes a second parse replace the earlier entries instead of adding to them.
        recSubTypelist.clear ();

        for ( int i = 0; i < dataArray.length (); i++ )
        {
            // Throws if an element is not an object; the entries parsed before it stay in the
            // list.
            JSONObject reader = dataArray.getJSONObject ( i );
            parseDataJson ( reader );
        }

    }

    /**
     * Called on its own, this appends without clearing. For example, {"id":3} adds id 3 with
     * catName "", and a missing id becomes 0.
     */
    @Override
    public void parseDataJson ( JSONObject reader ) throws Exception
    {
        ResSubType data = new ResSubType ();

        data.setId ( reader.optInt ( ResSubType.KEY_ID ));
        data.setCatName ( reader.optString ( ResSubType.KEY_CAT_NAME, "" ) );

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
