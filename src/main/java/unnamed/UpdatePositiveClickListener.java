package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store, the same address that the share text gives.
 */
public class UpdatePositiveClickListener implements DialogInterface.OnClickListener {
	private final UpdateChecker checker;

	public UpdatePositiveClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The link is built from the running package name, so each build's id opens its own store
		// page.
		checker.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://play.google.com/store/apps/details?id="
						+ checker.context.getPackageName())));
	}
}
