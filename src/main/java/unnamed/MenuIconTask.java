/*
 * Downloads one menu icon in the background and saves it through the owning HomePageTask's
 * menuManager under the menu's id; a null bitmap saves nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.galbetra.heyuan.model.Menu;

final class MenuIconTask extends AsyncTask {
	Menu menu;
	final HomePageTask owner;

	/**
	 * Expects execute with the icon URL at index 0 and the Menu at index 1.
	 */
	protected final Object doInBackground(final Object[] obj) {
		menu = (Menu) obj[1];
		return new MenuIconLoader(this.owner.context,
				(String) obj[0]).load();
	}
	
	protected final void onPostExecute(final Object obj) {
		final Bitmap bitmap = (Bitmap) obj;
		if (bitmap != null) {
			this.owner.menuManager.saveIcon(this.menu.getMenuId(), bitmap);
		}
	}

	MenuIconTask(HomePageTask owner) {
		this.owner = owner;
	}
}
