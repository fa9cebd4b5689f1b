/*
 * On any button of the dialog, stops the activity's ringtone player and then marks the activity
 * cancelled; the button index is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbetra.heyuan.activity.DetailBusActivity;

/**
 * Listener for the reminder dialog; stops the ringtone when clicked.
 */
public final class BusStopDialogClickListener implements DialogInterface.OnClickListener {
  final DetailBusActivity activity;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DetailBusActivity.getRingtonePlayer(activity).stop();
    // Runs after stop on each click.
    DetailBusActivity.setCancelled(activity);
  }

  public BusStopDialogClickListener(DetailBusActivity activity) {
    this.activity = activity;
  }

}
