/*
 * Sends one GET to /station/detail with the station name as its only parameter, and keeps the
 * parsed StationDetail. load can be called any number of times without asking the server again.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.bus.StationDetail;

/**
 * 站点详情：站名对上一个站点时为该站(sta)及经过它的线路(line)；只是几个站名的一部分时为候选站点(stas)。
 * StationDetailTask 在后台线程只构造本对象，到界面线程才读 load，所以唯一的一次请求在构造时发出。
 */
public final class StationDetailLoader {
	private final StationDetail detail;

	public StationDetailLoader(Context context, String stationName) {
		detail = ServerApi.get(context, StationDetail.class, "/station/detail", "name", stationName);
	}

	/** 查询结果，请求失败为 null */
	public StationDetail load() {
		return detail;
	}
}
