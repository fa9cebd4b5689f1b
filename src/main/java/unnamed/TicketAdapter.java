/*
 * Shows each Ticket as a cocach_item row with nine text fields: train number, from and to
 * stations, send date and time, car type, price, seat number and remaining number. Row views are
 * cached in a TicketViewHolder at first inflation and reused through the view tag. Each getView
 * also attaches a new TicketClickListener bound to that position's ticket, which opens the detail
 * screen for it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.Ticket;

import java.util.List;

public final class TicketAdapter extends BaseAdapter {
    /**
     * Package-private so TicketClickListener can read it through its adapter reference to check
     * the network and start activities.
     */
    Context context;

    /**
     * Stored by reference from the constructor; getCount and getView read it directly, so it must
     * stay non-null.
     */
    private List<Ticket> tickets;

    public TicketAdapter(Context context, List<Ticket> tickets) {
        super();
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public final int getCount() {
        return tickets.size();
    }

    @Override
    public final Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Read before the row is set up; the same Ticket is handed to the click listener at the
        // end.
        Ticket ticket = tickets.get(position);

        TicketViewHolder viewHolder;

        // Inflate and look up all nine TextViews only when no recycled view is supplied; the
        // holder is then kept as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.cocach_item, null);

            viewHolder = new TicketViewHolder(this);

            viewHolder.numberView = (TextView) convertView
                    .findViewById(R.id.tv_number);
            viewHolder.fromView = (TextView) convertView
                    .findViewById(R.id.tv_zsta);
            viewHolder.toView = (TextView) convertView
                    .findViewById(R.id.tv_zto);
            viewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_data);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.sortView = (TextView) convertView
                    .findViewById(R.id.tv_sort);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            viewHolder.ticketView = (TextView) convertView
                    .findViewById(R.id.tv_ticket);
            viewHolder.sticketView = (TextView) convertView
                    .findViewById(R.id.tv_sticket);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (TicketViewHolder) convertView.getTag();

        // A null field is shown empty, so a recycled row keeps nothing of the previous ticket.
        String strTrainNumber = ticket.getTrainNumber();
        if (strTrainNumber != null) {
            viewHolder.numberView.setText(strTrainNumber);
        } else {
            viewHolder.numberView.setText("");
        }

        String strFrom_Station = ticket.getFrom_Station();
        if (strFrom_Station != null) {
            viewHolder.fromView.setText(strFrom_Station);
        } else {
            viewHolder.fromView.setText("");
        }
        String strTo_Station = ticket.getTo_Station();
        if (strTo_Station != null) {
            viewHolder.toView.setText(strTo_Station);
        } else {
            viewHolder.toView.setText("");
        }
        String strSendDate = ticket.getSendDate();
        if (strSendDate != null) {
            viewHolder.dateView.setText(strSendDate);
        } else {
            viewHolder.dateView.setText("");
        }
        String strSendTime = ticket.getSendTime();
        if (strSendTime != null) {
            viewHolder.timeView.setText(strSendTime);
        } else {
            viewHolder.timeView.setText("");
        }
        // The car type is shown in sortView.
        String strCarType = ticket.getCarType();
        if (strCarType != null) {
            viewHolder.sortView.setText(strCarType);
        } else {
            viewHolder.sortView.setText("");
        }
        String strPrice = ticket.getPrice();
        if (strPrice != null) {
            viewHolder.priceView.setText(strPrice);
        } else {
            viewHolder.priceView.setText("");
        }
        // The seat number goes into ticketView and the remaining number into sticketView.
        String strSeatNumber = ticket.getSeatNumber();
        if (strSeatNumber != null) {
            viewHolder.ticketView.setText(strSeatNumber);
        } else {
            viewHolder.ticketView.setText("");
        }
        String strRemainNumber = ticket.getRemainNumber();
        if (strRemainNumber != null) {
            viewHolder.sticketView.setText(strRemainNumber);
        } else {
            viewHolder.sticketView.setText("");
        }

        // A new listener is set on every bind, replacing the one from the view's previous
        // position, so a recycled row opens the ticket it now shows.
        convertView.setOnClickListener(new TicketClickListener(this, ticket));
        return convertView;
    }
}
