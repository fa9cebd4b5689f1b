/*
 * Opens DetailsCoachBusActivity for one ticket when its row is clicked, passing seven of the
 * ticket's fields as string extras, or shows a toast when SystemUtils reports no network. It
 * reaches the Context through the adapter it was built with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galbetra.heyuan.activity.DetailsCoachBusActivity;
import com.galbetra.heyuan.model.Ticket;

final class TicketClickListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final Ticket ticket;

    TicketClickListener(TicketAdapter adapter, Ticket ticket) {
        this.adapter = adapter;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(final View v) {
        if (SystemUtils.isNetworkAvailable(adapter.context)) {
            Intent intent = new Intent(adapter.context,
                    DetailsCoachBusActivity.class);
            intent.putExtra("From_Station", ticket.getFrom_Station());
            intent.putExtra("To_Station", ticket.getTo_Station());
            intent.putExtra("SendTime", ticket.getSendTime());
            // The send date travels under the key "SendData", so the receiving activity has to
            // read that exact key.
            intent.putExtra("SendData", ticket.getSendDate());
            intent.putExtra("CarType", ticket.getCarType());
            intent.putExtra("RemainNumber", ticket.getRemainNumber());
            intent.putExtra("Price", ticket.getPrice());
            adapter.context.startActivity(intent);
        } else {
            ToastUtil.showText(adapter.context, "请打开网络");
        }
    }
}
