package unnamed;

import android.content.DialogInterface;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailSetActivity;

/**
 * 刷新 语音 监听
 */
public final class RefreshSelectListener implements
	DialogInterface.OnClickListener {

    public RefreshSelectListener(DetailSetActivity paramDetailSetActivity) {
	this.activity = paramDetailSetActivity;
    }

    /**
     * Saves only when the chosen item differs from the stored position, so re-picking the current
     * item writes nothing. The dialog is dismissed either way.
     */
    public final void onClick(DialogInterface paramDialogInterface,
	    int paramInt) {
	if (DetailSetActivity.getRefreshPos(this.activity) != paramInt) {
	    DetailSetActivity.setRefreshPos(this.activity, paramInt);
	    this.activity.saveSetting(paramInt, R.array.set_refresh,
		    DetailSetActivity.getRefreshText(this.activity),
		    "sp_refresh_pos", "sp_refresh");
	}
	DetailSetActivity.dismissDialog(DetailSetActivity
		.getDialog(this.activity));
    }

    private final DetailSetActivity activity;
}
