package unnamed;

import android.content.DialogInterface;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailSetActivity;

/**
 * 进站语音
 */
public final class ArriveSelectListener implements
	DialogInterface.OnClickListener {

    public ArriveSelectListener(DetailSetActivity paramDetailSetActivity) {
	this.activity = paramDetailSetActivity;
    }

    /**
     * Saves only when the chosen item differs from the stored position, so re-picking the current
     * item writes nothing. The dialog is dismissed either way.
     */
    public final void onClick(DialogInterface paramDialogInterface,
	    int paramInt) {
	if (DetailSetActivity.getArrivePos(this.activity) != paramInt) {
	    DetailSetActivity.setArrivePos(this.activity, paramInt);
	    this.activity.saveSetting(paramInt, R.array.set_arrive,
		    DetailSetActivity.getArriveText(this.activity),
		    "sp_arrive_pos", "sp_arrive");
	}
	DetailSetActivity.dismissDialog(DetailSetActivity
		.getDialog(this.activity));
    }

    private final DetailSetActivity activity;
}
