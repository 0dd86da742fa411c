/*
 * Exercises the stub API server through HttpUtil.postZhoushou: each call sends a route as r and
 * JSON as Params to Config.URL_API_SERVER, then parses the answer. A successful answer carries
 * Result 1 and a Datas array, which datas decodes into model lists with Gson; a failure carries
 * Result 0. The server is started before the tests, and tests that change data use user IDs of
 * their own.
 */
package com.bradatro.eforp.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradatro.eforp.models.CollectNameModel;
import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.models.HotNameModel;
import com.bradatro.eforp.models.JokeModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Test
	public void hotNamesComeInPagesOfTheAskedSex() throws Exception {
		// PageNum counts from 1, and CheckType 1 asks for names of one sex, which come back with
		// Sex "1".
		JSONObject first = post("hotName/hotNameFind", "{'PageNum':1,'KeyWord':'','CheckType':1,'UserID':''}");
		JSONObject second = post("hotName/hotNameFind", "{'PageNum':2,'KeyWord':'','CheckType':1,'UserID':''}");

		assertTrue(first.getInt("Total") >= 2);
		List<HotNameModel> one = datas(first, new TypeToken<List<HotNameModel>>() {});
		List<HotNameModel> two = datas(second, new TypeToken<List<HotNameModel>>() {});
		// The second page is full, holding ApiServer.PAGE rows, and starts with a different name
		// than the first page.
		assertEquals(ApiServer.PAGE, two.size());
		assertNotEquals(one.get(0).getName(), two.get(0).getName());
		HotNameModel name = two.get(0);
		assertEquals("1", name.getSex());
		// Each hot name is split into a first and a second part that join back into the whole
		// name.
		assertEquals(name.getName(), name.getFirstNameTv() + name.getSecondNameTv());
		assertFalse(name.getSencondNameReadTv().isEmpty());
	}

	@Test
	public void keywordCountsMatchTheCharacterList() throws Exception {
		// search/searchWord answers with counts per category for the keyword, while
		// dictionary/searchWord lists the matching characters themselves.
		JSONObject counts = post("search/searchWord", "{'PageNum':1,'KeyWord':'涵','State':0}");
		List<DictionaryModel> words = datas(post("dictionary/searchWord", "{'PageNum':1,'KeyWord':'涵','State':0,'UserID':''}"),
				new TypeToken<List<DictionaryModel>>() {});

		assertEquals(1, counts.getInt("allDictionaryCount"));
		assertEquals(0, counts.getInt("allSurnameCount"));
		assertEquals("水", words.get(0).getWuxing());
		// The first character's Sourcebysurname, as text, equals the keyword's name count from the
		// other route.
		assertEquals(words.get(0).getSourcebysurname(), "" + counts.getInt("allNameCount"));
	}

	@Test
	public void collectedNameIsMarkedAndListedUntilRemoved() throws Exception {
		String hot = "{'PageNum':1,'KeyWord':'','CheckType':0,'UserID':'collector'}";
		// Takes the second row, so the checks below can tell it apart from the uncollected first
		// row.
		HotNameModel name = datas(post("hotName/hotNameFind", hot), new TypeToken<List<HotNameModel>>() {}).get(1);

		// State '0' adds the collection entry; State '1' further down removes it.
		assertEquals(1, post("collectName/collectName", "{'State':'0','NameID':'" + name.getID() + "','SourceID':1,'UserID':'collector'}").getInt("Result"));

		List<HotNameModel> marked = datas(post("hotName/hotNameFind", hot), new TypeToken<List<HotNameModel>>() {});
		assertEquals("0", marked.get(0).getIsCollect());
		assertEquals("1", marked.get(1).getIsCollect());
		CollectNameModel mine = datas(post("collectName/collectNameFind", "{'PageNum':1,'UserID':'collector'}"),
				new TypeToken<List<CollectNameModel>>() {}).get(0);
		assertEquals(name.getID(), mine.getNameID());
		assertEquals("1", mine.getSourceID());
		// Marks are kept per user: another user sees IsCollect "0" on the same row.
		assertEquals("0", post("hotName/hotNameFind", hot.replace("collector", "other")).getJSONArray("Datas").getJSONObject(1).getString("IsCollect"));

		post("collectName/collectName", "{'State':'1','NameID':'" + name.getID() + "','SourceID':1,'UserID':'collector'}");
		// Once the only entry is removed, the list answer is Result 0 rather than an empty Datas.
		assertEquals(0, post("collectName/collectNameFind", "{'PageNum':1,'UserID':'collector'}").getInt("Result"));
	}

	@Test
	public void aVoteCountsOncePerUser() throws Exception {
		String list = "{'PageNum':1,'UserID':'voter'}";
		JokeModel before = datas(post("jokeName/listJokes", list), new TypeToken<List<JokeModel>>() {}).get(2);
		String vote = "{'JokeID':'" + before.getID() + "','UserID':'voter','Operate':0}";

		assertEquals(1, post("jokeName/jokeOperate", vote).getInt("Result"));
		// A second vote by the same user is refused with Result 0, even in the opposite direction,
		// and changes no count.
		assertEquals(0, post("jokeName/jokeOperate", vote.replace("'Operate':0", "'Operate':1")).getInt("Result"));

		JokeModel after = datas(post("jokeName/listJokes", list), new TypeToken<List<JokeModel>>() {}).get(2);
		// OperationType reports this user's vote: "-1" before voting, then the Operate value that
		// was sent.
		assertEquals("-1", before.getOperationType());
		assertEquals("0", after.getOperationType());
		// Operate 0 raises UnSupportNum by one and leaves SupportNum unchanged.
		assertEquals(Integer.parseInt(before.getUnSupportNum()) + 1, Integer.parseInt(after.getUnSupportNum()));
		assertEquals(before.getSupportNum(), after.getSupportNum());
	}

	@Test
	public void aSavedUserKeepsItsID() throws Exception {
		// Users are matched by Acount: saving the same account again returns the same ID, while a
		// different account gets a new one.
		String user = "{'Name':'小明','Acount':'saved-1','FromType':'2','Password':'x','Photo':''}";
		String id = post("user/saveUser", user).getString("ID");

		assertEquals(id, post("user/saveUser", user).getString("ID"));
		assertNotEquals(id, post("user/saveUser", user.replace("saved-1", "saved-2")).getString("ID"));
	}

	@Test
	public void aBadRequestAnswersResultZero() throws Exception {
		assertEquals(0, post("nothing/here", "{}").getInt("Result"));
		// Both an unknown route and Params that are not JSON answer Result 0.
		assertEquals(0, post("hotName/hotNameFind", "not json").getInt("Result"));
	}

	/** Posts as the app does (Params in single quotes for short tests) and runs the main looper until the answer comes. */
	private static JSONObject post(String route, String params) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("r", route);
		// Single quotes in the test strings become the double quotes that JSON requires.
		map.put("Params", params.replace('\'', '"'));
		final String[] answer = new String[1];
		HttpUtil.postZhoushou(RuntimeEnvironment.getApplication(), Config.URL_API_SERVER, map, result -> answer[0] = result, false);
		// If nothing arrives within ten seconds, answer stays null and the test fails when parsing
		// it.
		for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return new JSONObject(answer[0]);
	}

	/**
	 * Asserts Result 1 before decoding Datas, so a failed call fails here rather than as a Gson
	 * error.
	 */
	private static <T> T datas(JSONObject answer, TypeToken<T> type) throws Exception {
		assertEquals(1, answer.getInt("Result"));
		return new Gson().fromJson(answer.getString("Datas"), type.getType());
	}
}
