/*
 * Caches the nine TextViews of one cocach_item row; ticketView shows the seat number and
 * sticketView the remaining number, as TicketAdapter binds them.
 */
package unnamed;

import android.widget.TextView;

final class TicketViewHolder {

    final TicketAdapter adapter;

    TextView numberView;
    TextView fromView;
    TextView toView;
    TextView dateView;
    TextView timeView;
    TextView sortView;
    TextView priceView;
    TextView ticketView;
    TextView sticketView;

    TicketViewHolder(TicketAdapter adapter) {
        this.adapter = adapter;
    }
}
