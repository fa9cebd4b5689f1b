/*
 * One-method callback: the implementer decides how the reloaded notices reach the list.
 */
package unnamed;

/**
 * 公告列表下拉到顶时的回调：重新向服务器取公告。
 */
public interface NoticeLoadListener {
	void loadNotices();
}
