/*
 * Keeps the activity and a prepared form, and sends the form in one POST to the server's /feedback
 * path only when submit is called. The answer is read as a General.
 */
package unnamed;

import android.app.Activity;

import com.galbetra.heyuan.model.General;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 意见反馈：把表单（areaId, platformId, content, versionNo）POST 给服务器，应答是一句提示。
 */
public final class FeedbackSubmitter {
	private final Activity activity;
	private final List<NameValuePair> form;

	public FeedbackSubmitter(Activity activity, List<NameValuePair> form) {
		this.activity = activity;
		this.form = form;
	}

	/** 提交一次；失败返回 null */
	public final General submit() {
		// ServerApi.post gives null for a non-200 status, a network error or JSON that cannot be
		// parsed, so callers need to check for null.
		return ServerApi.post(activity, General.class, "/feedback", form);
	}
}
