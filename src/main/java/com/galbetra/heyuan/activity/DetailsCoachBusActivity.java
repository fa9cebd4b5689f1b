/*
 * Shows the details of one long-distance coach trip. loadData reads six string extras from the
 * launching intent and writes each one into the text views that initViews looked up, so initViews
 * must run first. A missing extra clears its views, except the vehicle type, which shows a dash.
 */
package com.galbetra.heyuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

/**
 * 长途客运(详细页面)
 */
public class DetailsCoachBusActivity extends BaseActivity {

	private TextView timeText;
	private TextView startText;
	private TextView endText;
	private TextView sortText;
	private TextView ticketText;
	private TextView priceText;
	private TextView trainNumberText;
	private TextView fromToText;
	private TextView fromStationText;

	private String fromStation;
	private String toStation;
	private String remainNumber;
	private String sendTime;
	private String carType;
	private String price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cocach_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setTitleRes(R.string.act_cocach, false, true);
		timeText = (TextView) findViewById(R.id.tv_time);
		startText = (TextView) findViewById(R.id.tv_sta);
		endText = (TextView) findViewById(R.id.tv_end);
		sortText = (TextView) findViewById(R.id.tv_sort);
		ticketText = (TextView) findViewById(R.id.tv_ticket);
		priceText = (TextView) findViewById(R.id.tv_price);
		trainNumberText = (TextView) findViewById(R.id.tv_trainNumbe);
		fromToText = (TextView) findViewById(R.id.tv_fromTo);
		fromStationText = (TextView) findViewById(R.id.tv_fromSta);
	}

	@Override
	protected final void loadData() {
		super.loadData();

		// Each key is read on its own. A key the sender did not set comes back as null, and the
		// checks below turn that into empty text.
		fromStation = this.getIntent().getExtras().getString("From_Station");
		toStation = this.getIntent().getExtras().getString("To_Station");
		remainNumber = this.getIntent().getExtras().getString("RemainNumber");
		sendTime = this.getIntent().getExtras().getString("SendTime");
		carType = this.getIntent().getExtras().getString("CarType");
		price = this.getIntent().getExtras().getString("Price");

		if (sendTime == null) {
			timeText.setText("");
		} else {
			timeText.setText(sendTime);
		}
		if (fromStation == null) {
			startText.setText("");
			fromStationText.setText("");
		} else {
			// The origin station fills two views, the start field and the header field, so both
			// are set or cleared together; the destination below does the same.
			startText.setText(fromStation);
			fromStationText.setText(fromStation);
		}
		if (toStation == null) {
			endText.setText("");
			fromToText.setText("");
		} else {
			endText.setText(toStation);
			fromToText.setText(toStation);
		}
		if (remainNumber == null) {
			ticketText.setText("");
		} else {
			// A unit is appended only when a value exists. For example, remainNumber "12" shows as
			// "12张" and price "45" shows as "45元". A null value leaves the view empty instead of
			// showing a bare unit.
			ticketText.setText(remainNumber + "张");
		}
		if (price == null) {
			priceText.setText("");
		} else {
			priceText.setText(price + "元");
		}
		if (carType == null) {
			// Unlike the other fields, a missing vehicle type shows "-" instead of empty text.
			sortText.setText("-");
		} else {
			sortText.setText(carType);
		}

	}

}
