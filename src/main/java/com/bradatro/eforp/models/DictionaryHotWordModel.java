/*
 * ID can only be set; of the two fields, only Word is readable.
 */
package com.bradatro.eforp.models;

/**
 * 字典热词实体类.
 */
public class DictionaryHotWordModel {
	private String ID;
	private String Word;

	public void setID(String iD)
	{
		ID = iD;
	}

	public String getWord()
	{
		return Word;
	}

	public void setWord(String word)
	{
		Word = word;
	}
}

