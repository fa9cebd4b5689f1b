/*
 * Loads a transfer solution between two named places and fills the transfer detail screen with it.
 * execute takes the start name, the stop name and the change id. The first run after the
 * first-load flag is set also makes a request with its last flag true and stores that result's
 * from and to ids. Every run then makes the request whose result onPostExecute shows. A direct
 * ride fills one list, while a transfer fills the from list with section one and the change list
 * with section two. Then the collected state is read and the refresh task is rescheduled.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.model.bus.Solution;

import java.util.List;

public final class ChangeDetailTask extends AsyncTask {
    final DetailChangeActivity activity;
    /**
     * Always false in this class; it is passed as the last argument of the per-run request, while
     * the first-load request passes true.
     */
    private boolean forceRefresh;

    @Override
    protected final Object doInBackground(final Object... params) {
        // The flag is cleared before requesting, so later runs skip this branch even if this
        // request fails.
        if (DetailChangeActivity.isFirstLoad(activity)) {
            DetailChangeActivity.clearFirstLoad(activity);
            // params must be String, String, Integer in that order; other types throw
            // ClassCastException here.
            final SolutionRequest firstRequest = new SolutionRequest(DetailChangeActivity.getContext(activity), (String) params[0], (String) params[1], (Integer) params[2], true);
            // When the first request has no result, the stored solution and the from and to
            // indexes keep their earlier values.
            if (firstRequest.getResult() != null) {
                DetailChangeActivity.setSolution(activity, firstRequest.getResult());
                DetailChangeActivity.setFromIndex(activity, DetailChangeActivity.getSolution(activity).getFrom_id());
                DetailChangeActivity.setToIndex(activity, DetailChangeActivity.getSolution(activity).getTo_id());
            }
        }
        // This request is made on every run, including the first, and its object is what
        // onPostExecute receives.
        return new SolutionRequest(DetailChangeActivity.getContext(activity), (String) params[0], (String) params[1], (Integer) params[2], forceRefresh);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final SolutionRequest request = (SolutionRequest) result;
        super.onPostExecute(request);
        try {
            // A missing result only shows the network error; hideProgress still runs after the
            // branch.
            if (request == null || request.getResult() == null) {
                ToastUtil.showToast(DetailChangeActivity.getContext(activity), R.string.net_err);
            } else {
                DetailChangeActivity.setSelectedSolution(activity, request.getResult());
                if (DetailChangeActivity.getSelectedSolution(activity) != null
                    && DetailChangeActivity.getSelectedSolution(activity).getSolution() != null) {
                    // The title is the from name, the arrow string, then the to name, and it
                    // changes only when both names are non-empty.
                    if (AppVersionUtil.areNotEmpty(DetailChangeActivity.getSelectedSolution(activity).getFrom(), DetailChangeActivity.getSelectedSolution(activity).getTo())) {
                        activity.setTitleText(DetailChangeActivity.getSelectedSolution(activity).getFrom() + activity.getString(R.string.arrow) + DetailChangeActivity.getSelectedSolution(activity).getTo(), false, true);
                    }
                    final List<Solution> selectedSolutions = DetailChangeActivity.getSelectedSolution(activity).getSolution();
                    // Only the first solution is shown, and only when it is not null.
                    if (selectedSolutions.size() > 0 && selectedSolutions.get(0) != null) {
                        // Type 1 is a direct ride; otherwise the route has two sections joined by a transfer
                        if (selectedSolutions.get(0).getType() == 1) {
                            DetailChangeActivity.getChangeListView(activity).setVisibility(View.GONE);
                            DetailChangeActivity.setFromLines(activity, selectedSolutions.get(0).getLine());
                            // When the from adapter already exists only its lines are swapped; the
                            // labels and the line name text are set once, when the adapter is
                            // created.
                            if (DetailChangeActivity.getFromAdapter(activity) != null) {
                                DetailChangeActivity.getFromAdapter(activity).setLines(DetailChangeActivity.getFromLines(activity));
                                DetailChangeActivity.getFromAdapter(activity).notifyDataSetChanged();
                            } else {
                                DetailChangeActivity.setFromAdapter(activity, new ChangeDetailAdapter(DetailChangeActivity.getContext(activity), DetailChangeActivity.getFromLines(activity)));
                                DetailChangeActivity.getFromListView(activity).setListAdapter(DetailChangeActivity.getFromAdapter(activity));
                                DetailChangeActivity.getFromListView(activity).setItemClickListener(DetailChangeActivity.getFromItemClick(activity));
                                DetailChangeActivity.getFromListView(activity).setLabel(DetailChangeActivity.getSelectedSolution(activity).getFrom(), "#82b316");
                                DetailChangeActivity.setLineNameB(activity, "乘坐:" + DetailChangeActivity.joinLineNames(DetailChangeActivity.getSelectedSolution(activity).getSolution().get(0).getLine()));
                                DetailChangeActivity.getStopListView(activity).setLabel(DetailChangeActivity.getSelectedSolution(activity).getTo(), "#ee4e3d");
                            }
                        } else {
                            // Each section is applied only when it is non-empty, so an empty
                            // section leaves the list from the previous run.
                            if (selectedSolutions.get(0).getSection1() != null
                                && selectedSolutions.get(0).getSection1().size() > 0) {
                                DetailChangeActivity.setChangeLines(activity, selectedSolutions.get(0).getSection1());
                                if (DetailChangeActivity.getFromAdapter(activity) == null) {
                                    DetailChangeActivity.setFromAdapter(activity, new ChangeDetailAdapter(DetailChangeActivity.getContext(activity), DetailChangeActivity.getChangeLines(activity)));
                                    DetailChangeActivity.getFromListView(activity).setListAdapter(DetailChangeActivity.getFromAdapter(activity));
                                    DetailChangeActivity.getFromListView(activity).setItemClickListener(DetailChangeActivity.getFromItemClick(activity));
                                    DetailChangeActivity.getFromListView(activity).setLabel(DetailChangeActivity.getSelectedSolution(activity).getFrom(), "#82b316");
                                } else {
                                    DetailChangeActivity.getFromAdapter(activity).setLines(DetailChangeActivity.getChangeLines(activity));
                                    DetailChangeActivity.getFromAdapter(activity).notifyDataSetChanged();
                                }
                            }
                            if (selectedSolutions.get(0).getSection2() != null
                                && selectedSolutions.get(0).getSection2().size() > 0) {
                                DetailChangeActivity.setStopLines(activity, selectedSolutions.get(0).getSection2());
                                // The change list's label is the transfer's switch name, set when
                                // its adapter is created.
                                if (DetailChangeActivity.getChangeAdapter(activity) == null) {
                                    DetailChangeActivity.setChangeAdapter(activity, new ChangeDetailAdapter(DetailChangeActivity.getContext(activity), DetailChangeActivity.getStopLines(activity)));
                                    DetailChangeActivity.getChangeListView(activity).setListAdapter(DetailChangeActivity.getChangeAdapter(activity));
                                    DetailChangeActivity.getChangeListView(activity).setItemClickListener(DetailChangeActivity.getChangeItemClick(activity));
                                    DetailChangeActivity.setLineNameA(activity, selectedSolutions.get(0).getSwitch_name());
                                    DetailChangeActivity.getChangeListView(activity).setLabel(DetailChangeActivity.getLineNameA(activity), "#499df1");
                                } else {
                                    DetailChangeActivity.getChangeAdapter(activity).setLines(DetailChangeActivity.getStopLines(activity));
                                    DetailChangeActivity.getChangeAdapter(activity).notifyDataSetChanged();
                                }
                            }
                            // The stop label is set on every transfer load, while the direct
                            // branch sets it only when it creates a new adapter.
                            DetailChangeActivity.getStopListView(activity).setLabel(DetailChangeActivity.getSelectedSolution(activity).getTo(), "#ee4e3d");
                        }
                        // A ChangeCollectionDao is created with the context before the static
                        // isCollected check, and the instance is not stored.
                        new ChangeCollectionDao(DetailChangeActivity.getContext(activity));
                        // The collected state is keyed by the first solution's id together with
                        // the from and to names.
                        if (ChangeCollectionDao.isCollected(DetailChangeActivity.getSelectedSolution(activity).getSolution().get(0).getId(), DetailChangeActivity.getSelectedSolution(activity).getFrom(), DetailChangeActivity.getSelectedSolution(activity).getTo())) {
                            DetailChangeActivity.setCollected(activity, true);
                            DetailChangeActivity.getCollButton(activity).setImageResource(R.drawable.buttom_colled);
                        } else {
                            DetailChangeActivity.setCollected(activity, false);
                            DetailChangeActivity.getCollButton(activity).setImageResource(R.drawable.buttom_coll);
                        }
                        // Rescheduling happens only after a non-null first solution is shown;
                        // ChangeStopRefresh removes this callback.
                        DetailChangeActivity.getHandler(activity).postDelayed(DetailChangeActivity.getRefreshTask(activity), DetailChangeActivity.getRefreshInterval(activity).longValue());
                    }
                }
            }
            activity.hideProgress();
        } catch (final Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(DetailChangeActivity.getContext(activity), R.string.net_err);
        }
        // Busy is cleared after the try and catch, so a failed update still frees the activity.
        DetailChangeActivity.setBusy(activity, false);
    }

    public ChangeDetailTask(final DetailChangeActivity activity) {
        super();
        this.activity = activity;
        forceRefresh = false;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgress("");
        DetailChangeActivity.setBusy(activity, true);
    }
}
