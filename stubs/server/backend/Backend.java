/*
 * A stand-in backend for the app's server: Service.ashx, Handler/Ashx_userInfo.ashx,
 * Handler/Ashx_Article.ashx and the article page Admin/Articleview.htm, on the JDK's HttpServer.
 * The app reaches it through http.proxyHost/http.proxyPort = 127.0.0.1:<port>; every placeholder
 * host is served alike, routed by path. State (users, codes, articles and their blocks, counts,
 * likes, comments, complaints, adverts, sign-up fields, sign-ups, images) lives in memory while
 * it runs. What stays outside: the SMS gateway (getCode prints the code on System.out), the
 * review desk (new articles and adverts are passed at once, status 3) and the video site
 * (getVideoInfo takes the id from the URL and keeps the URL for articleEdit; duration 0 and a
 * placeholder thumbnail served here).
 * startMail() runs a GreenMail SMTP server for the crash mail (smtp.163.com named 127.0.0.1
 * through -Djdk.net.hosts.file=stubs/server/hosts).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.imageio.ImageIO;

public class Backend
{
	/** App ids registered with this server; Validate refuses any other. */
	static final Set<String> APP_IDS = Set.of("YOUR_APP_ID");
	/** Labels of the two sign-up fields every user starts with (R.string.name / R.string.mobilenumber). */
	static final String NAME = "姓名", MOBILE = "手机号";
	static final String HOST = "http://api.example";
	private static final String KEY = "REPLACE_WITH_24_BYTE_KEY";
	/** Every parameter name the app sends. */
	private static final Set<String> KEYS = Set.of("action", "parmsStr", "appid", "Mobile", "PassWord", "mobile", "passWord",
			"password", "loginKey", "LoginType", "nickName", "name", "headImg", "type", "status", "code", "userID", "addUserid",
			"pageSize", "pageNo", "text", "aid", "cid", "content", "fileName", "title", "videoList", "isAd", "isEntry",
			"EntryList", "videoImg", "videoUrl", "adID", "imgUrl", "linkUrl", "remarks", "id");

	private static final Pattern BLOCK = Pattern.compile("(?s)"
			+ "<p class=\"text\" style=\"(text-align:center;)?font-size:(.*?)px;color:#(.*?)\">(.*?)</p>(?:&&|$)"
			+ "|<a href=\"(.*?)\">\\[(.*?)\\]</a>(?:&&|$)"
			+ "|<img [^>]*?src=\"(.*?)\"[^>]*>(?:&&|$)"
			+ "|([^<&]+?)(?:&&|$)");

	static class User { int id; String mobile = "", password, nickName = "", name = "", headImg = "", loginKey; }
	static class Article
	{
		int aid, userID, status, isAd = -1, isEntry = 2, views, shares;
		String title = "", entryIds = "", videoImg = "";
		boolean published;
		long created = System.currentTimeMillis();
		List<JSONObject> blocks = new ArrayList<>();
		Set<Integer> likes = new HashSet<>();
	}
	static class Comment { int id, aid, userID, cid; String content; boolean deleted; long created = System.currentTimeMillis(); }
	static class Advert { int id, userID, status = 3; String imgUrl, linkUrl, remarks; long created = System.currentTimeMillis(); }
	static class Field { int id, userID; String content; }
	static class Entry { int id, aid, userID; String content; }

	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
	private final Set<String> checked = new HashSet<>();
	private final Map<Integer, Article> articles = new LinkedHashMap<>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<>();
	private final List<int[]> complaints = new ArrayList<>();
	private final Map<Integer, Advert> adverts = new LinkedHashMap<>();
	private final Map<Integer, Field> fields = new LinkedHashMap<>();
	private final List<Entry> entries = new ArrayList<>();
	private final Map<Integer, byte[]> images = new HashMap<>();
	/** The address getVideoInfo was last given for each video id. */
	private final Map<String, String> videoUrls = new HashMap<>();
	private int nextId = 1;
	private final SecureRandom random = new SecureRandom();
	private final byte[] thumbnail;
	private HttpServer server;

	private Backend()
	{
		BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(0x607D8B));
		g.fillRect(0, 0, 160, 90);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
		thumbnail = out.toByteArray();
	}

	/** Starts the backend on 127.0.0.1:port (0 = a free port). */
	public static Backend start(int port) throws IOException
	{
		Backend b = new Backend();
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	/** The last code getCode made for this mobile, or null. */
	public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

	/** The user registered with this mobile, as login gives it, or null. */
	public synchronized JSONObject user(String mobile)
	{
		User u = byMobile(mobile);
		return u == null ? null : userJson(u);
	}

	/** The article as the lists give it, plus its blocks under "articleList"; null if unknown. */
	public synchronized JSONObject article(int aid)
	{
		Article a = articles.get(aid);
		if (a == null) return null;
		JSONObject o = articleJson(a, 0);
		o.put("articleList", a.blocks);
		return o;
	}

	/** Starts an SMTP server on 127.0.0.1:port with the account the crash mail signs in with. */
	public static GreenMail startMail(int port)
	{
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser("sender@mail.example", "mailuser", "YOUR_MAIL_PASSWORD");
		mail.start();
		return mail;
	}

	public static void main(String[] args) throws IOException
	{
		Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend on 127.0.0.1:" + b.port()
				+ " (app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + b.port() + ")");
		try
		{
			startMail(25);
			System.out.println("SMTP on 127.0.0.1:25 (app JVM: -Djdk.net.hosts.file=stubs/server/hosts)");
		}
		catch (RuntimeException e)
		{
			System.out.println("SMTP not started: " + e.getMessage());
		}
	}

	// ---- wire ----

	public static String encode(String s)
	{
		try
		{
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
			return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Decodes parmsStr as it arrives: raw Base64 (maybe with line breaks), or URL-escaped. */
	public static String decode(String s)
	{
		try
		{
			s = s.replace(' ', '+');
			if (s.contains("%")) s = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
			return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Splits "k=v&k2=v2" unescaped; a piece that does not start with a known "name=" belongs to the value before it. */
	static Map<String, String> split(String s)
	{
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null) return m;
		String last = null;
		for (String part : s.split("&", -1))
		{
			int eq = part.indexOf('=');
			if (eq > 0 && KEYS.contains(part.substring(0, eq)))
			{
				last = part.substring(0, eq);
				m.put(last, part.substring(eq + 1));
			}
			else if (last != null)
				m.put(last, m.get(last) + "&" + part);
		}
		return m;
	}

	private synchronized void handle(HttpExchange ex) throws IOException
	{
		try
		{
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			Matcher img = Pattern.compile("/upload/(\\d+)\\.jpg").matcher(path);
			if (img.matches() && images.containsKey(Integer.parseInt(img.group(1))))
				send(ex, 200, "image/jpeg", images.get(Integer.parseInt(img.group(1))));
			else if (path.startsWith("/video/"))
				send(ex, 200, "image/png", thumbnail);
			else if (path.endsWith("/Articleview.htm"))
			{
				String page = articlePage(num(split(uri.getRawQuery()), "aid", 0));
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
						(page == null ? "<html><body><p>文章不存在</p></body></html>" : page).getBytes(StandardCharsets.UTF_8));
			}
			else if (path.endsWith(".ashx"))
			{
				Map<String, String> q = split(uri.getRawQuery());
				String text = new String(body, StandardCharsets.UTF_8);
				if (!q.containsKey("action"))
				{
					q = split(text);
					text = "";
				}
				Map<String, String> p = q;
				if (q.containsKey("parmsStr"))
				{
					String plain = decode(q.get("parmsStr"));
					p = plain == null ? null : split(plain);
					if (p != null) p.replaceAll((k, v) -> form(v));
				}
				JSONObject reply = p == null ? fail("参数错误") : action(q.get("action"), p, text, body);
				send(ex, 200, "text/plain; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
			}
			else
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			send(ex, 200, "text/plain; charset=utf-8", fail("服务器错误").toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(b); }
	}

	private static JSONObject ok(Object data)
	{
		return obj("status", 1, "message", "成功", "data", encode(JSON.toJSONString(data)));
	}

	/** Success whose value the caller takes from message (flag 65281). */
	private static JSONObject okMessage(String message)
	{
		JSONObject o = ok(new JSONObject());
		o.put("message", message);
		return o;
	}

	private static JSONObject fail(String message)
	{
		return obj("status", 0, "message", message);
	}

	private static int num(Map<String, String> p, String k, int def)
	{
		try { return Integer.parseInt(p.get(k).trim()); } catch (RuntimeException e) { return def; }
	}

	private static String str(Map<String, String> p, String k)
	{
		String v = p.get(k);
		return v == null ? "" : v;
	}

	private static JSONObject obj(Object... kv)
	{
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject list(Object... items)
	{
		return obj("List", items.length == 1 && items[0] instanceof List ? items[0] : List.of(items));
	}

	/** One page in the PageBaen shape, from pageSize/pageNo. */
	private static JSONObject page(Map<String, String> p, List<?> all)
	{
		int size = Math.max(1, num(p, "pageSize", 20)), no = Math.max(1, num(p, "pageNo", 1));
		return obj("totalCount", all.size(), "totalpage", (all.size() + size - 1) / size,
				"List", all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size)));
	}

	// ---- actions ----

	private JSONObject action(String action, Map<String, String> p, String text, byte[] body)
	{
		User me = users.get(num(p, "userID", 0));
		Article art = articles.get(num(p, "aid", 0));
		switch (action == null ? "" : action)
		{
		case "Validate":
			return APP_IDS.contains(str(split(text), "appid").trim()) || APP_IDS.contains(str(p, "appid"))
					? ok(new JSONObject()) : fail("应用未授权");

		// user
		case "login":
		{
			User u = byMobile(str(p, "Mobile"));
			if (u == null) return fail("该手机号未注册");
			if (!str(p, "PassWord").equals(u.password)) return fail("密码错误");
			return ok(list(userJson(u)));
		}
		case "oAuthLogin":
		{
			String key = p.get("LoginType") + ":" + str(p, "loginKey");
			if (str(p, "loginKey").isEmpty()) return fail("登录失败");
			User u = null;
			for (User x : users.values()) if (key.equals(x.loginKey)) u = x;
			if (u == null)
			{
				u = newUser("", null, str(p, "nickName"));
				u.loginKey = key;
				u.headImg = "null".equals(p.get("headImg")) ? "" : str(p, "headImg");
			}
			return ok(list(userJson(u)));
		}
		case "getCode":
		{
			String mobile = str(p, "mobile");
			int status = num(p, "status", 1);
			if (!mobile.matches("\\d{11}")) return fail("手机号格式错误");
			if (status == 1 && byMobile(mobile) != null) return fail("该手机号已注册");
			if (status == 2 && byMobile(mobile) == null) return fail("该手机号未注册");
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(mobile + "/" + status, code);
			lastCodes.put(mobile, code);
			System.out.println("SMS code for " + mobile + ": " + code);
			return ok(new JSONObject());
		}
		case "checkCode":
		{
			String key = str(p, "mobile") + "/" + num(p, "status", 1);
			String code = codes.get(key);
			if (code == null || !code.equals(str(p, "code"))) return fail("验证码错误");
			codes.remove(key);
			checked.add(key);
			return ok(new JSONObject());
		}
		case "register":
		{
			String mobile = str(p, "mobile");
			if (byMobile(mobile) != null) return fail("该手机号已注册");
			if (!checked.remove(mobile + "/1")) return fail("请先验证手机号");
			return ok(list(userJson(newUser(mobile, str(p, "passWord"), str(p, "nickName")))));
		}
		case "userEditPwd":
		{
			User u = byMobile(str(p, "mobile"));
			if (u == null) return fail("该手机号未注册");
			if (!checked.remove(u.mobile + "/2")) return fail("请先验证手机号");
			u.password = str(p, "password");
			return ok(new JSONObject());
		}
		case "userEdit":
			if (me == null) return fail("用户不存在");
			me.nickName = str(p, "nickName");
			me.name = str(p, "name");
			return ok(list(userJson(me)));
		case "userEditHeadImg":
			if (me == null) return fail("用户不存在");
			me.headImg = store(Base64.getMimeDecoder().decode(unescape(str(p, "headImg")).replace(' ', '+')));
			return okMessage(me.headImg);

		// reading
		case "homeAdList":
		{
			List<JSONObject> ads = new ArrayList<>();
			for (Advert a : newest(adverts.values(), a -> a.status == 3))
			{
				if (ads.size() == 5) break;
				ads.add(obj("imgurl", a.imgUrl, "linkurl", a.linkUrl));
			}
			return ok(list(ads));
		}
		case "homePage":
			return ok(page(p, articleList(a -> a.status == 3, num(p, "userID", 0))));
		case "searchArticle":
		{
			String words = str(p, "text").trim().toLowerCase();
			return ok(page(p, articleList(a -> a.status == 3 && (a.title.toLowerCase().contains(words)
					|| a.blocks.stream().anyMatch(b -> b.getIntValue("contentType") == 1
							&& b.getString("content").toLowerCase().contains(words))), num(p, "userID", 0))));
		}
		case "myArticle":
			return ok(page(p, articleList(a -> a.userID == num(p, "userID", 0), num(p, "userID", 0))));
		case "articleInfo":
			return art == null || !art.published ? fail("文章不存在") : ok(list(articleJson(art, 0)));
		case "articleAction":
		{
			if (art == null) return fail("文章不存在");
			int status = num(p, "status", 0);
			if (status == 1)
			{
				if (!users.containsKey(num(p, "addUserid", 0))) return fail("请先登录");
				if (!art.likes.add(num(p, "addUserid", 0))) return fail("已经赞过了");
			}
			else if (status == 2) art.views++;
			else if (status == 3) art.shares++;
			else return fail("参数错误");
			return ok(new JSONObject());
		}
		case "complaint":
			if (art == null) return fail("文章不存在");
			complaints.add(new int[] {num(p, "userID", 0), art.aid, num(p, "status", 0)});
			return ok(new JSONObject());

		// comments
		case "userComment":
		{
			if (me == null) return fail("请先登录");
			if (art == null) return fail("文章不存在");
			if (str(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
			Comment c = new Comment();
			c.id = nextId++;
			c.aid = art.aid;
			c.userID = me.id;
			c.cid = num(p, "cid", 0);
			c.content = str(p, "content");
			comments.put(c.id, c);
			return ok(new JSONObject());
		}
		case "userCommentList":
		{
			List<JSONObject> all = new ArrayList<>();
			for (Comment c : newest(comments.values(), c -> !c.deleted && c.aid == num(p, "aid", 0)))
				all.add(commentJson(c));
			return ok(page(p, all));
		}
		case "userCommentDel":
		{
			Comment c = comments.get(num(p, "cid", 0));
			if (c == null || c.deleted) return fail("评论不存在");
			if (me == null || c.userID != me.id) return fail("只能删除自己的评论");
			c.deleted = true;
			return ok(new JSONObject());
		}

		// publishing
		case "articleID":
		{
			if (me == null) return fail("请先登录");
			Article a = new Article();
			a.aid = nextId++;
			a.userID = me.id;
			articles.put(a.aid, a);
			return okMessage(String.valueOf(a.aid));
		}
		case "uploadImg":
			if (art == null) return fail("文章不存在");
			if (me == null || art.userID != me.id) return fail("无权修改该文章");
			if (body.length == 0) return fail("图片为空");
			return okMessage(store(body));
		case "uploadHtml":
		{
			if (art == null) return fail("文章不存在");
			art.blocks = blocks(text);
			art.title = str(p, "title");
			art.isAd = num(p, "isAd", -1);
			art.isEntry = num(p, "isEntry", 2);
			art.entryIds = art.isEntry == 1 ? str(p, "EntryList") : "";
			art.videoImg = str(p, "videoImg");
			art.published = true;
			art.status = 3;
			return ok(new JSONObject());
		}
		case "articleEdit":
		{
			if (art == null) return fail("文章不存在");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : art.blocks)
			{
				String c = r.getString("content");
				rows.add(r.getIntValue("contentType") == 3 ? obj("contentType", 3, "content", videoUrls.getOrDefault(c, c)) : r);
			}
			return ok(obj("articleList", rows, "adList", List.of(obj("id", art.isAd)),
					"entryList", List.of(art.isEntry == 1 ? obj("Entry", art.entryIds) : obj())));
		}
		case "delArticle":
			if (art == null) return fail("文章不存在");
			if (me == null || art.userID != me.id) return fail("只能删除自己的文章");
			articles.remove(art.aid);
			return ok(new JSONObject());
		case "getVideoInfo":
		{
			String url = str(p, "videoUrl"), id = videoId(url);
			if (id.isEmpty()) return fail("视频地址无效");
			videoUrls.put(id, url);
			return ok(list(obj("videoID", id, "duration", 0, "thumbnail", HOST + "/video/" + id + ".png")));
		}

		// adverts
		case "adList":
		{
			List<JSONObject> all = new ArrayList<>();
			for (Advert a : newest(adverts.values(), a -> a.userID == num(p, "userID", 0)))
				all.add(obj("id", a.id, "userID", a.userID, "imgUrl", a.imgUrl, "linkUrl", a.linkUrl,
						"remarks", a.remarks, "status", a.status));
			return ok(page(p, all));
		}
		case "uploadAdImg":
			return okMessage(store(Base64.getMimeDecoder().decode(unescape(str(p, "headImg")).replace(' ', '+'))));
		case "adInsert":
		case "adUpdate":
		{
			if (me == null) return fail("请先登录");
			Advert a = new Advert();
			if (action.equals("adUpdate"))
			{
				a = adverts.get(num(p, "adID", 0));
				if (a == null) return fail("广告不存在");
				if (a.userID != me.id) return fail("只能修改自己的广告");
			}
			else
			{
				a.id = nextId++;
				a.userID = me.id;
				adverts.put(a.id, a);
			}
			a.imgUrl = str(p, "imgUrl");
			a.linkUrl = str(p, "linkUrl");
			a.remarks = str(p, "remarks");
			return ok(new JSONObject());
		}
		case "adDelete":
		{
			Advert a = adverts.get(num(p, "adID", 0));
			if (a == null) return fail("广告不存在");
			if (a.userID != num(p, "userID", 0)) return fail("只能删除自己的广告");
			adverts.remove(a.id);
			return ok(new JSONObject());
		}

		// sign-up fields and sign-ups
		case "entryList":
			return ok(list(fieldList(num(p, "userID", 0))));
		case "entryAdd":
		{
			if (me == null) return fail("请先登录");
			if (str(p, "content").trim().isEmpty()) return fail("内容不能为空");
			addField(me.id, str(p, "content").trim());
			return ok(list(fieldList(me.id)));
		}
		case "entryDelete":
		{
			Field f = fields.get(num(p, "id", 0));
			if (f == null) return fail("报名项不存在");
			if (me == null || f.userID != me.id) return fail("只能删除自己的报名项");
			fields.remove(f.id);
			return ok(new JSONObject());
		}
		case "articleEntryList":
		{
			if (art == null) return fail("文章不存在");
			return ok(obj("data", labels(art)));
		}
		case "articleEntry":
		{
			if (me == null) return fail("请先登录");
			if (art == null || !art.published) return fail("文章不存在");
			if (labels(art).isEmpty()) return fail("该文章不接受报名");
			Entry e = new Entry();
			e.id = nextId++;
			e.aid = art.aid;
			e.userID = me.id;
			e.content = str(p, "content");
			entries.add(e);
			return ok(new JSONObject());
		}
		case "myEntry":
		{
			List<JSONObject> all = new ArrayList<>();
			for (int i = entries.size() - 1; i >= 0; i--)
			{
				Entry e = entries.get(i);
				Article a = articles.get(e.aid);
				if (a == null || a.userID != num(p, "userID", 0)) continue;
				all.add(customerJson(e, a));
			}
			return ok(page(p, all));
		}
		case "userAction":
		{
			if (me == null) return fail("用户不存在");
			int views = 0, likes = 0, shares = 0, count = 0, comment = 0, entry = 0, ad = 0;
			for (Article a : articles.values())
			{
				if (a.userID != me.id || !a.published) continue;
				count++;
				views += a.views;
				likes += a.likes.size();
				shares += a.shares;
				comment += commentCount(a);
				for (Entry e : entries) if (e.aid == a.aid) entry++;
			}
			for (Advert a : adverts.values()) if (a.userID == me.id) ad++;
			return ok(list(obj("llNumber", views, "plNumber", comment, "dzNumber", likes, "zfNumber", shares,
					"ArticleNumber", count, "EntryNumber", entry, "AdNumber", ad)));
		}
		default:
			return fail("未知请求");
		}
	}

	// ---- helpers ----

	private User byMobile(String mobile)
	{
		for (User u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
		return null;
	}

	private User newUser(String mobile, String password, String nickName)
	{
		User u = new User();
		u.id = nextId++;
		u.mobile = mobile;
		u.password = password;
		u.nickName = nickName;
		users.put(u.id, u);
		addField(u.id, NAME);
		addField(u.id, MOBILE);
		return u;
	}

	private void addField(int userID, String content)
	{
		Field f = new Field();
		f.id = nextId++;
		f.userID = userID;
		f.content = content;
		fields.put(f.id, f);
	}

	private List<JSONObject> fieldList(int userID)
	{
		List<JSONObject> l = new ArrayList<>();
		for (Field f : fields.values())
			if (f.userID == userID) l.add(obj("id", f.id, "content", f.content));
		return l;
	}

	/** Labels of the sign-up fields the article asks for. */
	private List<String> labels(Article a)
	{
		List<String> l = new ArrayList<>();
		if (a.isEntry == 1)
			for (String id : a.entryIds.split(";"))
			{
				Field f = fields.get(id.trim().matches("\\d+") ? Integer.valueOf(id.trim()) : null);
				if (f != null) l.add(f.content);
			}
		return l;
	}

	private String store(byte[] jpeg)
	{
		int id = nextId++;
		images.put(id, jpeg);
		return HOST + "/upload/" + id + ".jpg";
	}

	private static <T> List<T> newest(Iterable<T> items, Predicate<T> keep)
	{
		List<T> l = new ArrayList<>();
		for (T t : items) if (keep.test(t)) l.add(0, t);
		return l;
	}

	private List<JSONObject> articleList(Predicate<Article> keep, int viewer)
	{
		List<JSONObject> l = new ArrayList<>();
		for (Article a : newest(articles.values(), a -> a.published && keep.test(a))) l.add(articleJson(a, viewer));
		return l;
	}

	private int commentCount(Article a)
	{
		int n = 0;
		for (Comment c : comments.values()) if (c.aid == a.aid && !c.deleted) n++;
		return n;
	}

	private static long seconds(long created)
	{
		return (System.currentTimeMillis() - created) / 1000;
	}

	private static JSONObject userJson(User u)
	{
		return obj("userID", u.id, "nickName", u.nickName, "name", u.name, "mobile", u.mobile, "headImg", u.headImg);
	}

	private JSONObject articleJson(Article a, int viewer)
	{
		List<String> imgs = new ArrayList<>();
		boolean video = false;
		String describe = null;
		for (JSONObject b : a.blocks)
		{
			int type = b.getIntValue("contentType");
			if (type == 2) imgs.add(b.getString("content"));
			if (type == 3) video = true;
			if (type == 1 && describe == null)
			{
				String t = b.getString("content").trim();
				describe = t.length() > 50 ? t.substring(0, 50) : t;
			}
		}
		if (video) imgs.add(0, a.videoImg.isEmpty() ? HOST + "/video/none.png" : a.videoImg);
		User author = users.get(a.userID);
		return obj("aid", a.aid, "title", a.title, "describe", describe == null ? a.title : describe,
				"subImg", String.join(";", imgs), "nickName", author == null ? "" : author.nickName,
				"intervalTime", seconds(a.created), "articleType", video ? 3 : imgs.isEmpty() ? 1 : 2, "status", a.status,
				"isLike", a.likes.contains(viewer) ? 1 : 0, "plNumber", commentCount(a), "dzNumber", a.likes.size(),
				"zfNumber", a.shares, "llNumber", a.views);
	}

	private JSONObject commentJson(Comment c)
	{
		User u = users.get(c.userID);
		Comment to = comments.get(c.cid);
		User toUser = to == null ? null : users.get(to.userID);
		return obj("id", c.id, "userID", c.userID, "nickName", u == null ? "" : u.nickName,
				"headImg", u == null ? "" : u.headImg, "intervalTime", seconds(c.created), "content", c.content,
				"replyUserid", to == null ? 0 : to.userID, "replyNickname", toUser == null ? "" : toUser.nickName,
				"replyContent", to == null || to.deleted ? "" : to.content);
	}

	private JSONObject customerJson(Entry e, Article a)
	{
		User u = users.get(e.userID);
		String name = "", mobile = "";
		List<String> extra = new ArrayList<>();
		for (String part : e.content.split(";"))
		{
			int colon = part.indexOf(':');
			String label = colon < 0 ? part : part.substring(0, colon), value = colon < 0 ? "" : part.substring(colon + 1);
			if (label.equals(NAME)) name = value;
			else if (label.equals(MOBILE)) mobile = value;
			else if (!part.isEmpty()) extra.add(part);
		}
		return obj("title", a.title, "headImg", u == null ? "" : u.headImg, "aName", name, "aMobile", mobile,
				"content", String.join(";", extra));
	}

	/** Turns the uploadHtml body ("piece&&piece&&...") back into articleEdit's contentType rows. */
	static List<JSONObject> blocks(String html)
	{
		List<JSONObject> rows = new ArrayList<>();
		Matcher m = BLOCK.matcher(html);
		int pos = 0;
		while (pos < html.length())
		{
			m.region(pos, html.length());
			if (!m.lookingAt())
			{
				int next = html.indexOf("&&", pos);
				if (next < 0) break;
				pos = next + 2;
				continue;
			}
			if (m.group(2) != null)
				rows.add(obj("contentType", 1, "content", m.group(4), "fontsize", m.group(2),
						"textAlign", m.group(1) != null ? "center" : "left", "color", m.group(3)));
			else if (m.group(5) != null)
				rows.add(obj("contentType", 4, "content", "[" + m.group(6) + "]&&" + m.group(5)));
			else if (m.group(7) != null)
				rows.add(obj("contentType", 2, "content", m.group(7)));
			else if (!m.group(8).trim().isEmpty())
				rows.add(obj("contentType", 3, "content", m.group(8).trim()));
			pos = Math.max(m.end(), pos + 1);
		}
		return rows;
	}

	/** A value as sent, whether URL-escaped or not ('+' stays '+'). */
	static String unescape(String url)
	{
		return url.contains("%") ? URLDecoder.decode(url.replace("+", "%2B"), StandardCharsets.UTF_8) : url;
	}

	/** A parmsStr value as typed: what the user types comes URL-encoded; a value that isn't stays as it is. */
	static String form(String v)
	{
		try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
	}

	/** The video id from a video URL as typed, or a bare id as it is. */
	static String videoId(String url)
	{
		Matcher m = Pattern.compile("[?&](?:vid|v|id)=([^&#]+)").matcher(url);
		String id;
		if (m.find())
			id = m.group(1);
		else
		{
			id = url.replaceAll("[?#].*", "").replaceAll("/+$", "");
			id = id.substring(id.lastIndexOf('/') + 1).replaceAll("\\.[A-Za-z0-9]+$", "");
		}
		return id.replaceAll("[^A-Za-z0-9_\\-]", "");
	}

	private static String esc(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The article as a plain page, with a sign-up button when it has a sign-up form. */
	private String articlePage(int aid)
	{
		Article a = articles.get(aid);
		if (a == null || !a.published) return null;
		User author = users.get(a.userID);
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width,initial-scale=1\"><title>" + esc(a.title) + "</title></head><body>");
		b.append("<h3 style=\"text-align:center\">").append(esc(a.title)).append("</h3>");
		b.append("<p style=\"color:#888;font-size:12px\">").append(esc(author == null ? "" : author.nickName))
				.append(" 浏览 ").append(a.views).append("</p>");
		for (JSONObject r : a.blocks)
		{
			String c = r.getString("content");
			switch (r.getIntValue("contentType"))
			{
			case 1:
				b.append("<p style=\"").append("center".equals(r.getString("textAlign")) ? "text-align:center;" : "")
						.append("font-size:").append(esc(r.getString("fontsize"))).append("px;color:#")
						.append(esc(r.getString("color"))).append("\">").append(esc(c).replace("\n", "<br/>")).append("</p>");
				break;
			case 2:
				b.append("<p style=\"text-align:center\"><img style=\"max-width:100%\" src=\"").append(esc(c)).append("\"/></p>");
				break;
			case 3:
				b.append("<p style=\"text-align:center\"><img style=\"max-width:100%\" src=\"").append(HOST).append("/video/")
						.append(esc(c)).append(".png\"/><br/>视频 ").append(esc(c)).append("</p>");
				break;
			case 4:
				int split = c.indexOf("]&&");
				b.append("<p><a href=\"").append(esc(c.substring(split + 3))).append("\">")
						.append(esc(c.substring(0, split + 1))).append("</a></p>");
				break;
			}
		}
		Advert ad = adverts.get(a.isAd);
		if (ad != null && ad.status == 3)
			b.append("<p><a href=\"").append(esc(ad.linkUrl)).append("\"><img style=\"max-width:100%\" src=\"")
					.append(esc(ad.imgUrl)).append("\"/></a></p>");
		if (!labels(a).isEmpty())
			b.append("<p style=\"text-align:center\"><button onclick=\"app.callJavaMethod()\">我要报名</button></p>");
		return b.append("</body></html>").toString();
	}
}
