/*
 * Shows the weather as an icon and a temperature. execute takes a Context, an ImageView and a
 * TextView in that order, and the background step builds a WeatherApi from the context.
 * onPostExecute reads its Weather to pick the icon and set the text.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.Weather;

/**
 *
 * Query the weather
 */
public final class WeatherTask extends AsyncTask {
	private int[] weatherIcons;
	private Context context;
	private ImageView iconView;
	private TextView tempView;

	@Override
	protected final Object doInBackground(Object... params) {
		context = (Context) params[0];
		iconView = (ImageView) params[1];
		tempView = (TextView) params[2];
		return new WeatherApi(this.context);
	}

	protected final void onPostExecute(Object result) {
		WeatherApi api = (WeatherApi) result;
		super.onPostExecute(api);
		if (api != null) {
			Weather weather = api.getWeather();
			if (weather != null){
				// img_single is used directly as an index into the table, so it must lie between 0
				// and 31; a null Weather leaves both views unchanged.
				this.iconView.setBackgroundResource(this.weatherIcons[weather.getImg_single()]);
				this.tempView.setText(weather.getTemp1());
			}
			// The table is dropped once the lookup is done and is not needed again by this task.
			this.weatherIcons = null;
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Built on the UI thread before the background step runs; holds 32 drawable ids indexed by
		// img_single.
		this.weatherIcons = new int[]{ R.drawable.weather_day_0,R.drawable.weather_day_1, R.drawable.weather_day_2, R.drawable.weather_day_3,
				R.drawable.weather_day_4, R.drawable.weather_day_5	, R.drawable.weather_day_6, R.drawable.weather_day_7, R.drawable.weather_day_8,
				R.drawable.weather_day_9	, R.drawable.weather_day_10	, R.drawable.weather_day_11,R.drawable.weather_day_12,
				R.drawable.weather_day_13,R.drawable.weather_day_14,	R.drawable.weather_day_15	,R.drawable.weather_day_16,	R.drawable.weather_day_17	,
				R.drawable.weather_day_18	,R.drawable.weather_day_22	,R.drawable.weather_day_20,R.drawable.weather_day_21
				,R.drawable.weather_day_22,R.drawable.weather_day_26	,R.drawable.weather_day_24,R.drawable.weather_day_25,
				R.drawable.weather_day_26,	R.drawable.weather_day_30	,R.drawable.weather_day_28,R.drawable.weather_day_29
				,R.drawable.weather_day_30	,R.drawable.weather_day_31};
	}
}
