/*
 * The Serializable entity SurnameDao stores in SURNAME. `_id` is the row key: null until inserted,
 * after which SurnameDao writes back the rowid. The no-argument constructor is the one
 * SurnameDao.readEntity fills.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 姓氏实体类（姓氏列表，本地保存）.
 */
public class SurnameModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so null can mean "not stored yet".
	 */
	private Long _id;
	private String ID;
	private String Name;
	/**
	 * 拼音首字母（A-Z），列表按它分组排序.
	 */
	private String Section;
	private String CountNum;

	public SurnameModel()
	{
	}

	/**
	 * Argument order follows the table's column order.
	 */
	public SurnameModel(Long _id, String iD, String name, String section, String countNum)
	{
		this._id = _id;
		ID = iD;
		Name = name;
		Section = section;
		CountNum = countNum;
	}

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

	public String getSection()
	{
		return Section;
	}

	public void setSection(String section)
	{
		Section = section;
	}

	public String getCountNum()
	{
		return CountNum;
	}

	public void setCountNum(String countNum)
	{
		CountNum = countNum;
	}
}
