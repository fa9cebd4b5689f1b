package unnamed;

/**
 * 搜索提示的一行：线路或站点的名称。输入的文字本身也作为一行（id 为 null）。
 */
public final class LabelEntry {

	/** 数据库中的编号；输入的文字没有编号，为 null */
	public String id;
	/** 显示和查询用的名称 */
	public String title;
	/** 附加说明，没有时为 "" */
	public String note;

	/**
	 * No checks are made here. title is later matched with contains, so it must not be null.
	 */
	public LabelEntry(String id, String title, String note) {
		this.id = id;
		this.title = title;
		this.note = note;
	}

}
