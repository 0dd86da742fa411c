/*
 * A Serializable record for one character, with every field held as text, including counts such as
 * Bihua and BrowseCount. Only Id, Zi and IsCollect have setters; the other fields have getters
 * only.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 汉字实体类.
 */
public class DictionaryModel implements Serializable {
	/**
	 * Keeping this fixed lets instances serialized earlier still be read after the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	private String Zi;
	private String Pinyin;
	private String Wuxing;
	private String Bihua;
	private String Bushou;
	private String Jijie;
	private String Xiangjie;
	private String Meaning;
	private String Sourcebysurname;
	private String Sourcebyfivename;
	/**
	 * The collected flag is text rather than a boolean.
	 */
	private String IsCollect;
	private String BrowseCount;

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getZi()
	{
		return Zi;
	}

	public void setZi(String zi)
	{
		Zi = zi;
	}

	public String getPinyin()
	{
		return Pinyin;
	}

	public String getWuxing()
	{
		return Wuxing;
	}

	public String getBihua()
	{
		return Bihua;
	}

	public String getBushou()
	{
		return Bushou;
	}

	public String getJijie()
	{
		return Jijie;
	}

	public String getXiangjie()
	{
		return Xiangjie;
	}

	public String getMeaning()
	{
		return Meaning;
	}

	public String getSourcebysurname()
	{
		return Sourcebysurname;
	}

	public String getSourcebyfivename()
	{
		return Sourcebyfivename;
	}

	public String getIsCollect()
	{
		return IsCollect;
	}

	public void setIsCollect(String isCollect)
	{
		IsCollect = isCollect;
	}

	public String getBrowseCount()
	{
		return BrowseCount;
	}
}

