/*
 * A list footer holding a spinner and a text. init puts it back into the loading state, and
 * callers wanting another state change the two children afterwards.
 */
package common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

/**
 * 列表底部的"正在加载更多"脚页
 */
public class FootViewLinearLayout extends LinearLayout {
	private ProgressBar progress;
	private TextView text;

	public FootViewLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 12dp of padding on each side, which is 18px at density 1.5.
		int p = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(p, p, p, p);
		// attachToRoot true puts the spinner and text inside this layout, so they can be found
		// below.
		LayoutInflater.from(context).inflate(R.layout.foot_view, this, true);
		progress = (ProgressBar) findViewById(R.id.foot_progress);
		text = (TextView) findViewById(R.id.foot_text);
	}

	/**
	 * 恢复为加载中的状态并显示
	 */
	public void init() {
		// Brings back the spinner that a caller may have hidden for the no-more-data state.
		progress.setVisibility(View.VISIBLE);
		text.setText(R.string.widget_loading_more);
		setVisibility(View.VISIBLE);
	}
}
