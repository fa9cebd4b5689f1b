/*
 * Shows announcements in a pull-to-refresh list, first filled from the local notice store and then
 * refreshed through NoticeLoadTask and NoticeLoadCallback. initViews creates the store, the
 * inflater, the list and the "load more" footer, and onCreate depends on those fields after
 * super.onCreate returns. Paging state, the noData flag, the current load task and the footer are
 * private fields. Helper classes reach them through the static accessors. releaseResources cancels
 * the recorded load task while it is still running.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.AnnoucementList;
import com.galbetra.heyuan.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NoticeAdapter;
import unnamed.NoticeDbHelper;
import unnamed.NoticeItemClickListener;
import unnamed.NoticeLoadCallback;
import unnamed.NoticeLoadMoreClickListener;
import unnamed.NoticeLoadTask;

/**
 * 公告信息
 */
public class SystemNoticeActivity extends BaseActivity {
	
	//ui
	private PullToRefreshListView pullRefreshList;
	//model
	private List<AnnoucementList> notices = new ArrayList<AnnoucementList>();
	private NoticeDbHelper noticeStore;
	
	private View footerView;
	private ProgressBar moreProgress;
	/**
	 * initViews sets this to true when it finds no notices. Only clearNoData sets it back to
	 * false.
	 */
	private boolean noData;
	private NoticeLoadTask loadTask;
	private LayoutInflater inflater;
	private int pageIndex = 1;
	private int pageSize = 5;//公告每页个数
	private String platformType = "PlatformType-Android";//Android终端
	private String extraParam = "";//其他参数

	private NoticeAdapter adapter;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.notice_list);
		super.onCreate(savedInstanceState);
		
		// pullRefreshList, noticeStore and inflater are all assigned in initViews, so initViews
		// must already have run inside super.onCreate before this line.
		pullRefreshList.setOnRefreshListener(new NoticeLoadCallback(this));
		
		//loadData
		notices = noticeStore.getAllNotices();
		//判断数据为空？
		if (notices != null && notices.size() > 0) {
			
		} else {
			View empty = inflater.inflate(R.layout.listview_empty, null);
			pullRefreshList.setEmptyView(empty);
		}
					
		ListView actualListView = pullRefreshList.getRefreshableView();
		adapter = new NoticeAdapter(context, notices);
		
		actualListView.setAdapter(adapter);
		
		actualListView.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	@Override
	protected final void initViews() {
		
		// 标题
		setTitleRes(R.string.mor_box, false, true);
		
		noticeStore = new NoticeDbHelper(context);
		inflater = LayoutInflater.from(context);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		//底部添加“加载更多”
		footerView = getLayoutInflater().inflate(R.layout.listview_bottom, null);
		moreProgress = (ProgressBar)footerView.findViewById(R.id.more_progress);

		footerView.setOnClickListener(new NoticeLoadMoreClickListener(this));
		
		// When initViews runs from super.onCreate, notices is still the empty list from its
		// initializer. In that case noData becomes true and the footer is not added here.
		if (notices.size() <= 0) {
			noData = true;
		} else if (!isFooterAdded(this)) {
			pullRefreshList.getRefreshableView().addFooterView(footerView);
		}

		// This task is held only in a local variable, not in loadTask. releaseResources cancels it
		// only if other code records it through setLoadTask.
		NoticeLoadTask noticeLoadTask = new NoticeLoadTask(this);
		noticeLoadTask.execute("");
	}
	
	@Override
	protected final void releaseResources() {		
		// Only a task in the RUNNING state is cancelled, with interruption allowed. A null,
		// pending or finished loadTask is left alone.
		NoticeLoadTask[] tasks = {loadTask};
		for (AsyncTask task : tasks) {
			if(task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
				task.cancel(true);
			}
		}
	}

	/**
	 * Static accessors like this one take the activity as their first argument and let classes
	 * outside it read or change its private state.
	 */
	public static Context getActivityContext(SystemNoticeActivity activity) {
		return activity.context;
	}


	public static NoticeDbHelper getNoticeStore(SystemNoticeActivity activity) {
		return activity.noticeStore;
	}

	public static NoticeAdapter getAdapter(SystemNoticeActivity activity) {
		return activity.adapter;
	}

	public static List getNotices(SystemNoticeActivity activity) {
		return activity.notices;
	}

	public static PullToRefreshListView getPullRefreshList(SystemNoticeActivity activity) {
		return activity.pullRefreshList;
	}

	public static void setLoadTask(SystemNoticeActivity activity, NoticeLoadTask task) {
		activity.loadTask = task;
	}

	public static NoticeLoadTask getLoadTask(SystemNoticeActivity activity) {
		return activity.loadTask;
	}

	public static View getFooterView(SystemNoticeActivity activity) {
		return activity.footerView;
	}

	/**
	 * Helpers write the page number through this method and read it through getPageIndex. It
	 * starts at 1.
	 */
	public static void setPageIndex(SystemNoticeActivity activity, int index) {
		activity.pageIndex = index;
	}

	public static int getPageIndex(SystemNoticeActivity activity) {
		return activity.pageIndex;
	}

	public static int getPageSize(SystemNoticeActivity activity) {
		return activity.pageSize;
	}

	public static boolean isNoData(SystemNoticeActivity activity) {
		return activity.noData;
	}

	public static void clearNoData(SystemNoticeActivity activity) {
		activity.noData = false;
	}

	public static String getPlatformType(SystemNoticeActivity activity) {
		return activity.platformType;
	}

	public static void setExtraParam(SystemNoticeActivity activity, String param) {
		activity.extraParam = param;
	}

	public static String getExtraParam(SystemNoticeActivity activity) {
		return activity.extraParam;
	}

	/** Read from the list itself, so the footer is added once per screen. */
	public static boolean isFooterAdded(SystemNoticeActivity activity) {
		// Any footer on the list counts here, not only footerView.
		return activity.pullRefreshList.getRefreshableView().getFooterViewsCount() > 0;
	}

}
