/*
 * Fills two TextViews from the two entries of AppCache.changedStations with the smallest num. The
 * background step sorts a copy of that list. formatArrival finds each entry by id in the station
 * list given to the constructor, builds its text, and broadcasts action_arrive or action_notice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.galbetra.heyuan.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Search site line buses
 */
public final class StationArrivalTask extends AsyncTask implements StoragePaths{
	private TextView firstView;
	private TextView secondView;
	private Context context;
	private List<Station> stations = new ArrayList<Station>();
	private int currentNum;

	@Override
	protected final Object doInBackground(Object... params) {
		// Works on a copy so sorting never reorders the shared AppCache list.
		List<Station> stations = new ArrayList<Station>();
		if (AppCache.changedStations != null) {
			stations.addAll(AppCache.changedStations);
			if (stations.size() > 1) {
				// Swapping whenever the j entry's num exceeds the i entry's leaves the list
				// ascending: [3,1,2] becomes [1,3,2] at i=1 and [1,2,3] at i=2.
				for (int i = 0; i < stations.size(); i++) {
					for (int j = 0; j < stations.size(); j++) {
						if (stations.get(j).getNum() > stations.get(i).getNum()) {
							Station temp = stations.get(i);
							stations.set(i, stations.get(j));
							stations.set(j, temp);
						}
					}
				}
				return stations;
			}
		}
		return stations;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<Station> stations = (List<Station>) result;
		super.onPostExecute(stations);
		// Two or more entries fill both views, one entry fills only the first, and none leaves the
		// placeholder text in both.
		if (stations != null && stations.size() > 1) {
			firstView.setText(formatArrival(stations.get(0)));
			secondView.setText(formatArrival(stations.get(1)));
		} else if(stations.size() == 1) {
			firstView.setText(formatArrival(stations.get(0)));
			secondView.setText("暂无信息");
		}else {
			firstView.setText("暂无信息");
			secondView.setText("暂无信息");
		}
	}

	public StationArrivalTask(Context context, TextView firstView,
			TextView secondView, List<Station> stations,int currentNum) {
		this.context = context;
		this.firstView = firstView;
		this.secondView = secondView;
		this.currentNum = currentNum;
		this.stations.clear();
		this.stations.addAll(stations);
	}

	private String formatArrival(Station station) {
		// An entry whose num exceeds the size of the constructor's list gets the placeholder text
		// without any broadcast.
		if(this.stations == null ||this.stations.size()<station.getNum()){
			return "暂无信息";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < this.stations.size(); i++) {
			if (this.stations.get(i).getId() == station.getId()) {

				// num 0 sends action_arrive; otherwise action_notice goes out once num is at most
				// currentNum + 1, e.g. num 2 with currentNum 1.
				if (station.getNum() == 0
						|| (station.getNum() == 0 && currentNum == 0)) {
					context.sendBroadcast(new Intent("action_arrive"));
				} else {
					if (station.getNum() <= 1 + currentNum) {
						context.sendBroadcast(new Intent("action_notice"));
					}

				}

				// getStop 2 with zero stops shows the next station; this and "前往" read index i+1,
				// or the matched station itself when it is the last.
				if (station.getNum() == 0 && this.stations.get(i).getStop() == 2) {
					stringBuffer.append("即将抵达:"
							+ this.stations.get(Math.min(i + 1, this.stations.size() - 1)).getName());
				} else{
					// For num 3 and a matched station with stop 1 named X this yields "3站(到达:X)";
					// num 0 drops the count part.
					stringBuffer.append(station.getNum() == 0 ? "" : station
							.getNum() + "站");
					stringBuffer
							.append("("
									+ (this.stations.get(i).getStop() == 1 ? "到达:"
											+ this.stations.get(i).getName()
											: "前往"
													+ this.stations.get(Math.min(i + 1, this.stations.size() - 1))
															.getName()) + ")");
				}
				break;
			}

		}

		return stringBuffer.toString();

	}
}
