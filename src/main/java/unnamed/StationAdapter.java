/*
 * Draws the stations of one bus line from a BusDetail as detail_item rows, marking where vehicles
 * have arrived or are on the way and coloring the requested station blue. loadDetail, run from the
 * constructor and from setBusDetail, takes the stations, statuses and requested station id from
 * the BusDetail, clears each station's flags, then copies vehicle status onto matching stations.
 * It also stores the stations that got a status in AppCache.changedStations and sends the
 * "action_refresh_next" broadcast. getView only reads the flags loadDetail set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.BusDetail;
import com.galbetra.heyuan.model.bus.Station;
import com.galbetra.heyuan.model.bus.Status;

import java.util.ArrayList;
import java.util.List;

public final class StationAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    // 所有站点
    private List<Station> stations = new ArrayList<Station>();
    /**
     * Vehicle statuses matched to stations by comparing Status.getId with Station.getId.
     */
    private List<Status> statuses = new ArrayList<Status>();
    // 请求站点ID
    private int requestStationId;
    // 请求站点索引
    @SuppressWarnings("unused")
	private int requestIndex;

    private BusDetail busDetail;

    /**
     * @param context
     * @param busDetail  公交详情信息类
     * @param stationId   站点ID
     */
    public StationAdapter(Context context, BusDetail busDetail, int stationId) {
        this.context = context;
        // Overwritten inside loadDetail by the BusDetail's own requested station id, so stationId
        // only lasts until that call.
        requestStationId = stationId;
        this.busDetail = busDetail;
        loadDetail(this.busDetail);
    }

    /**
     * Replaces the detail and recomputes every station flag; the rows redraw once the adapter is
     * notified of the change.
     */
    public final void setBusDetail(BusDetail busDetail) {
        this.busDetail = busDetail;
        loadDetail(this.busDetail);
    }

    private void loadDetail(BusDetail bd) {
        if (stations == null || statuses == null) {
            statuses = new ArrayList<Status>();
            stations = new ArrayList<Station>();
        }
        List<Station> changedStations = new ArrayList<Station>();

        // The Station objects come from the BusDetail and are changed in place, so their flags
        // also show wherever else that list is read.
        stations = bd.getLine_home().getSta();
        statuses = bd.getStatus();
        requestStationId = bd.getReq_sta_id();
        // First pass clears arrive and onway on every station so flags from an earlier detail do
        // not carry over, and records the requested station's index.
        for (int i = 0; i < stations.size(); i++) {
            Station station = stations.get(i);
            station.setArrive(false);
            station.setOnway(false);
            if (station.getId() == requestStationId) {
                requestIndex = i;
            }
        }

        // Second pass over stations times statuses: stop 1 marks a station arrived, stop 2 on the
        // way, any other stop leaves both false. A status with num of 0 or more also copies num
        // and stop onto the station and adds it to changedStations; e.g. station 7 with a status
        // of stop 2, num 1 becomes on the way with num 1. A station matched by two statuses is
        // added twice.
        for (int i = 0; i < stations.size(); i++) {
            for (Status status : statuses) {
                if (status.getId() == stations.get(i).getId()) {
                    if (status.getStop() == 1) {
                        stations.get(i).setArrive(true);
                        stations.get(i).setOnway(false);
                    } else if (status.getStop() == 2) {
                        stations.get(i).setArrive(false);
                        stations.get(i).setOnway(true);
                    }

                    if (status.getNum() >= 0) {
                        Station station = stations.get(i);
                        station.setNum(status.getNum());
                        station.setStop(status.getStop());
                        changedStations.add(station);
                    }
                }

            }
        }
        // 保存有车辆状态的站点并通知刷新
        AppCache.changedStations = changedStations;
        // Sent after AppCache.changedStations is set, so receivers of the broadcast read the new
        // list.
        context.sendBroadcast(new Intent("action_refresh_next"));
    }

    public final int getCount() {
        return stations.size();
    }

    public final Object getItem(int position) {

        return stations.get(position);
    }

    public final long getItemId(int position) {

        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.detail_item, null);

            viewHolder = new ViewHolder();

            viewHolder.arrowImage = (ImageView) convertView
                    .findViewById(R.id.detail_item_bus_arrive);
            viewHolder.lineImage = (ImageView) convertView
                    .findViewById(R.id.detail_item_bus_onway);
            viewHolder.stationImage = (ImageView) convertView
                    .findViewById(R.id.detail_item_sta_status);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.detail_item_sta_name);
            viewHolder.markImage = (ImageView) convertView
                    .findViewById(R.id.detail_item_sta_div);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // 站点名
        TextView nameText = viewHolder.nameText;
        String staname = stations.get(position).getName();
        StringBuffer sbf = new StringBuffer();
        // Spaces are removed, then each character of a name two or more characters long is
        // followed by a newline, e.g. "A B C" becomes "A\nB\nC\n".
        char[] chars = staname.trim().replace(" ", "").toCharArray();
        if (chars.length > 1) {
            for (int j = 0; j < chars.length; j++) {
                char c = chars[j];
                if ("".equals(c)) {
                    break;
                }
                sbf.append(c);
                if (j < chars.length) {
                    sbf.append("\n");
                }
            }
        }
        nameText.setText(sbf.toString());

        // 车所在站显示箭头
        if (stations.get(position).isArrive()) {
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
            viewHolder.stationImage.setImageResource(R.drawable.sta_arrive);
        } else {
            viewHolder.arrowImage.setVisibility(View.INVISIBLE);
            viewHolder.stationImage.setImageResource(R.drawable.sta_nor);
        }
        // 路段显示车辆
        if (stations.get(position).isOnway()) {
            // 最后一站时线显示为DIV
            if (position == stations.size() - 1) {
                viewHolder.lineImage.setVisibility(View.GONE);
                viewHolder.markImage.setImageResource(R.drawable.sta_div);
            } else {
                viewHolder.lineImage.setVisibility(View.VISIBLE);
                viewHolder.markImage.setImageResource(R.drawable.sta_onway);
            }
        } else {

            viewHolder.lineImage.setVisibility(View.INVISIBLE);
            viewHolder.markImage.setImageResource(R.drawable.sta_div);
        }
        // Compares with requestStationId as loadDetail last set it, not the id passed to the
        // constructor.
        if (requestStationId == stations.get(position).getId()) {
            viewHolder.nameText.setTextColor(Color.BLUE);
        } else {
            viewHolder.nameText.setTextColor(Color.BLACK);
        }
        return convertView;
    }

}
