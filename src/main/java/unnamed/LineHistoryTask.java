/*
 * Loads the line search history and shows it in a ListView with a bus hint icon. onPreExecute
 * creates the LineHistoryDao, doInBackground reads the history (or returns an empty list if no DAO
 * exists), and onPostExecute binds an adapter and a LineHistoryClickListener only when the list
 * has entries.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import java.util.ArrayList;
import java.util.List;

public final class LineHistoryTask extends AsyncTask implements LoadTask {
	Context context;
	private int hintResId;
	private LineHistoryDao historyManager;
	private ListView listView;
	/**
	 * Preference key under which the click listener stores the tapped line name.
	 */
	String historyKey;

	protected final Object doInBackground(final Object[] objs) {
		List list = null;
		if (this.historyManager != null) {
			list = LineHistoryDao.getHistory();
		} else {
			list = new ArrayList();
		}
		return list;
	}

	protected final void onPostExecute(final Object obj) {
		super.onPostExecute(obj);
		final List list = (List) obj;
		// An empty history leaves the ListView's current adapter and click handler as they were.
		if ((list != null) && (list.size() > 0)) {
			final HistoryLineAdapter adapter = new HistoryLineAdapter(
					this.context, list, this.hintResId);
			this.listView.setAdapter(adapter);
			this.listView
					.setOnItemClickListener(new LineHistoryClickListener(this));
		}
	}

	public LineHistoryTask(Context context, final ListView listView,
			final String historyKey) {
		this.listView = listView;
		this.context = context;
		this.hintResId = R.drawable.hint_bus;
		this.historyKey = historyKey;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.historyManager == null) {
			this.historyManager = new LineHistoryDao(this.context);
		}
	}

}
