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
	 * An empty ColorDrawable on API 28 and below, null from API 29. setCheckedIcon uses it in
	 * place of a null icon.
	 */
	public static final ColorDrawable legacyBackground =
			Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
	/**
	 * About 0.7071. (1 - cos45) * r is how far a rounded corner's arc sits inside its square
	 * corner on each axis: r = 16 gives about 4.69.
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
	public float checkedProgress = 0.0F;

	public CardViewHelper(MaterialCardView v, AttributeSet set) {
		this.cardView = v;
		cardBackground = new ShapeDrawable(v.getContext(), set, 2130903808, 2131887142);
		cardBackground.initElevationOverlay(v.getContext());
		cardBackground.applyShadowDefaults();
		ShapeAppearanceBuilder f = cardBackground.drawableState.appearanceModel.f();
		TypedArray p3 = v.getContext()
						.obtainStyledAttributes(set,
								Styleable.cardViewAttrs,
								2130903808,
								2131886371);
		// Corner sizes are overridden only when attribute index 3 is present; otherwise the
		// style's corners stay.
		if (p3.hasValue(3)) {
			float f2 = p3.getDimension(3, 0.0F);
			f.setAllCornerSizes(f2);
		}

		// Must be created before setShapeAppearance, which gives it the same shape model as the
		// background.
		foregroundContent = new ShapeDrawable();
		setShapeAppearance(f.build());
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
		p3.recycle();
	}

	/**
	 * A rounded corner of size 10 gives about 2.93 and a cut corner of size 10 gives 5. Any other
	 * treatment gives 0.
	 */
	public static float getEdgeInsetFor(CornerTreatment cornerTreatment, float shadowRadius) {
		if (cornerTreatment instanceof RoundedCornerTreatment) {
			return (float) ((1.0 - cos45) * shadowRadius);
		} else {
			return cornerTreatment instanceof CutCornerTreatment ? shadowRadius / 2.0F : 0.0F;
		}
	}

	/**
	 * Largest inset of the four corners. The last three are resolved against the current bounds,
	 * so the result changes when the card is resized.
	 */
	public final float getMaxCornerInset() {
		CornerTreatment
				t1 =
				this.shapeAppearanceModel.a,
				t2 =
						this.shapeAppearanceModel.b,
				t3 =
						this.shapeAppearanceModel.c,
				t4 =
						this.shapeAppearanceModel.d;
		ShapeDrawable c1 = this.cardBackground;
		return Math.max(
				Math.max(getEdgeInsetFor(t1, c1.getTopLeftCornerResolvedSize()),
						getEdgeInsetFor(t2, c1.drawableState.appearanceModel.f.getCornerSize(c1.getBoundsAsRectF()))),
				Math.max(
						getEdgeInsetFor(t3, c1.drawableState.appearanceModel.g.getCornerSize(c1.getBoundsAsRectF())),
						getEdgeInsetFor(t4, c1.drawableState.appearanceModel.h.getCornerSize(c1.getBoundsAsRectF()))
				)
		);
	}

	/**
	 * Built lazily. Layers are the ripple, the content and the checked icon. The icon layer at
	 * index 2 gets an ID so setCheckedIcon can swap it later.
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
			LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.foregroundContent, this.checkedDrawable});
			this.layerDrawable = layerDrawable2;
			layerDrawable2.setId(2, 2131231150);
		}

		return this.layerDrawable;
	}

	/**
	 * With compat padding, maxElevation 4 and no corner inset, vertical is ceil(6) = 6 and
	 * horizontal is 4. Without compat padding both are 0.
	 */
	public final CardInsetDrawable wrapWithInsets(Drawable drawable) {
		MaterialCardView ac = this.cardView;
		int vertical = 0;
		int horizontal = 0;
		if (ac.getUseCompatPadding()) {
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
	 * i1 = 200, insetLeft 8, insetTop 24, no compat padding gives a left inset of 168 and a right
	 * inset of 8.
	 */
	public final void updateLayerInsets(int i1, int i2) {
		if (this.layerDrawable != null) {
			MaterialCardView c = this.cardView;
			int paddingLeft = 0;
			int paddingRight = 0;

			if (c.getUseCompatPadding()) {
				paddingLeft =
						(int) Math.ceil(
								((c.getMaxCardElevation() * 1.5f +
										(shouldAddCornerPadding() ?
												getMaxCornerInset() :
												0)) *
										2)
						);
				paddingRight =
						(int) Math.ceil(
								((c.getMaxCardElevation() +
										(shouldAddCornerPadding() ?
												getMaxCornerInset() :
												0)) *
										2)
						);
			}

			// 0x800005 is the horizontal gravity mask including END (8388613); 0x50 is BOTTOM (80)
			int paddingDiffX =
					(gravity & 0x800005) == 8388613 ?
							i1 - (insetLeft + insetTop) - paddingRight :
							insetLeft;

			int paddingDiffY =
					(gravity & 0x50) == 80
							? insetLeft
							: i2 - (insetLeft + insetTop) - paddingLeft;

			int paddingBottom =
					(gravity & 0x800005) == 8388613 ?
							insetLeft :
							i1 - (insetLeft + insetTop) - paddingRight;

			int paddingTop =
					(gravity & 0x50) == 80 ?
							i2 - (insetLeft + insetTop) - paddingLeft :
							insetLeft;

			// setLayerInset takes left, top, right, bottom. RTL swaps the left and right values.
			if (this.cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				layerDrawable.setLayerInset(2, paddingBottom, paddingTop, paddingDiffX, paddingDiffY);
			} else {
				layerDrawable.setLayerInset(2, paddingDiffX, paddingTop, paddingBottom, paddingDiffY);
			}
		}
	}

	/**
	 * Does nothing while there is no checked drawable. Any running animator is cancelled first so
	 * two animators never drive checkedProgress at once.
	 */
	public final void setChecked(boolean checked1, boolean whether) {
		Drawable checkedDrawable1 = this.checkedDrawable;
		if (checkedDrawable1 != null) {
			float target = 0.0F;

			if (whether) {
				float checkedProgress1;
				if (checked1) {
					target = 1.0F;
					checkedProgress1 = 1.0f - this.checkedProgress;
				} else {
					checkedProgress1 = this.checkedProgress;
				}

				ValueAnimator checkAnimator1 = this.checkAnimator;
				if (checkAnimator1 != null) {
					checkAnimator1.cancel();
					this.checkAnimator = null;
				}

				this.checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, target);
				this.checkAnimator.addUpdateListener(new AnimatorUpdater(1, this));

				TimeInterpolator arg6 = this.interpolator;
				this.checkAnimator.setInterpolator((TimeInterpolator) arg6);

				int i4 = checked1 ? this.checkedDuration : this.uncheckedDuration;

				// Scaled by the distance still to go. Checking from 0.25 at 300 ms lasts 225 ms;
				// unchecking from 0.25 lasts 75 ms.
				long targetDuration = (long) (i4 * checkedProgress1);

				this.checkAnimator.setDuration(targetDuration);
				this.checkAnimator.start();
			} else {
				// Without animation, alpha and progress jump straight to the end state.
				int i6 = checked1 ? 255 : 0;
				checkedDrawable1.setAlpha(i6);
				float i7 = checked1 ? 1.0F : 0.0F;
				this.checkedProgress = i7;
			}
		}
	}

	public final void setCheckedIcon(Drawable drawable) {
		if (drawable != null) {
			// mutate() keeps the tint from changing other users of the same drawable. The alpha
			// then syncs to the card's s flag with no animation.
			this.checkedDrawable = drawable.mutate();
			TintHelper.apply(this.checkedDrawable, this.strokeColor);
			setChecked(this.cardView.s, false);
		} else {
			this.checkedDrawable = legacyBackground;
		}

		LayerDrawable layerDrawable = this.layerDrawable;

		// If the layer is not built yet, getForegroundLayer reads checkedDrawable when it is
		// built.
		if (layerDrawable != null) {
			layerDrawable.setDrawableByLayerId(2131231150, this.checkedDrawable);
		}
	}

	public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel1) {
		this.shapeAppearanceModel = shapeAppearanceModel1;
		cardBackground.setShapeAppearanceModel(shapeAppearanceModel1);
		ShapeDrawable shapeDrawable3 = this.cardBackground;
		ShapeDrawable shapeDrawable1 = shapeDrawable3;
		ShapeAppearanceModel appearanceModel = shapeDrawable3.drawableState.appearanceModel;
		shapeDrawable3.complexShape = !appearanceModel.e(shapeDrawable1.getBoundsAsRectF());

		ShapeDrawable shapeDrawable2 = foregroundContent;
		if (shapeDrawable2 != null) {
			shapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel1);
		}

		// Stays null until getForegroundLayer creates the ripple mask. That method builds it from
		// the current model.
		ShapeDrawable shapeDrawable5 = this.shapeDrawable;
		if (shapeDrawable5 != null) {
			shapeDrawable5.setShapeAppearanceModel(shapeAppearanceModel1);
		}

	}

	public final boolean shouldAddCornerPadding() {
		MaterialCardView ac = this.cardView;
		// Needs overlap prevention, compat padding and a true e check. updateContentPadding also
		// covers the false e case.
		return ac.getPreventCornerOverlap() &&
				!(!this.cardBackground.drawableState.appearanceModel.e(this.cardBackground.getBoundsAsRectF())) &&
				ac.getUseCompatPadding();
	}

	public final boolean isClickableInHierarchy() {
		View c = this.cardView;

		if (c.isClickable()) {
			return true;
		}
		// Walk up while the view mirrors its parent's pressed/selected state
		while (c.isDuplicateParentStateEnabled() && c.getParent() instanceof View) {
			c = (View) c.getParent();
		}
		// Reports the topmost ancestor reached, not any view in between.
		return c.isClickable();
	}

	public final void updateForeground() {
		Drawable drawable = this.foreground;
		Drawable p3;
		if (isClickableInHierarchy()) {
			p3 = getForegroundLayer();
		} else {
			p3 = this.foregroundContent;
		}

		this.foreground = p3;

		// Compared by reference. An existing InsetDrawable keeps its old insets; only a fresh
		// wrapper gets new ones.
		if (drawable != this.foreground) {
			MaterialCardView view = this.cardView;
			if (view.getForeground() instanceof InsetDrawable) {
				((InsetDrawable) view.getForeground()).setDrawable(p3);
			} else {
				view.setForeground(wrapWithInsets(p3));
			}
		}
	}

	public final void updateContentPadding() {
		MaterialCardView ac = this.cardView;

		boolean verticalInsets = ac.getPreventCornerOverlap() &&
				!this.cardBackground.drawableState.appearanceModel.e(this.cardBackground.getBoundsAsRectF());

		// Subtracts the (1 - cos45) * radius that the compat background already adds. An inset of
		// 5 with radius 8 gives 2.66.
		float paddingVertical =
				(verticalInsets || shouldAddCornerPadding() ? getMaxCornerInset() : 0.0F) -
						(
								ac.getPreventCornerOverlap() && ac.getUseCompatPadding() ? (float) ((1.0 - cos45) *
										ac.getCardViewRadius()) : 0.0F
						);

		// Truncates toward zero, so 2.66 becomes 2. The same value is added to all four sides.
		int paddingVertAsInt = (int) paddingVertical;

		int innerPaddingLeft = this.contentPaddingRect.left + paddingVertAsInt;
		int innerPaddingTop = this.contentPaddingRect.top + paddingVertAsInt;
		int innerPaddingRight = this.contentPaddingRect.right + paddingVertAsInt;
		int innerPaddingBottom = this.contentPaddingRect.bottom + paddingVertAsInt;

		ac.l.set(innerPaddingLeft, innerPaddingTop, innerPaddingRight, innerPaddingBottom);
		CardPaddingHost host = ac.n;
		// Without compat padding, the shadow padding is cleared and the method stops.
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
		// A background set from outside is kept; the foreground is always re-wrapped so its insets
		// stay current.
		if (!backgroundAlreadySet) {
			cardView.setBackgroundInternal(wrapWithInsets(this.cardBackground));
		}

		cardView.setForeground(wrapWithInsets(this.foreground));
	}
}
