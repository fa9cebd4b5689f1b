/*
 * Sends both city names to /coach/search from the constructor and keeps the list, typed through a
 * TypeToken, for the two readers.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.CoachSearch;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 长途客运查询：两城市之间的客运线路。
 * CoachSearchTask 在后台线程只构造本对象，到界面线程才读 getCount 和 getResult，
 * 所以唯一的一次请求在构造时发出，两个方法只读取其结果。
 */
public final class CoachSearchRequest {
	private final List<CoachSearch> routes;

	public CoachSearchRequest(Context context, String fromCity, String toCity) {
		routes = ServerApi.get(context, new TypeToken<List<CoachSearch>>() {
		}.getType(), "/coach/search", "fromCity", fromCity, "toCity", toCity);
	}

	/** 查到的客运线路数，请求失败为 0 */
	public int getCount() {
		// The null from a failed request becomes 0, so callers can check the count before touching
		// getResult.
		return routes == null ? 0 : routes.size();
	}

	/** 查到的客运线路，每条带名称及其 order_line；请求失败为 null */
	public List<CoachSearch> getResult() {
		return routes;
	}
}
