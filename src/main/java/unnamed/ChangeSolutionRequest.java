/*
 * Sends from and to as the query of /change/solutions and keeps the ChangeSolution read from the
 * answer.
 */
package unnamed;

import android.content.Context;

import com.galbetra.heyuan.model.bus.ChangeSolution;

/**
 * 换乘方案查询：两站之间的直达线路，没有直达时为一次换乘的各方案。
 * ChangeSolutionTask 在后台线程只构造本对象，到界面线程才读 getResult，所以唯一的一次请求在构造时发出。
 */
public final class ChangeSolutionRequest {
	private final ChangeSolution result;

	public ChangeSolutionRequest(Context context, String from, String to) {
		result = ServerApi.get(context, ChangeSolution.class, "/change/solutions", "from", from, "to", to);
	}

	/** 查询结果，请求失败为 null；没有方案时其 solution 为空 */
	public ChangeSolution getResult() {
		return result;
	}
}
