/*
 * Makes one GET to /weather with no parameters when constructed and keeps the parsed Weather;
 * getWeather only returns it.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.Weather;

/**
 * 今天的天气。WeatherTask 在 doInBackground 里创建它、在界面线程读结果，所以请求在创建时发出。
 */
public final class WeatherApi {
	private final Weather weather;

	public WeatherApi(Context context) {
		weather = ServerApi.get(context, Weather.class, "/weather");
	}

	/** 失败时为 null */
	public final Weather getWeather() {
		return weather;
	}
}
