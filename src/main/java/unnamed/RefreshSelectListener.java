/*
 * Handles a choice in DetailSetActivity's refresh-voice dialog. A position that differs from the
 * current one is stored and saved with its label from R.array.set_refresh under "sp_refresh_pos"
 * and "sp_refresh". The dialog is dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailSetActivity;

/**
 * 刷新 语音 监听
 */
public final class RefreshSelectListener implements
	DialogInterface.OnClickListener {

    public RefreshSelectListener(DetailSetActivity activity) {
	this.activity = activity;
    }

    public final void onClick(DialogInterface dialog,
	    int which) {
	// Picking the position already selected skips the save and only closes the dialog.
	if (DetailSetActivity.getRefreshPos(this.activity) != which) {
	    DetailSetActivity.setRefreshPos(this.activity, which);
	    this.activity.saveSetting(which, R.array.set_refresh,
		    DetailSetActivity.getRefreshText(this.activity),
		    "sp_refresh_pos", "sp_refresh");
	}
	DetailSetActivity.dismissDialog(DetailSetActivity
		.getDialog(this.activity));
    }

    private final DetailSetActivity activity;
}
