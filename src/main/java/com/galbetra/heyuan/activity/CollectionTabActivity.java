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

/**
 * Three pages (bus, station, change) in a ViewPager, linked to a radio group; data loads in the
 * background on start and on every restart.
 */
public class CollectionTabActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private LayoutInflater lif;

	private View busView;
	private View stationView;
	private View changeView;
	private List<View> lss = new ArrayList<View>();
	private int temp = 0;
	private int isTab = 0;
	private List<TextView> tvs = new ArrayList<TextView>();

	private ViewPager viewPager;

	private RadioButton rbBus;
	private RadioButton rbStation;
	private RadioButton rbChange;
	private RadioGroup rgLayout;

	private ListView busLv;
	private ListView stationLv;
	private ListView changeLv;

	private BusCollectionDao cbd;
	private StationCollectionDao csd;
	private ChangeCollectionDao cwd;

	private List<BusCollection> cbs;
	private List<StationCollection> scs;
	private List<ChangeCollection> cws;
	private MyPagerAdapter mpa;

	public static Context getContext(CollectionTabActivity activity) {
		return activity.context;
	}

	public static RadioButton getBusRadio(CollectionTabActivity activity) {
		return activity.rbBus;
	}

	public static RadioButton getStationRadio(CollectionTabActivity activity) {
		return activity.rbStation;
	}

	public static RadioButton getChangeRadio(CollectionTabActivity activity) {
		return activity.rbChange;
	}

	public static ListView getBusListView(CollectionTabActivity activity) {
		return activity.busLv;
	}

	public static ListView getStationListView(CollectionTabActivity activity) {
		return activity.stationLv;
	}

	public static ListView getChangeListView(CollectionTabActivity activity) {
		return activity.changeLv;
	}

	public static BusCollectionDao getBusDao(CollectionTabActivity activity) {
		return activity.cbd;
	}

	public static StationCollectionDao getStationDao(CollectionTabActivity activity) {
		return activity.csd;
	}

	public static ChangeCollectionDao getChangeDao(CollectionTabActivity activity) {
		return activity.cwd;
	}

	public static void setBusCollections(CollectionTabActivity activity, List list) {
		activity.cbs = list;
	}

	public static List getBusCollections(CollectionTabActivity activity) {
		return activity.cbs;
	}

	public static void setStationCollections(CollectionTabActivity activity, List list) {
		activity.scs = list;
	}

	public static List getStationCollections(CollectionTabActivity activity) {
		return activity.scs;
	}

	public static void setChangeCollections(CollectionTabActivity activity, List list) {
		activity.cws = list;
	}

	public static List getChangeCollections(CollectionTabActivity activity) {
		return activity.cws;
	}

	public static MyPagerAdapter getPagerAdapter(CollectionTabActivity activity) {
		return activity.mpa;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.collection_tab);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		// Reloads on return, so entries changed on other screens show up.
		super.onRestart();

		// 加载数据
		new CollectionLoadTask(this).execute();
	}

	@Override
	protected final void initViews() {
		setTitleRes(R.string.act_collection, false, true);

		lif = getLayoutInflater();

		viewPager = (ViewPager) findViewById(R.id.coll_tab);

		// Page order here sets the indices 0, 1 and 2 used in onCheckedChanged.
		busView = lif.inflate(R.layout.collection_bus, null);
		stationView = lif.inflate(R.layout.collection_station, null);
		changeView = lif.inflate(R.layout.collection_change, null);
		lss.add(busView);
		lss.add(stationView);
		lss.add(changeView);

		rgLayout = (RadioGroup) findViewById(R.id.radio_layout);
		rgLayout.setOnCheckedChangeListener(this);
		rbBus = (RadioButton) findViewById(R.id.rdoBtn_bus);
		rbStation = (RadioButton) findViewById(R.id.rdoBtn_station);
		rbChange = (RadioButton) findViewById(R.id.rdoBtn_change);

		busLv = (ListView) busView.findViewById(R.id.coll_bus_lv);
		stationLv = (ListView) stationView.findViewById(R.id.coll_station_lv);
		changeLv = (ListView) changeView.findViewById(R.id.coll_change_lv);

		// Cleared first so calling init again does not add duplicates; lss is not cleared and
		// would grow.
		tvs.clear();
		tvs.add(rbBus);
		tvs.add(rbStation);
		tvs.add(rbChange);

		mpa = new MyPagerAdapter(lss);

		viewPager.setAdapter(mpa);
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new CollectionTabPageChangeListener(
				this, (byte) 0));

		// 加载数据
		new CollectionLoadTask(this).execute();
	}

	/**
	 * Creates each DAO once and reuses it on later loads.
	 */
	public static void initStores(CollectionTabActivity ctx) {
		if (ctx.cbd == null) {
			ctx.cbd = new BusCollectionDao(ctx.context);
		}
		if (ctx.csd == null) {
			ctx.csd = new StationCollectionDao(ctx.context);
		}
		if (ctx.cwd == null) {
			ctx.cwd = new ChangeCollectionDao(ctx.context);
		}
	}

	/** 显示删除Dialog */
	public static void showDeleteDialog(CollectionTabActivity ctx,
			DialogInterface.OnClickListener listener) {
		// The negative slot holds "ok" with the delete listener, and the positive slot holds
		// cancel with no action; swapping them would reverse the buttons.
		AlertDialog ad = new AlertDialog.Builder(ctx.context)
				.setTitle(R.string.del_title)
				.setMessage(R.string.del_messgage).setCancelable(false)
				.setNegativeButton(R.string.ok, listener)
				.setPositiveButton(R.string.cancle, null).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than bus or station selects the change page, index 2.
		if (checkedId == R.id.rdoBtn_bus) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.rdoBtn_station) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(2);
		}
	}
}
