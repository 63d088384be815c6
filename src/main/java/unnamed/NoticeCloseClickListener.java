/*
 * Dismisses the given dialog on any click; the UpdateChecker passed to the constructor is not
 * kept.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public class NoticeCloseClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	public NoticeCloseClickListener(UpdateChecker checker, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
