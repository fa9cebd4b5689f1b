package unnamed;

import android.os.AsyncTask;

import com.galbetra.heyuan.activity.CoachBusReferActivity;
import com.galbetra.heyuan.model.CoachLine;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

/**
 * Queries tickets for one line on a date and attaches them to the tapped expandable view.
 */
public final class CoachLineQueryTask extends AsyncTask {
	MyExpanableListView listView;
	final CoachBusReferActivity activity;
	private String queryDate;
	private String mToCity;
	private String fromCityName;

	public CoachLineQueryTask(final CoachBusReferActivity activity, String fromCityName, String toCity, String queryDate) {
		this.activity = activity;
		this.fromCityName = fromCityName;
		this.mToCity = toCity;
		this.queryDate = queryDate;
	}

	protected final Object doInBackground(Object[] props) {
			// The target view is the first (only) param passed to execute.
			this.listView =  (MyExpanableListView) props[0];
		final CoachLineRequest coachLineRequest = new CoachLineRequest(
                CoachBusReferActivity.getContext(activity), this.fromCityName,
				this.mToCity, this.queryDate);
		return coachLineRequest.showNetError();
	}

	protected final void onPostExecute(Object obj) {
		final CoachLine coachLine = (CoachLine) obj;
		// Any adapter failure shows the same no-data toast as an empty result.
		try {
			if ((coachLine != null) && (coachLine.getTicket() != null)) {
				TicketAdapter ticketAdapter = new TicketAdapter(CoachBusReferActivity.getContext(
						activity), coachLine.getTicket());
				listView.setTicketAdapter(ticketAdapter);
			} else {
				ToastUtil.showText(CoachBusReferActivity.getContext(activity),
						"查询不到相关数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showText(CoachBusReferActivity.getContext(activity),
					"查询不到相关数据");
		}
		// Progress is hidden on every path, including failures.
		this.activity.hideProgress();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.showProgress("");
	}
}
