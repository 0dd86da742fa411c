/*
 * Serializable holder of one name entry as Strings, with getters and setters that store and return
 * values unchanged. Unlike the collected-name and surname-detail holders in this package, it has
 * only two name positions, First and Second/Sencond, each with Tv, ReadTv, FiveTv and StrokeTv
 * values. It adds Sex and lacks NameID, SourceID and IsSingle.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 姓名实体类.
 */
public class HotNameModel implements Serializable {
	/**
	 * An explicit serialization version, which lets previously serialized instances load after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String Name;
	/**
	 * Sex is free text; nothing here limits it to a set of values.
	 */
	private String Sex;
	private String Info;
	/**
	 * IsCollect is a String flag, so any check must compare text rather than test a boolean.
	 */
	private String IsCollect;
	private String FirstNameTv;
	/**
	 * As in the other holders, the second position spells SecondNameTv with Second but its Read,
	 * Five and Stroke fields with Sencond.
	 */
	private String SecondNameTv;
	private String FirstNameReadTv;
	private String SencondNameReadTv;
	private String FirstNameFiveTv;
	private String SencondNameFiveTv;
	private String FirstNameStrokeTv;
	private String SencondNameStrokeTv;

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
	
	public String getSex()
	{
		return Sex;
	}
	
	public void setSex(String sex)
	{
		Sex = sex;
	}
	
	public String getInfo()
	{
		return Info;
	}
	
	public void setInfo(String info)
	{
		Info = info;
	}
	
	public String getIsCollect()
	{
		return IsCollect;
	}
	
	public void setIsCollect(String isCollect)
	{
		IsCollect = isCollect;
	}
	
	public String getFirstNameTv()
	{
		return FirstNameTv;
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

}
