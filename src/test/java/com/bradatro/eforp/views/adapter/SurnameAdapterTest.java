/*
 * Checks how SurnameAdapter finds the first row of a letter after updateListView, and the section
 * order that PinyinComparator gives.
 */
package com.bradatro.eforp.views.adapter;

import static org.junit.Assert.assertEquals;

import com.bradatro.eforp.models.SurnameModel;
import com.bradatro.eforp.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurnameAdapterTest {

	@Test
	public void findsTheFirstRowOfALetter() {
		SurnameAdapter adapter = new SurnameAdapter(RuntimeEnvironment.getApplication(), new ArrayList<SurnameModel>());
		// updateListView replaces the empty starting list; each model's section letter is its
		// fourth constructor argument.
		adapter.updateListView(new ArrayList<SurnameModel>(Arrays.asList(
				new SurnameModel(1L, "1", "安", "A", "3"), new SurnameModel(2L, "2", "白", "B", "5"),
				new SurnameModel(3L, "3", "包", "B", "2"), new SurnameModel(4L, "4", "邓", "D", "4"))));
		// Rows 1 and 2 both have B, and the first of them is returned.
		assertEquals(1, adapter.getPositionForSection('B'));
		assertEquals(3, adapter.getPositionForSection('D'));
		// A letter with no row gives -1.
		assertEquals(-1, adapter.getPositionForSection('C'));
	}

	@Test
	public void sectionsSortStarAndAtFirstAndHashLast() {
		ArrayList<SurnameModel> models = new ArrayList<SurnameModel>();
		// Every section appears twice, apart from A, so the sort must also keep equal sections
		// together.
		for (String section : new String[] { "B", "#", "☆", "A", "@", "#", "☆", "B", "@" })
			models.add(new SurnameModel(null, section, "姓", section, "1"));
		Collections.sort(models, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (SurnameModel model : models)
			order.append(model.getSection());
		// ☆ sorts before @, the letters follow in order, and # comes last.
		assertEquals("☆☆@@ABB##", order.toString());
	}
}
