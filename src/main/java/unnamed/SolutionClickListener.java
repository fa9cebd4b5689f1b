/*
 * Opens DetailChangeActivity for a tapped transfer solution, passing the activity's start and stop
 * stations with the solution's id and type. The owning ChangeSolutionTask gives access to the
 * activity. Without network only an error toast is shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.ChangeSolutionActivity;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.model.bus.Solution;

final class SolutionClickListener implements
		AdapterView.OnItemClickListener {
	
	final ChangeSolutionTask owner;
	
	SolutionClickListener(ChangeSolutionTask owner) {
	    this.owner = owner;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	    if (SystemUtils.isNetworkAvailable(ChangeSolutionActivity.getContext(this.owner.activity)) ) {
		    Solution item = (Solution)adapterView.getAdapter().getItem(position);
			Intent intent = new Intent(ChangeSolutionActivity.getContext(this.owner.activity), DetailChangeActivity.class);
	        // Start and stop come from the activity, not from the tapped Solution item.
	        intent.putExtra("change_start", ChangeSolutionActivity.getStartStation(this.owner.activity));
	        intent.putExtra("change_stop", ChangeSolutionActivity.getStopStation(this.owner.activity));
			intent.putExtra("change_id", item.getId());
			intent.putExtra("type", item.getType());
		    this.owner.activity.startActivity(intent);
	    } else {
			 ToastUtil.showToast(ChangeSolutionActivity.getContext(this.owner.activity), R.string.net_err);
		}
	}
}
