/*
 * Settings screen for three choices, refresh interval, notice and arrive, each shown as a row with
 * its current text. loadData fills the rows from stored text values, with defaults when none is
 * stored, and reads the stored positions. Tapping a row opens a single-choice dialog with that
 * position checked and the matching listener attached; saveSetting stores a chosen position and
 * text and broadcasts refresh_set. DetailChangeActivity reads the sp_refresh_pos preference to
 * index the same set_refresh array.
 */
package com.galbetra.heyuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

import unnamed.AppVersionUtil;
import unnamed.ArriveSelectListener;
import unnamed.ConfigPrefs;
import unnamed.NoticeSelectListener;
import unnamed.RefreshSelectListener;

public class DetailSetActivity extends BaseActivity {
    private TextView refreshText;
    private TextView noticeText;
    private TextView arriveText;
    private RelativeLayout refreshRow;
    private RelativeLayout noticeRow;
    private RelativeLayout arriveRow;

    private String refreshValue;
    private String noticeValue;
    private String arriveValue;

    /**
     * Positions start at 0 and are replaced in loadData; they choose the checked item when a
     * dialog opens.
     */
    private int refreshPos = 0;
    private int noticePos = 0;
    private int arrivePos = 0;

    private AlertDialog.Builder dialogBuilder;
    /**
     * Holds the most recently built dialog, which outside code reaches through getDialog.
     */
    private AlertDialog dialog;

    /**
     * Each listener receives this activity; onClick passes the matching one to showChoiceDialog.
     */
    protected DialogInterface.OnClickListener arriveListener = new ArriveSelectListener(this);
    protected DialogInterface.OnClickListener refreshListener = new RefreshSelectListener(this);
    protected DialogInterface.OnClickListener noticeListener = new NoticeSelectListener(this);

    public static TextView getRefreshText(DetailSetActivity activity) {
        return activity.refreshText;
    }

    public static TextView getNoticeText(DetailSetActivity activity) {
        return activity.noticeText;
    }

    public static TextView getArriveText(DetailSetActivity activity) {
        return activity.arriveText;
    }

    public static void setRefreshPos(DetailSetActivity activity, int pos) {
        activity.refreshPos = pos;
    }

    public static int getRefreshPos(DetailSetActivity activity) {
        return activity.refreshPos;
    }

    public static void setNoticePos(DetailSetActivity activity, int pos) {
        activity.noticePos = pos;
    }

    public static int getNoticePos(DetailSetActivity activity) {
        return activity.noticePos;
    }

    public static int getArrivePos(DetailSetActivity activity) {
        return activity.arrivePos;
    }

    public static void setArrivePos(DetailSetActivity activity, int pos) {
        activity.arrivePos = pos;
    }

    public static AlertDialog getDialog(DetailSetActivity activity) {
        return activity.dialog;
    }

    /**
     * The layout is set before super.onCreate, so its views already exist for anything the base
     * class does during creation.
     */
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.set_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews() {
        setTitleRes(R.string.act_set, false, true);
        refreshRow = (RelativeLayout) findViewById(R.id.rl_refresh);
        noticeRow = (RelativeLayout) findViewById(R.id.rl_notice);
        arriveRow = (RelativeLayout) findViewById(R.id.rl_arrive);
        refreshRow.setOnClickListener(this);
        noticeRow.setOnClickListener(this);
        arriveRow.setOnClickListener(this);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        arriveText = (TextView) findViewById(R.id.tv_arrive);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        // These defaults apply only when no text has been saved under the key.
        refreshValue = ConfigPrefs.readString(context,
                "sp_refresh", "5秒");
        refreshText.setText(refreshValue);
        noticeValue = ConfigPrefs.readString(context,
                "sp_notice", "兜兜铃声");
        noticeText.setText(noticeValue);
        arriveValue = ConfigPrefs.readString(context,
                "sp_arrive", "1站");
        arriveText.setText(arriveValue);
        // Positions are kept under their own keys apart from the display text, and saveSetting
        // writes both.
        refreshPos = ConfigPrefs.readInt(context, "sp_refresh_pos");
        noticePos = ConfigPrefs.readInt(context, "sp_notice_pos");
        arrivePos = ConfigPrefs.readInt(context, "sp_arrive_pos");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_refresh: {
                showChoiceDialog(R.string.set_refresh, R.array.set_refresh,
                        refreshPos, refreshListener);
                break;
            }
            case R.id.rl_notice: {
                showChoiceDialog(R.string.set_notice, R.array.set_notice,
                        noticePos, noticeListener);
                break;
            }
            case R.id.rl_arrive: {
                showChoiceDialog(R.string.set_arrive, R.array.set_arrive,
                        arrivePos, arriveListener);
                break;
            }
        }
    }

    /**
     * Stores item which of the string array resArray: its text is shown in textView and saved
     * under prefKeyValue, and the index is saved under prefKeyPos. An index outside the array
     * throws ArrayIndexOutOfBoundsException, an empty entry changes nothing, and the refresh_set
     * broadcast goes out either way.
     */
    public final void saveSetting(int which, int resArray, TextView textView,
                                  String prefKeyPos, String prefKeyValue) {
        String saved = this.context.getResources().getStringArray(resArray)[which];
        if (AppVersionUtil.isNotEmpty(saved)) {
            textView.setText(saved);
            // The return value is unused; the lines below go through the static
            // ConfigPrefs.editor, so this call comes first.
            ConfigPrefs.getPreferences(this.context);
            ConfigPrefs.editor.putInt(prefKeyPos, which);
            ConfigPrefs.editor.commit();
            ConfigPrefs.writeString(this.context, prefKeyValue, saved);
        }
        this.context.sendBroadcast(new Intent("refresh_set"));
    }

    private void showChoiceDialog(int resTitle, int resArray, int checkItem,
                                  DialogInterface.OnClickListener listener) {
        // A new builder and dialog are made on every tap, replacing the previous dialog field.
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(resTitle).setSingleChoiceItems(resArray,
                checkItem, listener);
        dialog = dialogBuilder.create();
        // Only a dialog that is already showing is skipped.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
