/*
 * Checks for a newer app version off the UI thread. fetchVersion sends the installed version code,
 * client type "1" and the platform string through VersionApi. onPostExecute then either offers the
 * upgrade in a dialog or reports the outcome in a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.VersionCheck;

/**
 *
 *Check the software upgrade
 */
public final class VersionCheckTask extends AsyncTask implements StoragePaths {
	Context context;
	private String clientType = "1";
	private String platform = "PlatformType-Android";
	/**
	 * When true, the up-to-date and failure toasts are suppressed; the upgrade dialog still
	 * appears.
	 */
	private boolean silent;
	private int versionCode;

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchVersion();
	}

	@Override
	protected final void onPostExecute(Object result) {

		VersionCheck version = (VersionCheck) result;
		try {

			// A result with a version number means an update exists; one without means up to
			// date, and no result means the check failed. Toasts show unless silent.
			if (version  != null) {
				if(version.getVersionNo() != null){
				// The button labelled cancel has no listener and only dismisses the dialog; the
				// one labelled ok hands the version to UpdateClickListener.
				new AlertDialog.Builder(context)
				  .setTitle(R.string.more_user_updata)
				  .setMessage(version.getCharacteristic())
				  .setPositiveButton(R.string.cancle, null)
				  .setNegativeButton(R.string.ok,
				        new UpdateClickListener(this, version))
				  .show();
			}else {
				if (!silent) {
					ToastUtil.showToast(context, R.string.more_updata);
				}
			}}else {
				if (!silent) {
					ToastUtil.showToast(context, R.string.error);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public VersionCheckTask(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
	}

	protected final void onPreExecute() {
		super.onPreExecute();

	}

	private VersionCheck fetchVersion() {
		VersionCheck version = null;
		try {
			versionCode = AppVersionUtil.getVersionCode(context);
			VersionApi versionApi = new VersionApi(context, clientType,
					platform, versionCode);
			version = versionApi.requestVersion();
		} catch (Exception e) {

		}
		return version;
	}

}
