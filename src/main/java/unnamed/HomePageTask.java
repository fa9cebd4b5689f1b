/*
 * Fetches the home page configuration in the background and stores it locally. The request sends
 * the menu_code version last saved in ConfigPrefs, "0" by default. onPostExecute saves the ad link
 * under AD_URL, empty when absent, replaces the cached menus and icons through IconCacheDbHelper,
 * records the new menu version and starts one MenuIconTask per menu item. MenuIconTask reads
 * context and menuManager from this task, so both are set before those tasks start.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.galbetra.heyuan.model.HomePageInitialization;
import com.galbetra.heyuan.model.Menu;

public final class HomePageTask extends AsyncTask implements LoadTask {
	private String platformType = "PlatformType-Android";
	Context context;
	IconCacheDbHelper menuManager;

	protected final Object doInBackground(final Object[] objects) {
		context = (Context) objects[0];
		final String value = ConfigPrefs.readString(this.context,
				"menu_code", "0");
		final HomePageRequest request = new HomePageRequest(this.context, "1",
				this.platformType, value);
		if (request.fetch() != null) {
			return request.fetch();
		}

		return null;
	}

	protected final void onPostExecute(final Object o) {
		final HomePageInitialization initialization = (HomePageInitialization) o;
		try {
			if (initialization != null) {
				if (initialization.getAdEmbeddedPage() != null) {
					final String linkUrl = initialization.getAdEmbeddedPage()
							.getLinkUrl();
					if (linkUrl != null) {
						ConfigPrefs.writeString(this.context, "AD_URL",
								linkUrl);
					} else {
						ConfigPrefs.writeString(this.context, "AD_URL",
								"");
					}
				} else
					ConfigPrefs.writeString(this.context, "AD_URL", "");

				this.menuManager = new IconCacheDbHelper(
						this.context);
				// An empty or missing menu list returns before menu_code is updated, so the next
				// request sends the old version again.
				if ((initialization.getMenu() != null)
						&& (initialization.getMenu().size() > 0)) {
					this.menuManager.clearIcons();
					this.menuManager.saveMenus(initialization.getMenu());
				} else
					return;
				ConfigPrefs.writeString(
						this.context, "menu_code", initialization.getMenuVersionCode());
				// Each icon download runs as its own task and saves into the menuManager created
				// above.
				for (int i = 0;; i++) {
					if (i >= initialization.getMenu().size()) {
						return;
					}
					final Menu menu = initialization.getMenu()
							.get(i);
					new MenuIconTask(this).execute(menu.getIconUrl(), menu);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
