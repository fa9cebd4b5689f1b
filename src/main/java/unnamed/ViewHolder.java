package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one station row of StationAdapter.
 */
final class ViewHolder {
	/**
	 * The fields are package-private so StationAdapter can set and reuse them directly.
	 */
	ImageView arrowImage;// 车辆到站
	ImageView lineImage;// 车辆在途
	ImageView stationImage;// 站点状态
	TextView nameText;// 站名
	ImageView markImage;// 路段
}
