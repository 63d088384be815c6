package unnamed;

import android.os.Build;
import android.widget.RelativeLayout;

public class LayoutRuleResolver {

	/**
	 * The RelativeLayout rule to use on this Android version: the start/end rules exist from API 17,
	 * before that END_OF becomes RIGHT_OF and ALIGN_PARENT_END becomes ALIGN_PARENT_RIGHT.
	 */
	public static int resolve(int rule) {
		if (Build.VERSION.SDK_INT >= 17)
			return rule;
		if (rule == RelativeLayout.END_OF)
			return RelativeLayout.RIGHT_OF;
		if (rule == RelativeLayout.ALIGN_PARENT_END)
			return RelativeLayout.ALIGN_PARENT_RIGHT;
		// Any other rule, START_OF and ALIGN_PARENT_START included, passes through unchanged.
		return rule;
	}
}
