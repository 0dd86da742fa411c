/*
 * Serializable record of one search-history entry, built through its all-fields constructor and
 * read or changed through accessors. SearchHistoryModelManager stores these records through its
 * DAO.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;
import java.util.Date;

/**
 * 搜索历史记录实体类.
 */
public class SearchHistoryModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * _id is a Long that may be null and is separate from the String ID; its type matches the Long
	 * key that SearchHistoryModelManager passes to deleteByKey.
	 */
	private Long _id;
	private String ID;
	private String Name;
	private String CountNum;
	private String Word;
	private String FiveID;
	private Date Intime;
	
	
	public Long get_id()
	{
		return _id;
	}

	
	public void set_id(Long _id)
	{
		this._id = _id;
	}

	
	public String getID()
	{
		return ID;
	}

	
	public void setID(String iD)
	{
		ID = iD;
	}

	
	public String getName()
	{
		return Name;
	}

	
	public void setName(String name)
	{
		Name = name;
	}

	
	public String getCountNum()
	{
		return CountNum;
	}

	
	public void setCountNum(String countNum)
	{
		CountNum = countNum;
	}

	
	public String getWord()
	{
		return Word;
	}

	
	public void setWord(String word)
	{
		Word = word;
	}

	
	public String getFiveID()
	{
		return FiveID;
	}

	
	public void setFiveID(String fiveID)
	{
		FiveID = fiveID;
	}

	
	public Date getIntime()
	{
		return Intime;
	}

	
	/**
	 * Unlike the constructor, this setter applies no default, so passing null leaves Intime null.
	 */
	public void setIntime(Date intime)
	{
		Intime = intime;
	}


	/**
	 * A null intime stands for the moment of construction.
	 */
	public SearchHistoryModel(Long _id, String iD, String name, String countNum, String word, String fiveID,
			Date intime)
	{
		super();
		this._id = _id;
		ID = iD;
		Name = name;
		CountNum = countNum;
		Word = word;
		FiveID = fiveID;
		Intime = intime == null ? new Date() : intime;
	}


	/**
	 * Prints every field, and a null field shows as the text null.
	 */
	@Override
	public String toString()
	{
		return "SearchHistoryModel [_id=" + _id + ", ID=" + ID + ", Name=" + Name + ", CountNum=" + CountNum + ", Word="
				+ Word + ", FiveID=" + FiveID + ", Intime=" + Intime + "]";
	}

}
