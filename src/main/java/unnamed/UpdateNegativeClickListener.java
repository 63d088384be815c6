/*
 * Closes the update dialog when its negative button is tapped, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

public class UpdateNegativeClickListener implements DialogInterface.OnClickListener {

	public UpdateNegativeClickListener(UpdateChecker checker) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
