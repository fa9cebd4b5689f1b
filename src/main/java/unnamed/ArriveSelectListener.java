/*
 * Handles a choice in DetailSetActivity's arrival-voice dialog. A position that differs from the
 * current one is stored and saved with its label from R.array.set_arrive under "sp_arrive_pos" and
 * "sp_arrive". The dialog is dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailSetActivity;

/**
 * 进站语音
 */
public final class ArriveSelectListener implements
	DialogInterface.OnClickListener {

    public ArriveSelectListener(DetailSetActivity activity) {
	this.activity = activity;
    }

    public final void onClick(DialogInterface dialog,
	    int which) {
	// Picking the position already selected skips the save and only closes the dialog.
	if (DetailSetActivity.getArrivePos(this.activity) != which) {
	    DetailSetActivity.setArrivePos(this.activity, which);
	    this.activity.saveSetting(which, R.array.set_arrive,
		    DetailSetActivity.getArriveText(this.activity),
		    "sp_arrive_pos", "sp_arrive");
	}
	DetailSetActivity.dismissDialog(DetailSetActivity
		.getDialog(this.activity));
    }

    private final DetailSetActivity activity;
}
