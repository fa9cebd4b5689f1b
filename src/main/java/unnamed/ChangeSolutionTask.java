/*
 * Runs a transfer-route lookup off the UI thread and shows the result in the activity's solution
 * list. onPreExecute shows progress, doInBackground builds a ChangeSolutionRequest from the start
 * and stop stations passed to execute, and onPostExecute reads its result on the UI thread. When
 * there is no request, no result or no solution list, a no-change toast is shown and the activity
 * finishes. Otherwise the list gets an adapter and a SolutionClickListener, and the title is set
 * to a from-arrow-to route when a pair passes AppVersionUtil.isValidRoute.
 */
package unnamed;

import android.os.AsyncTask;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.ChangeSolutionActivity;
import com.galbetra.heyuan.model.bus.ChangeSolution;

public final class ChangeSolutionTask extends AsyncTask {
	/**
	 * Held for the task's whole life; every UI step, and SolutionClickListener through its owner
	 * field, reach the activity through this field.
	 */
	final ChangeSolutionActivity activity;
	
	/**
	 * Shared exit path for missing results: it tells the user, hides progress and closes the
	 * screen, in that order.
	 */
	private void showNoChangeAndFinish()  {
		ToastUtil.showToast(ChangeSolutionActivity.getContext(this.activity),
				R.string.no_change);
		this.activity.hideProgress();
		this.activity.finish();
	}

	protected final Object doInBackground(Object[] objects) {
		// Expects execute with two Strings: the start station at index 0 and the stop station at
		// index 1.
		// Only the request object is returned; its result is read on the UI thread in
		// onPostExecute.
		return new ChangeSolutionRequest(
				ChangeSolutionActivity.getContext(this.activity), (String) objects[0],
				(String) objects[1]);
	}

	protected final void onPostExecute(Object obj) {
		ChangeSolutionRequest solutionRequest = (ChangeSolutionRequest) obj;
		super.onPostExecute(solutionRequest);
		if (solutionRequest != null) {
			final ChangeSolution changeSolution = solutionRequest.getResult();
			// A result whose solution list is null counts as no route, the same as a null result.
			if ((changeSolution == null) || (changeSolution.getSolution() == null)) {
				this.showNoChangeAndFinish();
				return;
			} else if (changeSolution.getSolution() != null) {
				ChangeSolutionActivity.getSolutionList(this.activity).setAdapter(
						new SolutionAdapter(ChangeSolutionActivity
								.getContext(this.activity), changeSolution.getSolution()));
				ChangeSolutionActivity.getSolutionList(this.activity).setOnItemClickListener(
						new SolutionClickListener(this));
				// Title preference: the from and to names in the result first, then the stations
				// the activity already holds; if neither pair passes isValidRoute the title stays
				// as it was.
				if (AppVersionUtil.isValidRoute(changeSolution.getFrom(), changeSolution.getTo()))
					this.activity.setTitleText(changeSolution.getFrom()
							+ this.activity.getString(R.string.arrow)
							+ changeSolution.getTo(), false, true);
				else if (AppVersionUtil.isValidRoute(
						ChangeSolutionActivity.getStartStation(this.activity),
						ChangeSolutionActivity.getStopStation(this.activity)))
					this.activity.setTitleText(
							ChangeSolutionActivity.getStartStation(this.activity)
							+ this.activity.getString(R.string.arrow)
							+ ChangeSolutionActivity.getStopStation(this.activity),
							false, true);
				}
		} else {
			this.showNoChangeAndFinish();
		}
		// Reached after both the success path and the null-request branch.
		this.activity.hideProgress();
	}

	public ChangeSolutionTask(ChangeSolutionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress appears before doInBackground starts, and every outcome of onPostExecute hides it.
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.showProgress("");
	}
}
