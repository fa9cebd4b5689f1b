package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 服务器访问：每个请求类都经由这里发出一次 HTTP 调用，并用 Gson 把 JSON 应答读成模型。
 * 调用或解析失败时返回 null。
 */
public final class ServerApi {
	/**
	 * This is used only when the server_url setting gives no value.
	 */
	private static final String DEFAULT_SERVER = "http://updates.example:8001";
	/**
	 * The timeout is in milliseconds and applies separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	/** The server's address: the setting server_url, read here and nowhere else. */
	public static String serverUrl(Context context) {
		return ConfigPrefs.readString(context, "server_url", DEFAULT_SERVER);
	}

	/**
	 * GET <server_url><path>?name=value&… with params given as name, value pairs; the JSON answer
	 * read as type, or null.
	 */
	public static <T> T get(Context context, Type type, String path, String... params) {
		try {
			StringBuilder url = new StringBuilder(serverUrl(context)).append(path);
			// Params are read in name, value pairs, and a trailing name without a value is
			// dropped. For example ("from","A","to","B") gives ?from=A&to=B.
			for (int i = 0; i + 1 < params.length; i += 2) {
				// Only values are URL-encoded, so names must already be URL-safe. A null value
				// becomes empty, e.g. to=.
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			byte[] body = download(url.toString());
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body == null ? null : parse(new String(body, "UTF-8"), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A form POST to <server_url><path>; the JSON answer read as type, or null. */
	public static <T> T post(Context context, Type type, String path, List<NameValuePair> form) {
		try {
			HttpPost post = new HttpPost(serverUrl(context) + path);
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			// Any status but 200 counts as failure, including other 2xx codes.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return parse(EntityUtils.toString(response.getEntity(), "UTF-8"), type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The bytes at a full URL, or null when the call fails. */
	public static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status but 200 returns null, including redirects and other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Malformed JSON gives null instead of throwing, which matches the failure rule of get and
	 * post. An empty body also reads as null.
	 */
	private static <T> T parse(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
