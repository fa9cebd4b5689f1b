package heyuan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in for the app's server: the version check, the feedback form and the
 * upgrade download, from info.json. /version compares the client's versionCode with the newest
 * version's code and answers that version (VersionNo, Characteristic, ClientUrl on this server)
 * only when it is newer; /feedback checks the form's fields and answers a message; the newest
 * version's APK (bytes made at start, as long as its apkSize) is served with Range answered.
 */
final class InfoRoutes {

	static void register(final StubServer server) {
		final JsonObject data = StubServer.data("info.json");
		JsonObject newest = null;
		for (JsonElement v : data.getAsJsonArray("versions")) {
			if (newest == null || v.getAsJsonObject().get("code").getAsInt() > newest.get("code").getAsInt()) {
				newest = v.getAsJsonObject();
			}
		}
		final JsonObject latest = newest;
		final String apkPath = "/apk/heyuan_" + latest.get("VersionNo").getAsString() + ".apk";

		// clientType, platform, versionCode → {VersionNo, Characteristic, ClientUrl}, or {} when up to date
		server.json("/version", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				if (p.get("clientType") == null || !contains(data.getAsJsonArray("platforms"), p.get("platform"))) {
					return null;
				}
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				if (Integer.parseInt(p.get("versionCode")) < latest.get("code").getAsInt()) {
					answer.put("VersionNo", latest.get("VersionNo").getAsString());
					answer.put("Characteristic", latest.get("Characteristic").getAsString());
					answer.put("ClientUrl", server.url() + apkPath);
				}
				return answer;
			}
		});

		// form areaId, platformId, content, versionNo → {message}; a form missing any → 404
		final AtomicInteger received = new AtomicInteger();
		server.json("/feedback", new StubServer.Route() {
			public Object answer(Map<String, String> p) {
				String content = p.get("content");
				if (!contains(data.getAsJsonArray("areas"), p.get("areaId"))
						|| !contains(data.getAsJsonArray("platforms"), p.get("platformId"))
						|| content == null || content.trim().length() == 0 || p.get("versionNo") == null) {
					return null;
				}
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				answer.put("message", "感谢您的反馈！已收到您的第" + received.incrementAndGet() + "条意见（"
						+ content.trim().length() + "字，版本" + p.get("versionNo") + "）");
				return answer;
			}
		});

		byte[] apk = new byte[latest.get("apkSize").getAsInt()];
		new Random(latest.get("code").getAsInt()).nextBytes(apk);
		server.file(apkPath, "application/vnd.android.package-archive", apk);
	}

	private static boolean contains(JsonArray values, String value) {
		for (JsonElement v : values) {
			if (v.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
