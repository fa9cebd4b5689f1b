/*
 * Sends one GET to /change/solution with from, to, the solution id and force as text query
 * parameters, and keeps the parsed ChangeSolution. getResult returns that value without making
 * another request.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.bus.ChangeSolution;

/**
 * 单个换乘方案的详情：按方案ID取回该方案，各线路带途径站数和离上车站最近的车辆状态。
 * force 原样传给服务器（界面首次加载时为 true）。
 * ChangeDetailTask 在后台线程构造本对象，到界面线程才读 getResult，所以唯一的一次请求在构造时发出。
 */
public final class SolutionRequest {
	private final ChangeSolution result;

	public SolutionRequest(Context context, String from, String to, int id, boolean force) {
		// Example: id 12 with force true goes out as …?from=…&to=…&id=12&force=true, and a null
		// from or to is sent empty.
		result = ServerApi.get(context, ChangeSolution.class, "/change/solution", "from", from, "to", to,
				"id", String.valueOf(id), "force", String.valueOf(force));
	}

	/** 查询结果，请求失败为 null */
	public ChangeSolution getResult() {
		return result;
	}
}
