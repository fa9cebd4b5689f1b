/*
 * Switches DetailBusActivity to the line tapped in a list. With the network up and a row other
 * than 0, it stops the current query, updates the title and stored line name, and sets the enter
 * type to lid_sid. It then starts a BusDetailTask for the new line id with the current or opposite
 * station id, resets direction state and dismisses the popup if it is shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.bus.Line;

public final class LineItemClickListener implements AdapterView.OnItemClickListener {
  final DetailBusActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (!SystemUtils.isNetworkAvailable(DetailBusActivity.getAppContext(activity))) {
      ToastUtil.showToast(DetailBusActivity.getAppContext(activity), R.string.net_err);
    } else if (position != 0) {
      Line line = (Line) parent.getAdapter().getItem(position);
      // Tapping the line already shown, or a null title view, skips the switch and only closes the
      // popup.
      if ((activity.titleText != null) && (!line.getName().equals(DetailBusActivity.getLineName(activity)))) {
        DetailBusActivity.stopLineQuery(activity);
        activity.titleText.setText(String.valueOf(line.getName()));
        DetailBusActivity.setLineName(activity, line.getName());
        // Set before the task is built, because the constructor reads the enter type back through
        // getEnterType.
        DetailBusActivity.setEnterType(activity, "lid_sid");
        // Only the station id depends on the reversed flag; the tapped line's own id is used
        // either way.
        if (!DetailBusActivity.isReversed(activity)) {
          DetailBusActivity.setLineTask(activity, new BusDetailTask(activity, DetailBusActivity
              .getEnterType(this.activity), line.getId(), DetailBusActivity.getStationId(this.activity),

              true));
        } else {
          DetailBusActivity.setLineTask(activity, new BusDetailTask(activity, DetailBusActivity
              .getEnterType(this.activity), line.getId(), DetailBusActivity
              .getOppositeStationId(this.activity),

              true));
        }
        DetailBusActivity.getLineTask(activity).execute();
        DetailBusActivity.setForward(activity, true);
        DetailBusActivity.clearState(activity);
      }
      // The popup is dismissed whether or not the line changed.
      if ((DetailBusActivity.getPopupWindow(activity) != null) && (DetailBusActivity.getPopupWindow(activity).isShowing()))
        DetailBusActivity.getPopupWindow(activity).dismiss();
    }
  }


  public LineItemClickListener(DetailBusActivity activity) {
    this.activity = activity;
  }

}
