/*
 * Handles a tap on a line history entry. When the network is up it saves the line name under the
 * owner's historyKey, sends a "refresh" broadcast, opens DetailBusActivity by line name
 * ("lname_pos") and finishes the current screen; otherwise it shows a network-error toast. The
 * owner's context is cast to Activity to finish it, so it must be one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.history.LineHistory;

final class LineHistoryClickListener implements AdapterView.OnItemClickListener {

	final LineHistoryTask owner;

	LineHistoryClickListener(
			LineHistoryTask owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if( SystemUtils.isNetworkAvailable(this.owner.context) ) {
		LineHistory lineHistory = (LineHistory) adapterView
				.getAdapter().getItem(position);
		ConfigPrefs.writeString(this.owner.context,
				this.owner.historyKey, lineHistory.getLine_name());
		this.owner.context.sendBroadcast(new Intent("refresh"));

		Intent intent = new Intent(this.owner.context,
				DetailBusActivity.class);
		intent.putExtra("enter_busdetail_type", "lname_pos");
		intent.putExtra("line_name", lineHistory.getLine_name());

		this.owner.context.startActivity(intent);

		((Activity) this.owner.context).finish();
	}
	else
	{
        ToastUtil.showToast(this.owner.context, R.string.net_err);
	}
	}
}
