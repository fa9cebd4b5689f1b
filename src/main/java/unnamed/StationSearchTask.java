/*
 * Runs a substring search over bus label names and shows the matches in a ListView. doInBackground
 * takes the query as its only argument, uses AppCache.labelCache when it has entries, otherwise
 * loads labels through BusLineLoader and stores them back in the cache, keeps the labels whose
 * title contains the query and appends an entry for the query. onPostExecute binds a
 * HistoryAdapter and a StationSearchClickListener over that list. The history DAO is created in
 * onPreExecute and again on demand by getHistoryManager.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters the cached station names by substring and shows them with a station hint icon. The list
 * always ends with an entry for the raw query.
 */
public final class StationSearchTask extends AsyncTask implements LoadTask {
	Context context;
	StationHistoryDao historyManager;
	private String query = "";
	String historyKey = "";
	private ListView listView;

	protected final Object doInBackground (final Object[] obj) {
		this.query = (String) obj[0];
		List<LabelEntry> items = new ArrayList();
		List<LabelEntry> labels = new ArrayList();
		
		// The cache is filled on the first successful load, so later searches skip BusLineLoader.
		if (AppCache.labelCache != null && AppCache.labelCache.size() > 0) {
			labels = AppCache.labelCache;
		} else {
			BusLineLoader busLineLoader = new BusLineLoader(this.context);
			labels = busLineLoader.load();
		}
		if (labels != null && labels.size() > 0) {
			AppCache.labelCache = labels;
			List<LabelEntry> matching = new ArrayList<LabelEntry>();
			final Iterator<LabelEntry> iterator = labels.iterator();
			while (iterator.hasNext()) {
				final LabelEntry label = iterator.next();
				// contains is case-sensitive, and an empty query matches every label.
				if (label.title.contains(query)) {
					matching.add(label);
				}
			}
			items = matching;
		}
		
		// the typed query itself is always offered as the last entry
		final LabelEntry entry = new LabelEntry(null, query, "");
		items.add(entry);
		return items;
	}
	
	protected final void onPostExecute(final Object obj) {
		super.onPostExecute(obj);
		final List<LabelEntry> matchedLabels = (List<LabelEntry>) obj;
		if (matchedLabels != null) {
			this.listView.setAdapter(new HistoryAdapter(this.context,
					matchedLabels, R.drawable.hint_station));
			this.listView.setOnItemClickListener(new StationSearchClickListener(
					this, matchedLabels));
		}
	}
	
	/**
	 * Creates the DAO lazily, so StationSearchClickListener can use it even when onPreExecute has
	 * not run.
	 */
	StationHistoryDao getHistoryManager() {
		if (this.historyManager == null) {
			this.historyManager = new StationHistoryDao(this.context);
		}
		return this.historyManager;
	}
	
	public StationSearchTask(Context context, ListView listView, String historyKey) {
		this.context = context;
		this.listView = listView;
		this.historyKey = historyKey;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.getHistoryManager();
	}

}
