/*
 * Serializable holder of one user's data as Strings, with getters and setters that store values
 * unchanged and a toString that lists every field.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 用户实体类.
 */
public class UserModel implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class's shape, and changing
	 * fields or methods can stop older serialized instances from loading.
	 */
	private String ID;
	private String Name;
	private String Photo;
	private String FromType;
	/**
	 * InTime is kept as text rather than a Date, so no parsing or defaulting happens here.
	 */
	private String InTime;
	private String Acount;
	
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
	
	public String getPhoto()
	{
		return Photo;
	}
	
	public void setPhoto(String photo)
	{
		Photo = photo;
	}
	
	public String getFromType()
	{
		return FromType;
	}
	
	public void setFromType(String fromType)
	{
		FromType = fromType;
	}
	
	public String getInTime()
	{
		return InTime;
	}
	
	public void setInTime(String inTime)
	{
		InTime = inTime;
	}
	
	public String getAcount()
	{
		return Acount;
	}
	
	public void setAcount(String acount)
	{
		Acount = acount;
	}

	@Override
	public String toString()
	{
		return "UserModel [ID=" + ID + ", Name=" + Name + ", Photo=" + Photo + ", FromType=" + FromType + ", InTime="
				+ InTime + ", Acount=" + Acount + "]";
	}

}
