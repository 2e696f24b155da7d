/*
 * Builds title-and-image-URL entries for the resources of one subtype in a resource list. Each URL
 * is the image server address followed by the resource's image path. An index outside the subtype
 * range yields null.
 */
package com.telberel.util;

import com.telberel.AppInit;
import com.telberel.action.UserInfoRemAction;
import com.telberel.entity.bean.ResListBean;
import com.telberel.view.entity.ResProfileViewEntity;

import java.util.ArrayList;
import java.util.List;

public class RecImageListUtil {
	@SuppressWarnings("unused")
	public static final String TAG = RecImageListUtil.class.getSimpleName();

	/**
	 * Reused across calls: each call clears and refills this same instance, so a list returned
	 * earlier changes on the next call.
	 */
	private List<ResProfileViewEntity> resImagePathList = new ArrayList<ResProfileViewEntity>();

	public List<ResProfileViewEntity> getResProfileViewEntity(
			ResListBean bRecImageOfSubtype, int selectedSubtype) {
		resImagePathList.clear();
		String imageServer = new UserInfoRemAction(AppInit.packageName).getImageServerAddr();
		// Valid indexes run from 0 to getRecSubNum() minus one; with 3 subtypes, index 3 or -1
		// returns null.
		if ((selectedSubtype >= 0)
				&& (selectedSubtype < bRecImageOfSubtype.getRecSubNum())) {
			for (int i = 0; i < bRecImageOfSubtype.getRecSubType(
					selectedSubtype).getResourcesNum(); i++) {
				resImagePathList.add(new ResProfileViewEntity(
						bRecImageOfSubtype.getRecSubType(selectedSubtype)
								.getResources(i).getTitle(), 
								imageServer + 
								bRecImageOfSubtype.getRecSubType(selectedSubtype).getResources(i).getImg()));
			}
			return resImagePathList;
		} else {
			return null;
		}
	}
}
