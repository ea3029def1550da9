/*
 * Maps each Option to an Android Interpolator that reshapes animation progress t, normally 0 to 1,
 * into an eased value. getInterpolatorFrom(Option) returns one of the shared instances held in
 * EasingFunctions. The overload that takes a float builds new objects for the three Back curves
 * only, with that value as the overshoot, and returns the shared instance for every other option.
 * The curves start at 0 and end at 1, up to float rounding, while the Back and Elastic ones pass
 * outside 0..1 in between.
 */
package com.netease.nim.uikit.common.util.anim;

import android.view.animation.Interpolator;

public class Easing {
	/**
	 * Both overloads switch over these values, and the first has no default case, so a new
	 * constant without its own case makes that method return null.
	 */
	public enum Option {
		Linear,
		EaseInQuad,
		EaseOutQuad,
		EaseInOutQuad,
		EaseInCubic,
		EaseOutCubic,
		EaseInOutCubic,
		EaseInQuart,
		EaseOutQuart,
		EaseInOutQuart,
		EaseInSine,
		EaseOutSine,
		EaseInOutSine,
		EaseInExpo,
		EaseOutExpo,
		EaseInOutExpo,
		EaseInCirc,
		EaseOutCirc,
		EaseInOutCirc,
		EaseInElastic,
		EaseOutElastic,
		EaseInOutElastic,
		EaseInBounce,
		EaseOutBounce,
		EaseInOutBounce,
		EaseInBack,
		EaseOutBack,
		EaseInOutBack,
	}

	/**
	 * Returns the shared instance, not a fresh object, and a null option throws
	 * NullPointerException at the switch.
	 */
	public static Interpolator getInterpolatorFrom(Option option) {
		EasingFunction func = null;
		switch (option) {
			case EaseInBack:
				func = EasingFunctions.EaseInBack;
				break;
			case EaseInBounce:
				func = EasingFunctions.EaseInBounce;
				break;
			case EaseInCirc:
				func = EasingFunctions.EaseInCirc;
				break;
			case EaseInCubic:
				func = EasingFunctions.EaseInCubic;
				break;
			case EaseInElastic:
				func = EasingFunctions.EaseInElastic;
				break;
			case EaseInExpo:
				func = EasingFunctions.EaseInExpo;
				break;
			case EaseInOutBack:
				func = EasingFunctions.EaseInOutBack;
				break;
			case EaseInOutBounce:
				func = EasingFunctions.EaseInOutBounce;
				break;
			case EaseInOutCirc:
				func = EasingFunctions.EaseInOutCirc;
				break;
			case EaseInOutCubic:
				func = EasingFunctions.EaseInOutCubic;
				break;
			case EaseInOutElastic:
				func = EasingFunctions.EaseInOutElastic;
				break;
			case EaseInOutExpo:
				func = EasingFunctions.EaseInOutExpo;
				break;
			case EaseInOutQuad:
				func = EasingFunctions.EaseInOutQuad;
				break;
			case EaseInOutQuart:
				func = EasingFunctions.EaseInOutQuart;
				break;
			case EaseInOutSine:
				func = EasingFunctions.EaseInOutSine;
				break;
			case EaseInQuad:
				func = EasingFunctions.EaseInQuad;
				break;
			case EaseInQuart:
				func = EasingFunctions.EaseInQuart;
				break;
			case EaseInSine:
				func = EasingFunctions.EaseInSine;
				break;
			case EaseOutBack:
				func = EasingFunctions.EaseOutBack;
				break;
			case EaseOutBounce:
				func = EasingFunctions.EaseOutBounce;
				break;
			case EaseOutCirc:
				func = EasingFunctions.EaseOutCirc;
				break;
			case EaseOutCubic:
				func = EasingFunctions.EaseOutCubic;
				break;
			case EaseOutElastic:
				func = EasingFunctions.EaseOutElastic;
				break;
			case EaseOutExpo:
				func = EasingFunctions.EaseOutExpo;
				break;
			case EaseOutQuad:
				func = EasingFunctions.EaseOutQuad;
				break;
			case EaseOutQuart:
				func = EasingFunctions.EaseOutQuart;
				break;
			case EaseOutSine:
				func = EasingFunctions.EaseOutSine;
				break;
			case Linear:
				func = EasingFunctions.Linear;
				break;
		}
		return func;
	}

	/**
	 * The shared curve is looked up first so that non-Back options still get a result; for the
	 * Back options it is replaced, and passing 1.70158 gives the same curve as the shared Back
	 * instances.
	 */
	public static Interpolator getInterpolatorFrom(Option option, float param) {
		Interpolator func = getInterpolatorFrom(option);
		switch(option) {
			case EaseInBack:
				func = new EaseInBackFunctions(param);
				break;
			case EaseInOutBack:
				func = new EaseInOutBackFunctions(param);
				break;
			case EaseOutBack:
				func = new EaseOutBackFunctions(param);
				break;
		}
		return func;
	}

	/**
	 * Redeclares Interpolator's single method, so every curve, shared or built with a parameter,
	 * can be returned wherever an Interpolator is expected.
	 */
	private interface EasingFunction extends Interpolator {
		float getInterpolation(float input);
	}
	
	/**
	 * Each curve is one static final instance with no mutable state, so one instance can drive any
	 * number of animations at once.
	 */
	private static class EasingFunctions {
		public static final EasingFunction Linear = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return t;
			}
		};

		public static final EasingFunction EaseInQuad = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return t*t;
			}
		};

		public static final EasingFunction EaseOutQuad = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return -t * (t - 2.0f);
			}
		};

		public static final EasingFunction EaseInOutQuad = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Doubling t runs each half of the range over 0..2; t=0.25 gives 0.5 and returns
				// 0.125, while t=0.75 takes the second branch, becomes 0.5 after the decrement and
				// returns 0.875, mirroring the first half.
				t /= 0.5f;
				if (t < 1.0f)
					return 0.5f*t*t;
				t--;
				return -0.5f * (t*(t-2.0f) - 1.0f);
			}
		};

		public static final EasingFunction EaseInCubic = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return t*t*t;
			}
		};

		public static final EasingFunction EaseOutCubic = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Shifting t down by 1 makes the cubic start fast and flatten at 1; t=0.5 becomes
				// -0.5 and returns -0.125+1 = 0.875.
				t--;
				return t*t*t + 1.0f;
			}
		};

		public static final EasingFunction EaseInOutCubic = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				t /= 0.5f;
				if (t < 1.0f)
					return 0.5f*t*t*t;
				// Shifting back by 2 makes the second half end at 1; t=0.75 doubles to 1.5,
				// becomes -0.5 and returns 0.5*(-0.125+2) = 0.9375.
				t -= 2.0f;
				return 0.5f * (t*t*t + 2.0f);
			}
		};

		public static final EasingFunction EaseInQuart = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return t*t*t*t;
			}
		};

		public static final EasingFunction EaseOutQuart = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				t--;
				return -(t*t*t*t - 1.0f);
			}
		};

		public static final EasingFunction EaseInOutQuart = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				t /= 0.5f;
				if (t < 1.0f)
					return 0.5f*t*t*t*t;
				t -= 2.0f;
				return -0.5f * (t*t*t*t - 2.0f);
			}
		};

		public static final EasingFunction EaseInSine = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return -(float)Math.cos(t * Math.PI/2) + 1.0f;
			}
		};

		public static final EasingFunction EaseOutSine = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return (float)Math.sin(t * Math.PI/2);
			}
		};

		public static final EasingFunction EaseInOutSine = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				return -0.5f * ((float)Math.cos(Math.PI*t) - 1.0f);
			}
		};

		public static final EasingFunction EaseInExpo = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Zero is special-cased because the formula gives 2^-10, about 0.001, at t=0
				// instead of 0.
				return (t != 0) ? (float)Math.pow(2, 10 * (t - 1.0f)) : 0.0f;
			}
		};

		public static final EasingFunction EaseOutExpo = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// The formula stops at 1 - 2^-10 at t=1, so exact 1 is returned there instead.
				return (t != 1.0f) ? -(float)Math.pow(2, -10 * t) + 1.0f : 1.0f;
			}
		};

		public static final EasingFunction EaseInOutExpo = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Both ends are pinned for the same reason; inside, t=0.25 doubles to 0.5 and
				// returns 0.5*2^-5 = 0.015625.
				if (t == 0.0f)
					return 0.0f;
				if (t == 1.0f)
					return 1.0f;
				t /= 0.5f;
				if (t < 1.0f)
					return 0.5f * (float)Math.pow(2, 10 * (t - 1.0f));
				return 0.5f * (-(float)Math.pow(2, -10 * (t - 1.0f)) + 2.0f);
			}
		};

		public static final EasingFunction EaseInCirc = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Defined only for t in 0..1, since outside it 1 - t*t is negative and Math.sqrt
				// returns NaN; t=0.6 gives sqrt(0.64) = 0.8, so 0.2.
				return -((float)Math.sqrt(1.0f - t * t) - 1.0f);
			}
		};

		public static final EasingFunction EaseOutCirc = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				t--;
				return (float)Math.sqrt(1.0f - t * t);
			}
		};

		public static final EasingFunction EaseInOutCirc = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				t /= 0.5f;
				if (t < 1.0f)
					return -0.5f * ((float)Math.sqrt(1.0f - t * t) - 1.0f);
				t -= 2.0f;
				return 0.5f * ((float)Math.sqrt(1.0f - t * t) + 1.0f);
			}
		};

		public static final EasingFunction EaseInElastic = new EasingFunction(){
			private final float p = 0.3f;
			private final float a = 1.0f;
			// asin(1) is π/2, so s is p/4 = 0.075, the phase that puts the sine at -1 when t
			// reaches 1 and lets the formula end at 1.
			private final float s = p / (2 * (float)Math.PI) * (float)Math.asin(1.0);
			@Override
			public float getInterpolation(float t) {
				// t=0 is pinned because the formula leaves a residue there of about -0.0005.
				if (t == 0)
					return 0.0f;
				if (t == 1)
					return 1.0f;
				t -= 1;
				float postFix =a*(float)Math.pow(2,10*t);
				return -(postFix * (float)Math.sin((t - s)*(2*Math.PI)/p));
			}
		};

		public static final EasingFunction EaseOutElastic = new EasingFunction(){
			private final float p = 0.3f;
			private final float a = 1.0f;
			private final float s = p / (2 * (float)Math.PI) * (float)Math.asin(1.0);
			@Override
			public float getInterpolation(float t) {
				if (t == 0)
					return 0.0f;
				if (t == 1)
					return 1.0f;
				// The 2^(-10t) envelope shrinks the oscillation around 1, and at t=1 the unguarded
				// result would be about 1.0005, hence the guard above.
				return a*(float)Math.pow(2,-10*t) * (float)Math.sin((t - s)*(2*Math.PI)/p) + 1.0f;
			}
		};

		public static final EasingFunction EaseInOutElastic = new EasingFunction(){
			// A wider period than the one-sided elastic curves, with s again p/4, here 0.1125.
			private final float p = 0.45f;
			private final float a = 1.0f;
			private final float s = p / (2 * (float)Math.PI) * (float)Math.asin(1.0);
			@Override
			public float getInterpolation(float t) {
				if (t == 0)
					return 0.0f;
				// value runs over 0..2 and value == 2 means t == 1; the first half is the in-curve
				// scaled by 0.5, the second the out-curve scaled by 0.5 and raised by 0.5.
				float value=t/0.5f;
				if (value == 2)
					return 1.0f;
				float postFix;
				if (value < 1) {
					postFix = a*(float)Math.pow(2,10*(value-1));
					return -0.5f*(postFix* (float)Math.sin((value-1-s)*(2*Math.PI)/p));
				}
				postFix =  a*(float)Math.pow(2,-10*(value-1));
				return 0.5f * postFix * (float)Math.sin((value-1-s)*(2*Math.PI)/p) + 1.0f;
			}
		};

		public static final EasingFunction EaseInBounce = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Mirrors the out-bounce, so t=0.2 evaluates it at 0.8; EaseOutBounce is declared
				// below, which works because the field is read only when this method runs.
				return 1.0f-EaseOutBounce.getInterpolation(1.0f-t);
			}
		};

		public static final EasingFunction EaseOutBounce = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Four parabolas with 7.5625 = 2.75²: the first reaches 1 at t=1/2.75, and each
				// later one is centred on its segment and lifted by 0.75, 0.9375 or 0.984375, so
				// segment edges meet 1 (at t=2/2.75 the second gives 7.5625*(0.5/2.75)²+0.75 = 1)
				// and the bounces shrink.
				if(t < (1.0f/2.75f)) {
					return 7.5625f*t*t;
				} else if(t < (2.0f/2.75f)) {
					t-=(1.5f/2.75f);
					return 7.5625f*t*t + 0.75f;
				} else if (t < (2.5f/2.75f)) {
					t-=(2.25f/2.75f);
					return 7.5625f*t*t + 0.9375f;
				} else {
					t-=(2.625f/2.75f);
					return 7.5625f*t*t + 0.984375f;
				}
			}
		};

		public static final EasingFunction EaseInOutBounce = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// Each half runs a whole bounce at double speed and half height, and both give 0.5
				// at t=0.5, so the curve is continuous.
				if (t<0.5f)
					return EaseInBounce.getInterpolation(t*2)*0.5f;
				return EaseOutBounce.getInterpolation(t*2 - 1.0f)*0.5f + 0.5f;
			}
		};

		public static final EasingFunction EaseInBack = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// s sets how far the curve dips below 0 before rising; t=0.5 gives
				// 0.25*(1.35079-1.70158) ≈ -0.088, and a larger s dips deeper.
				float s = 1.70158f;
				return t*t*((s+1)*t - s);
			}
		};

		public static final EasingFunction EaseOutBack = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// The mirror of the in-curve: t=0.5 gives about 1.088 before the curve settles at
				// 1.
				float s = 1.70158f;
				t--;
				return t*t*((s+1)*t + s) + 1.0f;
			}
		};

		public static final EasingFunction EaseInOutBack = new EasingFunction(){
			@Override
			public float getInterpolation(float t) {
				// s is a new local on each call, so scaling it by 1.525 in either branch never
				// builds up across calls.
				float s = 1.70158f;
				t /= 0.5f;
				if ((t) < 1.0f) {
					s *= 1.525f;
					return 0.5f*(t*t*(((s)+1)*t - s));
				}
				t -= 2;
				s *= 1.525f;
				return 0.5f*(t*t*(((s)+1)*t + s) + 2.0f);
			}
		};
	}

	private static class EaseInBackFunctions implements EasingFunction {
		/**
		 * Set only by the constructor and copied into a local before use, so each call gives the
		 * same value for the same t.
		 */
		private float mParams;

		public EaseInBackFunctions(float params) {
			mParams = params;
		}

		@Override
		public float getInterpolation(float t) {
			// The same formula as the shared EaseInBack, with s taken from the constructor
			// argument.
			float s = mParams;
			return t*t*((s+1)*t - s);
		}
	}

	private static class EaseOutBackFunctions implements EasingFunction {
		private float mParams;

		public EaseOutBackFunctions(float params) {
			mParams = params;
		}

		@Override
		public float getInterpolation(float t) {
			float s = mParams;
			t--;
			return t*t*((s+1)*t + s) + 1.0f;
		}
	}

	private static class EaseInOutBackFunctions implements EasingFunction {
		private float mParams;

		public EaseInOutBackFunctions(float params) {
			mParams = params;
		}

		@Override
		public float getInterpolation(float t) {
			// As in the shared in-out Back, the 1.525 scaling touches only the local copy, never
			// mParams.
			float s = mParams;
			t /= 0.5f;
			if ((t) < 1.0f) {
				s *= 1.525f;
				return 0.5f*(t*t*(((s)+1)*t - s));
			}
			t -= 2;
			s *= 1.525f;
			return 0.5f*(t*t*(((s)+1)*t + s) + 2.0f);
		}
	}
}
