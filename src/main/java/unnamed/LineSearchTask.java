/*
 * Searches bus lines by a name fragment passed as the first execute parameter and shows the
 * matches in the given ListView. Lines come from AppCache when it holds entries, and otherwise
 * from a new BusLineLoader through its static getLines. A non-empty result is stored back in
 * AppCache for later searches, and onPreExecute prepares the history DAO on the UI thread before
 * the search runs.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Query the bus
 */
public final class LineSearchTask extends AsyncTask implements StoragePaths {
	Context context;
	private ListView listView;
	LineHistoryDao historyManager;
	private String lineName="";

	@Override
	protected final Object doInBackground(Object... params) {
		lineName = (String) params[0];
		List<LabelEntry> lines = new ArrayList<LabelEntry>();
		List<LabelEntry> lineMap = new ArrayList<LabelEntry>();
		 if(AppCache.lineCache!=null && AppCache.lineCache.size()>0){
			 lineMap=AppCache.lineCache;
		 }else {
			 new BusLineLoader(context);
			 lineMap=BusLineLoader.getLines();
		}
		if(lineMap !=null && lineMap.size()>0){
			AppCache.lineCache = lineMap;
			for (LabelEntry line : lineMap) {
				// Matching is a plain substring test, so an empty query matches every line.
				if (line.title.contains(lineName)) {
					lines.add(line);
				}
			}
		}

		// The query itself is always added as the last entry, with a null first field, so the list
		// handed to the adapter is never empty.
		lines.add(new LabelEntry(null, lineName, ""));
		return lines;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<LabelEntry> lines = (List<LabelEntry>) result;
		super.onPostExecute(lines);
		if (lines!=null) {
			listView.setAdapter(new HistoryAdapter(context, lines,
					R.drawable.hint_bus));
			listView.setOnItemClickListener(new LineSearchClickListener(this,lines));
		}

	}

	public LineSearchTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * Creates the history DAO once.
	 */
	final void ensureHistoryManager() {
		if (historyManager == null) {
			historyManager = new LineHistoryDao(context);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		ensureHistoryManager();
	}

}
