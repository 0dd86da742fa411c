/*
 * Sorts SurnameModel entries by section string: equal sections tie, ☆ comes first, @ precedes
 * other sections and # follows them, and the rest compare lexicographically.
 */
package com.bradatro.eforp.utils;

import com.bradatro.eforp.models.SurnameModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SurnameModel> {

	@Override
	public int compare(SurnameModel o1, SurnameModel o2) {
		int flag=1;
		if(o1.getSection().equals(o2.getSection())){
			flag=0;
		}
		else if(o1.getSection().equals("☆")||o2.getSection().equals("☆")){
			flag=o1.getSection().equals("☆")?-1:1;
		}
		else if(o1.getSection().equals("@")||o2.getSection().equals("#")){
			flag=-1;
			return flag;
		}else if(o1.getSection().equals("#")||o2.getSection().equals("@")){
			flag=1;
			return flag;
		}
		else
			flag= o1.getSection().compareTo(o2.getSection());//只比较首字母
		return flag;
	}
}
