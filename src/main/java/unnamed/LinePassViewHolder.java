/*
 * Holds the single button of one line-pass row and its adapter.
 */
package unnamed;

import android.widget.Button;

final class LinePassViewHolder {
	final LinePassAdapter adapter;
	
	LinePassViewHolder(LinePassAdapter linePassAdapter) {
		this.adapter = linePassAdapter;
	}
	
	Button button;
}
