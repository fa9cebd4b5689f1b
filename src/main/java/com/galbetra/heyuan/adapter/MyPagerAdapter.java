/*
 * Shows a fixed list of prepared views as ViewPager pages. Each page's view doubles as its key, so
 * isViewFromObject matches a page to its view by identity.
 */
package com.galbetra.heyuan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{
	public List<View> views;
	
	public MyPagerAdapter(List<View> views){
		this.views=views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);   
        return views.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages.
		return POSITION_NONE;   
	}
		
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no state, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

}
