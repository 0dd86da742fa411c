/*
 * Replacement for the app's API server, which can't be had: it serves the app's routes (update
 * check, names, surnames, characters, stories, jokes, collections, users, more apps), the
 * knowledge and all-nice pages, banner images and app icons. A small HTTP
 * server over the JDK's com.sun.net.httpserver: form POSTs with r (route) and Params (JSON) on
 * /api and /moreapp/api, files under www/ beside this class. Every answer is computed from
 * data.json and from what earlier requests changed (saved users, collections, joke votes, views).
 */
package com.bradatro.eforp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 接口服务器（替代品）。列表按页返回，每页 {@link #PAGE} 条，Total 为页数；不带 PageNum 的请求返回整个列表。
 */
public class ApiServer
{
	static final int PAGE = 10;
	/** data.json 与 www/ 所在目录（相对于项目根目录） */
	static final String DIR = "stubs/com/bradatro/eforp/stub/";
	static final String FIVE = "金木水火土";

	final JsonObject data;
	final List<JsonObject> words = new ArrayList<JsonObject>();
	final List<JsonObject> surnames, names, stories, jokes, apps;
	final Map<String, JsonObject> zi = new HashMap<String, JsonObject>();
	/** FromType:Acount → 用户ID */
	final Map<String, String> users = new HashMap<String, String>();
	/** 用户ID → 收藏（SourceID:NameID），按收藏先后 */
	final Map<String, Set<String>> collects = new HashMap<String, Set<String>>();
	/** 用户ID:字ID，收藏的字 */
	final Set<String> wordCollects = new LinkedHashSet<String>();
	/** 用户ID:段子ID → 1 顶 / 0 踩 */
	final Map<String, String> votes = new HashMap<String, String>();
	/** 字 → 浏览次数 */
	final Map<String, Integer> browse = new HashMap<String, Integer>();
	final HttpServer http;

	public static void main(String[] args) throws IOException
	{
		System.out.println("API server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	/** port 0 takes a free port. */
	public static ApiServer start(int port) throws IOException
	{
		ApiServer server = new ApiServer(port);
		server.http.start();
		return server;
	}

	/**
	 * For tests: starts one server on a free port and sets the system property eforp.server to it
	 * (call it before anything reads Config); when the property is already set, that server is used.
	 */
	public static synchronized String startShared() throws IOException
	{
		if (System.getProperty("eforp.server") == null)
			System.setProperty("eforp.server", start(0).url());
		return System.getProperty("eforp.server");
	}

	public String url()
	{
		return "http://localhost:" + http.getAddress().getPort();
	}

	ApiServer(int port) throws IOException
	{
		data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("Words"))
		{
			JsonObject w = e.getAsJsonObject();
			if (!w.has("Id"))
				w.addProperty("Id", String.valueOf(words.size() + 1));
			words.add(w);
			zi.put(s(w, "Zi"), w);
		}
		surnames = rows("Surnames");
		for (JsonObject sur : surnames)
		{
			sur.addProperty("Section", plain(s(sur, "Pinyin")).substring(0, 1).toUpperCase());
			if (!zi.containsKey(s(sur, "Name")))
			{
				JsonObject w = new JsonObject();
				w.addProperty("Id", String.valueOf(20000 + num(sur, "ID")));
				w.add("Zi", sur.get("Name"));
				for (String f : new String[] { "Pinyin", "Wuxing", "Bihua", "Bushou" })
					w.add(f, sur.get(f));
				w.addProperty("Jijie", "姓。");
				w.addProperty("Xiangjie", "用作姓氏，为常见姓氏之一。");
				words.add(w);
				zi.put(s(w, "Zi"), w);
			}
		}
		names = rows("Names");
		for (JsonObject n : names)
			if (!n.has("Info"))
			{
				StringBuilder info = new StringBuilder();
				for (char c : s(n, "Name").toCharArray())
					info.append(c).append('：').append(s(zi.get(String.valueOf(c)), "Jijie"));
				n.addProperty("Info", info.toString());
			}
		stories = rows("Stories");
		jokes = rows("Jokes");
		apps = rows("Apps");
		int page = 0;
		for (JsonElement g : data.getAsJsonArray("AllNice"))
			for (JsonElement p : g.getAsJsonObject().getAsJsonArray("Datas"))
				p.getAsJsonObject().addProperty("Url", "/allnice/" + ++page + ".html");

		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/api", this::api);
		http.createContext("/moreapp/api", this::api);
		http.createContext("/", this::file);
	}

	/** The rows of one table; a row's ID is its place in the table, from 1. */
	List<JsonObject> rows(String key)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(key))
		{
			e.getAsJsonObject().addProperty("ID", String.valueOf(list.size() + 1));
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	void api(HttpExchange ex) throws IOException
	{
		JsonObject out;
		try
		{
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).split("&"))
			{
				int i = pair.indexOf('=');
				if (i > 0)
					form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
			out = answer(String.valueOf(form.get("r")), JsonParser.parseString(form.get("Params")).getAsJsonObject(),
					"http://" + ex.getRequestHeaders().getFirst("Host"));
		}
		catch (RuntimeException e)
		{
			out = fail("请求有误");
		}
		// Every character past ASCII goes out as \\uXXXX, so the answer reads the same whatever
		// charset the client assumes.
		StringBuilder json = new StringBuilder();
		for (char c : out.toString().toCharArray())
			json.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		send(ex, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	JsonObject answer(String route, JsonObject p, String base)
	{
		String user = s(p, "UserID"), kw = s(p, "KeyWord");
		switch (route)
		{
		case "dictionary/updateVersion":
			JsonObject version = data.getAsJsonObject("Version").deepCopy();
			version.addProperty("Result", 1);
			version.addProperty("AppDownUrl", base + s(version, "AppDownUrl"));
			return version;
		case "user/saveUser":
			if (s(p, "Acount").isEmpty())
				return fail("缺少账号");
			String account = s(p, "FromType") + ":" + s(p, "Acount");
			if (!users.containsKey(account))
				users.put(account, String.valueOf(users.size() + 1));
			JsonObject saved = ok();
			saved.addProperty("ID", users.get(account));
			return saved;
		case "hotName/hotNameFind":
			return list(p, nameRows(names(s(p, "CheckType"), null, 0, kw), 1, user));
		case "songsName/songsNameFind":
			return list(p, nameRows(names("", num(p, "CheckType") == 1 ? "楚辞" : "诗经", 0, kw), 1, user));
		case "fiveLine/fiveNameFind":
			return list(p, nameRows(names(s(p, "CheckType"), null, num(p, "FiveID"), kw), 3, user));
		case "allName/allNameFind":
			return list(p, allNames(num(p, "Tag"), s(p, "SurnameID"), kw, s(p, "CheckType"), user));
		case "collectName/collectName":
			String key = s(p, "SourceID") + ":" + s(p, "NameID");
			if (user.isEmpty() || collected(key, user) == null)
				return fail("操作失败");
			if (!collects.containsKey(user))
				collects.put(user, new LinkedHashSet<String>());
			if ("0".equals(s(p, "State")))
				collects.get(user).add(key);
			else
				collects.get(user).remove(key);
			return ok();
		case "collectName/collectNameFind":
			List<JsonObject> mine = new ArrayList<JsonObject>();
			if (collects.containsKey(user))
				for (String k : collects.get(user))
					mine.add(collected(k, user));
			Collections.reverse(mine);
			return list(p, mine);
		case "surname/surnameFind":
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject sur : surnames)
				if (s(sur, "Name").contains(kw))
				{
					JsonObject m = new JsonObject();
					for (String f : new String[] { "ID", "Name", "Section" })
						m.add(f, sur.get(f));
					m.addProperty("CountNum", String.valueOf(names.size()));
					found.add(m);
				}
			return list(p, found);
		case "surnameStory/searchWord":
			List<JsonObject> told = new ArrayList<JsonObject>();
			for (JsonObject story : stories)
				if (s(story, "Name").contains(kw) || kw.contains(s(story, "Name")))
					told.add(story);
			return list(p, told);
		case "jokeName/listJokes":
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject joke : jokes)
			{
				JsonObject m = joke.deepCopy();
				String vote = votes.get(user + ":" + s(joke, "ID"));
				m.addProperty("OperationType", vote == null ? "-1" : vote);
				rows.add(m);
			}
			return list(p, rows);
		case "jokeName/jokeOperate":
			int id = num(p, "JokeID");
			String vote = user + ":" + id;
			if (user.isEmpty() || id < 1 || id > jokes.size() || votes.containsKey(vote))
				return fail("操作失败");
			String field = num(p, "Operate") == 1 ? "SupportNum" : "UnSupportNum";
			votes.put(vote, num(p, "Operate") == 1 ? "1" : "0");
			jokes.get(id - 1).addProperty(field, num(jokes.get(id - 1), field) + 1);
			return ok();
		case "search/searchWord":
			JsonObject counts = ok();
			int state = num(p, "State");
			if (state == 0)
			{
				counts.addProperty("allDictionaryCount", words(0, kw).size());
				counts.addProperty("allSurnameCount", allNames(5, "", kw, "", user).size());
				counts.addProperty("allNameCount", allNames(6, "", kw, "", user).size());
			}
			else
			{
				counts.addProperty("wxcount", words(state, "").size());
				counts.addProperty("wxbcount", names("1", null, state, "").size());
				counts.addProperty("wxgcount", names("0", null, state, "").size());
			}
			return counts;
		case "dictionary/searchWord":
			return list(p, wordRows(words(num(p, "State"), kw), user));
		case "dictionary/wordDetail":
			for (JsonObject w : words)
				if (s(p, "ID").isEmpty() ? s(w, "Zi").equals(kw) : s(w, "Id").equals(s(p, "ID")))
				{
					browse.put(s(w, "Zi"), (browse.containsKey(s(w, "Zi")) ? browse.get(s(w, "Zi")) : 0) + 1);
					return list(new JsonObject(), wordRows(Collections.singletonList(w), user));
				}
			return fail("没有这个字");
		case "dictionary/searchTopWord":
			// 按用到该字的名字数排行（Sex 为空时不分男女）
			List<JsonObject> ranked = new ArrayList<JsonObject>();
			final Map<JsonObject, Integer> uses = new HashMap<JsonObject, Integer>();
			for (JsonObject w : words)
			{
				int n = names(s(p, "Sex"), null, 0, s(w, "Zi")).size();
				if (n > 0)
				{
					uses.put(w, n);
					ranked.add(w);
				}
			}
			Collections.sort(ranked, (a, b) -> uses.get(b) - uses.get(a));
			return list(p, wordRows(ranked, user));
		case "allNice/allNiceFind":
			List<JsonObject> groups = new ArrayList<JsonObject>();
			for (JsonElement g : data.getAsJsonArray("AllNice"))
			{
				JsonObject group = new JsonObject();
				JsonArray pages = new JsonArray();
				group.add("Title", g.getAsJsonObject().get("Title"));
				for (JsonElement page : g.getAsJsonObject().getAsJsonArray("Datas"))
				{
					JsonObject m = new JsonObject();
					m.add("Title", page.getAsJsonObject().get("Title"));
					m.add("Url", page.getAsJsonObject().get("Url"));
					pages.add(m);
				}
				group.add("Datas", pages);
				groups.add(group);
			}
			return list(p, groups);
		case "operation/collectDicWord":
			// State 1 收藏, 0 取消收藏 (DictionarySearchWordAdapter)
			if (user.isEmpty())
				return fail("操作失败");
			if ("1".equals(s(p, "State")))
				wordCollects.add(user + ":" + s(p, "DictionaryID"));
			else
				wordCollects.remove(user + ":" + s(p, "DictionaryID"));
			return ok();
		case "main/RequestApp":
			return list(p, apps);
		default:
			return fail("没有这个接口");
		}
	}

	/** Names of one sex (empty: both), source (null: any), element 1–5 (0: any), holding kw. */
	List<JsonObject> names(String sex, String source, int five, String kw)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : names)
		{
			String elements = "";
			for (char c : s(n, "Name").toCharArray())
				elements += s(zi.get(String.valueOf(c)), "Wuxing");
			if ((sex.isEmpty() || sex.equals(s(n, "Sex"))) && (source == null || source.equals(s(n, "Source")))
					&& (five == 0 || elements.indexOf(FIVE.charAt(five - 1)) >= 0) && s(n, "Name").contains(kw))
				list.add(n);
		}
		return list;
	}

	/** Full names: Tag 0 of the surname SurnameID, Tag 5 of the surname kw, else holding kw; type 0 单名, 1 双名, "" both. */
	List<JsonObject> allNames(int tag, String surnameID, String kw, String type, String user)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject sur : surnames)
			if (tag == 0 ? s(sur, "ID").equals(surnameID) : tag != 5 || s(sur, "Name").equals(kw))
				for (JsonObject n : names)
					if ((type.isEmpty() || s(n, "Name").length() == (type.equals("1") ? 2 : 1)) && (tag == 0 || tag == 5 || s(n, "Name").contains(kw)))
						list.add(nameRow(sur, n, 2, user));
		return list;
	}

	List<JsonObject> nameRows(List<JsonObject> list, int source, String user)
	{
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject n : list)
			rows.add(nameRow(null, n, source, user));
		return rows;
	}

	/**
	 * One name as the name models hold it (HotNameModel, SurnameDetailModel, CollectNameModel). A
	 * full name's ID is surname ID * 1000 + name ID; IsSingle is "1" for a surname with two
	 * characters after it, the rows whose third column the adapters show.
	 */
	JsonObject nameRow(JsonObject surname, JsonObject n, int source, String user)
	{
		String id = surname == null ? s(n, "ID") : String.valueOf(num(surname, "ID") * 1000 + num(n, "ID"));
		String full = (surname == null ? "" : s(surname, "Name")) + s(n, "Name");
		JsonObject m = new JsonObject();
		m.addProperty("ID", id);
		m.addProperty("Name", full);
		m.addProperty("Sex", s(n, "Sex"));
		m.addProperty("Info", s(n, "Info"));
		m.addProperty("TestIntroduction", s(n, "Info"));
		m.addProperty("IsSingle", full.length() == 3 ? "1" : "0");
		m.addProperty("IsCollect", collects.containsKey(user) && collects.get(user).contains(source + ":" + id) ? "1" : "0");
		String[] place = { "First", "Sencond", "Last" };
		for (int i = 0; i < 3; i++)
		{
			JsonObject w = i < full.length() ? zi.get(full.substring(i, i + 1)) : null;
			m.addProperty((i == 1 ? "Second" : place[i]) + "NameTv", s(w, "Zi"));
			m.addProperty(place[i] + "NameReadTv", s(w, "Pinyin"));
			m.addProperty(place[i] + "NameFiveTv", s(w, "Wuxing"));
			m.addProperty(place[i] + "NameStrokeTv", s(w, "Bihua"));
		}
		return m;
	}

	/** A collection (SourceID 1 hot, 2 full names, 3 five-element names) as CollectNameModel, null when no such name. */
	JsonObject collected(String key, String user)
	{
		String[] k = key.split(":");
		if (!k[0].matches("[123]") || !k[1].matches("[0-9]+"))
			return null;
		int id = Integer.parseInt(k[1]), sur = k[0].equals("2") ? id / 1000 : 0, name = k[0].equals("2") ? id % 1000 : id;
		if (sur > surnames.size() || (sur == 0) == k[0].equals("2") || name < 1 || name > names.size())
			return null;
		JsonObject m = nameRow(sur == 0 ? null : surnames.get(sur - 1), names.get(name - 1), Integer.parseInt(k[0]), user);
		m.addProperty("NameID", k[1]);
		m.addProperty("SourceID", k[0]);
		return m;
	}

	/** Characters of element 1–5, or (state 0) those in kw or read as kw. */
	List<JsonObject> words(int state, String kw)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject w : words)
			if (state == 0 ? !kw.isEmpty() && (kw.contains(s(w, "Zi")) || plain(s(w, "Pinyin")).equals(kw.toLowerCase()))
					: s(w, "Wuxing").equals(FIVE.substring(state - 1, state)))
				list.add(w);
		return list;
	}

	/** Characters as DictionaryModel: 百家姓 counts the full names holding it, 五行 the names. */
	List<JsonObject> wordRows(List<JsonObject> list, String user)
	{
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject w : list)
		{
			JsonObject m = w.deepCopy();
			int n = names("", null, 0, s(w, "Zi")).size(), full = 0;
			for (JsonObject sur : surnames)
				full += s(sur, "Name").contains(s(w, "Zi")) ? names.size() : n;
			m.add("Meaning", w.get("Xiangjie"));
			m.addProperty("Sourcebysurname", String.valueOf(full));
			m.addProperty("Sourcebyfivename", String.valueOf(n));
			m.addProperty("IsCollect", wordCollects.contains(user + ":" + s(w, "Id")) ? "1" : "0");
			m.addProperty("BrowseCount", String.valueOf(browse.containsKey(s(w, "Zi")) ? browse.get(s(w, "Zi")) : 0));
			rows.add(m);
		}
		return rows;
	}

	/** A list answer: page PageNum (from 1) of the rows, or all of them without PageNum; Result 0 when empty. */
	static JsonObject list(JsonObject p, List<JsonObject> rows)
	{
		int page = p.has("PageNum") ? num(p, "PageNum") : 1, from = (page - 1) * PAGE;
		int to = p.has("PageNum") ? Math.min(rows.size(), from + PAGE) : rows.size();
		if (page < 1 || from >= to)
			return fail("没有数据");
		JsonObject out = ok();
		out.addProperty("Total", p.has("PageNum") ? (rows.size() + PAGE - 1) / PAGE : 1);
		JsonArray datas = new JsonArray();
		for (JsonObject row : rows.subList(from, to))
			datas.add(row);
		out.add("Datas", datas);
		return out;
	}

	void file(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		for (JsonElement g : data.getAsJsonArray("AllNice"))
			for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Datas"))
				if (path.equals(s(e.getAsJsonObject(), "Url")))
				{
					send(ex, 200, "text/html; charset=UTF-8", allNicePage(e.getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
					return;
				}
		File f = new File(DIR + "www" + path);
		String type = URLConnection.guessContentTypeFromName(path);
		if (f.isFile())
			send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
		else
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** An all-nice page: the names that its Sex, Source and FiveID pick. */
	String allNicePage(JsonObject page)
	{
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + s(page, "Title") + "</title></head><body><h3>"
				+ s(page, "Title") + "</h3>");
		for (JsonObject n : names(s(page, "Sex"), page.has("Source") ? s(page, "Source") : null, num(page, "FiveID"), ""))
			html.append("<p><b>").append(s(n, "Name")).append("</b>　").append(s(n, "Info")).append("</p>");
		return html.append("</body></html>").toString();
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	static JsonObject ok()
	{
		JsonObject o = new JsonObject();
		o.addProperty("Result", 1);
		return o;
	}

	static JsonObject fail(String info)
	{
		JsonObject o = new JsonObject();
		o.addProperty("Result", 0);
		o.addProperty("Info", info);
		return o;
	}

	/** A field as text, "" when absent (or the object is null). */
	static String s(JsonObject o, String key)
	{
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	static int num(JsonObject o, String key)
	{
		return s(o, key).isEmpty() ? 0 : Integer.parseInt(s(o, key));
	}

	/** Pinyin without tone marks: "lǚ" → "lu". */
	static String plain(String pinyin)
	{
		return Normalizer.normalize(pinyin, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
