/*
 * Sends a list of feedback in the background while a progress dialog shows, then hides the
 * progress, toasts the outcome and closes the activity when a result came back.
 */
package unnamed;

import android.os.AsyncTask;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.SystemRetActivity;
import com.galbetra.heyuan.model.General;

import java.util.List;

public final class FeedbackSubmitTask extends AsyncTask {

    public FeedbackSubmitTask(SystemRetActivity activity) {
	this.activity = activity;
    }

    protected final void onPreExecute() {
	super.onPreExecute();
	activity.showProgress(activity.getString(R.string.dialog_feedback_submiting));
    }

    /**
     * 提交反馈信息
     */
    protected final Object doInBackground(Object[] params) {
	// params[0] must be the List to send; result stays null when the submitter returns nothing.
	result = new FeedbackSubmitter(activity, (List) params[0]).submit();
	// A null result and a result without a message both fall back to the fixed failure text, so
	// message is never null here.
	if (result == null) {
	    message = "提交失败";
	} else if (result.getMessage() != null) {
	    message = result.getMessage();
	} else {
	    message = "提交失败";
	}
	return null;
    }

    /**
     * 结束任务
     */
    protected final void onPostExecute(Object obj) {
	super.onPostExecute(obj);
	activity.hideProgress();
	if (message != null) {
	    ToastUtil.showText(activity, message);
	}
	// Only a non-null result finishes the activity; on failure the activity stays open after the
	// toast.
	if (result != null) {
	    // 结束当前的Activity
	    activity.finish();
	}
    }

    private String message = "";
    private General result;
    final SystemRetActivity activity;
}
