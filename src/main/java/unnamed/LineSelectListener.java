package unnamed;

/**
 * 长途客运线路行的点击回调：pos 为被点中那一行的 id（即它在线路列表中的下标）。
 */
public interface LineSelectListener {
	/**
	 * pos must be a valid index into the route list the row was built from.
	 */
	void onLineSelected(int pos);
}
