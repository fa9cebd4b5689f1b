package unnamed;

import com.galbetra.heyuan.model.AnnoucementList;
import com.galbetra.heyuan.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Data kept in memory while the app runs; BaseActivity clears the lists on exit.
 */
public final class AppCache {
	/**
	 * Static fields outlive any one screen; each list is null until something fills it.
	 */
	public static List<AnnoucementList> noticeCache;
	/** 线路名称（搜索提示） */
	public static List<LabelEntry> lineCache;
	/** 站点名称（搜索提示） */
	public static List<LabelEntry> labelCache;
	public static List<LabelEntry> stationCache;
	public static List<LabelEntry> changeCache;
	public static List<LabelEntry> cityCache;
	/** 有车辆状态的站点 */
	public static List<Station> changedStations;
	/** 首页公告 */
	public static List<AnnoucementList> announcement;

	/** "task": the titles of the announcements, for the home screen's switcher. */
	public static List<String> getList(String key) {
		List<String> list = new ArrayList<String>();
		// An unknown key and a null announcement list both give an empty list, never null.
		if ("task".equals(key) && announcement != null) {
			for (AnnoucementList notice : announcement) {
				list.add(notice.getTitle());
			}
		}
		return list;
	}
}
