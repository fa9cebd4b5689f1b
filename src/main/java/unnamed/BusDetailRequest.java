/*
 * Wraps one call to /bus/detail and keeps the BusDetail read from the answer.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.bus.BusDetail;

/**
 * 线路实时详情请求：按线路名和位置("lon,lat")，或按线路ID和站点ID查询。
 * full 为 true 时应答带全部站点，否则只有车辆状态。
 * BusDetailTask 在后台线程只构造本对象，到界面线程才读 getResult，所以唯一的一次请求在构造时发出。
 */
public final class BusDetailRequest {
	private final BusDetail result;

	public BusDetailRequest(Context context, String lineName, String position) {
		// The position string is sent unsplit as pos.
		result = ServerApi.get(context, BusDetail.class, "/bus/detail", "lname", lineName, "pos", position);
	}

	public BusDetailRequest(Context context, int lineId, int stationId, boolean full) {
		// The ids and the flag go out as text, for example 12, 305 and true become "12", "305" and
		// "true".
		result = ServerApi.get(context, BusDetail.class, "/bus/detail", "lid", String.valueOf(lineId),
				"sid", String.valueOf(stationId), "full", String.valueOf(full));
	}

	/** 查询结果，请求失败为 null */
	public BusDetail getResult() {
		return result;
	}
}
