/*
 * A joke record whose ID and Content are read-only. The two vote counts and OperationType are text
 * and can be changed through setters.
 */
package com.bradatro.eforp.models;

/**
 * 起名段子实体类.
 */
public class JokeModel {
	private String ID;
	private String Content;
	private String SupportNum;
	private String UnSupportNum;
	private String OperationType;

	public String getID()
	{
		return ID;
	}

	public String getContent()
	{
		return Content;
	}

	public String getSupportNum()
	{
		return SupportNum;
	}

	public void setSupportNum(String supportNum)
	{
		SupportNum = supportNum;
	}

	public String getUnSupportNum()
	{
		return UnSupportNum;
	}

	public void setUnSupportNum(String unSupportNum)
	{
		UnSupportNum = unSupportNum;
	}

	public String getOperationType()
	{
		return OperationType;
	}

	public void setOperationType(String operationType)
	{
		OperationType = operationType;
	}
}

