/*
 * Makes one GET to /weather/detail when constructed and keeps the parsed WeatherDetail, which load
 * returns without asking the server again.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.WeatherDetail;

/**
 * 今天起五天的天气。WeatherLoadTask 在 doInBackground 里创建它、在界面线程读结果，所以请求在创建时发出。
 */
public final class WeatherQuery {
	private final WeatherDetail detail;

	public WeatherQuery(Context context) {
		detail = ServerApi.get(context, WeatherDetail.class, "/weather/detail");
	}

	/** 失败时为 null */
	public final WeatherDetail load() {
		return detail;
	}
}
