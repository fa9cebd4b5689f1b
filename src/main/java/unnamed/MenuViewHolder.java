/*
 * Caches the icon and name views of one home grid cell, plus its adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
	final HomeMenuAdapter adapter;
	
	MenuViewHolder(HomeMenuAdapter homeMenuAdapter) {
		this.adapter = homeMenuAdapter;
	}
	
	ImageView icon;
	TextView nameView;
}
