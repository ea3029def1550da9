/*
 * Maps an animation's progress fraction to an eased fraction using polynomial, sine, circular or
 * overshooting curves. create wraps an integer code in an EasingInterpolator, whose constructor
 * picks one private Easing implementation once through selectEasing. Each later getInterpolation
 * call then forwards its input to that implementation. A code with no matching case leaves the
 * easing unset, so the inherited AccelerateInterpolator curve is used. The only state in the
 * Easing classes is the fixed tension of the three overshooting ones, so one interpolator can
 * serve every frame of an animation.
 */
package com.jalvivio.messenger.uikit.business.session.adapter;

import android.view.animation.AccelerateInterpolator;

public class Interpolators {


    /**
     * Creates a specified interpolator.
     *
     * @param interpolationType interpolation type
     * @return a interpolator
     */
    public static AccelerateInterpolator create(int interpolationType) {
        // The declared type is AccelerateInterpolator, so the result fits anywhere an Android
        // interpolator is expected, and an unknown code still gives a working interpolator.
        return new EasingInterpolator(interpolationType);
    }

    /**
     * Every implementation here returns 0 at time 0 and 1 at time 1; values in between may leave
     * 0..1 for the Back curves, and the circular curves give NaN for time outside 0..1 because the
     * square root's argument turns negative.
     */
    private interface Easing {
        float ease(float time);
    }

    private static class LinearEase implements Easing {

        @Override
        public float ease(float time) {
            return time;
        }

    }

    private static class BackInOutEase implements Easing {

        private float tension = 1f;

        public BackInOutEase(float tension) {
            this.tension = tension;
        }

        @Override
        public final float ease(float time) {
            float t = time;
            float s = tension;
            // Doubling time gives each half its own range, 0..1 in the first branch and -1..0
            // after the shift by 2, and the tension is scaled by 1.525. s is a local copy, so the
            // field is unchanged between calls. Example with tension 1.70158: s becomes about
            // 2.595, and at time 0.25 t is 0.5, giving 0.5*(0.25*(3.595*0.5-2.595)) ≈ -0.0997, a
            // dip below zero before the rise.
            if ((t /= 0.5f) < 1) return 0.5f * (t * t * (((s *= (1.525f)) + 1) * t - s));
            return 0.5f * ((t -= 2) * t * (((s *= (1.525f)) + 1) * t + s) + 2);
        }

    }

    private static class BackOutEase implements Easing {

        private float tension = 1f;

        public BackOutEase(float tension) {
            this.tension = tension;
        }

        @Override
        public float ease(float time) {
            // Shifting time to time-1 makes the curve end at 1 after overshooting it. With tension
            // 1.70158 at time 0.8, time becomes -0.2 and the result is
            // 0.04*(2.70158*-0.2+1.70158)+1 ≈ 1.0465.
            return (time -= 1) * time * ((tension + 1) * time + tension) + 1;
        }

    }

    private static class BackInEase implements Easing {

        private float tension = 1f;

        public BackInEase(float tension) {
            this.tension = tension;
        }

        @Override
        public float ease(float time) {
            // The output goes negative early on. With tension 1.70158 at time 0.2:
            // 0.04*(2.70158*0.2-1.70158) ≈ -0.0465.
            return time * time * ((tension + 1) * time - tension);
        }

    }

    private static class SineInOutEase implements Easing {

        @Override
        public float ease(float time) {
            return -0.5f * ((float) Math.cos(Math.PI * time) - 1);
        }

    }

    private static class SineInEase implements Easing {

        @Override
        public float ease(float time) {
            return (float) Math.sin(time * (Math.PI / 2));
        }

    }

    private static class SineOutEase implements Easing {

        @Override
        public float ease(float time) {
            return (float) (-Math.cos(time * (Math.PI / 2)) + 1);
        }

    }

    private static class QuintInOutEase implements Easing {

        @Override
        public float ease(float time) {
            // Doubling time splits the range at 0.5. The second branch subtracts 2 so the mirrored
            // curve ends at 1. Example: time 0.75 becomes 1.5, then -0.5, and 0.5*(-0.03125+2) ≈
            // 0.984.
            if ((time *= 2) < 1) return 0.5f * time * time * time * time * time;
            return 0.5f * ((time -= 2) * time * time * time * time + 2);
        }

    }

    private static class QuintOutEase implements Easing {

        @Override
        public float ease(float time) {
            return (time -= 1) * time * time * time * time + 1;
        }

    }

    private static class QuintInEase implements Easing {

        @Override
        public float ease(float time) {
            return time * time * time * time * time;
        }

    }

    private static class QuartInOutEase implements Easing {

        @Override
        public final float ease(float time) {
            if ((time *= 2) < 1) return 0.5f * time * time * time * time;
            return -0.5f * ((time -= 2) * time * time * time - 2);
        }

    }

    private static class QuartOutEase implements Easing {

        @Override
        public float ease(float time) {
            return -((time -= 1) * time * time * time - 1);
        }

    }

    private static class QuartInEase implements Easing {

        @Override
        public float ease(float time) {
            return time * time * time * time;
        }

    }

    private static class CubicInOutEase implements Easing {

        @Override
        public float ease(float time) {

            if ((time *= 2) < 1) return 0.5f * time * time * time;
            return 0.5f * ((time -= 2) * time * time + 2);

        }

    }

    private static class CubicOutEase implements Easing {

        @Override
        public float ease(float time) {
            return (time -= 1) * time * time + 1;
        }

    }

    private static class CubicInEase implements Easing {

        @Override
        public float ease(float time) {
            return time * time * time;
        }

    }

    private static class CircInOutEase implements Easing {

        @Override
        public float ease(float time) {
            // Inputs far enough outside 0..1 make the square root's argument negative, and the
            // result is NaN rather than an overshoot.
            if ((time *= 2) < 1) return -0.5f * ((float) Math.sqrt(1 - time * time) - 1);
            return 0.5f * ((float) Math.sqrt(1 - (time -= 2) * time) + 1);
        }

    }

    private static class CircOutEase implements Easing {

        @Override
        public float ease(float time) {
            return (float) Math.sqrt(1 - (time -= 1) * time);
        }

    }

    private static class CircInEase implements Easing {

        @Override
        public float ease(float time) {
            return -((float) Math.sqrt(1 - time * time) - 1);
        }

    }

    private static class QuadInOutEase implements Easing {

        @Override
        public float ease(float time) {
            if ((time *= 2) < 1) return 0.5f * time * time;
            // The pre-decrement shifts doubled time from 1..2 down to 0..1. Example: time 0.75
            // doubles to 1.5 and drops to 0.5, giving -0.5*(0.5*-1.5-1) = 0.875.
            return -0.5f * ((--time) * (time - 2) - 1);
        }

    }

    private static class QuadOutEase implements Easing {

        @Override
        public float ease(float time) {
            return -time * (time - 2);
        }

    }

    private static class QuadInEase implements Easing {

        @Override
        public float ease(float time) {
            return time * time;
        }

    }

    public static class EasingInterpolator extends AccelerateInterpolator {

        private int interpolationType = 0;

        /**
         * Stays null when the code matched no case, which sends getInterpolation to the
         * superclass.
         */
        private Easing easing;

        public EasingInterpolator(int interpolationType) {
            this.interpolationType = interpolationType;
            // -1 fails the tension > 0 test in selectEasing, so the Back curves get the 1.70158
            // default. This constructor is the only caller of selectEasing.
            selectEasing(interpolationType, -1);
        }

        private void selectEasing(int interpolationType, float tension) {
            // Codes 1 to 21 select the curves below in families of three, and 100 selects linear.
            // 0, 22 to 99 and every other value reach the default and leave easing null.
            switch (interpolationType) {
                case 100: {
                    easing = new LinearEase();
                    break;
                }
                case 1: {
                    easing = new QuadInEase();
                    break;
                }
                case 2: {
                    easing = new QuadOutEase();
                    break;
                }
                case 3: {
                    easing = new QuadInOutEase();
                    break;
                }
                case 4: {
                    easing = new CircInEase();
                    break;
                }
                case 5: {
                    easing = new CircOutEase();
                    break;
                }
                case 6: {
                    easing = new CircInOutEase();
                    break;
                }
                case 7: {
                    easing = new CubicInEase();
                    break;
                }
                case 8: {
                    easing = new CubicOutEase();
                    break;
                }
                case 9: {
                    easing = new CubicInOutEase();
                    break;
                }
                case 10: {
                    easing = new QuartInEase();
                    break;
                }
                case 11: {
                    easing = new QuartOutEase();
                    break;
                }
                case 12: {
                    easing = new QuartInOutEase();
                    break;
                }
                case 13: {
                    easing = new QuintInEase();
                    break;
                }
                case 14: {
                    easing = new QuintOutEase();
                    break;
                }
                case 15: {
                    easing = new QuintInOutEase();
                    break;
                }

                case 16: {
                    easing = new SineOutEase();
                    break;
                }
                case 17: {
                    easing = new SineInEase();
                    break;
                }
                case 18: {
                    easing = new SineInOutEase();
                    break;
                }

                case 19: {
                    // A tension of zero or below is replaced by 1.70158. With the constructor's
                    // -1, this branch and the two after it always use that value.
                    easing = new BackInEase(tension <= 0 ? 1.70158f : tension);
                    break;
                }
                case 20: {
                    easing = new BackOutEase(tension <= 0 ? 1.70158f : tension);
                    break;
                }
                case 21: {
                    easing = new BackInOutEase(tension <= 0 ? 1.70158f : tension);
                    break;
                }
                default: {
                    //Original Accelerate Interpolator
                }
            }
        }

        @Override
        public float getInterpolation(float input) {

            if (easing != null) {
                return easing.ease(input);
            }

            // The implicit no-argument super constructor sets factor 1, so this fallback returns
            // input squared.
            return super.getInterpolation(input);
        }

    }
}
