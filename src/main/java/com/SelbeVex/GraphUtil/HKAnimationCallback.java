/*
 * No-op callbacks for HKAnimation; override onFinish or onTick_height to react to an animation.
 */
package com.SelbeVex.GraphUtil;

public class HKAnimationCallback
{
	public void onFinish(HKAbstractObject animatedObject) {}

	// Cada paso de la altura, con la altura anterior y la nueva
	public void onTick_height(float beginvalue, float endvalue, HKAbstractObject animatedObject) {}
}
