package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.AnnoucementList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公告请求：编号比 newerThanId 新的公告，按编号从旧到新（"" 或 "-1"：全部）。
 */
public final class AnnouncementLoader {
	private final Context context;
	private final String areaId;
	private final String platformType;
	private final String newerThanId;

	public AnnouncementLoader(Context context, String areaId, String platformType, String newerThanId) {
		this.context = context;
		this.areaId = areaId;
		this.platformType = platformType;
		this.newerThanId = newerThanId;
	}

	/** 每次调用都请求一次服务器；失败返回 null */
	public final List<AnnoucementList> showNetError() {
		return ServerApi.get(context, new TypeToken<List<AnnoucementList>>() {
		}.getType(), "/notices", "areaId", areaId, "platformType", platformType, "newerThanId",
				newerThanId);
	}
}
