/*
 * Shows the user's saved buses, stations and transfers as three swipeable pages kept in step with
 * a radio group. initViews inflates the three page layouts, finds each page's ListView and starts
 * CollectionLoadTask. The task runs again in onRestart, so the lists are reloaded when the screen
 * comes back. The many static accessors let the load task, the page-change listener and other
 * helpers reach the private views, DAOs, lists and adapter, and initStores creates the DAOs
 * lazily.
 */
package com.galbetra.heyuan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.adapter.MyPagerAdapter;
import com.galbetra.heyuan.model.coll.BusCollection;
import com.galbetra.heyuan.model.coll.ChangeCollection;
import com.galbetra.heyuan.model.coll.StationCollection;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusCollectionDao;
import unnamed.ChangeCollectionDao;
import unnamed.CollectionLoadTask;
import unnamed.CollectionTabPageChangeListener;
import unnamed.StationCollectionDao;

public class CollectionTabActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private LayoutInflater inflater;

	private View busView;
	private View stationView;
	private View changeView;
	/**
	 * Page order is fixed as 0 bus, 1 station, 2 change; onCheckedChanged and radioButtons follow
	 * the same order.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private int temp = 0;
	private int isTab = 0;
	private List<TextView> radioButtons = new ArrayList<TextView>();

	private ViewPager viewPager;

	private RadioButton busRadio;
	private RadioButton stationRadio;
	private RadioButton changeRadio;
	private RadioGroup radioGroup;

	private ListView busListView;
	private ListView stationListView;
	private ListView changeListView;

	/**
	 * Created on demand by initStores and reused after that.
	 */
	private BusCollectionDao busDao;
	private StationCollectionDao stationDao;
	private ChangeCollectionDao changeDao;

	/**
	 * Filled through the static setters, which take a raw List.
	 */
	private List<BusCollection> busCollections;
	private List<StationCollection> stationCollections;
	private List<ChangeCollection> changeCollections;
	private MyPagerAdapter pagerAdapter;

	public static Context getContext(CollectionTabActivity activity) {
		return activity.context;
	}

	public static RadioButton getBusRadio(CollectionTabActivity activity) {
		return activity.busRadio;
	}

	public static RadioButton getStationRadio(CollectionTabActivity activity) {
		return activity.stationRadio;
	}

	public static RadioButton getChangeRadio(CollectionTabActivity activity) {
		return activity.changeRadio;
	}

	public static ListView getBusListView(CollectionTabActivity activity) {
		return activity.busListView;
	}

	public static ListView getStationListView(CollectionTabActivity activity) {
		return activity.stationListView;
	}

	public static ListView getChangeListView(CollectionTabActivity activity) {
		return activity.changeListView;
	}

	public static BusCollectionDao getBusDao(CollectionTabActivity activity) {
		return activity.busDao;
	}

	public static StationCollectionDao getStationDao(CollectionTabActivity activity) {
		return activity.stationDao;
	}

	public static ChangeCollectionDao getChangeDao(CollectionTabActivity activity) {
		return activity.changeDao;
	}

	public static void setBusCollections(CollectionTabActivity activity, List list) {
		activity.busCollections = list;
	}

	public static List getBusCollections(CollectionTabActivity activity) {
		return activity.busCollections;
	}

	public static void setStationCollections(CollectionTabActivity activity, List list) {
		activity.stationCollections = list;
	}

	public static List getStationCollections(CollectionTabActivity activity) {
		return activity.stationCollections;
	}

	public static void setChangeCollections(CollectionTabActivity activity, List list) {
		activity.changeCollections = list;
	}

	public static List getChangeCollections(CollectionTabActivity activity) {
		return activity.changeCollections;
	}

	public static MyPagerAdapter getPagerAdapter(CollectionTabActivity activity) {
		return activity.pagerAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout comes first so the inherited init can find the title bar and the pager.
		setContentView(R.layout.collection_tab);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		// Reloads all three lists each time the activity comes back from the stopped state; the
		// first load happens in initViews.
		super.onRestart();

		// 加载数据
		new CollectionLoadTask(this).execute();
	}

	@Override
	protected final void initViews() {
		setTitleRes(R.string.act_collection, false, true);

		inflater = getLayoutInflater();

		viewPager = (ViewPager) findViewById(R.id.coll_tab);

		// Inflated without a parent; they reach the pager only through pageViews and
		// MyPagerAdapter.
		busView = inflater.inflate(R.layout.collection_bus, null);
		stationView = inflater.inflate(R.layout.collection_station, null);
		changeView = inflater.inflate(R.layout.collection_change, null);
		pageViews.add(busView);
		pageViews.add(stationView);
		pageViews.add(changeView);

		radioGroup = (RadioGroup) findViewById(R.id.radio_layout);
		radioGroup.setOnCheckedChangeListener(this);
		busRadio = (RadioButton) findViewById(R.id.rdoBtn_bus);
		stationRadio = (RadioButton) findViewById(R.id.rdoBtn_station);
		changeRadio = (RadioButton) findViewById(R.id.rdoBtn_change);

		// Each ListView is found inside its own page view rather than the activity layout, because
		// those pages are not part of the content view.
		busListView = (ListView) busView.findViewById(R.id.coll_bus_lv);
		stationListView = (ListView) stationView.findViewById(R.id.coll_station_lv);
		changeListView = (ListView) changeView.findViewById(R.id.coll_change_lv);

		// Cleared first so calling init again does not add duplicates; pageViews is not cleared and
		// would grow.
		radioButtons.clear();
		radioButtons.add(busRadio);
		radioButtons.add(stationRadio);
		radioButtons.add(changeRadio);

		pagerAdapter = new MyPagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
		// Opens on the bus page, index 0.
		viewPager.setCurrentItem(0);

		// The listener is given this activity, whose state it can reach through the static
		// getters.
		viewPager.setOnPageChangeListener(new CollectionTabPageChangeListener(
				this));

		// 加载数据
		new CollectionLoadTask(this).execute();
	}

	public static void initStores(CollectionTabActivity ctx) {
		// Each DAO is built only while still null, so repeated calls create no new instances.
		if (ctx.busDao == null) {
			ctx.busDao = new BusCollectionDao(ctx.context);
		}
		if (ctx.stationDao == null) {
			ctx.stationDao = new StationCollectionDao(ctx.context);
		}
		if (ctx.changeDao == null) {
			ctx.changeDao = new ChangeCollectionDao(ctx.context);
		}
	}

	/** 显示删除Dialog */
	public static void showDeleteDialog(CollectionTabActivity ctx,
			DialogInterface.OnClickListener listener) {
		// The listener sits on the negative button, labelled R.string.ok, while the positive
		// button, labelled R.string.cancle, has no listener and only dismisses;
		// setCancelable(false) stops Back from closing the dialog.
		new AlertDialog.Builder(ctx.context)
				.setTitle(R.string.del_title)
				.setMessage(R.string.del_messgage).setCancelable(false)
				.setNegativeButton(R.string.ok, listener)
				.setPositiveButton(R.string.cancle, null).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked radio id to a page: bus to 0, station to 1, and any other id, the
		// change button included, to 2.
		if (checkedId == R.id.rdoBtn_bus) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.rdoBtn_station) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(2);
		}
	}
}
