/*
 * Stores three surnames in a fresh Robolectric database and reads them back, either whole with a
 * null filter or by a single character that matches inside a two-character surname.
 */
package com.bradatro.eforp.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SurnameModelManagerTest {

	@Test
	public void storedListIsReadBackWholeOrByCharacter() {
		// the singleton would keep the DAO of the previous test's database
		SurnameModelManager.surnameModelManager = null;
		SurnameModelManager manager = SurnameModelManager.getManage();
		manager.insertListModel(new ArrayList<SurnameModel>(Arrays.asList(
				new SurnameModel(null, "1", "李", "L", "120"),
				new SurnameModel(null, "2", "欧阳", "O", "35"),
				new SurnameModel(null, "3", "王", "W", "98"))));

		assertEquals(3, manager.getListModel(null).size());
		// Searching 阳 finds 欧阳 although it is the second character, and the row's section letter
		// comes back with it.
		ArrayList<SurnameModel> found = manager.getListModel("阳");
		assertEquals(1, found.size());
		assertEquals("欧阳", found.get(0).getName());
		assertEquals("O", found.get(0).getSection());
	}
}
