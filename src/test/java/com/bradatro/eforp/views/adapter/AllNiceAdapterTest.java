/*
 * Parses a server-style answer with Gson into AllNiceDataModel groups and checks that
 * AllNiceAdapter exposes them as groups and children of an expandable list.
 */
package com.bradatro.eforp.views.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bradatro.eforp.models.AllNiceDataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllNiceAdapterTest {

	@Test
	public void countsGroupsAndChildrenOfTheServerAnswer() throws Exception {
		String answer = "{\"Result\":1,\"Total\":1,\"Datas\":["
				+ "{\"Title\":\"男孩名字\",\"Datas\":[{\"Title\":\"诗经男孩名\",\"Url\":\"allnice/1.html\"},{\"Title\":\"楚辞男孩名\",\"Url\":\"allnice/2.html\"}]},"
				+ "{\"Title\":\"女孩名字\",\"Datas\":[{\"Title\":\"诗经女孩名\",\"Url\":\"allnice/3.html\"}]}]}";
		// Only the outer Datas array is parsed, so Result and Total are dropped, and each group's
		// own Datas array becomes its children.
		ArrayList<AllNiceDataModel> models = new Gson().fromJson(new JSONObject(answer).getString("Datas"),
				new TypeToken<ArrayList<AllNiceDataModel>>() {}.getType());
		// The activity is only created, without running setup, and serves as the adapter's
		// context.
		AllNiceAdapter adapter = new AllNiceAdapter(Robolectric.buildActivity(Activity.class).get(), models);
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		// getChild(1, 0) is the first and only child of the second group.
		assertEquals("allnice/3.html", adapter.getChild(1, 0).getUrl());
	}
}
