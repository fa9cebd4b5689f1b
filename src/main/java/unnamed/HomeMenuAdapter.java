/*
 * Shows the home menus in a grid, each cell with a cached icon and a title, and hands clicks to
 * MenuClickListener. Its package-private fields menus, context and selectedMenuCode are read and
 * written by that listener. Icons come from IconCacheDbHelper, looked up by menu id each time a
 * cell is bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用菜单适配器
 */
public  final class HomeMenuAdapter extends BaseAdapter implements StoragePaths{

	List<Menu> menus = new ArrayList<Menu>();
	Context context;
	private GridView gridView;

	String selectedMenuCode;// 被选择的菜单编码
	IconCacheDbHelper iconDb;

	public HomeMenuAdapter(Context context, List<Menu> menus, GridView gridView) {
		this.context = context;
		this.menus = menus;
		this.gridView = gridView;
		iconDb = new IconCacheDbHelper(context);
	}

	@Override
	public final int getCount() {
		return menus.size();
	}

	@Override
	public final Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		MenuViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview_item, null);
			holder = new MenuViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_gridview_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.home_gridview_item_name);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		
		// A fresh listener is attached on each bind, so a recycled cell always opens the menu at
		// its current position.
		convertView.setOnClickListener(new MenuClickListener(this,position ));
		
		Menu menu = menus.get(position);
		// A null menu id skips the lookup; getIcon runs one query per bound cell and gives null
		// when no row or blob exists, which leads to the cleared icon below.
		Bitmap b = menu.getMenuId() == null ? null : iconDb.getIcon(menu.getMenuId());
		if (b != null) {
			@SuppressWarnings("deprecation")
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b);
			holder.icon.setBackgroundDrawable(drawable);
		} else {
			// A recycled row must not keep another menu's icon.
			holder.icon.setBackgroundDrawable(null);
		}
		String name = menu.getTitle();
		if (name != null) {
			holder.nameView.setText(name);
		}
		return convertView;
	}

}
