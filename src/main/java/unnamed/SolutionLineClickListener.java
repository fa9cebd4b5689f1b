/*
 * Opens the bus detail screen for a line tapped in the from list of a transfer solution, but only
 * when the network is available; otherwise it shows the network error. It first builds an id-based
 * entry from the line id and the on_id of the line at the same position. If any step there throws,
 * it switches to a name-based entry.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.model.bus.Line;

public final class SolutionLineClickListener implements AdapterView.OnItemClickListener {
    final DetailChangeActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (SystemUtils.isNetworkAvailable(DetailChangeActivity.getContext(activity))) {
            final Intent intent = new Intent(DetailChangeActivity.getContext(activity), DetailBusActivity.class);
            final Line line = (Line) parent.getItemAtPosition(position);
            try {
                intent.putExtra("enter_busdetail_type", "lid_sid");
                intent.putExtra("line_id", line.getId());
                // Change type 1 reads on_id from the first solution's direct lines and other types
                // read it from section one, both indexed by the tapped position.
                if (DetailChangeActivity.getChangeType(activity) == 1) {
                    intent.putExtra("station_id", DetailChangeActivity.getSolution(activity).getSolution().get(0).getLine().get(position).getOn_id());
                } else {
                    intent.putExtra("station_id", DetailChangeActivity.getSolution(activity).getSolution().get(0).getSection1().get(position).getOn_id());
                }
            } catch (Exception e) {
                // Fall back to looking the line up by name
                e.printStackTrace();
                // These extras overwrite the entry type, but a line_id that was already put stays
                // in the intent.
                intent.putExtra("enter_busdetail_type", "lname_pos");
                intent.putExtra("line_name", line.getName());
            }
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(DetailChangeActivity.getContext(activity), R.string.net_err);
        }
    }

    public SolutionLineClickListener(final DetailChangeActivity activity) {
        super();
        this.activity = activity;
    }
}
