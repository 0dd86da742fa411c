/*
 * A read-only record for another app: its name, icon URL and link URL.
 */
package com.bradatro.eforp.models;

/**
 * 更多应用实体类.
 */
public class MoreAppModel {
	private String AppName;
	private String IconUrl;
	private String Url;

	public String getAppName()
	{
		return AppName;
	}

	public String getIconUrl()
	{
		return IconUrl;
	}

	public String getUrl()
	{
		return Url;
	}
}

