/*
 * Serializable holder of one surname detail record, with every value kept as a String behind
 * getters and setters that neither validate nor convert. It holds record-level values (Name, Read,
 * FiveLine, ComplexFont, Score and the test texts) together with per-position name data, plus the
 * Sex, State, IsSingle and IsCollect flags.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * 姓氏实体类.
 */
public class SurnameDetailModel implements Serializable {
	/**
	 * An explicit serialization version, so compatible field changes do not stop earlier
	 * serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	/**
	 * SurnameID is stored separately from ID, and nothing in this class links the two.
	 */
	private String SurnameID;
	private String Name;
	/**
	 * Read, FiveLine and ComplexFont are single values for the whole record, held apart from the
	 * per-position ReadTv, FiveTv and StrokeTv fields below.
	 */
	private String Read;
	private String FiveLine;
	private String ComplexFont;
	/**
	 * Score is text, so any numeric comparison or sorting needs parsing by the caller, which must
	 * handle null or non-numeric values.
	 */
	private String Score;
	private String TestInfo;
	/**
	 * State, Sex, IsSingle and IsCollect are free text; this class enforces no allowed values.
	 */
	private String State;
	private String Sex;
	/**
	 * TestIntroduction and TestInfo are separate text fields with independent accessors.
	 */
	private String TestIntroduction;
	private String IsSingle;
	/**
	 * Each of the twelve position fields pairs a position (First, Second/Sencond, Last) with a
	 * kind (Tv, ReadTv, FiveTv, StrokeTv), so adding a kind means three more fields and six more
	 * accessors.
	 */
	private String FirstNameTv;
	/**
	 * Second-position naming is mixed: SecondNameTv here, but SencondNameReadTv, SencondNameFiveTv
	 * and SencondNameStrokeTv below.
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
	/**
	 * IsCollect is declared last but behaves like the other fields and stays null until
	 * setIsCollect is called.
	 */
	private String IsCollect;

	public String getID()
	{
		return ID;
	}
	
	public void setID(String iD)
	{
		ID = iD;
	}
	
	public String getSurnameID()
	{
		return SurnameID;
	}
	
	public void setSurnameID(String surnameID)
	{
		SurnameID = surnameID;
	}
	
	public String getName()
	{
		return Name;
	}
	
	public void setName(String name)
	{
		Name = name;
	}
	
	public String getRead()
	{
		return Read;
	}
	
	public void setRead(String read)
	{
		Read = read;
	}
	
	public String getFiveLine()
	{
		return FiveLine;
	}
	
	public void setFiveLine(String fiveLine)
	{
		FiveLine = fiveLine;
	}
	
	public String getComplexFont()
	{
		return ComplexFont;
	}
	
	public void setComplexFont(String complexFont)
	{
		ComplexFont = complexFont;
	}
	
	public String getScore()
	{
		return Score;
	}
	
	public void setScore(String score)
	{
		Score = score;
	}
	
	public String getTestInfo()
	{
		return TestInfo;
	}
	
	public void setTestInfo(String testInfo)
	{
		TestInfo = testInfo;
	}
	
	public String getState()
	{
		return State;
	}
	
	public void setState(String state)
	{
		State = state;
	}
	
	public String getSex()
	{
		return Sex;
	}
	
	public void setSex(String sex)
	{
		Sex = sex;
	}

	public String getTestIntroduction()
	{
		return TestIntroduction;
	}

	public void setTestIntroduction(String testIntroduction)
	{
		TestIntroduction = testIntroduction;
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

	public String getIsCollect()
	{
		return IsCollect;
	}

	public void setIsCollect(String isCollect)
	{
		IsCollect = isCollect;
	}
	
}
