/*
 * Runs the whole announcement request inside the constructor and keeps the list for getResult.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.AnnoucementList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 公告请求：编号比 newerThanId 新的公告，按编号从旧到新（"" 或 "-1"：全部）。
 * 在 doInBackground 里创建，唯一的一次请求在创建时发出。
 */
public final class AnnouncementLoader {
	private final List<AnnoucementList> notices;

	public AnnouncementLoader(Context context, String areaId, String platformType, String newerThanId) {
		// The anonymous TypeToken subclass keeps the generic List<AnnoucementList> type, which a
		// class literal would lose to erasure. The query goes in as name-value string pairs.
		notices = ServerApi.get(context, new TypeToken<List<AnnoucementList>>() {
		}.getType(), "/notices", "areaId", areaId, "platformType", platformType, "newerThanId",
				newerThanId);
	}

	/** 失败返回 null */
	public final List<AnnoucementList> getResult() {
		return notices;
	}
}
