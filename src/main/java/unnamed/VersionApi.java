/*
 * Holds the client type, platform and version code, and sends them as GET query parameters to
 * /version each time requestVersion is called. Nothing is cached, so every call is a new request.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.VersionCheck;

/**
 * 版本检查：把本机的版本号交给服务器，有更新的版本时应答带 VersionNo、ClientUrl 和 Characteristic，
 * 已是最新时 VersionNo 为空。
 */
public final class VersionApi {
	private final Context context;
	private final String clientType;
	private final String platform;
	private final int versionCode;

	public VersionApi(Context context, String clientType, String platform, int versionCode) {
		this.context = context;
		this.clientType = clientType;
		this.platform = platform;
		this.versionCode = versionCode;
	}

	/** 请求一次服务器；失败返回 null */
	public final VersionCheck requestVersion() {
		// Example: versionCode 5 goes out as versionCode=5 after clientType and platform; any
		// network, status or JSON failure gives null.
		return ServerApi.get(context, VersionCheck.class, "/version", "clientType", clientType,
				"platform", platform, "versionCode", String.valueOf(versionCode));
	}
}
