/*
 * Opens the screen for the menu at a fixed grid position: two fixed menu codes start native bus
 * activities and any other code opens the web activity with the menu's title and URL. The clicked
 * code is recorded in the adapter's selectedMenuCode before the choice is made.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galbetra.heyuan.activity.HomeCoachBusActivity;
import com.galbetra.heyuan.activity.HomeTabBusActivity;
import com.galbetra.heyuan.activity.HomeWebActivity;
import com.galbetra.heyuan.model.Menu;

final class MenuClickListener implements View.OnClickListener {
	private final int position;

	final HomeMenuAdapter adapter;

	MenuClickListener(HomeMenuAdapter homeMenuAdapter, int position) {
		this.adapter = homeMenuAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		Menu menu = adapter.menus.get(position);
		adapter.selectedMenuCode = menu.getMenuCode();

		// The constant is the receiver of equals, so a null menu code falls through to the web
		// branch.
		if ("MenuCode-Android-Function1".equals(adapter.selectedMenuCode)) {
			adapter.context.startActivity(new Intent(adapter.context, HomeTabBusActivity.class));
		}
		else if ("MenuCode-Android-Function2".equals(adapter.selectedMenuCode)) {
			adapter.context.startActivity(new Intent(adapter.context, HomeCoachBusActivity.class));
		}
		// 其他跳转网页
		else {
			Intent intent = new Intent(adapter.context, HomeWebActivity.class);
			intent.putExtra("intent_title", menu.getTitle());
			intent.putExtra("intent_url", menu.getMenuUrl());
			adapter.context.startActivity(intent);
		}

	}

}
