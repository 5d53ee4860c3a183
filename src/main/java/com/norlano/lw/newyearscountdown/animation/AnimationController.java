/*
 * Plays keyframed animation tracks, each turning its own clock time into a rotation followed by a
 * translation on a caller's OpenGL matrix, plus a vector of extra float channels. Callers register
 * tracks and keyframes by enum key and call rebuildTrack once per track (and restartIdle for the
 * idle track) so each gains its spline control keyframes. They then call reset to build the mode
 * groups, setSequence to choose the start, and setRunning(true). Each frame, update advances the
 * current track, decides when to switch and drives a blend weight around the switch, and evaluate
 * writes the pose. Switches follow the sequence first, then a weighted random pick over groups
 * that skips recently played tracks; while stopped, an idle track plays instead.
 */
package com.norlano.lw.newyearscountdown.animation;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Hashtable;

public class AnimationController
{
    /**
     * Maps an enum ordinal to the track's position in tracks; adding the same key twice points it
     * at the newer track.
     */
    private Hashtable<Integer, Integer> indexByKey = new Hashtable<Integer, Integer>();
    /**
     * A single timeline of keyframes with its own clock, search cursor and a mode that decides
     * looping: modes 0, 3 and 4 wrap time around the end, mode 2 restarts at zero, and mode 1
     * never wraps and holds its last keyframe. Keyframes must be added in ascending time, and
     * prepareSpline must run once before evaluation, because lookups read two keyframes before and
     * one after the current segment.
     */
    private class Track
    {
        /**
         * One pose at a time stamp: position, rotation angles in degrees and any number of extra
         * channels. The converting constructors mirror input with the sign pattern (-1,-1,+1):
         * position (1,2,3) is stored as (-1,-2,3) and rotation (10,20,30) as (10,20,-30).
         */
        private class Keyframe
        {
            float time;
            boolean smooth;
            float tension;
            float bias;

            float[] position = new float[3];
            float[] rotation = new float[3];
            /**
             * Lengths may differ between keyframes; blends use the shortest length involved.
             */
            float[] extras;

            /**
             * Builds a smooth keyframe, so the segment ending at it uses Hermite interpolation
             * with its tension and bias. A null ext becomes an empty array, so extras lengths can
             * always be compared.
             */
            Keyframe(float[] pos, float[] rot,float[] ext, float time, float tension, float bias)
            {
                float[] scale = {-1.0f,-1.0f,+1.0f};

                for (int i = 0; i < 3; i++)
                {
                    position[i] = pos[i] * scale[i];
                    rotation[i] = - rot[i] * scale[i];
                }
                if (ext != null)
                {
                    extras = new float[ext.length];
                    for (int i = 0; i < ext.length; i++)
                    {
                        extras[i] = ext[i];
                    }
                }
                else
                {
                    extras = new float[0];
                }
                this.time = time;
                this.tension = tension;
                this.bias = bias;
                smooth = true;
            }
            /**
             * Builds a linear keyframe with zero tension and bias. With inner true the values are
             * stored as given; prepareSpline relies on this because it derives control keyframes
             * from already mirrored values. Otherwise the same mirroring as the spline constructor
             * applies.
             */
            Keyframe(float[] pos, float[] rot, float[] ext, float time, boolean inner)
            {
                float[] scale = {-1.0f,-1.0f,+1.0f};

                for (int i = 0; i < 3; i++)
                {
                    if (inner)
                    {
                        position[i] = pos[i];
                        rotation[i] = rot[i];
                    }
                    else
                    {
                        position[i] = pos[i] * scale[i];
                        rotation[i] = - rot[i] * scale[i];
                    }
                }
                if (ext != null)
                {
                    extras = new float[ext.length];
                    for (int i = 0; i < ext.length; i++)
                    {
                        extras[i] = ext[i];
                    }
                }
                else
                {
                    extras = new float[0];
                }

                this.time = time;
                this.tension = 0.0f;
                this.bias = 0.0f;
                smooth = false;
            }
        }
        /**
         * After prepareSpline, index 0 and the last index hold control keyframes rather than real
         * ones.
         */
        ArrayList<Keyframe> keyframes = new ArrayList<Keyframe>(4);
        /**
         * Index of the keyframe that ends the last segment found. Searches start here and only
         * move forward, so reset must rewind it (to 2, the first real segment end after
         * prepareSpline) whenever time jumps backwards.
         */
        private int cursor = 1;
        /**
         * Copy of the matrix produced by a single-keyframe track, restored by the fallback branch
         * of evaluate.
         */
        private float[] cachedMatrix = new float[16];
        private float[] cachedExtras = null;
        int id;
        boolean reversible;
        int mode;
        /**
         * Upper bound of the segment search. It equals the list size after each add, and size
         * minus one after prepareSpline, so the trailing control keyframe is read only as the i+1
         * neighbour.
         */
        int keyframeCount;
        boolean primed;
        /**
         * Widest extras array seen; it sizes cachedExtras.
         */
        int extraCount;
        boolean enabled = true;
        /**
         * Seconds on this track's clock, moved by advance and left untouched by switchTo.
         */
        float time = 0;

        Track(int id, int mode, boolean reversible)
        {
            this.id = id;
            this.reversible = reversible;
            this.mode = mode;
        }

        /**
         * Seconds until the end time. Mode 4 reports a fixed 10 regardless of time, and for mode 1
         * getEndTime is 0, so the value is minus the track time.
         */
        float getRemaining()
        {
            float remaining = getEndTime() - time;

            if (mode == 4)
            {
                remaining = 10;
            }
            return remaining;
        }

        void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }


        // Returns false when the track wrapped around, otherwise true unless an idle track is inside its active span.
        boolean advance( float dt)
        {
            boolean result = false;
            time += dt;
            // Wrapping subtracts the end time instead of zeroing, keeping the overshoot: end 6,
            // with time 5.9 plus 0.2, gives 0.1. reset then rewinds the cursor, which the
            // forward-only search needs.
            if ((mode == 0 || mode == 3 || mode == 4) && time > getEndTime())
            {
                time -= getEndTime();
                reset();
            }
            else if (mode == 2 && time > getEndTime())
            {
                // Mode 2 drops the overshoot and restarts at exactly 0.
                time = 0;
                reset();
            }
            else
            {
                // Mode 1 and steps that did not wrap land here. The check reads the cursor that
                // the last evaluate or getter call left, so its answer depends on those calls
                // having run.
                result = !(mode == 4 && keyframes.get(cursor).time <= time && time < getEndTime());
            }
            return  result;
        }

        // Hermite interpolation between p1 and p2 with tension and bias.
        float interpolate(float p0, float p1, float p2, float p3, float t0, float t1, float t2, float t3, float weight, float tension, float bias)
        {
            // Weight 0 returns p1 and weight 1 returns p2. The tangents at p1 and p2 mix incoming
            // and outgoing differences with (1+bias) and (1-bias) and scale them by (1-tension).
            // Neighbour slopes are divided by the ratio of their time gap to the middle gap, so
            // times must strictly increase to avoid dividing by zero.
            float w2 = weight * weight;
            float w3 = w2 * weight;

            // s0 gathers the p1 basis term and both tangent terms. With times 0,1,2,3, values
            // 0,0,1,1, zero tension and bias, and weight 0.5, the bases are 0.5, 0.125 and -0.125
            // and both tangents are 0.5, so s0 is 0.
            float s0 = (2*w3 - 3*w2 + 1) * p1 + (w3 - 2*w2 + weight) * ((p1 - p0)*(1+bias)*(1-tension)/(2*(t1-t0)/(t2-t1)) + (p2 - p1)*(1 - bias)*(1 - tension)/(2*(t2 - t1)/(t2 - t1)))
                + (w3 - w2) * ((p2 - p1) * (1+bias) *(1-tension)/(2*(t2-t1)/(t2-t1)) + (p3-p2)*(1 - bias)*(1-tension)/(2 * (t3 - t2)/(t2-t1)));
            // s1 is the p2 basis, 0.5 at weight 0.5, so the example result is 0.5.
            float s1 = -2*w3+3*w2;
            float val = s0 + s1 * p2;

             return val;
        }

        /**
         * Finds the segment holding the track time, interpolates translation, rotation and extras,
         * multiplies them onto result and copies the extras to out. Returns true when a segment
         * was found and false when the time is past the last searchable keyframe. result is
         * multiplied, not replaced, so the caller supplies the base matrix; out needs room for up
         * to extraCount values.
         */
        boolean evaluate(float[] result, float[] out)
        {
            float[] translate = new float[3];
            float[] rotate = new float[3];

            boolean modified = false;
            float[] extras = null;

            // The loop reads keyframes i-2 and i+1. These exist only after prepareSpline has set
            // cursor to 2 and kept the trailing control keyframe outside keyframeCount.
            for (int i = cursor; i < keyframeCount ; i++)
            {
                if (keyframes.get(i).time > time)
                {
                    // Fraction of the way from keyframe i-1 to i: keyframes at 0 and 3 with time
                    // 1.2 give 0.4.
                    float weight = (time - keyframes.get(i - 1).time) / (keyframes.get(i).time - keyframes.get(i - 1).time);
                    if (keyframes.get(i - 1).smooth)
                    {
                    }
                    // Extras blend linearly, only over the length shared by keyframes i-2, i-1 and
                    // i.
                    int l = keyframes.get(i - 2).extras.length;
                    if (l > keyframes.get(i - 1).extras.length)
                    {
                       l = keyframes.get(i - 1).extras.length;
                    }
                    if (l > keyframes.get(i).extras.length)
                    {
                        l = keyframes.get(i).extras.length;
                    }
                    extras = new float[l];

                    for (int j = 0; j < l; j++)
                    {
                        extras[j] = keyframes.get(i - 1).extras[j] * (1 - weight) + weight * keyframes.get(i).extras[j];
                    }
                    
                    for (int j = 0; j < 3 ; j++)
                    {
                        // Smoothness belongs to the segment's end keyframe: a spline keyframe
                        // makes the segment ending at it curved, a plain one straight.
                        if (keyframes.get(i).smooth)
                        {
                            translate[j] = interpolate( keyframes.get(i - 2).position[j], keyframes.get(i - 1).position[j], keyframes.get(i).position[j], keyframes.get(i + 1).position[j], keyframes.get(i - 2).time, keyframes.get(i - 1).time, keyframes.get(i).time, keyframes.get(i + 1).time, weight, keyframes.get(i).tension, keyframes.get(i).bias);
                            rotate[j] = interpolate( keyframes.get(i - 2).rotation[j], keyframes.get(i - 1).rotation[j], keyframes.get(i).rotation[j], keyframes.get(i + 1).rotation[j], keyframes.get(i - 2).time, keyframes.get(i - 1).time, keyframes.get(i).time, keyframes.get(i + 1).time, weight, keyframes.get(i).tension, keyframes.get(i).bias);
                        }
                        else
                        {
                            translate[j] = (1 - weight) * keyframes.get(i - 1).position[j] + weight * keyframes.get(i).position[j];
                            rotate[j] = (1 - weight) * keyframes.get(i - 1).rotation[j] + weight * keyframes.get(i).rotation[j];
                        }
                    }
                    // Storing i lets the next search resume from this segment.
                    cursor = i;
                    modified = true;
                    break;
                }
            }

            // Past the last searchable keyframe, the pose holds that keyframe and the cursor is
            // parked at keyframeCount, so later searches skip the loop until reset. Its extras go
            // straight to out, clipped to out's length, without touching cachedExtras.
            if (modified == false)
            {
                cursor = keyframeCount;
                int i = keyframeCount - 1;
                for (int j = 0; j < 3; j++)
                {
                translate[j] = keyframes.get(i).position[j];
                rotate[j] = keyframes.get(i).rotation[j];
                }

                int l = keyframes.get(i).extras.length;
                if (l > out.length) l = out.length;

                for (int j = 0; j < l; j++)
                {
                    out[j] = keyframes.get(i).extras[j];
                }
            }
            // The matrix is built when the track has several keyframes, or one keyframe with
            // primed unset; otherwise the cached matrix is used.
            if (keyframes.size() > 1 || (keyframes.size() == 1 && !primed))
            {

                // Rotations are applied about X, then Z, then Y, then the translation, each
                // post-multiplied by Matrix.rotateM or Matrix.translateM with angles in degrees.
                // Vertices therefore see the translation first. Zero angles are skipped.
                if (rotate[0] != 0)
                {
                    Matrix.rotateM(result, 0, rotate[0], 1, 0, 0);
                }

                if (rotate[2] != 0)
                {
                    Matrix.rotateM(result, 0,rotate[2], 0, 0, 1);
                }

                if (rotate[1] != 0)
                {
                    Matrix.rotateM(result, 0, rotate[1], 0, 1, 0);
                }

                Matrix.translateM(result, 0, translate[0], translate[1], translate[2]);

                // Sized lazily from extraCount, which is final once all keyframes are added.
                if (cachedExtras == null) cachedExtras = new float[extraCount];

                if (extras != null)
                {
                    int l = extras.length;
                    if (l > cachedExtras.length) l = cachedExtras.length;

                    for (int m = 0; m < l; m++)
                    {
                        cachedExtras[m] = extras[m];
                        out[m] = cachedExtras[m];
                    }
                }
                // A single-keyframe track caches the matrix it produced, so the other branch can
                // restore it.
                if ( keyframes.size() == 1)
                {
                    for (int i = 0; i < 16; i++)
                    {
                        cachedMatrix[i] = result[i];
                    }
                }
            }
            else
            {
                // This branch overwrites result with the cached matrix instead of multiplying onto
                // it.
                for (int i = 0; i < 16; i++)
                {
                    result[i] = cachedMatrix[i];
                }

                if ( cachedExtras == null)
                {
                    cachedExtras = new float[extraCount];
                }

                if (extras != null)
                {
                    int l = extras.length;
                    if (l > cachedExtras.length) l = cachedExtras.length;

                    for (int m = 0; m < l; m++)
                    {
                        out[m] = cachedExtras[m];
                    }
                }
            }
            return modified;
        }
        /**
         * Fade factor for mode 3 while the controller runs: 1 at track time 0, easing to 0 at 4 s,
         * 0 in the middle, and back to 1 over the last 4 s, using 6w^5-15w^4+10w^3. At time 2, w
         * is 0.5 and the result 0.5; at time 1, w is 0.75 and the result about 0.90. Other modes,
         * or a stopped controller, give 1.
         */
        float getWeight()
        {
            float weight = 1.0f;
            if (mode == 3 && !stopped)
            {
                if (time <= 4)
                {
                    weight = (4 - time) / 4;
                    weight = (10 + weight * (6 * weight - 15)) * (float) Math.pow(weight, 3);
                }
                else if (time >= getEndTime() - 4)
                {
                    weight = (4 + time - getEndTime()) / 4;
                    weight = (10 + weight * (6 * weight - 15)) * (float) Math.pow(weight, 3);
                }
                else weight = 0;
            }
            return weight;
        }
        /**
         * Index of the first group whose modes include this track's mode. It falls back to 0 when
         * none does, such as mode 4 with the groups built by reset.
         */
        int findGroupForMode()
        {
            int result = 0;
            for (int i = 0; i < groups.size(); i++)
            {
                if (groups.get(i).acceptsMode(mode))
                {
                    result = i;
                    break;
                }
            }
            return result;
        }

        // Adds a leading and a trailing control keyframe so the spline can be evaluated at both ends.
        void prepareSpline()
        {
            float[] position = new float[3];
            float[] rotation = new float[3];
            float[] extras = null;

            for (int i = 0; i < keyframes.size() - 1; i++)
            {
                for (int j = 0; j < 3; j++)
                {
                    position[j] = keyframes.get(i).position[j] - keyframes.get(i + 1).position[j];
                }

                MathUtil.length(position);
            }

            // Leading control keyframe; needs at least two keyframes. Modes other than 0, 3 and 4
            // mirror the second keyframe through the first (first 5, second 8 gives 2). The
            // looping modes reuse the keyframe before the last, so the curve enters the loop the
            // way it leaves it.
            for (int j = 0; j < 3; j++)
            {
                if (mode != 0 && mode != 3 && mode != 4)
                {
                    position[j] = 2*keyframes.get(0).position[j] - keyframes.get(1).position[j];
                    rotation[j] = 2*keyframes.get(0).rotation[j] - keyframes.get(1).rotation[j];
                }
                else
                {
                    position[j] = keyframes.get(keyframes.size() - 2).position[j];
                    rotation[j] = keyframes.get(keyframes.size() - 2).rotation[j];

                    // Looping rotations are unwrapped against the first keyframe. 350 against 10
                    // differs by 340, at least 300, so 350 becomes -10 and the spline turns 20
                    // degrees instead of 340.
                    if (rotation[j] - keyframes.get(0).rotation[j] >= 300)
                        rotation[j] -= 360;
                    else if (rotation[j] - keyframes.get(0).rotation[j] <= -300)
                        rotation[j] += 360;
                }
            }
            // The extras length follows the same choice: shorter of the first two for mirroring,
            // else the copied keyframe's length.
            int l;
            if (mode != 0 && mode != 3 && mode != 4)
            {
                if (keyframes.get(0).extras.length < keyframes.get(1).extras.length)
                {
                    l = keyframes.get(0).extras.length;
                }
                else
                {
                    l = keyframes.get(1).extras.length;
                }
            }
            else
            {
                l = keyframes.get(keyframes.size() - 2).extras.length;
            }
            extras = new float[l];
            for (int j = 0; j < l; j++)
            {
                if (mode != 0 && mode != 3 && mode != 4)
                {
                    extras[j] = 2 * keyframes.get(0).extras[j] - keyframes.get(1).extras[j];
                }
                else
                {
                    extras[j] = keyframes.get(keyframes.size() - 2).extras[j];
                }
            }

            // Inserted with inner true because its values are already mirrored. Its time is
            // computed before the insertion, as the second-to-last time minus the last: 9 and 12
            // give -3. With a first keyframe at 0, the control point sits one final gap before it.
            keyframes.add(0, new Keyframe( position, rotation, extras, keyframes.get(keyframes.size() - 2).time - keyframes.get(keyframes.size() - 1).time, true));

            // After the insertion, the last real keyframe is at i, its predecessor at i-1, and the
            // second real keyframe at index 2.
            int i = keyframes.size() - 1;
            for (int j = 0; j < 3; j++)
            {

                if (mode != 0 && mode != 3 && mode != 4)
                {
                    position[j] = 2*keyframes.get(i).position[j] - keyframes.get(i-1).position[j];
                    rotation[j] = 2*keyframes.get(i).rotation[j] - keyframes.get(i-1).rotation[j];
                }
                else
                {
                    // Looping modes copy the second real keyframe, unwrapped against the last one,
                    // matching the leading control keyframe.
                    position[j] = keyframes.get(2).position[j];
                    rotation[j] = keyframes.get(2).rotation[j];

                    if (rotation[j] - keyframes.get(keyframes.size() - 1).rotation[j] >= 300)
                        rotation[j] -= 360;
                    else if (rotation[j] - keyframes.get(keyframes.size() - 1).rotation[j] <= -300)
                        rotation[j] += 360;
                }
            }

            if (mode != 0 && mode != 3 && mode != 4)
            {
                if (keyframes.get(i).extras.length < keyframes.get(i - 1).extras.length)
                {
                    l = keyframes.get(i).extras.length;
                }
                else
                {
                    l = keyframes.get(i - 1).extras.length;
                }
            }
            else
            {
                l = keyframes.get(2).extras.length;
            }
            extras = new float[l];
            for (int j = 0; j < l; j++)
            {
                if (mode != 0 && mode != 3 && mode != 4)
                {
                    extras[j] = 2 * keyframes.get(i).extras[j] - keyframes.get(i - 1).extras[j];
                }
                else
                {
                    extras[j] = keyframes.get(2).extras[j];
                }
            }
            // Time is the last time plus the second real keyframe's time: last 12 and second 3
            // give 15, one opening gap past the end when the first keyframe is at 0.
            keyframes.add(i + 1, new Keyframe(position, rotation, extras,  keyframes.get(i).time + keyframes.get(2).time, true));
            // Each call inserts two more control keyframes, so it must run only once per set of
            // keyframes. cursor 2 and keyframeCount of size minus one keep the search on real
            // segments only.
            cursor = 2;
            keyframeCount = keyframes.size() - 1;
        }

        /**
         * Same segment search and interpolation as evaluate, returning only the position. It also
         * moves the shared cursor, so it follows the same forward-only rule.
         */
        float[] getPosition()
        {
            float[] result = new float[3];
            boolean modified = false;
            for (int i = cursor; i < keyframeCount ; i++)
            {
                if (keyframes.get(i).time > time)
                {
                    float weight = (time - keyframes.get(i - 1).time) / (keyframes.get(i).time - keyframes.get(i - 1).time);

                    for (int j = 0; j < 3 ; j++)
                    {
                        if (keyframes.get(i).smooth)
                        {
                            result[j] = interpolate( keyframes.get(i - 2).position[j], keyframes.get(i - 1).position[j], keyframes.get(i).position[j], keyframes.get(i + 1).position[j], keyframes.get(i - 2).time, keyframes.get(i - 1).time, keyframes.get(i).time, keyframes.get(i + 1).time, weight, keyframes.get(i).tension, keyframes.get(i).bias);

                        }
                        else
                        {
                            result[j] = (1 - weight) * keyframes.get(i - 1).position[j] + (weight * keyframes.get(i).position[j]);
                        }
                    }
                    cursor = i;
                    modified = true;
                    break;
                }
            }

            if (modified == false)
            {
                cursor = keyframeCount;
                int i = keyframeCount - 1;
                for (int j = 0; j < 3; j++)
                {
                    result[j] = keyframes.get(i).position[j];
                }
            }
            return result;
        }
        /**
         * Rotation counterpart of getPosition, with the same cursor side effect.
         */
        float[] getRotation()
        {
            float[] result = new float[3];
            boolean modified = false;
            for (int i = cursor; i < keyframeCount ; i++)
            {
                if (keyframes.get(i).time > time)
                {
                    float weight = (time - keyframes.get(i - 1).time) / (keyframes.get(i).time - keyframes.get(i - 1).time);
                    if (keyframes.get(i - 1).smooth)
                    {
                    }
                    for (int j = 0; j < 3 ; j++)
                    {
                        if (keyframes.get(i).smooth)
                        {
                            result[j] = interpolate( keyframes.get(i - 2).rotation[j], keyframes.get(i - 1).rotation[j], keyframes.get(i).rotation[j], keyframes.get(i + 1).rotation[j], keyframes.get(i - 2).time, keyframes.get(i - 1).time, keyframes.get(i).time, keyframes.get(i + 1).time, weight, keyframes.get(i).tension, keyframes.get(i).bias);

                        }
                        else
                        {
                            result[j] = (1 - weight) * keyframes.get(i - 1).rotation[j] + (weight * keyframes.get(i).rotation[j]);
                        }
                    }
                    cursor = i;
                    modified = true;
                    break;
                }
            }

            if (modified == false)
            {
                cursor = keyframeCount;
                int i = keyframeCount - 1;
                for (int j = 0; j < 3; j++)
                {
                    result[j] = keyframes.get(i).rotation[j];
                }
            }
            return result;
        }
        /**
         * Extras counterpart: blends over the shortest of the three surrounding extras arrays.
         * Past the end it returns a full copy of the last keyframe's extras, and it is empty when
         * the track has none.
         */
        float[] getExtras()
        {
            float[] result = new float[0];
            boolean modified = false;
            for (int i = cursor; i < keyframeCount ; i++)
            {
                if (keyframes.get(i).time > time)
                {
                    float weight = (time - keyframes.get(i - 1).time) / (keyframes.get(i).time - keyframes.get(i - 1).time);
                    if (keyframes.get(i - 1).smooth)
                    {
                    }

                    int l = keyframes.get(i - 2).extras.length;
                    if (l > keyframes.get(i - 1).extras.length)
                    {
                        l = keyframes.get(i - 1).extras.length;
                    }
                    if (l > keyframes.get(i).extras.length)
                    {
                        l = keyframes.get(i).extras.length;
                    }
                    result = new float[l];

                    for (int j = 0; j < l; j++)
                    {
                        result[j] = keyframes.get(i - 1).extras[j] * (1 - weight) + weight * keyframes.get(i).extras[j];
                    }
                    cursor = i;
                    modified = true;
                    break;
                }
            }

            if (modified == false)
            {
                cursor = keyframeCount;
                int i = keyframeCount - 1;
                int l = keyframes.get(i).extras.length;
                result = new float[l];
                for (int j = 0; j < l; j++)
                {
                    result[j] = keyframes.get(i).extras[j];
                }
            }
            return result;
        }

        /**
         * Rewinds the search to the first real segment without changing the track time; anything
         * that moves time backwards must call it, as advance and setRunning do.
         */
        public void reset()
        {
            cursor = 2;
            primed = false;
        }

        /**
         * Time of the keyframe before the last, which after prepareSpline is the last real
         * keyframe. Mode 1, and any mode not listed, report 0.
         */
        public float getEndTime()
        {
            float result = 0;
            if (mode == 0 || mode == 3 || mode == 4 || mode == 2)
            {
                result =  keyframes.get(keyframes.size() - 2).time;
            }
            return result;
        }

        /**
         * Appends a linear keyframe. Times must ascend, because the search takes the first
         * keyframe later than the track time.
         */
        void addKeyframe(float[] pos, float[] rot, float[] ext, float time)
        {
            if (ext != null && extraCount < ext.length)
            {
                extraCount = ext.length;
            }
            keyframes.add(new Keyframe(pos, rot, ext, time, false));
            keyframeCount = keyframes.size();
        }
        /**
         * Appends a smooth keyframe. extraCount keeps the widest extras seen, so cachedExtras can
         * hold any blend.
         */
        void addSplineKeyframe(float[] position, float[] rotation, float[] extras, float time, float tension, float bias)
        {
            if (extras != null && extraCount < extras.length)
            {
                extraCount = extras.length;
            }
            keyframes.add(new Keyframe(position, rotation, extras, time, tension, bias));
            keyframeCount = keyframes.size();
        }
    };

    /**
     * A set of tracks sharing one or more modes, used to weight random picks. Membership is
     * collected once, in the constructor, from tracks enabled at that moment, and later enable
     * changes do not alter it. countAvailable and pickMember skip disabled members and members in
     * history.
     */
    private class Group
    {
        ArrayList<Track> members = new ArrayList<Track>(10);
        int[] modes;

        Group(int[] modes)
        {
            this.modes = new int[modes.length];
            for (int i = 0; i < this.modes.length; i++)
            {
                this.modes[i] = modes[i];
            }
            rebuildMembers();
        }
        Group(int mode)
        {
            this.modes = new int[1];
            this.modes[0] = mode;

            rebuildMembers();
        }
        /**
         * Keeps track order; a track joins at most once even if several of the group's modes
         * match.
         */
        void rebuildMembers()
        {
            members.clear();
            for (int i = 0; i < tracks.size(); i++)
            {
                if (tracks.get(i).enabled)
                {
                    for (int j = 0; j < this.modes.length; j++)
                    {
                        if (tracks.get(i).mode == this.modes[j])
                        {
                            members.add(tracks.get(i));
                            break;
                        }
                    };
                }
            }
        }
        /**
         * Returns the id of the randomIndex-th (from 0) enabled member not in history. A member
         * found in history lowers k before the comparison, and the increment after restores it. It
         * could then only match an index an earlier member already took, or -1, so it is never
         * chosen. An index past the available count falls back to the first member's id, and an
         * empty group throws.
         */
        int pickMember(int randomIndex)
        {
            int result = members.get(0).id;
            int k = 0;
            for (int i = 0; i < members.size(); i++)
            {
                if (members.get(i).enabled)
                {
                    for (int j = 0; j < history.size(); j++)
                    {
                        if (history.get(j) == members.get(i).id)
                        {
                            k--;
                            break;
                        }
                    }
                    if (k == randomIndex)
                    {
                        result = members.get(i).id;
                        break;
                    }
                    k++;
                }
            }
            return result;
        }
        /**
         * Members minus disabled ones minus those whose id is in history: 4 members with 1
         * disabled and 1 recent give 2.
         */
        int countAvailable()
        {
            int result = members.size();

            for (int i = 0; i < members.size(); i++)
            {
                if (members.get(i).enabled)
                {
                    for (int j = 0; j < history.size(); j++)
                    {
                        if (history.get(j) == members.get(i).id)
                        {
                            result--;
                            break;
                        }
                    }
                }
                else
                {
                     result--;
                }
            }

            return result;
        }
        boolean acceptsMode(int mode)
        {
            boolean result = false;
            for (int i = 0; i < modes.length; i++)
            {
                if (mode == modes[i])
                {
                    result = true;
                    break;
                }
            }
            return result;
        }
    };
    /**
     * Sequence entries still to play; the next one is indices[indices.length - stepsLeft].
     */
    int stepsLeft = 0;
    /**
     * Track list indices set by setSequence. setRunning(true) reads its length, so setSequence
     * must run first.
     */
    int[] indices;

    /**
     * Seconds since the last switch, compared with duration. Setting it to duration - 8 makes a
     * mode 1 track switch after 8 s.
     */
    float elapsed;
    /**
     * current is playing, next is the scheduled successor whose pose decides whether a blend is
     * needed, and idleTrack plays while stopped.
     */
    Track current, next, idleTrack;
    boolean inSequence = false;

    ArrayList<Track> tracks = new ArrayList<Track>(10);
    /**
     * Ids of recently started tracks, newest first, trimmed to historySize and excluded from
     * random picks.
     */
    ArrayList<Integer> history = new ArrayList<Integer>(3);
    ArrayList<Group> groups = new ArrayList<Group>(3);
    /**
     * Seconds a mode 0 or 1 track plays, and the cut for a long mode 2 track outside a sequence.
     * Also the cooldown after a forced blend end.
     */
    float duration = 10;
    boolean stopped = true;
    boolean idling = false;
    boolean transitioning = false;
    /**
     * 1 while fading out before a switch, 2 while fading in after it, 0 after reset.
     */
    int phase = 0;
    /**
     * Blend position from 1 (no blend) down to 0 (at the switch); getBlendWeight converts it.
     */
    float weight = 1.0f;
    float blendDuration = 0.4f;
    float timer = 0.0f;
    int historySize = 1;
    /**
     * Seconds during which no new blend may start.
     */
    float cooldown = 0;

    public void update( float delta)
    {
        if (stopped == false)
        {
            elapsed += delta;
            // advance returns false on a wrap, which below ends mode 2 and mode 3 tracks and
            // sequence steps.
            boolean looping = current.advance(delta);

            float margin = current.getRemaining();

            // Outside a sequence, a mode 2 track longer than duration is cut at duration, so
            // margin counts down to that cut when it comes first.
            if (!inSequence && current.mode == 2 && duration < current.getEndTime() && duration - elapsed < margin)
            {
                margin = duration - elapsed;
            }

            // Modes 0 and 1 switch on elapsed time alone, so their margin is the time left of
            // duration.
            if (current.mode == 1 || current.mode == 0)
            {
                margin = duration - elapsed;
            }

            if (cooldown > 0) cooldown -= delta;

            // A blend starts when the switch is closer than blendDuration (0.4 s) and no cooldown
            // runs. The poses of current and next must also differ by more than 1 in summed
            // distance, or a track other than mode 0 or 1 must be about to restart as its own
            // successor.
            if (transitioning == false && margin < blendDuration && cooldown <= 0)
            {
                float distance = distance(current, next);
                if (distance > 1 || ((current.getRemaining() < blendDuration) && current == next && next.mode != 0 && next.mode != 1))
                {
                    transitioning = true;
                    phase = 1;
                    timer = 0;

                }
            }

            if (transitioning)
            {
                timer += delta;
                // Once the switch has reset elapsed below blendDuration, the fade-out turns into
                // the fade-in.
                if (phase == 1 && elapsed < blendDuration)
                {
                    phase = 2;
                }
                if (phase == 2)
                {
                    // While fading in, margin is the time since the switch; the blend ends once it
                    // exceeds blendDuration.
                    margin = elapsed;
                    if (margin > blendDuration)
                    {
                        margin = blendDuration;
                        transitioning = false;
                    }
                }

                // While fading out, a margin below 0 or above blendDuration counts as 0, that is,
                // full blend.
                if (phase == 1)
                {
                    if (margin < 0) margin = 0;
                    if (margin > blendDuration) margin = 0;
                }
                // A margin of 0.2 s with blendDuration 0.4 gives weight 0.5.
                weight = (float) ( margin / blendDuration);
                // Safety stop: after 2.1 blend lengths (0.84 s at the default), the blend is
                // forced off and no new one may start for duration seconds.
                if (timer > blendDuration * 2.1)
                {
                    transitioning = false;
                    cooldown = duration;
                    weight = 1.0f;
                }
            }

            // A non-mode-3 track switches when it is a wrapped mode 2 track, a wrapped sequence
            // step, or has used up duration (mode 1 even inside a sequence, other modes only
            // outside one). A mode 3 track switches only when it wraps.
            if ((current.mode != 3 && ((!looping && current.mode == 2) || (inSequence && !looping) || ((!inSequence || current.mode == 1) && elapsed >= duration))) || (current.mode == 3 && !looping))
            {
                // With 3 sequence entries, stepsLeft starts at 2, so switches play indices[1] and
                // then indices[2]; after that, next comes from a random pick. A disabled entry
                // ends the sequence and falls back to a random transition.
                if (stepsLeft > 0)
                {
                    if (tracks.get(indices[indices.length- stepsLeft]).enabled )
                    {
                        switchTo(indices[indices.length- stepsLeft]);
                        stepsLeft--;
                        if (stepsLeft > 0 && tracks.get(indices[indices.length- stepsLeft]).enabled )
                        {
                            setNext(indices[indices.length- stepsLeft]);
                        }
                        else
                        {
                            scheduleNext();
                        }
                    }
                    else
                    {
                        inSequence = false;
                        stepsLeft = 0;
                        transition();
                    }
                }
                else
                {
                    inSequence = false;
                    transition();
                }
                // Restarting elapsed at 0 also moves a running blend from fading out to fading in.
                elapsed = 0;
            }
        }
        else
        {
            // While stopped, only the idle track's clock moves; idling ends when its advance
            // returns false.
            if (idling)
            {

                idling = idleTrack.advance(delta);
            }
        }
    }
    /**
     * Makes the track at list index nextIndex current and rewinds its cursor. Its time is left
     * unchanged, so it resumes from its own clock. Its id is recorded in history.
     */
    public void switchTo(int nextIndex)
    {
        current = tracks.get(nextIndex);
        current.reset();
        pushHistory(current.id);
    }
    /**
     * Adds the spline control keyframes once all keyframes of the track are in. An unknown key
     * throws when the missing index is unboxed.
     */
    public void rebuildTrack(Enum key)
    {
        Track track = tracks.get(indexByKey.get(key.ordinal()));
        track.prepareSpline();
    }
    /**
     * The enum ordinal is both the track id and the lookup key. Tracks must be added before the
     * first reset, so the groups see them.
     */
    public void addTrack(Enum key, int mode, boolean reversible)
    {
        Track track = new Track(key.ordinal(), mode, reversible);
        tracks.add(track);
        indexByKey.put(key.ordinal(), tracks.size() - 1);
    }
    /**
     * Unknown keys are ignored. Group membership is not rebuilt, and current and next are only
     * replaced when reset runs.
     */
    public void setTrackActive(Enum key, boolean active)
    {
        Integer index = indexByKey.get(key.ordinal());
        if (index != null)
        {
            tracks.get(index).setEnabled(active);
        }
    }
    /**
     * Forwards to the keyed track; the key must already have been added with addTrack.
     */
    public void addKeyframe(Enum key, float[] position, float[] rotation, float[] extras, float time)
    {
        tracks.get(indexByKey.get(key.ordinal())).addKeyframe(position, rotation, extras, time);
    }
    public void addSplineKeyframe(Enum key, float[] position, float[] rotation, float extras[], float time,float tension, float bias)
    {
        tracks.get(indexByKey.get(key.ordinal())).addSplineKeyframe(position, rotation, extras, time, tension, bias);
    }

    /**
     * Uniform choice among enabled tracks: with 3 enabled and a random value of 0.7, index 2
     * selects the third enabled track in list order. Returns 0 when none is enabled.
     */
    private int pickRandomActiveIndex()
    {
        int result = 0;
        int count = 0;
        for (int i = 0; i < tracks.size(); i++)
        {
            if (tracks.get(i).enabled) count++;
        }
        if (count == 0)
        {
            for (int i = 0; i < tracks.size(); i++)
            {
                if ( tracks.get(i).enabled)
                {
                    result = i;
                    break;
                }
            }
        }
        else
        {
            int index = (int) (Math.random() * count);
            for (int i = 0; i < tracks.size(); i++)
            {
                if (tracks.get(i).enabled)
                {
                    if (index ==  0)
                    {
                        result = i;
                        break;
                    }
                    index--;
                }
            }
        }
        return result;
    }

    /**
     * Returns index unchanged; both random picks in pickRandomTrack pass through it.
     */
    int adjust(int index, int period, Group g)
    {
        return  index;
    }

    /**
     * Starting plays the sequence from indices when it has more than one entry and its first track
     * is enabled; otherwise one random enabled track plays. A mode 1 start gets elapsed = duration
     * - 8. Stopping clears the sequence and rewinds the idle and current tracks to time 0, so
     * idleTrack must exist. A call matching the current state does nothing.
     */
    public void setRunning(boolean startOrStop)
    {
         if (startOrStop == true && stopped == true )
        {
            stepsLeft = indices.length - 1;


            stopped = false;

            int j;
            if (stepsLeft > 0 && tracks.get(indices[0]).enabled)
            {
                j = indices[0];
                if (tracks.get(indices[0]).mode == 1)
                {
                    elapsed = duration - 8;
                }
            }
            else
            {
               stepsLeft = 0;
               j = pickRandomActiveIndex();
                if (tracks.get(j).mode == 1)
                {
                    elapsed = duration - 8;
                }
                else
                {
                    elapsed = 0;
                }
            }

            if (stepsLeft > 0)
            {
                inSequence = true;
            }
            else
            {
                inSequence = false;
            }
            switchTo(j);
        }
        else if (startOrStop == false && stopped == false)
        {
            stepsLeft = 0;

            idleTrack.time = 0;
            idleTrack.reset();
            current.time = 0;
            current.reset();

            inSequence = false;
            stopped = true;
        }
    }
    /**
     * Writes the idle pose while stopped, otherwise the current track's pose, onto matrix and out.
     */
    public void evaluate(float[] matrix, float[] out)
    {
        if (stopped)
        {
            idleTrack.evaluate(matrix, out);
        }
        else
        {
            current.evaluate(matrix, out);
        }

    }
    /**
     * Idle keyframes are spaced 3 s apart by count, the first at 0 and the second at 3. Call
     * setIdleTrack first and restartIdle after the last one.
     */
    public void addIdleKeyframe(float[] position, float[] rotation, float[] extras, float tension, float bias)
    {
        idleTrack.addSplineKeyframe(position, rotation, extras, 3*idleTrack.keyframes.size(), tension, bias);
    }
    /**
     * Sums MathUtil.length of the position, rotation and extras differences, each track at its own
     * time; gives 0 when either track is null. The getters move both tracks' cursors. Extras
     * beyond the shorter array stay unsubtracted in first.
     */
    static float distance(Track a, Track b)
    {
        float result = 0;

        if (a != null && b != null)
        {
            float[] first = a.getPosition();
            float[] second = b.getPosition();

            for (int i = 0; i < 3; i++) first[i] -= second[i];
            result+=MathUtil.length(first);

            first = a.getRotation();
            second = b.getRotation();

            for (int i = 0; i < 3; i++) first[i] -= second[i];
            result+=MathUtil.length(first);

            first = a.getExtras();
            second = b.getExtras();

            int len = first.length;
            if (len > second.length) len = second.length;

            for (int i = 0; i < len; i++) first[i] -= second[i];
            result+=MathUtil.length(first);
        }
        return result;
    }
    /**
     * Resolves keys to list indices and switches to the first one at once. If that track is
     * disabled, a random enabled track plays alone instead. Needs at least one key, and every key
     * must have been added.
     */
    public void setSequence( Enum[] keys)
    {
            indices = new int[keys.length];
            stepsLeft = keys.length - 1;

            for (int i = 0; i < keys.length; i++)
            {
                indices[i] = indexByKey.get( keys[i].ordinal() );
            }
            int j;

            if (!tracks.get(indices[0]).enabled)
            {
               stepsLeft = 0;
               j = pickRandomActiveIndex();
               if (tracks.get(j).mode == 1)
               {
                   elapsed = duration - 8;
               }
                else
               {
                   elapsed = 0;
               }
            }
            else
            {
                j = indices[0];
                if (tracks.get(indices[0]).mode == 1)
                {
                    elapsed = duration - 8;
                }
            }

            if (stepsLeft > 0)
            {
                inSequence = true;
            }
            else
            {
                inSequence = false;
            }
            switchTo(j);

    }
    public boolean isTransitioning()
    {
        return transitioning;
    }
    /**
     * Returns cos(weight·π/2): weight 1 gives 0, 0.5 gives about 0.707 and 0 gives 1, so the value
     * peaks at the switch.
     */
    public float getBlendWeight()
    {
        return (float)Math.cos(weight * Math.PI / 2);
    }

    /**
     * Keeps the time left before the switch. Duration 10 with elapsed 7 becomes elapsed 17 under
     * duration 20; under duration 2, elapsed would be -1 and is clamped to 0.
     */
    public void setDuration(float newDuration)
    {
        float remaining = duration - elapsed;
        if (remaining < 0) remaining = 0;
        duration = newDuration;
        elapsed = duration - remaining;
        if (elapsed < 0) elapsed = 0;
    }
    public void setNext(int nextValue)
    {
        next = tracks.get(nextValue);
    }
    /**
     * Replaces the idle track with an empty mode 4 track keyed by the enum ordinal; earlier idle
     * keyframes are dropped.
     */
    public void setIdleTrack(Enum val, int sharedGroup, boolean reversible)
     {
         idleTrack = new Track(val.ordinal(), 4, true);
     }
    /**
     * Takes effect only while stopped; update then advances the idle track.
     */
    public void startIdle()
    {
        if (stopped && !idling)
        {
            idling = true;
        }
    }

    /**
     * With history [5, 2] and historySize 2, pushing 9 gives [9, 5, 2], trimmed to [9, 5]. With
     * historySize 0 the list stays empty.
     */
    void pushHistory(int id)
    {
        history.add(0, id);
        for (int i = history.size(); i > historySize; i--)
        {
            history.remove(i - 1);
        }
    }

    /**
     * Fade factor of the current track, from getWeight; mode 3 fades near its ends, other modes
     * give 1.
     */
    public float getTrackWeight()
    {
        return current.getWeight();
    }
    /**
     * Width of one member's slot in a group's unit range: 4 available gives 0.25, and 0 available
     * gives infinity from float division.
     */
    float getInverseWeight(final int groupIndex)
    {
        return 1.0f / groups.get(groupIndex).countAvailable();
    }

    /**
     * Requires next to be set; it becomes current with a rewound cursor and is recorded in
     * history.
     */
    public void advance()
    {
        current = next;
        current.reset();
        pushHistory(current.id);
    }
    /**
     * Adds the idle track's control keyframes; must follow all addIdleKeyframe calls and run only
     * once.
     */
    public void restartIdle()
    {
        idleTrack.prepareSpline();
    }
    /**
     * On first use, builds three groups from the tracks enabled at that moment: mode 1 alone,
     * modes 0 and 3 together, and mode 2 alone. historySize becomes half of all available tracks,
     * counted before history is cleared: 7 available gives 3. A disabled next is rescheduled and a
     * disabled current is replaced, ending any sequence; blending is cancelled.
     */
    public void reset()
    {
        if (groups.size() == 0)
        {
            groups.add(new Group(1));
            groups.add(new Group(new int[] {0, 3}));
            groups.add(new Group(2));
        }
        int availableCount = 0;
        for (int i = 0; i < groups.size(); i++)
        {
            availableCount += groups.get(i).countAvailable();
        }

        historySize = (int)(availableCount / 2);
        history.clear();

        if (next != null && !next.enabled)
        {
            scheduleNext();
        }

        if (current != null && !current.enabled)
        {
            if (inSequence)
            {
                inSequence = false;
                stepsLeft = 0;
            }
            transition();
        }
        transitioning = false;
        phase = 0;
    }

    /**
     * Picks the successor that update compares against current and moves to at the next switch.
     */
    void scheduleNext()
    {
        int nextTrack = pickRandomTrack();
        setNext(nextTrack);
    }
    /**
     * Moves to next when one is scheduled, otherwise picks a track directly; either way it then
     * schedules a new next.
     */
    void transition()
    {
        if (next != null)
        {
            advance();
        }
        else
        {
            int nextTrack = pickRandomTrack();
            switchTo(nextTrack);
        }

        scheduleNext();
    }

    /**
     * A random value below getGroupRatio stays in the current track's group. Above it, the rest of
     * the range is split among the other groups by getProbabilities. Within a group the slot is
     * split evenly among available members, and the chosen member id is mapped back to a list
     * index.
     */
    int pickRandomTrack()
    {
        int result = 0;
        int groupIndex = 0;
        float blend = 0.0f;
        float top = 0.0f;
        float random = (float) Math.random();
        float ratio = getGroupRatio();

        if (random < ratio)
        {
            groupIndex = current.findGroupForMode();
            float groupLength = getInverseWeight(groupIndex);

            // random/ratio spreads the stay branch over [0,1), and dividing by the slot width
            // picks the member. Ratio 0.25, 2 available and random 0.2 give 0.8/0.5 = 1.6, so
            // member 1.
            int sub = (int)Math.floor(random / ratio / groupLength);
            result = groups.get(groupIndex).pickMember(sub);
            result = adjust(result, (int)Math.floor(1.0f / ratio / groupLength), groups.get(groupIndex));
        }
        else
        {
            float[] probabilities = getProbabilities();
            // Rescales the rest of the range to [0,1) before walking the cumulative probabilities.
            blend = (random - ratio) / (1 - ratio);

            int last = probabilities.length - 1;
            for (int i = 0; i < probabilities.length; i++)
            {
                top += probabilities[i];
                if (blend < top)
                {
                    last = i;
                    break;
                }
            }
            float bottom = 0.0f;
            if (last > 0)
            {
                bottom = top - probabilities[last];
            }
            // Probabilities list only the other groups, so slot indices at or past the current
            // group shift up by one: with the current group at 1, slot 1 means group 2.
            if (last >= current.findGroupForMode())
            {
                last++;
            }

            float groupLength = getInverseWeight(last);

            // Position within the chosen slot, times the available count, clamped to between 0 and
            // the available count.
            int index = (int) Math.floor((blend - bottom) / (top - bottom) / groupLength);
            if (index > groups.get(last).countAvailable())
            {
                index = groups.get(last).countAvailable();
            }
            if (index < 0) index = 0;

            result = groups.get(last).pickMember(index);
            result = adjust(result, (int)Math.floor(1 / groupLength), groups.get(last));
        }

        return indexByKey.get(result);
    }

    /**
     * Share of available tracks that sit in the current mode's group, halved when other groups
     * have any available. 2 in the group and 6 elsewhere give 2/8 = 0.25, then 0.125. With nothing
     * elsewhere it is 1, always staying, and 0 when nothing is available at all.
     */
    float getGroupRatio()
    {
        int index = 0;
        for (int i = 0; i < groups.size(); i++)
        {
            if (groups.get(i).acceptsMode(current.mode))
            {
                index = i;
                break;
            }
        }
        int available = groups.get(index).countAvailable();
        int count = groups.get(index).countAvailable();

        int availableOutgroup = 0;
        int countOutgroup = 0;
        for (int i = 0; i < groups.size(); i++)
        {
            if (groups.get(i).acceptsMode(current.mode) == false)
            {
                countOutgroup += groups.get(i).countAvailable();
                availableOutgroup += groups.get(i).countAvailable();
            }
        }

        float result;

        available += countOutgroup;
        result = available == 0 ? 0 : count / (float) available;

        result = result * ((float) ((countOutgroup == 0 ? 1 : 0.5f)));

        return result;
    }

    /**
     * Normalised available counts of the groups that do not accept the current mode, in group
     * order; the array is sized for exactly one matching group. Counts 3 and 1 give 0.75 and 0.25,
     * and if none are available the first slot gets 1.
     */
    float[] getProbabilities()
    {
        float[] result = new float[groups.size() - 1];
        int total = 0;
        int count = 0;

        for (int i = 0; i < groups.size(); i++)
        {
            if (!groups.get(i).acceptsMode(current.mode))
            {
                total += groups.get(i).countAvailable();
                result[count] = groups.get(i).countAvailable();
                count++;
            }
        }

        if (total == 0)
        {
            result[0] = 1.0f;
        }
        else
        {
            for (int i = 0; i < count; i ++)
            {
                result[i] /= total;
            }
        }

        return result;
    }
};
