/*
 * Opens SystemNoticeDetailActivity for the tapped notice, passing the adapter's item at that
 * position under the extra "intent_model_notice".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galbetra.heyuan.activity.SystemNoticeActivity;
import com.galbetra.heyuan.activity.SystemNoticeDetailActivity;
import com.galbetra.heyuan.model.AnnoucementList;

public final class NoticeItemClickListener implements
	AdapterView.OnItemClickListener {

    public NoticeItemClickListener(SystemNoticeActivity activity) {
	this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The adapter must hold an AnnoucementList at every position, or this cast throws
	// ClassCastException.
	AnnoucementList data = (AnnoucementList) parent.getAdapter()
		.getItem(position);
	Intent intent = new Intent(this.activity,
		SystemNoticeDetailActivity.class);
	// putExtra accepts the model only as a Serializable or Parcelable object, so AnnoucementList
	// must be one of them.
	intent.putExtra("intent_model_notice", data);
	this.activity.startActivity(intent);
    }

    final SystemNoticeActivity activity;
}
