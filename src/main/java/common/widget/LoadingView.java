/*
 * A dialog with a loading layout whose image starts spinning when startAnim is called.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lysoft.android.nbchsyd.app.R;

/**
 * 加载中对话框: 一个旋转的图标和提示文字
 */
public class LoadingView extends Dialog {
	private ImageView loadingImage;

	public LoadingView(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.loading_view);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
	}

	/**
	 * 开始旋转动画
	 */
	public void startAnim() {
		// Pivots at the image's own center, at half its width and half its height.
		RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		// Linear timing with infinite repeats gives one even turn per second, with no pause
		// between turns.
		anim.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(anim);
	}
}
