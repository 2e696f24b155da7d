/*
 * Parses a three-level JSON listing into nested beans. Each element of the top-level array becomes
 * a RecType, that element's "subtype" array becomes its RecSubType entries, and each subtype's
 * "resources" array becomes Resources items. At every level the array overload clears that level's
 * list and then feeds each element to the object overload, which builds one child and appends it,
 * so reparsing replaces earlier results instead of adding to them. The three nested classes are
 * inner classes, so their instances are created through an enclosing UnResListBean, as the parse
 * methods do. A missing string field becomes an empty string, and a missing nested array leaves an
 * empty child list.
 */
package com.telberel.entity.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文 件 名		: UnResListBean
 * 内容摘要 	: 回忆资源列表
 */
public class UnResListBean extends DataBean {
	/**
	 * Prefix for the toString output of the whole tree.
	 */
	public final static String TAG = UnResListBean.class.getSimpleName();
	
	/**
	 * The same list object is kept for the bean's lifetime; each array parse empties and refills
	 * it.
	 */
	private List<RecType> recTypelist = new ArrayList<RecType>();
	
	@Override
	public void parseDataJson(JSONArray jArray) throws Exception {
		// Clearing first makes a second call replace the previous result; if an element is not a
		// JSON object, getJSONObject throws and the list keeps only the entries added before that
		// element.
		recTypelist.clear();
		for(int i = 0; i < jArray.length(); i++)
			parseDataJson(jArray.getJSONObject(i));
	}
	@Override
	public void parseDataJson(JSONObject jObj) throws Exception {
		// Appends without clearing, so calling this overload directly adds one more type to
		// whatever the list already holds.
		RecType info = new RecType();
		info.setTypeId(jObj.optString(RecType.KEY_TYPE_ID, ""));
		info.setTypeName(jObj.optString(RecType.KEY_TYPE_NAME, ""));
		// Subtypes come from the array under "subtype" (RecSubType.TAG); when that key is absent
		// or not an array, optJSONArray returns null and the type keeps an empty subtype list.
		JSONArray jArray = jObj.optJSONArray(RecSubType.TAG);
		if(jArray != null)
			info.parseDataJson(jArray);
		recTypelist.add(info);
	}
	
	@Override
	public String toString() {
		// Joins each type's own toString straight after the brace, with no separator between
		// types.
		String tmp = TAG + "{";
		for(RecType rec : recTypelist)
			tmp += rec.toString();
		return tmp + "}";
	}

	
	// 回忆资源类型
	public class RecType extends DataBean {
		/**
		 * An instance field, unlike the static TAG constants of the sibling classes; getSimpleName
		 * gives "RecType".
		 */
		public final String TAG = RecType.class.getSimpleName();
		
		public final static String KEY_TYPE_ID = "type_id"; //回忆资源类型ID
		public final static String KEY_TYPE_NAME = "type_name"; //回忆资源类型名称
		private String typeId;
		private String typeName;
		
		private List<RecSubType> recSubTypelist = new ArrayList<RecSubType>();
		
		public String getTypeId() {
			return typeId;
		}
		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
		public String getTypeName() {
			return typeName;
		}
		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}
		public void addRecSubType(RecSubType mRecSubType) {
			this.recSubTypelist.add(mRecSubType);
		}
		/**
		 * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		 */
		public RecSubType getRecSubType(int index) {
			return this.recSubTypelist.get(index);
		}
		/**
		 * Empties every subtype's resource list before dropping the subtypes, so RecSubType
		 * objects still referenced elsewhere lose their resources too.
		 */
		public void resetList() {
			for(RecSubType subType : recSubTypelist)
				subType.resetList();
			recSubTypelist.clear();
		}
		
		@Override
		public void parseDataJson(JSONArray jArray) throws Exception {
			// Same clear-then-append pattern as the top level, applied to this type's subtypes.
			recSubTypelist.clear();
			for(int i = 0; i < jArray.length(); i++)
				parseDataJson(jArray.getJSONObject(i));
		}
		@Override
		public void parseDataJson(JSONObject jObj) throws Exception {
			RecSubType info =  new RecSubType();
			info.setRecSubTypeId(jObj.optString(RecSubType.KEY_SUBTYPE_ID, ""));
			info.setRecSubTypeName(jObj.optString(RecSubType.KEY_SUBTYPE_NAME, ""));
			// Resources come from the "resources" key (Resources.TAG) and go through RecSubType's
			// array overload, which clears that subtype's list before adding.
			JSONArray jArray = jObj.optJSONArray(Resources.TAG);
			if(jArray != null)
				info.parseDataJson(jArray);
			recSubTypelist.add(info);
		}
		
		@Override
		public String toString() {
			String tmp = TAG + "{"
					+ "typeId = " + typeId 
					+ ",typeName = " + typeName;
			for(RecSubType subType : recSubTypelist)
				tmp += subType.toString();
			return tmp + "}";
		}
	}
	// 回忆资源二级分类
	public class RecSubType extends DataBean {
		/**
		 * Also the JSON key under which a type's subtype array is read, so changing it changes
		 * what gets parsed.
		 */
		public final static String TAG = "subtype";
		
		public final static String KEY_SUBTYPE_ID = "subtype_id"; //回忆资源二级分类ID
		public final static String KEY_SUBTYPE_NAME = "subtype_name"; //回忆资源二级分类名称
		private String recSubTypeId;
		private String recSubTypeName;
		
		private List<Resources> resourceslist = new ArrayList<Resources>();
		
		
		public String getRecSubTypeId() {
			return recSubTypeId;
		}
		public void setRecSubTypeId(String recSubTypeId) {
			this.recSubTypeId = recSubTypeId;
		}
		public String getRecSubTypeName() {
			return recSubTypeName;
		}
		public void setRecSubTypeName(String recSubTypeName) {
			this.recSubTypeName = recSubTypeName;
		}
		public void addResources(Resources mResources) {
			this.resourceslist.add(mResources);
		}
		public Resources getResources(int index) {
			return this.resourceslist.get(index);
		}
		protected void resetList() {
			resourceslist.clear();
		}
		
		@Override
		public void parseDataJson(JSONArray jArray) throws Exception {
			resourceslist.clear();
			for(int i = 0; i < jArray.length(); i++)
				parseDataJson(jArray.getJSONObject(i));
		}
		@Override
		public void parseDataJson(JSONObject jObj) throws Exception {
			Resources info = new Resources();
			info.setId(jObj.optString(Resources.KEY_ID, ""));
			info.setTitle(jObj.optString(Resources.KEY_TITLE, ""));
			info.setProfile(jObj.optString(Resources.KEY_PROFILE, ""));
			info.setUrl(jObj.optString(Resources.KEY_URL, ""));
			info.setImg(jObj.optString(Resources.KEY_IMG, ""));
			// optInt without a default yields 0 when is_show is missing or not numeric, which
			// equals IS_SHOW_INVISIBLE.
			info.setIsShow(jObj.optInt(Resources.KEY_IS_SHOW));
			resourceslist.add(info);
		}
		
		@Override
		public String toString() {
			String tmp = TAG + "{"
					+ "subtype_id = " + recSubTypeId 
					+ ",subtype_name = " + recSubTypeName;
			for(Resources resc : resourceslist)
				tmp += resc.toString();
			return tmp + "}";
		}
	}
	// 回忆资源列表
	public class Resources extends DataBean {
		/**
		 * Also the JSON key for a subtype's resource array.
		 */
		public final static String TAG = "resources";
		
		public final static int IS_SHOW_VISIBLE = 1; //显示
		public final static int IS_SHOW_INVISIBLE = 0; //不显示
		
		public final static String KEY_ID = "id"; //回忆资源ID
		public final static String KEY_TITLE = "title"; //回忆资源名称
		public final static String KEY_PROFILE = "profile"; //回忆资源profile
		public final static String KEY_URL = "url"; //回忆资源url
		public final static String KEY_IMG = "img"; //回忆资源图像
		public final static String KEY_IS_SHOW = "is_show"; //回忆资源是否显示
		/**
		 * Starts at IS_SHOW_INVISIBLE; parsing overwrites it with the value read from is_show.
		 */
		private int isShow = 0;
		private String id;
		private String title;
		private String profile;
		private String url;
		private String img;
		
		public int getIsShow() {
			return isShow;
		}
		public void setIsShow(int isShow) {
			this.isShow = isShow;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getProfile() {
			return profile;
		}
		public void setProfile(String profile) {
			this.profile = profile;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		
		@Override
		public String toString() {
			return TAG + "{"
					+ "id = " + this.id 
					+ ",title = " + this.title 
					+ ",profile = " + this.profile 
					+ ",url = " + this.url
					+ ",img = " + this.img
					+ ",isShow = " + this.isShow
					+ "}";
		}
	}

}
