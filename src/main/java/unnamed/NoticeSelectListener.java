/*
 * Handles a choice in DetailSetActivity's notice-setting dialog. A position that differs from the
 * current one is stored and saved with its label from R.array.set_notice under "sp_notice_pos" and
 * "sp_notice". The dialog is closed either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailSetActivity;

/**
 * 公告监听 通知
 */
public final class NoticeSelectListener implements
	DialogInterface.OnClickListener {

    public NoticeSelectListener(DetailSetActivity activity) {
	this.activity = activity;
    }

    public final void onClick(DialogInterface dialog,
	    int which) {
	// Picking the position already selected skips the save and only closes the dialog.
	if (DetailSetActivity.getNoticePos(this.activity) != which) {
	    DetailSetActivity.setNoticePos(this.activity, which);
	    this.activity.saveSetting(which, R.array.set_notice,
		    DetailSetActivity.getNoticeText(this.activity),
		    "sp_notice_pos", "sp_notice");
	}
	DetailSetActivity.dismissDialog(DetailSetActivity
		.getDialog(this.activity));
    }

    private final DetailSetActivity activity;
}
