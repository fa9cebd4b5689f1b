/*
 * Handles a tap on a line search result. With network available it records the chosen line in the
 * history unless it is the raw query entry, saves it under "his_line", sends a "refresh"
 * broadcast, opens DetailBusActivity by line name and finishes the owner's Activity; without
 * network it shows an error toast. Any exception in these steps is only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.history.LineHistory;

import java.util.List;

final class LineSearchClickListener implements
		AdapterView.OnItemClickListener {
	
	final LineSearchTask owner;

	/**
	 * The same list the adapter shows; only its size is used, to spot the last entry.
	 */
	private final List results;
	
	LineSearchClickListener(LineSearchTask owner,
			List results) {
		this.owner = owner;
		this.results = results;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		try {
            if( SystemUtils.isNetworkAvailable(this.owner.context) ) {
                LabelEntry item = (LabelEntry) adapterView.getAdapter().getItem(index);
                // the last entry is the typed query itself and is not stored in the history
                if (index != this.results.size() - 1) {
                    this.owner.ensureHistoryManager();
                    this.owner.historyManager
                            .addHistory(new LineHistory(item.title, System.currentTimeMillis() + ""));
                    ConfigPrefs.writeString(this.owner.context, "his_line", item.title);
                }
                this.owner.context.sendBroadcast(new Intent("refresh"));
                Intent intent = new Intent(this.owner.context, DetailBusActivity.class);
                intent.putExtra("enter_busdetail_type", "lname_pos");
                intent.putExtra("line_name", item.title);
                this.owner.context.startActivity(intent);
                ((Activity) this.owner.context).finish();
            } else {
                ToastUtil.showToast(this.owner.context, R.string.net_err);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
