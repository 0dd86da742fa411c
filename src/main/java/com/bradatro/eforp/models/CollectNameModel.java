/*
 * Serializable holder of one collected name entry, with every value stored as a String behind
 * plain getters and setters. No setter validates or converts its argument, so each field stays
 * null until set and keeps whatever text the caller supplied. The name data is laid out as three
 * positions (First, Second/Sencond, Last), and each position has a Tv, ReadTv, FiveTv and StrokeTv
 * value.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 精英搜索我的收藏实体类.
 */
public class CollectNameModel implements Serializable
{
	/**
	 * A fixed serialization version, so instances written before a compatible field change can
	 * still be read back; changing the number makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String Name;
	/**
	 * NameID is kept apart from ID, and both are Strings, so neither is parsed or compared as a
	 * number here.
	 */
	private String NameID;
	/**
	 * IsCollect and IsSingle are text flags, not booleans, so callers must compare their String
	 * values.
	 */
	private String IsCollect;
	private String SourceID;
	private String Info;
	private String IsSingle;
	private String FirstNameTv;
	/**
	 * Second-position names mix spellings: SecondNameTv uses Second while the Read, Five and
	 * Stroke fields use Sencond, so getter and setter names must be typed exactly as declared.
	 */
	private String SecondNameTv;
	private String LastNameTv;
	private String FirstNameReadTv;
	private String SencondNameReadTv;
	private String LastNameReadTv;
	private String FirstNameFiveTv;
	private String SencondNameFiveTv;
	private String LastNameFiveTv;
	private String FirstNameStrokeTv;
	private String SencondNameStrokeTv;
	private String LastNameStrokeTv;
	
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
	
	public String getIsCollect()
	{
		return IsCollect;
	}
	
	public void setIsCollect(String isCollect)
	{
		IsCollect = isCollect;
	}
	
	public String getSourceID()
	{
		return SourceID;
	}
	
	public void setSourceID(String sourceID)
	{
		SourceID = sourceID;
	}
	
	public String getInfo()
	{
		return Info;
	}
	
	public void setInfo(String info)
	{
		Info = info;
	}
	
	public String getIsSingle()
	{
		return IsSingle;
	}
	
	public void setIsSingle(String isSingle)
	{
		IsSingle = isSingle;
	}
	
	public String getFirstNameTv()
	{
		return FirstNameTv;
	}
	
	/**
	 * The NameID accessors sit between the FirstNameTv getter and setter; where they sit has no
	 * effect on behaviour.
	 */
	public String getNameID()
	{
		return NameID;
	}
	
	public void setNameID(String nameID)
	{
		NameID = nameID;
	}
	
	public void setFirstNameTv(String firstNameTv)
	{
		FirstNameTv = firstNameTv;
	}
	
	public String getSecondNameTv()
	{
		return SecondNameTv;
	}
	
	public void setSecondNameTv(String secondNameTv)
	{
		SecondNameTv = secondNameTv;
	}
	
	public String getLastNameTv()
	{
		return LastNameTv;
	}
	
	public void setLastNameTv(String lastNameTv)
	{
		LastNameTv = lastNameTv;
	}
	
	public String getFirstNameReadTv()
	{
		return FirstNameReadTv;
	}
	
	public void setFirstNameReadTv(String firstNameReadTv)
	{
		FirstNameReadTv = firstNameReadTv;
	}
	
	public String getSencondNameReadTv()
	{
		return SencondNameReadTv;
	}
	
	public void setSencondNameReadTv(String sencondNameReadTv)
	{
		SencondNameReadTv = sencondNameReadTv;
	}
	
	public String getLastNameReadTv()
	{
		return LastNameReadTv;
	}
	
	public void setLastNameReadTv(String lastNameReadTv)
	{
		LastNameReadTv = lastNameReadTv;
	}
	
	public String getFirstNameFiveTv()
	{
		return FirstNameFiveTv;
	}
	
	public void setFirstNameFiveTv(String firstNameFiveTv)
	{
		FirstNameFiveTv = firstNameFiveTv;
	}
	
	public String getSencondNameFiveTv()
	{
		return SencondNameFiveTv;
	}
	
	public void setSencondNameFiveTv(String sencondNameFiveTv)
	{
		SencondNameFiveTv = sencondNameFiveTv;
	}
	
	public String getLastNameFiveTv()
	{
		return LastNameFiveTv;
	}
	
	public void setLastNameFiveTv(String lastNameFiveTv)
	{
		LastNameFiveTv = lastNameFiveTv;
	}
	
	public String getFirstNameStrokeTv()
	{
		return FirstNameStrokeTv;
	}
	
	public void setFirstNameStrokeTv(String firstNameStrokeTv)
	{
		FirstNameStrokeTv = firstNameStrokeTv;
	}
	
	public String getSencondNameStrokeTv()
	{
		return SencondNameStrokeTv;
	}
	
	public void setSencondNameStrokeTv(String sencondNameStrokeTv)
	{
		SencondNameStrokeTv = sencondNameStrokeTv;
	}
	
	public String getLastNameStrokeTv()
	{
		return LastNameStrokeTv;
	}
	
	public void setLastNameStrokeTv(String lastNameStrokeTv)
	{
		LastNameStrokeTv = lastNameStrokeTv;
	}

}
