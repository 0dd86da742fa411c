package com.bradatro.eforp.models;

import java.util.ArrayList;

/**
 * 美名大全实体类: 一个分组 (Title 与 Datas), 或分组下的一页 (Title 与 Url, Url 接在 Config.URL_API_FILE 之后).
 */
public class AllNiceDataModel {
	private String Title;
	private String Url;
	/**
	 * Entries of a group; each may itself be a page.
	 */
	private ArrayList<AllNiceDataModel> Datas;

	public String getTitle()
	{
		return Title;
	}

	public String getUrl()
	{
		return Url;
	}

	public ArrayList<AllNiceDataModel> getDatas()
	{
		return Datas;
	}
}
