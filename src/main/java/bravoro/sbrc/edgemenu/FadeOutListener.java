/*
 * Restores a view once its fade-out animation ends: alpha and scale go back to 1 and the view
 * becomes GONE, so the next time it is shown it appears at full size and opacity rather than faded
 * and enlarged.
 */
package bravoro.sbrc.edgemenu;

import android.animation.Animator;
import android.view.View;

final class FadeOutListener implements Animator.AnimatorListener {
    final View view;
	final MenuController owner;

    FadeOutListener(MenuController owner, View view) {
    	this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    	
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }
}
