/*
 * Fetches one coach line's ticket data in the background and hands it to the expandable view that
 * was tapped. The line identifiers come in through the constructor, while the target view arrives
 * as the execute argument and is kept in a field so onPostExecute can reach it. A missing result,
 * a missing ticket list or any exception while binding shows a fixed message toast instead.
 * Progress is shown before the query and hidden after either outcome.
 */
package unnamed;

import android.os.AsyncTask;

import com.galbetra.heyuan.activity.CoachBusReferActivity;
import com.galbetra.heyuan.model.CoachLine;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

/**
 * Queries the departures of one line (lid, sid, d_point) and attaches them to the tapped expandable view.
 */
public final class CoachLineQueryTask extends AsyncTask {
	/**
	 * Set only in doInBackground, so it is null until the task has run.
	 */
	MyExpanableListView listView;
	final CoachBusReferActivity activity;
	private String dPoint;
	private String sid;
	private String lid;

	public CoachLineQueryTask(final CoachBusReferActivity activity, String lid, String sid, String dPoint) {
		this.activity = activity;
		this.lid = lid;
		this.sid = sid;
		this.dPoint = dPoint;
	}

	protected final Object doInBackground(Object[] props) {
			// The target view is the first (only) param passed to execute.
			this.listView =  (MyExpanableListView) props[0];
		final CoachLineRequest coachLineRequest = new CoachLineRequest(
                CoachBusReferActivity.getContext(activity), this.lid,
				this.sid, this.dPoint);
		return coachLineRequest.getResult();
	}

	protected final void onPostExecute(Object obj) {
		final CoachLine coachLine = (CoachLine) obj;
		// The catch covers adapter creation and binding, so a failure there falls back to the same
		// message as an empty result.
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
		this.activity.hideProgress();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.showProgress("");
	}
}
