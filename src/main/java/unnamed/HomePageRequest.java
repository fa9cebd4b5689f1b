package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.HomePageInitialization;

/**
 * 首页初始化请求：菜单（客户端菜单编码比服务器旧时才带上）、菜单版本号和嵌入广告页。
 */
public final class HomePageRequest {
	private final Context context;
	private final String areaId;
	private final String platformType;
	private final String menuCode;

	public HomePageRequest(Context context, String areaId, String platformType, String menuCode) {
		this.context = context;
		this.areaId = areaId;
		this.platformType = platformType;
		this.menuCode = menuCode;
	}

	/** 每次调用都请求一次服务器；失败返回 null */
	public final HomePageInitialization fetch() {
		return ServerApi.get(context, HomePageInitialization.class, "/home", "areaId", areaId,
				"platformType", platformType, "menuCode", menuCode);
	}
}
