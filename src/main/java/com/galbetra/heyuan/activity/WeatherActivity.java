/*
 * Shows current weather (image, temperature, description, wind, humidity, place) plus four
 * forecast slots numbered two to five. Each slot has an image, a description and a temperature.
 * initViews binds all these views and starts a WeatherLoadTask, passing the context and the views
 * as one positional argument list. The title bar's right button, shown with a reload icon, starts
 * another task the same way. The static accessors let code outside the class reach each private
 * view through the activity.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

import unnamed.WeatherLoadTask;

public class WeatherActivity extends BaseActivity {
	
	//ui
	//今天天气未来5天天气
		private ImageView currentImage;
		/**
		 * The forecast-slot views form three groups of four: images, weather texts and
		 * temperatures. The two-to-five suffix in their names and layout ids matches each view to
		 * its slot.
		 */
		private ImageView imageTwo;
		private ImageView imageThree;
		private ImageView imageFour;
		private ImageView imageFive;
		private TextView tempView;
		private TextView weatherView;
		private TextView windView;
		private TextView humidityView;
		private TextView placeView;

		private TextView weatherTwoView;
		private TextView weatherThreeView;
		private TextView weatherFourView;
		private TextView weatherFiveView;

		private TextView tempTwoView;
		private TextView tempThreeView;
		private TextView tempFourView;
		private TextView tempFiveView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.weather);
		super.onCreate(savedInstanceState);		
				
	}
	
	@Override
	protected final void initViews() {
		
		setTitleRes(R.string.weather, false, true);
		// rightButton is used without a null check, so the title setup above must have created it.
		rightButton.setImageResource(R.drawable.icon_reload);
		currentImage = (ImageView) findViewById(R.id.th_img);
		tempView = (TextView) findViewById(R.id.th_temp);
		weatherView = (TextView) findViewById(R.id.th_weather);
		windView = (TextView) findViewById(R.id.th_wind);
		humidityView = (TextView) findViewById(R.id.th_humidity);
		placeView = (TextView) findViewById(R.id.th_place);

		imageTwo = (ImageView) findViewById(R.id.tv_img_two);
		imageThree = (ImageView) findViewById(R.id.tv_img_three);
		imageFour = (ImageView) findViewById(R.id.tv_img_four);
		imageFive = (ImageView) findViewById(R.id.tv_img_five);

		weatherTwoView = (TextView) findViewById(R.id.tv_weather_two);
		weatherThreeView = (TextView) findViewById(R.id.tv_weather_three);
		weatherFourView = (TextView) findViewById(R.id.tv_weather_four);
		weatherFiveView = (TextView) findViewById(R.id.tv_weather_five);

		tempTwoView = (TextView) findViewById(R.id.tv_temp_two);
		tempThreeView = (TextView) findViewById(R.id.tv_temp_three);
		tempFourView = (TextView) findViewById(R.id.tv_temp_four);
		tempFiveView = (TextView) findViewById(R.id.tv_temp_five);
		
		rightButton.setOnClickListener(this);
		
		WeatherLoadTask weatherLoadTask = new WeatherLoadTask(this);
		// Arguments are read by position. The order is the context, then the four slot images, the
		// four slot weather texts and the four slot temperatures. Today's image, temperature,
		// weather, wind, place and humidity views come last.
		weatherLoadTask.execute(context, imageTwo, imageThree, imageFour, imageFive, weatherTwoView, weatherThreeView, weatherFourView, weatherFiveView, tempTwoView, tempThreeView, tempFourView, tempFiveView, currentImage, tempView, weatherView, windView, placeView, humidityView);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.common_title_right_button:
			// Each tap starts a new task without cancelling one already running, so quick repeated
			// taps can leave several loads in progress.
			WeatherLoadTask weatherLoadTask = new WeatherLoadTask(this);
			// Uses the same order as in initViews but stops at placeView, so this call passes one
			// view fewer and leaves out humidityView.
			weatherLoadTask.execute(context, imageTwo, imageThree, imageFour, imageFive, weatherTwoView, weatherThreeView, weatherFourView, weatherFiveView, tempTwoView, tempThreeView, tempFourView, tempFiveView, currentImage, tempView, weatherView, windView, placeView);
			break;
		}
	}

	/**
	 * Returns the context field inherited from the base class.
	 */
	public static Context getActivityContext(WeatherActivity activity) {
		return activity.context;
	}


	/**
	 * Each of these one-line accessors returns the private view of the same name from the given
	 * activity, with no check that initViews has bound it yet.
	 */
	public static ImageView getImageTwo(WeatherActivity activity) {
		return activity.imageTwo;
	}

	public static ImageView getImageThree(WeatherActivity activity) {
		return activity.imageThree;
	}

	public static ImageView getImageFour(WeatherActivity activity) {
		return activity.imageFour;
	}

	public static ImageView getCurrentImage(WeatherActivity activity) {
		return activity.currentImage;
	}

	public static ImageView getImageFive(WeatherActivity activity) {
		return activity.imageFive;
	}

	public static TextView getTempView(WeatherActivity activity) {
		return activity.tempView;
	}

	public static TextView getWeatherView(WeatherActivity activity) {
		return activity.weatherView;
	}

	public static TextView getWindView(WeatherActivity activity) {
		return activity.windView;
	}

	public static TextView getHumidityView(WeatherActivity activity) {
		return activity.humidityView;
	}


	public static TextView getPlaceView(WeatherActivity activity) {
		return activity.placeView;
	}

	public static TextView getWeatherTwoView(WeatherActivity activity) {
		return activity.weatherTwoView;
	}

	public static TextView getWeatherThreeView(WeatherActivity activity) {
		return activity.weatherThreeView;
	}

	public static TextView getWeatherFourView(WeatherActivity activity) {
		return activity.weatherFourView;
	}

	public static TextView getWeatherFiveView(WeatherActivity activity) {
		return activity.weatherFiveView;
	}

	public static TextView getTempTwoView(WeatherActivity activity) {
		return activity.tempTwoView;
	}

	public static TextView getTempThreeView(WeatherActivity activity) {
		return activity.tempThreeView;
	}

	public static TextView getTempFourView(WeatherActivity activity) {
		return activity.tempFourView;
	}

	public static TextView getTempFiveView(WeatherActivity activity) {
		return activity.tempFiveView;
	}	
}
