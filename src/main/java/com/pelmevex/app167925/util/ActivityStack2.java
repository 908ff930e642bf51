/*
 * Tracks open screens as a list of class-name strings held in one shared singleton: callers add a
 * name when a screen opens and remove it when it closes, and the query methods read that list to
 * report the count and whether MainTabActivity is present.
 */
package com.pelmevex.app167925.util;

import com.pelmevex.app167925.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:用来管理程序界面列表(单例)
 */

public class ActivityStack2 {
	
	private static  ActivityStack2 instance = new ActivityStack2();
	//管理界面的界面名称列表
	private static List<String> activityNames = new ArrayList<String>();
	public static ActivityStack2 getInstance() {
		return instance;
	}
	
	
	/**
	 * 添加界面名称
	 * @param activityName 界面名称
	 */
	public void addActivityName(String activityName) {
		activityNames.add(activityName);
	}
	
	/**
	 * 删除界面名称
	 * @param activityName 界面名称
	 */
	public void removeActivityName(String activityName) {
		activityNames.remove(activityName);
	}

	/**
	 * 是否打开了多个界面，或者只打开了MainTabActivity
	 */
	public boolean hasMultipleActivitiesOrMainTab() {
		// With one name or none, the result is true only if that single name is MainTabActivity's.
		if (activityNames.size() > 1) {// 用户打开了多个Activity
			return true;
		} else {
			for(String activityName : activityNames){
				if(activityName.equals(MainTabActivity.class.getName())){
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * 判断MainTabActivity是否已经打开
	 */
	public boolean isMainTabOpen() {
		if (activityNames.size() > 0) {
			for(String activityName : activityNames){
				if(activityName.equals(MainTabActivity.class.getName())){
					return true;
				}
			}
		} 
		return false;	
	}
	
	
	
	/**
	 * 获取栈中的Activity个数
	 */
	public int getActivityCount() {
		return activityNames.size();
	}
	
	
}
