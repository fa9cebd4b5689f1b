/*
 * Handles the button labelled R.string.ok in the upgrade dialog built by VersionCheckTask. It
 * starts UpgradeService with that task's context and passes the version's client URL under the
 * intent_updata extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.galbetra.heyuan.model.VersionCheck;
import com.galbetra.heyuan.service.UpgradeService;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	private final VersionCheck version;

	UpdateClickListener(VersionCheckTask versionCheckTask, VersionCheck version) {
		this.version = version;
		this.versionCheckTask = versionCheckTask;
	}

	final VersionCheckTask versionCheckTask;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(versionCheckTask.context,UpgradeService.class);
		intent.putExtra("intent_updata",version.getClientUrl());
		versionCheckTask.context.startService(intent);
	}


}
