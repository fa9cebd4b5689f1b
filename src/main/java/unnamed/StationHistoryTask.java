/*
 * Loads the station search history and shows it in a ListView with a station hint icon, attaching
 * a StationHistoryClickListener. The StationHistoryDao is created in onPreExecute so it exists
 * before doInBackground reads the history; if it is null there, an empty list is used.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import java.util.ArrayList;
import java.util.List;

public final class StationHistoryTask extends AsyncTask implements LoadTask {
	Context context;
	private int hintResId;
	private StationHistoryDao historyManager;
	private ListView listView;
	String historyKey;

	protected final Object doInBackground(final Object[] objs) {
		List list = null;
		if (this.historyManager != null) {
			list = StationHistoryDao.getHistory();
		} else {
			list = new ArrayList();
		}
		return list;
	}

	protected final void onPostExecute(final Object obj) {
		super.onPostExecute(obj);
		final List list = (List) obj;
		// Unlike the line history, the adapter and listener are bound even when the list is empty
		// or null.
		StationHistoryAdapter adapter = new StationHistoryAdapter(
				this.context, list, this.hintResId);
		this.listView.setAdapter(adapter);
		
		this.listView
				.setOnItemClickListener(new StationHistoryClickListener(this));
	}

	public StationHistoryTask(Context context, final ListView listView, final String historyKey) {
		this.listView = listView;
		this.context = context;
		this.hintResId = R.drawable.hint_station;
		this.historyKey = historyKey;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.historyManager == null) {
			this.historyManager = new StationHistoryDao(this.context);
		}
	}
}
