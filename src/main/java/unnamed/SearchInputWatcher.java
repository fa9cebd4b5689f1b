/*
 * Drives a search-as-you-type field. After each edit, a non-empty field hides the history list,
 * shows the suggestion list and starts a search task for the whole text. An empty field shows the
 * history list again. The activity's title resource picks a line search or one of three station
 * searches.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.CommonInputActivity;

public final class SearchInputWatcher implements TextWatcher {
  final CommonInputActivity activity;

  public SearchInputWatcher(CommonInputActivity activity) {
    this.activity = activity;
  }

  /**
   * Only afterTextChanged reacts to edits; this callback and beforeTextChanged do nothing.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    String text;
    // The Editable argument is not used; the text is read again from the activity's input field.
    if (CommonInputActivity.getInputEdit(activity).getText().toString().length() > 0) {
      CommonInputActivity.getHistoryListView(activity).setVisibility(View.GONE);
      CommonInputActivity.getAutoListView(activity).setVisibility(View.VISIBLE);
      // Each edit starts a new task, for example typing three characters starts three searches for
      // the one-, two- and three-character text.
      text = CommonInputActivity.getInputEdit(activity).getText().toString();
      if ((text != null) && (text.length() > 0)) {
        // The title resource picks the search. Each call to StationSearchTask passes a key that
        // selects its history, and an unmatched title starts no search.
        switch (CommonInputActivity.getTitleRes(activity)) {
          // Line search takes no history key, unlike the three station searches.
          case R.string.hint_line:
            new LineSearchTask(CommonInputActivity.getContext(activity),
                CommonInputActivity.getAutoListView(activity)).execute(text);
            break;
          case R.string.hint_change_start:
            new StationSearchTask(CommonInputActivity.getContext(activity),
                                CommonInputActivity.getAutoListView(activity), "his_change_start").execute(text);
            break;
          case R.string.hint_change_stop:
            new StationSearchTask(CommonInputActivity.getContext(activity),
                                CommonInputActivity.getAutoListView(activity), "his_change_stop").execute(text);
            break;
          case R.string.hint_station:
            new StationSearchTask(CommonInputActivity.getContext(activity),
                                CommonInputActivity.getAutoListView(activity), "his_station").execute(text);
            break;
        }
      }
    } else {
      // Clearing the field swaps back to history without starting a task.
      CommonInputActivity.getHistoryListView(activity).setVisibility(View.VISIBLE);
      CommonInputActivity.getAutoListView(activity).setVisibility(View.GONE);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
}
