/*
 * Extension helpers for views: visibility toggles, animations wrapped in RxJava Completables, a
 * repeating alpha blink, a delayed callback after a frame animation, a random pick from an
 * IntRange, and click wrapping. Each Completable starts its animation only when subscribed and
 * completes from the animator's end action, so chaining them with andThen runs the animations in
 * order.
 */
package com.midazo.lotto.extension

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import com.midazo.lotto.util.SafeClickListener
import io.reactivex.Completable
import java.util.Random

fun View.showIf(show: Boolean) {
    if (show) show() else hide()
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike GONE in fadeOut.
    this.visibility = View.INVISIBLE
}

/**
 * Snaps the view to transparent, zero scale and shifted down by offset, then overshoots back to
 * its normal state over 400 ms.
 */
fun View.slideIn(offset: Float) = Completable.create { fn ->
    visibility = View.VISIBLE
    alpha = 0f
    scaleX = 0f
    scaleY = 0f
    translationY = offset
    animate()
        .alpha(1f)
        .translationY(0f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(400)
        .setInterpolator(OvershootInterpolator())
        .withEndAction(fn::onComplete)
}

fun View.slideOut(offset: Float) = Completable.create { fn ->
    animate()
        .alpha(0f)
        .scaleX(0f)
        .scaleY(0f)
        .translationY(offset)
        .setDuration(400)
        .withEndAction {
            // Set only after the animation ends, so the view stays drawn while it fades.
            visibility = View.INVISIBLE
            fn.onComplete()
        }
}

/**
 * The 30 ms default is short enough to be close to an immediate hide; ending at GONE also frees
 * the view's layout space.
 */
fun View.fadeOut(duration: Long = 30) = Completable.create { fn ->
    animate()
        .setDuration(duration)
        .alpha(0f)
        .withEndAction {
            visibility = View.GONE
            fn.onComplete()
        }
}

fun View.fadeIn() = Completable.create { fn ->
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(200)
        .withEndAction(fn::onComplete)
}

fun View.rotate(degree: Float) = Completable.create { fn ->
    rotation = degree
    animate()
        .rotation(0f)
        .setDuration(200)
        .withEndAction(fn::onComplete)
}

fun View.blink(degree: Float) = Completable.create { fn ->
    rotation = degree
    animate()
        .rotation(0f)
        .setDuration(200)
        .withEndAction(fn::onComplete)
}

/**
 * The default of -1 for times equals Animation.INFINITE. With REVERSE, each repeat fades back, and
 * times = 2 plays three passes in all.
 */
fun View.blink(times: Int = -1, duration: Long = 150, offset: Long = 20, minAlpha: Float = 0.0f, maxAlpha: Float = 1.0f, repeatMode: Int = Animation.REVERSE) {
    val animation = AlphaAnimation(minAlpha, maxAlpha).apply {
        this.duration = duration
        startOffset = offset
        this.repeatMode = repeatMode
        repeatCount = times
    }
    
    startAnimation(animation)
}

fun View.zoomIn() = Completable.create { fn ->
    scaleX = 3f
    scaleY = 3f
    translationY = 0f
    translationX = 0f
    animate()
        .alpha(1f)
        .translationY(0f)
        .translationX(0f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(300)
        .setInterpolator(OvershootInterpolator())
        .withEndAction(fn::onComplete)
}

fun View.waitingLotto() = Completable.create { fn ->
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(200)
        .withEndAction(fn::onComplete)
}

fun View.btnClick() = Completable.create { fn ->
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(100)
        .withEndAction(fn::onComplete)
}

fun View.resultBlink() = Completable.create { fn ->
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(200)
        .withEndAction(fn::onComplete)
}

// Runs block after five times the summed frame durations of the animation.
fun AnimationDrawable.onAnimationFinished(block: () -> Unit) {
    var time: Long = 0
    
    for (i in 0 until numberOfFrames) {
        val duration = getDuration(i).toLong()
        val sum = duration + time
        time = sum
    }
    
    // For example, three 100 ms frames sum to 300, so block runs after 1500 ms. The no-argument
    // Handler needs a Looper on the calling thread.
    Handler().postDelayed({ block.invoke() }, time * 5)
}

/**
 * For 1..6, nextInt(6) + 1 yields 1 to 6. An empty range gives a bound of zero or less, and
 * nextInt throws.
 */
fun IntRange.random() =
        Random().nextInt(endInclusive + 1 - start) + start

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
