/*
 * Sends the home-page GET with areaId, platformType and menuCode as URL-encoded query parameters,
 * and stores the parsed answer. fetch only returns that stored value and never asks the server
 * again.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.HomePageInitialization;

/**
 * 首页初始化请求：菜单（客户端菜单编码比服务器旧时才带上）、菜单版本号和嵌入广告页。
 * 在 doInBackground 里创建，唯一的一次请求在创建时发出。
 */
public final class HomePageRequest {
	private final HomePageInitialization initialization;

	public HomePageRequest(Context context, String areaId, String platformType, String menuCode) {
		// ServerApi.get sends a null argument as an empty value, so a missing menuCode still goes
		// out as menuCode=.
		initialization = ServerApi.get(context, HomePageInitialization.class, "/home", "areaId", areaId,
				"platformType", platformType, "menuCode", menuCode);
	}

	/** 失败返回 null */
	public final HomePageInitialization fetch() {
		return initialization;
	}
}
