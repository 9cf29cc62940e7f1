package com.renlevex.oneshop;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeRenderNodeAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * For the start (Start.java, native graphics): Robolectric's native RenderNodeAnimator shadow has no
 * render thread to end an animation, so a circular reveal never reaches onAnimationEnd and the grid
 * home's splash stays over its tabs. This ends it after its duration on a frame, as the legacy
 * graphics shadow does. Use: @Config(shadows = EndingRenderNodeAnimator.class) on Start.
 */
@Implements(value = RenderNodeAnimator.class, minSdk = 30, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class EndingRenderNodeAnimator extends ShadowNativeRenderNodeAnimator {
    @RealObject
    RenderNodeAnimator animator;

    @Implementation
    protected void doStart() {
        // @Direct runs the real doStart() rather than this override, so the call does not recurse.
        reflector(AnimatorReflector.class, animator).doStart();
        // The delay is the animation's duration in milliseconds. onFinished() then ends the
        // animation, which the reveal waits for.
        Choreographer.getInstance().postFrameCallbackDelayed(
                frame -> reflector(AnimatorReflector.class, animator).onFinished(), animator.getDuration());
    }

    @ForType(RenderNodeAnimator.class)
    interface AnimatorReflector {
        @Direct
        void doStart();

        void onFinished();
    }
}
