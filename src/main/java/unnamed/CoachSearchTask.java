/*
 * Searches coaches between the activity's from and to cities and decides how to present the
 * result. A null request only hides progress; a zero count shows a fixed message toast and closes
 * the activity. Exactly one result while the activity is still open goes straight to fillLines,
 * and more than one opens the selection dialog through showCoachDialog. Progress is shown in
 * onPreExecute and hidden on every path of onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import com.galbetra.heyuan.activity.CoachBusReferActivity;
import com.galbetra.heyuan.model.CoachSearch;

import java.util.List;

public final class CoachSearchTask extends AsyncTask {
    final CoachBusReferActivity activity;
    private List<CoachSearch> searchResults;

    public CoachSearchTask (final CoachBusReferActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgress("");
    }

    protected final Object doInBackground(final Object[] objects) {
        // The request object is returned whole so onPostExecute can read both its count and its
        // result list.
        return new CoachSearchRequest(
        		CoachBusReferActivity.getContext(activity), CoachBusReferActivity.getFromCity(activity), CoachBusReferActivity.getToCity(activity));
    }

    protected final void onPostExecute(final Object o) {
    	CoachSearchRequest coachSearchRequest = (CoachSearchRequest) o;
        if (coachSearchRequest == null) {
            activity.hideProgress();
            return;
        }

        // The count check comes before the result list is read, so an empty search closes the
        // screen without touching the list.
        if (coachSearchRequest.getCount() == 0) {
            ToastUtil.showText(CoachBusReferActivity.getContext(activity), "没有符合条件的记录");
            activity.hideProgress();
            activity.finish();
            return;
        }

        searchResults = coachSearchRequest.getResult();
        // Worked cases: size 1 on an open activity skips this block and fills the lines; size 3
        // shows the dialog; size 0, null or a finishing activity only hides progress.
        if ((this.searchResults == null) || (this.searchResults.size() != 1)
            || (this.activity.isFinishing())) {
            if ((this.searchResults != null) && (this.searchResults.size() > 1)
                && (!this.activity.isFinishing()))
                if ((this.searchResults != null) && (this.searchResults.size() > 0)
                    && (!this.activity.isFinishing())) {
                	CoachBusReferActivity.showCoachDialog(this.activity, this.searchResults);
                	activity.hideProgress();
                }
                // Null, empty or finishing cases return here, with the progress hidden.
                activity.hideProgress();
                return;
        }

        CoachBusReferActivity.fillLines(activity, searchResults);
        activity.hideProgress();
    }

}
