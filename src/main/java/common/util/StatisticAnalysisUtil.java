package common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the outside usage statistics service: each key event is counted locally in the
 * preferences file "statistic".
 */
public class StatisticAnalysisUtil {

	public static void countKeyEvent(Context context, String event) {
		SharedPreferences sp = context.getSharedPreferences("statistic", Context.MODE_PRIVATE);
		sp.edit().putInt(event, sp.getInt(event, 0) + 1).apply();
	}
}
