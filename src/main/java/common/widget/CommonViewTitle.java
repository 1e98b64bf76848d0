/*
 * A title bar that inflates its left text, center title and right image button when it is built.
 * Callers then fill each slot through the add methods, which share setText for optional color and
 * size overrides. Only the left slot gets click behavior here, and only for LEFT_BACK inside an
 * Activity. The right button is handed out by getRightBtn1 for callers to wire.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

/**
 * 通用标题栏: 左边返回按钮, 中间标题, 右边一个按钮
 */
public class CommonViewTitle extends RelativeLayout {
	/** addLeftText 的 type: 点击返回上一页 */
	private static final int LEFT_BACK = 1;

	private TextView leftText;
	private TextView centerText;
	private ImageView rightBtn1;

	public CommonViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A background set in XML wins; the default color is applied only when none was given.
		if (getBackground() == null) {
			setBackgroundResource(R.color.widget_title_bg);
		}
		// 48dp minimum height, so 72px at density 1.5.
		setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		// attachToRoot true places the inflated views under this layout, which the findViewById
		// calls below depend on.
		LayoutInflater.from(context).inflate(R.layout.common_view_title, this, true);
		leftText = (TextView) findViewById(R.id.title_left);
		centerText = (TextView) findViewById(R.id.title_center);
		rightBtn1 = (ImageView) findViewById(R.id.title_right_btn1);
	}

	/**
	 * 左边的文字按钮
	 * @param textColor 文字颜色, 0 为默认
	 * @param textSize 文字大小(sp), 0 为默认
	 * @param drawableId 文字左边的图标
	 * @param type LEFT_BACK: 点击关闭当前页面
	 */
	public void addLeftText(int textColor, float textSize, int drawableId, int type, String text) {
		setText(leftText, textColor, textSize, text);
		leftText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		// Other types, or a context that is not an Activity, add no click listener and leave any
		// earlier one in place.
		if (type == LEFT_BACK && getContext() instanceof Activity) {
			leftText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Activity activity = (Activity) getContext();
					activity.finish();
					// Called after finish so the closing page slides out with these animations.
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}
	}

	/**
	 * 中间的标题
	 * @param id 赋给标题文字控件的 id
	 */
	public void addCenterText(int textColor, float textSize, int id, String text) {
		setText(centerText, textColor, textSize, text);
		// This replaces the layout's id, so a later lookup by the old id no longer finds the
		// title.
		centerText.setId(id);
	}

	/**
	 * 右边的图片按钮
	 */
	public void addRightBtn1(int drawableId) {
		rightBtn1.setImageResource(drawableId);
		// Made visible only here, so a bar without addRightBtn1 keeps whatever visibility the
		// layout gives the button.
		rightBtn1.setVisibility(View.VISIBLE);
	}

	public ImageView getRightBtn1() {
		return rightBtn1;
	}

	private static void setText(TextView view, int textColor, float textSize, String text) {
		view.setText(text);
		// 0 keeps the layout's color. A non-zero value is used as an ARGB color, not a resource
		// id.
		if (textColor != 0) {
			view.setTextColor(textColor);
		}
		// A size of 0 or less keeps the layout's size.
		if (textSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
	}
}
