/*
 * Queries the weather in the background and fills WeatherActivity. It shows today's icon,
 * temperature, weather, wind, humidity and city, plus the icon, weather and temperature for four
 * more slots. It also labels four day names, starting the day after the reported weekday. Icons
 * come from a drawable table indexed by WeatherDetail's image codes. The table and the weekday
 * names are built in onPreExecute on the UI thread, before the background step runs.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.WeatherActivity;
import com.galbetra.heyuan.model.WeatherDetail;

import java.util.ArrayList;
import java.util.List;

public final class WeatherLoadTask extends AsyncTask {

    public WeatherLoadTask(WeatherActivity activity) {
	this.weekNames = new ArrayList<String>();
	this.activity = activity;
    }

    protected final void onPreExecute() {
	super.onPreExecute();
	// This table has 32 entries, so every getImg value used below must be in 0..31, or the lookup
	// throws ArrayIndexOutOfBoundsException.
	this.backgroundIds = new int[] { R.drawable.weather_day_0,
		R.drawable.weather_day_1, R.drawable.weather_day_2,
		R.drawable.weather_day_3, R.drawable.weather_day_4,
		R.drawable.weather_day_5, R.drawable.weather_day_6,
		R.drawable.weather_day_7, R.drawable.weather_day_8,
		R.drawable.weather_day_9, R.drawable.weather_day_10,
		R.drawable.weather_day_11, R.drawable.weather_day_12,
		R.drawable.weather_day_13, R.drawable.weather_day_14,
		R.drawable.weather_day_15, R.drawable.weather_day_16,
		R.drawable.weather_day_17, R.drawable.weather_day_18,
		R.drawable.weather_day_22, R.drawable.weather_day_20,
		R.drawable.weather_day_21, R.drawable.weather_day_22,
		R.drawable.weather_day_26, R.drawable.weather_day_24,
		R.drawable.weather_day_25, R.drawable.weather_day_26,
		R.drawable.weather_day_30, R.drawable.weather_day_28,
		R.drawable.weather_day_29, R.drawable.weather_day_30,
		R.drawable.weather_day_31 };
	// Monday is index 0 and Sunday is index 6; getWeek() must equal one of these strings exactly
	// to be found.
	this.weekNames.add(0, "星期一");
	this.weekNames.add(1, "星期二");
	this.weekNames.add(2, "星期三");
	this.weekNames.add(3, "星期四");
	this.weekNames.add(4, "星期五");
	this.weekNames.add(5, "星期六");
	this.weekNames.add(6, "星期日");
    }

    /**
     * 天气查询
     */
    protected final Object doInBackground(Object[] params) {
	// Only the query object is created in the background; its load() is read in onPostExecute.
	return new WeatherQuery(WeatherActivity
		.getActivityContext(this.activity));
    }

    protected final void onPostExecute(Object result) {
	int i = 0;
	WeatherQuery query = (WeatherQuery) result;
	super.onPostExecute(query);
	// load() is called twice here and must return the same detail both times.
	if ((query != null) && (query.load() != null)) {
	    WeatherDetail detail = query.load();
	    if (detail != null) {
		// getImg3, getImg5, getImg7 and getImg9 feed image slots two to five in that order;
		// getImg1 sets today's image further down.
		WeatherActivity.getImageTwo(this.activity)
			.setBackgroundResource(
				this.backgroundIds[detail.getImg3()]);
		WeatherActivity.getImageThree(this.activity)
			.setBackgroundResource(
				this.backgroundIds[detail.getImg5()]);
		WeatherActivity.getImageFour(this.activity)
			.setBackgroundResource(
				this.backgroundIds[detail.getImg7()]);
		WeatherActivity.getImageFive(this.activity)
			.setBackgroundResource(
				this.backgroundIds[detail.getImg9()]);

		WeatherActivity.getWeatherTwoView(this.activity).setText(
			detail.getWeather2());
		WeatherActivity.getWeatherThreeView(this.activity).setText(
			detail.getWeather3());
		WeatherActivity.getWeatherFourView(this.activity).setText(
			detail.getWeather4());
		WeatherActivity.getWeatherFiveView(this.activity).setText(
			detail.getWeather5());

		WeatherActivity.getTempTwoView(this.activity).setText(
			detail.getTemp2());
		WeatherActivity.getTempThreeView(this.activity).setText(
			detail.getTemp3());
		WeatherActivity.getTempFourView(this.activity).setText(
			detail.getTemp4());
		WeatherActivity.getTempFiveView(this.activity).setText(
			detail.getTemp5());

		WeatherActivity.getCurrentImage(this.activity)
			.setBackgroundResource(
				this.backgroundIds[detail.getImg1()]);
		WeatherActivity.getTempView(this.activity).setText(
			detail.getTemp1());
		WeatherActivity.getWeatherView(this.activity).setText(
			detail.getWeather1());
		WeatherActivity.getWindView(this.activity).setText(
			detail.getWind1());
		// Humidity is shown as the number with a percent sign, so 65 becomes "65%".
		WeatherActivity.getHumidityView(this.activity).setText(
			String.valueOf(detail.getSt1()) + "%");

		WeatherActivity.getPlaceView(this.activity).setText(
			detail.getCity());
	    }
	    // The table is released once the icons are set.
	    this.backgroundIds = null;
	    // 从当天的下一天开始显示星期
	    int start = 0;
	    // If getWeek() matches no name, start stays 0 and the labels begin at Monday.
	    for (int index = 0; index < this.weekNames.size(); index++) {
		if (this.weekNames.get(index).equals(detail.getWeek())) {
		    start = index + 1;
		    break;
		}
	    }
	    for (i = 0; i < 4; i++) {
		// Example: a week of 星期六 (index 5) gives start 6, so the four labels take indices 6, 0, 1
		// and 2, that is Sunday through Wednesday.
		int index = (start + i) % 7;
		// Each offset from 0 to 3 fills the matching view, t0 to t3.
		if (i == 0) {
		    TextView t0 = (TextView) this.activity.findViewById(R.id.t0);

		    t0.setText(this.weekNames.get(index));

		} else if (i == 1) {
		    TextView t1 = (TextView) this.activity.findViewById(R.id.t1);
		    t1.setText(this.weekNames.get(index));
		} else if (i == 2) {
		    TextView t2 = (TextView) this.activity.findViewById(R.id.t2);
		    t2.setText(this.weekNames.get(index));
		} else if (i == 3) {
		    TextView t3 = (TextView) this.activity.findViewById(R.id.t3);
		    t3.setText(this.weekNames.get(index));
		}
	    }
	}
	// hideProgress runs whether or not a detail arrived.
	this.activity.hideProgress();
    }

    private int[] backgroundIds;
    private List<String> weekNames;
    final WeatherActivity activity;
}
