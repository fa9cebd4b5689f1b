/*
 * With the network up, takes the line at the clicked index, stores its name under his_line in
 * ConfigPrefs and broadcasts a refresh intent. It then replaces the activity's line task with an
 * lname_pos query for that name, runs it and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.bus.Line;

import java.util.List;

/**
 * Listener for the line choice dialog. The chosen line is saved to the history
 * and queried again by line name.
 */
public final class LineChooseDialogClickListener implements DialogInterface.OnClickListener {
  final DetailBusActivity activity;
  /**
   * Raw list whose order must match the dialog's items, because the clicked index picks an element
   * directly.
   */
  private final List lines;


  public LineChooseDialogClickListener(DetailBusActivity activity, List lines) {
    this.activity = activity;
    this.lines = lines;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Offline, only a toast is shown and the dialog is left open.
    if (!SystemUtils.isNetworkAvailable(DetailBusActivity.getAppContext(activity))) {
      ToastUtil
          .showToast(DetailBusActivity.getAppContext(activity), R.string.net_err);
    } else {
      final Line line = (Line) this.lines.get(which);

      ConfigPrefs.writeString(DetailBusActivity.getAppContext(activity), "his_line", line.getName());
      DetailBusActivity.getAppContext(activity).sendBroadcast(new Intent("refresh"));
      // The current query is stopped before the stored task is replaced and executed.
      DetailBusActivity.stopLineQuery(activity);
      DetailBusActivity.setLineTask(activity, new BusDetailTask(activity, "lname_pos", line.getName()));
      DetailBusActivity.getLineTask(activity).execute();
      // Null-checked because a null dialog would otherwise throw here after the query has started.
      if (dialog != null)
        dialog.dismiss();
    }
  }

}
