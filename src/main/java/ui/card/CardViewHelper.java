/*
 * Helper behind a MaterialCardView that builds and maintains the card's drawables. The background
 * is a shape drawable, and the foreground is a layer stack of ripple, content shape and checked
 * icon. It also computes the insets and paddings that compat padding and corner-overlap prevention
 * require. The constructor reads styled attributes and motion settings and applies the initial
 * shape. setShapeAppearance pushes one model to every shape drawable created so far, and
 * updateForeground and updateBackground wrap drawables via wrapWithInsets. setChecked fades the
 * icon, scaling the animation by the fraction left to travel.
 */
package ui.card;

import shape.CutCornerTreatment;

import shape.ShapeDrawable;

import shape.RoundedCornerTreatment;

import shape.ShapeAppearanceBuilder;

import shape.ShapeAppearanceModel;

import animators.AnimatorUpdater;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import app.logging.CornerTreatment;

import attrs.Services;

import cardview.CardPaddingHost;
import cardview.CompatCardView;
import cardview.RoundedBackground;
import cardview.ShadowPadding;

import motion.Motion;

import resources.Styleable;

import tint.TintHelper;

public final class CardViewHelper {
	/**
	 * On API 28 and below this empty ColorDrawable fills the checked layer when no icon is set; on
	 * newer versions that layer gets null.
	 */
	public static final ColorDrawable legacyBackground =
			Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
	/**
	 * (1 - cos45), about 0.2929, times a rounded corner's radius is how far content must be inset
	 * to clear that corner.
	 */
	public static final double cos45 = Math.cos(Math.toRadians(45.0));
	public final int checkedDuration;
	public final TimeInterpolator interpolator;
	public final int uncheckedDuration;
	public final MaterialCardView cardView;
	public final Rect contentPaddingRect = new Rect();
	public final ShapeDrawable foregroundContent;
	public final ShapeDrawable cardBackground;
	public boolean backgroundSet = false;
	public ShapeAppearanceModel shapeAppearanceModel;
	public int insetBottom;
	public int insetTop;
	public int insetLeft;
	public int gravity;
	public Drawable foreground;
	public Drawable checkedDrawable;
	public ColorStateList rippleColor;
	public ShapeDrawable shapeDrawable;
	public boolean checked;
	public ValueAnimator checkAnimator;
	public LayerDrawable layerDrawable;
	public RippleDrawable rippleDrawable;
	public ColorStateList backgroundColor;
	public ColorStateList strokeColor;
	/**
	 * Fade state of the checked icon, from 0 to 1. Animations start from it, so reversing a toggle
	 * mid-way resumes from the current value.
	 */
	public float checkedProgress = 0.0F;

	public CardViewHelper(MaterialCardView v, AttributeSet set) {
		this.cardView = v;
		cardBackground = new ShapeDrawable(v.getContext(), set, 2130903808, 2131887142);
		cardBackground.initElevationOverlay(v.getContext());
		cardBackground.applyShadowDefaults();
		ShapeAppearanceBuilder builder = cardBackground.drawableState.appearanceModel.f();
		TypedArray attributes = v.getContext()
						.obtainStyledAttributes(set,
								Styleable.cardViewAttrs,
								2130903808,
								2131886371);
		// When the styled attributes hold a value at index 3, that dimension is applied to all
		// four corners before the shape is built.
		if (attributes.hasValue(3)) {
			float cornerSize = attributes.getDimension(3, 0.0F);
			builder.setAllCornerSizes(cornerSize);
		}

		// Created before setShapeAppearance so it receives the same shape model as the background.
		foregroundContent = new ShapeDrawable();
		setShapeAppearance(builder.build());
		// The interpolator and both durations fall back to linear and 300 ms when the theme does
		// not define them.
		interpolator = Services.resolveInterpolator(
				v.getContext(),
				2130903878,
				Motion.linear
		);
		checkedDuration = Services.resolveInteger(
				v.getContext(),
				2130903868,
				300
		);
		uncheckedDuration = Services.resolveInteger(
				v.getContext(),
				2130903867,
				300
		);
		attributes.recycle();
	}

	/**
	 * Example: a rounded corner of radius 10 needs about 2.93, a cut corner of size 10 needs 5,
	 * and any other treatment needs 0.
	 */
	public static float getEdgeInsetFor(CornerTreatment cornerTreatment, float shadowRadius) {
		if (cornerTreatment instanceof RoundedCornerTreatment) {
			return (float) ((1.0 - cos45) * shadowRadius);
		} else {
			return cornerTreatment instanceof CutCornerTreatment ? shadowRadius / 2.0F : 0.0F;
		}
	}

	/**
	 * Largest inset any of the four corners needs. Top-left uses its resolved size, while the
	 * other three resolve their size against the current bounds.
	 */
	public final float getMaxCornerInset() {
		CornerTreatment
				topLeft =
				this.shapeAppearanceModel.a,
				topRight =
						this.shapeAppearanceModel.b,
				bottomRight =
						this.shapeAppearanceModel.c,
				bottomLeft =
						this.shapeAppearanceModel.d;
		ShapeDrawable background = this.cardBackground;
		return Math.max(
				Math.max(getEdgeInsetFor(topLeft, background.getTopLeftCornerResolvedSize()),
						getEdgeInsetFor(topRight, background.drawableState.appearanceModel.f.getCornerSize(background.getBoundsAsRectF()))),
				Math.max(
						getEdgeInsetFor(bottomRight, background.drawableState.appearanceModel.g.getCornerSize(background.getBoundsAsRectF())),
						getEdgeInsetFor(bottomLeft, background.drawableState.appearanceModel.h.getCornerSize(background.getBoundsAsRectF()))
				)
		);
	}

	/**
	 * Built lazily and cached. The ripple mask is kept in shapeDrawable so setShapeAppearance can
	 * reshape it. The checked layer gets an id because the layer array is fixed once built, so a
	 * later icon must be swapped through that id.
	 */
	public final LayerDrawable getForegroundLayer() {
		if (this.rippleDrawable == null) {
			this.shapeDrawable = new ShapeDrawable(this.shapeAppearanceModel);
			RippleDrawable rippleDrawable = new RippleDrawable(
					this.rippleColor,
					null,
					this.shapeDrawable
			);
			this.rippleDrawable = rippleDrawable;
		}

		if (this.layerDrawable == null) {
			LayerDrawable layers = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.foregroundContent, this.checkedDrawable});
			this.layerDrawable = layers;
			layers.setId(2, 2131231150);
		}

		return this.layerDrawable;
	}

	/**
	 * With compat padding, the vertical inset is 1.5 times the max elevation and the horizontal
	 * inset is 1 times it, each plus the max corner inset when corner padding applies, then
	 * rounded up. Example: elevation 4 without corner padding gives 6 vertical and 4 horizontal.
	 * Without compat padding, both are 0.
	 */
	public final CardInsetDrawable wrapWithInsets(Drawable drawable) {
		MaterialCardView card = this.cardView;
		int vertical = 0;
		int horizontal = 0;
		if (card.getUseCompatPadding()) {
			vertical =
					(int) Math.ceil(
							this.cardView.getMaxCardElevation() * 1.5F + (shouldAddCornerPadding() ?
									getMaxCornerInset() :
									0.0F)
					);
			horizontal =
					(int) Math.ceil(
							this.cardView.getMaxCardElevation() + (shouldAddCornerPadding() ?
									getMaxCornerInset() :
									0.0F)
					);
		}

		return new CardInsetDrawable(drawable, horizontal, vertical, horizontal, vertical);
	}

	/**
	 * Pins the checked-icon layer to a corner chosen by gravity. paddingLeft holds the doubled
	 * vertical compat padding and paddingRight the doubled horizontal one. Example: END gravity,
	 * width = 200, insetLeft 8, insetTop 24, no compat padding gives a left inset of 168 and a right
	 * inset of 8.
	 */
	public final void updateLayerInsets(int width, int height) {
		if (this.layerDrawable != null) {
			MaterialCardView card = this.cardView;
			int paddingLeft = 0;
			int paddingRight = 0;

			if (card.getUseCompatPadding()) {
				paddingLeft =
						(int) Math.ceil(
								((card.getMaxCardElevation() * 1.5f +
										(shouldAddCornerPadding() ?
												getMaxCornerInset() :
												0)) *
										2)
						);
				paddingRight =
						(int) Math.ceil(
								((card.getMaxCardElevation() +
										(shouldAddCornerPadding() ?
												getMaxCornerInset() :
												0)) *
										2)
						);
			}

			int paddingDiffX =
					(gravity & Gravity.END) == Gravity.END ?
							width - (insetLeft + insetTop) - paddingRight :
							insetLeft;

			// With BOTTOM gravity, the bottom inset is insetLeft and the top inset (paddingTop) is
			// height minus insetLeft+insetTop minus paddingLeft. Otherwise the two are reversed.
			int paddingDiffY =
					(gravity & Gravity.BOTTOM) == Gravity.BOTTOM
							? insetLeft
							: height - (insetLeft + insetTop) - paddingLeft;

			int paddingBottom =
					(gravity & Gravity.END) == Gravity.END ?
							insetLeft :
							width - (insetLeft + insetTop) - paddingRight;

			int paddingTop =
					(gravity & Gravity.BOTTOM) == Gravity.BOTTOM ?
							height - (insetLeft + insetTop) - paddingLeft :
							insetLeft;

			// In RTL the left and right insets swap, so END gravity pins the icon to the left
			// edge.
			if (this.cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				layerDrawable.setLayerInset(2, paddingBottom, paddingTop, paddingDiffX, paddingDiffY);
			} else {
				layerDrawable.setLayerInset(2, paddingDiffX, paddingTop, paddingBottom, paddingDiffY);
			}
		}
	}

	public final void setChecked(boolean checked, boolean animate) {
		Drawable icon = this.checkedDrawable;
		// Without a checked icon there is nothing to show, and checkedProgress is left unchanged.
		if (icon != null) {
			float target = 0.0F;

			if (animate) {
				float remaining;
				if (checked) {
					target = 1.0F;
					remaining = 1.0f - this.checkedProgress;
				} else {
					remaining = this.checkedProgress;
				}

				ValueAnimator running = this.checkAnimator;
				if (running != null) {
					// A running fade is cancelled first, so two animators never drive the icon at
					// once.
					running.cancel();
					this.checkAnimator = null;
				}

				this.checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, target);
				this.checkAnimator.addUpdateListener(new AnimatorUpdater(1, this));

				this.checkAnimator.setInterpolator(this.interpolator);

				int duration = checked ? this.checkedDuration : this.uncheckedDuration;

				// The duration scales with the distance left. Example: checking at progress 0.25
				// with 300 ms runs for 225 ms.
				long targetDuration = (long) (duration * remaining);

				this.checkAnimator.setDuration(targetDuration);
				this.checkAnimator.start();
			} else {
				// The non-animated path jumps straight to fully opaque or fully transparent and
				// syncs checkedProgress to match.
				icon.setAlpha(checked ? 255 : 0);
				this.checkedProgress = checked ? 1.0F : 0.0F;
			}
		}
	}

	public final void setCheckedIcon(Drawable drawable) {
		if (drawable != null) {
			// mutate gives the card its own drawable state, so tinting and alpha changes do not
			// leak to other users of the same drawable.
			this.checkedDrawable = drawable.mutate();
			TintHelper.apply(this.checkedDrawable, this.strokeColor);
			// The new icon's alpha is applied at once, without animation, from the card's s flag.
			setChecked(this.cardView.s, false);
		} else {
			this.checkedDrawable = legacyBackground;
		}

		LayerDrawable layerDrawable = this.layerDrawable;

		if (layerDrawable != null) {
			// Swapping by id updates a layer stack that is already built. Before
			// getForegroundLayer has run, setting the field is enough.
			layerDrawable.setDrawableByLayerId(2131231150, this.checkedDrawable);
		}
	}

	public final void setShapeAppearance(ShapeAppearanceModel model) {
		this.shapeAppearanceModel = model;
		cardBackground.setShapeAppearanceModel(model);
		ShapeDrawable background = this.cardBackground;
		ShapeAppearanceModel appearanceModel = background.drawableState.appearanceModel;
		background.complexShape = !appearanceModel.e(background.getBoundsAsRectF());

		if (foregroundContent != null) {
			foregroundContent.setShapeAppearanceModel(model);
		}

		// The ripple mask exists only after getForegroundLayer has run, so it may still be null
		// here.
		ShapeDrawable rippleMask = this.shapeDrawable;
		if (rippleMask != null) {
			rippleMask.setShapeAppearanceModel(model);
		}

	}

	public final boolean shouldAddCornerPadding() {
		MaterialCardView card = this.cardView;
		// All three conditions must hold: preventCornerOverlap, compat padding, and the model's e
		// check on the current bounds.
		return card.getPreventCornerOverlap() &&
				this.cardBackground.drawableState.appearanceModel.e(this.cardBackground.getBoundsAsRectF()) &&
				card.getUseCompatPadding();
	}

	public final boolean isClickableInHierarchy() {
		View view = this.cardView;

		if (view.isClickable()) {
			return true;
		}
		// Walk up while the view mirrors its parent's pressed/selected state
		while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		return view.isClickable();
	}

	public final void updateForeground() {
		Drawable previous = this.foreground;
		Drawable next;
		// Clickable cards, directly or through duplicated parent state, get the ripple and check
		// layers; others get only the content shape.
		if (isClickableInHierarchy()) {
			next = getForegroundLayer();
		} else {
			next = this.foregroundContent;
		}

		this.foreground = next;

		// The card foreground is touched only when the drawable changes. An existing InsetDrawable
		// keeps its insets and just swaps its inner drawable.
		if (previous != this.foreground) {
			MaterialCardView view = this.cardView;
			if (view.getForeground() instanceof InsetDrawable) {
				((InsetDrawable) view.getForeground()).setDrawable(next);
			} else {
				view.setForeground(wrapWithInsets(next));
			}
		}
	}

	public final void updateContentPadding() {
		MaterialCardView card = this.cardView;

		boolean verticalInsets = card.getPreventCornerOverlap() &&
				!this.cardBackground.drawableState.appearanceModel.e(this.cardBackground.getBoundsAsRectF());

		// The corner inset is reduced by the part that compat padding with overlap prevention
		// already covers, and the same amount is added on all four sides. Example: corner inset
		// 2.93 with compat padding off gives 2 px, because the cast truncates.
		float paddingVertical =
				(verticalInsets || shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F) -
						(
								card.getPreventCornerOverlap() && card.getUseCompatPadding() ? (float) ((1.0 - cos45) *
										card.getCardViewRadius()) : 0.0F
						);

		int paddingVertAsInt = (int) paddingVertical;

		int innerPaddingLeft = this.contentPaddingRect.left + paddingVertAsInt;
		int innerPaddingTop = this.contentPaddingRect.top + paddingVertAsInt;
		int innerPaddingRight = this.contentPaddingRect.right + paddingVertAsInt;
		int innerPaddingBottom = this.contentPaddingRect.bottom + paddingVertAsInt;

		card.l.set(innerPaddingLeft, innerPaddingTop, innerPaddingRight, innerPaddingBottom);
		CardPaddingHost host = card.n;
		// Without compat padding the shadow padding is reset to zero. Otherwise it comes from the
		// rounded background's padding and radius, rounded up.
		if (!((CompatCardView) host.cardView).getUseCompatPadding()) {
			host.setShadowPadding(0, 0, 0, 0);
			return;
		}
		RoundedBackground background = (RoundedBackground) host.background;
		float padding = background.padding;
		float radius = background.radius;
		CompatCardView compatCardView = (CompatCardView) host.cardView;
		int horizontal = (int) Math.ceil(ShadowPadding.horizontalPadding(padding, radius, compatCardView.getPreventCornerOverlap()));
		int vertical = (int) Math.ceil(ShadowPadding.verticalPadding(padding, radius, compatCardView.getPreventCornerOverlap()));
		host.setShadowPadding(horizontal, vertical, horizontal, vertical);
	}

	public final void updateBackground() {
		boolean backgroundAlreadySet = this.backgroundSet;
		MaterialCardView cardView = this.cardView;
		// The card background is installed only while backgroundSet is false, but the foreground
		// is re-wrapped on every call.
		if (!backgroundAlreadySet) {
			cardView.setBackgroundInternal(wrapWithInsets(this.cardBackground));
		}

		cardView.setForeground(wrapWithInsets(this.foreground));
	}
}
