/*
 * Unlike the other request classes, it stores its arguments and sends the request only when
 * getResult is called.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.CoachLine;

/**
 * 一条长途客运线路（lid、sid、d_point）从今天起的班次及余票。
 */
public final class CoachLineRequest {
	private final Context context;
	private final String lid;
	private final String sid;
	private final String dPoint;

	public CoachLineRequest(Context context, String lid, String sid, String dPoint) {
		this.context = context;
		this.lid = lid;
		this.sid = sid;
		this.dPoint = dPoint;
	}

	/** 该线路的班次；请求失败为 null */
	public CoachLine getResult() {
		// Each call sends a fresh request, so calling getResult twice asks the server twice.
		return ServerApi.get(context, CoachLine.class, "/coach/line", "lid", lid, "sid", sid,
				"d_point", dPoint);
	}
}
