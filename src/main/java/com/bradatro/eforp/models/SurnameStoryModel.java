/*
 * The Serializable entity SurnameStoryDao stores in SURNAME_STORY. `_id` stays null until insert,
 * when the DAO writes back the rowid. `readEntity` fills a no-argument instance.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 姓氏故事实体类.
 */
public class SurnameStoryModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long _id;
	private String ID;
	private String Name;
	/**
	 * 故事正文（HTML）.
	 */
	private String Story;

	public SurnameStoryModel()
	{
	}

	/**
	 * Arguments follow the table's column order.
	 */
	public SurnameStoryModel(Long _id, String iD, String name, String story)
	{
		this._id = _id;
		ID = iD;
		Name = name;
		Story = story;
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

	public String getStory()
	{
		return Story;
	}

	public void setStory(String story)
	{
		Story = story;
	}
}
