package heyuan.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's server: the home screen's data from home.json. /home answers
 * the menu version, the menus (only when the client's menu code is older than that version) and
 * the embedded ad page; /notices the notices newer than an id; /weather and /weather/detail the
 * weather from today (server.clock), the data giving one day per weekday. It also serves the
 * menu icons (PNGs drawn at start), the ad page, each web menu's page and /db/heyuan.db (the
 * database the app bundles, read from src/main/assets under the project root).
 */
final class HomeRoutes {
	static final class MenuEntry {
		String MenuId;
		int Sequence;
		String MenuCode;
		String Title;
		String color;
		String page;
	}

	static final class AdPage {
		int PageId;
		String text;
		String tel;
		String link_menu;
		String link_text;
	}

	static final class Notice {
		String AnnoucementId;
		String Title;
		String Content;
		String RecordTime;
	}

	static final class Day {
		int img;
		String weather;
		String temp;
		String wind;
		int humidity;
	}

	static final class WeatherData {
		String city;
		Day[] days;
	}

	static final class Data {
		int menu_version;
		List<MenuEntry> menus;
		AdPage ad;
		List<Notice> notices;
		WeatherData weather;
	}

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	static void register(final StubServer server) {
		final Data data = StubServer.GSON.fromJson(new InputStreamReader(
				HomeRoutes.class.getResourceAsStream("/home.json"), StandardCharsets.UTF_8), Data.class);

		// areaId, platformType, menuCode → {MenuVersionCode, Menu (if menuCode is older), AdEmbeddedPage}
		server.json("/home", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				Map<String, Object> home = new LinkedHashMap<String, Object>();
				home.put("MenuVersionCode", String.valueOf(data.menu_version));
				if (number(p.get("menuCode"), 0) < data.menu_version) {
					List<Object> menus = new ArrayList<Object>();
					for (MenuEntry entry : data.menus) {
						Map<String, Object> menu = new LinkedHashMap<String, Object>();
						menu.put("MenuId", entry.MenuId);
						menu.put("Sequence", entry.Sequence);
						menu.put("MenuCode", entry.MenuCode);
						menu.put("IconUrl", server.url() + "/icon/" + entry.MenuId + ".png");
						menu.put("MenuUrl", entry.page == null ? "" : server.url() + "/menu/" + entry.MenuId + ".html");
						menu.put("Title", entry.Title);
						menus.add(menu);
					}
					home.put("Menu", menus);
				}
				Map<String, Object> ad = new LinkedHashMap<String, Object>();
				ad.put("PageId", data.ad.PageId);
				ad.put("AreaId", number(p.get("areaId"), 0));
				ad.put("PlatformId", p.get("platformType"));
				ad.put("LinkUrl", server.url() + "/ad");
				home.put("AdEmbeddedPage", ad);
				return home;
			}
		});

		for (MenuEntry entry : data.menus) {
			server.file("/icon/" + entry.MenuId + ".png", "image/png", icon(Color.decode(entry.color)));
			if (entry.page != null) {
				server.file("/menu/" + entry.MenuId + ".html", "text/html; charset=UTF-8",
						html(entry.Title, "<p>" + entry.page + "</p>"));
			}
		}

		// A plain page standing in for the ad service: one tel: link and one link to a menu page.
		server.file("/ad", "text/html; charset=UTF-8", html(data.ad.text,
				"<a href=\"tel:" + data.ad.tel + "\">" + data.ad.text + " " + data.ad.tel + "</a> <a href=\""
						+ server.url() + "/menu/" + data.ad.link_menu + ".html\">" + data.ad.link_text + "</a>"));

		try {
			server.file("/db/heyuan.db", "application/octet-stream",
					Files.readAllBytes(Paths.get("src/main/assets/heyuan.db")));
		} catch (IOException e) {
			throw new IllegalStateException("src/main/assets/heyuan.db", e);
		}

		// areaId, platformType, newerThanId ("" or -1: all) → the newer notices, oldest first
		server.json("/notices", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				int newer = number(p.get("newerThanId"), -1);
				List<Notice> found = new ArrayList<Notice>();
				for (Notice notice : data.notices) {
					if (Integer.parseInt(notice.AnnoucementId) > newer) {
						found.add(notice);
					}
				}
				return found;
			}
		});

		// today's icon and temperature
		server.json("/weather", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				Day today = data.weather.days[today(server)];
				Map<String, Object> weather = new LinkedHashMap<String, Object>();
				weather.put("img_single", today.img);
				weather.put("temp1", today.temp);
				return weather;
			}
		});

		// today and the four days after it: weatherN, tempN, img(2N-1); today's wind and humidity
		server.json("/weather/detail", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				int today = today(server);
				Map<String, Object> detail = new LinkedHashMap<String, Object>();
				detail.put("city", data.weather.city);
				detail.put("week", WEEK[today]);
				for (int i = 0; i < 5; i++) {
					Day day = data.weather.days[(today + i) % 7];
					detail.put("img" + (2 * i + 1), day.img);
					detail.put("weather" + (i + 1), day.weather);
					detail.put("temp" + (i + 1), day.temp);
				}
				detail.put("wind1", data.weather.days[today].wind);
				detail.put("st1", String.valueOf(data.weather.days[today].humidity));
				return detail;
			}
		});
	}

	/** Today's weekday by the server's clock: 0 Monday … 6 Sunday. */
	private static int today(StubServer server) {
		return LocalDate.now(server.clock).getDayOfWeek().getValue() - 1;
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static byte[] html(String title, String body) {
		return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body
				+ "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** A 48×48 square of the menu's colour with a white frame. */
	private static byte[] icon(Color color) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				boolean frame = x < 4 || y < 4 || x >= 44 || y >= 44;
				image.setRGB(x, y, frame ? 0xFFFFFF : color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
