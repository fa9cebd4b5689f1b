/*
 * Before each draw, tiles the change icon vertically to the left arrow view's measured height and
 * sets it as that view's background, returning true so drawing goes ahead.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailChangeActivity;

public final class ChangeBackgroundListener implements ViewTreeObserver.OnPreDrawListener {
    final DetailChangeActivity activity;

    @Override
    public final boolean onPreDraw() {
        final int imageHeight = DetailChangeActivity.getLeftArrow(activity).getMeasuredHeight();
        if (DetailChangeActivity.getLeftArrow(activity) != null) {
            // A new bitmap is decoded and tiled on every pre-draw pass.
            DetailChangeActivity.getLeftArrow(activity).setBackgroundDrawable(new BitmapDrawable(DetailChangeActivity.repeatBitmapVertically(imageHeight, BitmapFactory.decodeResource(DetailChangeActivity.getContext(activity).getResources(), R.drawable.icon_change_repart))));
        }
        return true;
    }

    public ChangeBackgroundListener(final DetailChangeActivity activity) {
        super();
        this.activity = activity;
    }
}
