/*
 * Lays children out left to right in rows that wrap when the next child would pass the right
 * padding. onMeasure and onLayout walk the visible children with the same break rule, so each
 * child is laid out in the row it was measured for, and each row is as tall as its tallest child.
 */
package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right and starts a new row when the next child no longer fits
 * in the width. Children take ViewGroup's default wrap-content layout params.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit the bound is Integer.MAX_VALUE, so all children share one row;
		// otherwise the bound is the spec width minus the right padding.
		int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, usedRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// A row breaks only after its first child, so a child wider than the room still sits
			// alone in its row. Example: maxRight 100, x 70, w 40 gives 110 > 100, so the child
			// starts the next row.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			x += w;
			usedRight = Math.max(usedRight, x);
			rowHeight = Math.max(rowHeight, h);
		}
		// EXACTLY takes the spec width; otherwise the widest row plus padding, capped at the spec
		// size under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: usedRight + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST)
			width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
		int height = y + rowHeight + getPaddingBottom();
		setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
