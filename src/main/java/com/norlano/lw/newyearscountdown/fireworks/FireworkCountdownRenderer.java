/*
 * Turns the time left until a yearly target month and day into point particles laid out along
 * digit outlines, and draws them with OpenGL ES 2.0. The constructor copies colours and ranges.
 * buildVertices then normalizes the ten hard-coded outlines and bakes a per-digit particle
 * template into vertexData before buildBuffers runs. Each advance call runs updateCountdown, which
 * computes days, hours, minutes and seconds and packs them into at most nine digits; when any
 * value changed, updateDigits rewrites the vertices array from the first changed digit onward.
 * That tail is copied into vertexBuffer and uploaded with glBufferSubData, and draw emits
 * vertexCount4 points with the colour-over-life uniforms.
 */
package com.norlano.lw.newyearscountdown.fireworks;

import android.content.Context;
import android.opengl.GLES20;

import com.norlano.lw.newyearscountdown.animation.MathUtil;
import com.norlano.lw.newyearscountdown.free.R;

import java.nio.Buffer;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Draws the countdown to the target date as point particles shaped like digits.
 */
public class FireworkCountdownRenderer extends ShaderModel {

    /**
     * Number of vertices that draw submits. buildVertices sets it to the point count of digit 0,
     * and updateDigits sets it to the packed total of all shown digits. Vertices past it may be
     * left over from a longer earlier layout, but they are not drawn.
     */
    int vertexCount4;

    /**
     * Point count of the largest outline times particlesPerPoint. buildVertices sizes vertices for
     * nine such digits, so any layout of up to nine digits fits.
     */
    int maxPointsPerDigit;

    /**
     * Size of the day digits in updateDigits; time digits use half of it. It multiplies the
     * template positions and slot 3 of each vertex.
     */
    float scale;
    /**
     * Bounds of the random value that buildVertices stores in slot 4 of each template vertex.
     */
    float colorRangeStart;
    float colorRangeEnd;

    /**
     * When true, updateCountdown keeps the raw millisecond difference and skips both
     * daylight-saving corrections.
     */
    boolean ignoreDaylightSaving;

    /**
     * Set by setShowTime(false). Only a day count is shown, and it is incremented by one so that a
     * partial day counts as a whole one.
     */
    boolean daysOnly;

    /**
     * Number of valid entries in displayedDigits for the current layout. It must be updated before
     * updateDigits runs, because that loop stops at it.
     */
    int digitCount;

	/**
	 * Particle template with stride floats per particle, the ten digits stored back to back in
	 * shape order; digitVertexOffsets locates each digit's first float. It is built once and only
	 * read afterwards, so a digit keeps the same jitter and random attributes every time it is
	 * shown.
	 */
	float[] vertexData;

    /**
     * Outline of 0 as x/y pairs in raw units. normalizePoints rewrites this array in place during
     * buildVertices, so after construction it holds normalized values.
     */
    float[] digit0Points = {
        72.0f, 68.0f, 71.86301f, 73.92659f, 71.45308f, 79.808075f, 70.77333f, 85.59969f, 69.82893f, 91.25737f,
        68.627075f, 96.738045f, 67.17691f, 102.0f, 65.48947f, 107.0032f, 63.5776f, 111.70956f, 61.45584f,
        116.08327f, 59.140354f, 120.09102f, 56.64875f, 123.70234f, 54.0f, 126.889725f, 51.214256f, 129.62894f,
        48.312725f, 131.8991f, 45.317486f, 133.68295f, 42.251335f, 134.96692f, 39.137608f, 135.74124f, 36.0f,
        136.0f, 32.862392f, 135.74124f, 29.748665f, 134.96692f, 26.682514f, 133.68295f, 23.687275f, 131.8991f,
        20.78574f, 129.62894f, 17.999998f, 126.889725f, 15.351248f, 123.70234f, 12.859646f, 120.09102f, 10.544155f,
        116.08326f, 8.4223995f, 111.70956f, 6.5105267f, 107.003204f, 4.823086f, 102.0f, 3.372921f, 96.738045f,
        2.1710663f, 91.25738f, 1.2266693f, 85.5997f, 0.5469208f, 79.80808f, 0.1369896f, 73.9266f, 0.0f, 67.99999f,
        0.1369896f, 62.073406f, 0.5469208f, 56.19192f, 1.2266693f, 50.400303f, 2.1710663f, 44.74263f, 3.372921f,
        39.26196f, 4.823086f, 34.0f, 6.5105247f, 28.996803f, 8.4223995f, 24.290443f, 10.544153f, 19.91674f,
        12.85965f, 15.90897f, 15.351252f, 12.297657f, 18.000004f, 9.110268f, 20.785746f, 6.371067f, 23.687279f,
        4.1008987f, 26.682518f, 2.3170395f, 29.748667f, 1.0330734f, 32.862396f, 0.25875854f, 36.0f, 0.0f,
        39.137608f, 0.25875854f, 42.251335f, 1.0330734f, 45.317482f, 2.3170395f, 48.31272f, 4.1008987f, 51.214256f,
        6.371067f, 53.999996f, 9.110268f, 56.64875f, 12.297657f, 59.14035f, 15.908974f, 61.45584f, 19.916733f,
        63.5776f, 24.290436f, 65.48947f, 28.996792f, 67.17691f, 33.99999f, 68.627075f, 39.261948f, 69.82893f,
        44.742615f, 70.77333f, 50.400288f, 71.45308f, 56.191906f, 71.86301f, 62.07339f
    };

    /**
     * Outline of 1. As with every shape, its point count decides how many particles the digit
     * uses, so digits with different counts shift all vertices laid out after them.
     */
    float[] digit1Points = {
        25.0f, 117.139404f, 29.175732f, 119.08658f, 33.281017f, 121.17833f, 37.310753f, 123.41204f,
        41.260124f, 125.785065f, 45.12422f, 128.29443f, 48.898445f, 130.93718f, 52.57808f, 133.70999f, 54.878082f,
        136.01f, 54.878082f, 131.31999f, 54.878082f, 126.62999f, 54.878082f, 121.939995f, 54.878082f, 117.24999f,
        54.878082f, 112.56f, 54.878082f, 107.869995f, 54.878082f, 103.17999f, 54.878082f, 98.48999f, 54.878082f,
        93.799995f, 54.878082f, 89.10999f, 54.878082f, 84.42f, 54.878082f, 79.729996f, 54.878082f, 75.03999f,
        54.878082f, 70.34999f, 54.878082f, 65.659996f, 54.878082f, 60.969994f, 54.878082f, 56.27999f, 54.878082f,
        51.589996f, 54.878082f, 46.899994f, 54.878082f, 42.20999f, 54.878082f, 37.519997f, 54.878082f, 32.829994f,
        54.878082f, 28.139992f, 54.878082f, 23.449997f, 54.878082f, 18.759995f, 54.878082f, 14.069992f, 54.878082f,
        9.37999f, 54.878082f, 4.689987f, 54.878082f, 0.0f
    };

    float[] digit2Points = {
        6.3890686f, 112.81787f, 8.375143f, 117.27866f, 10.962717f, 121.41965f, 14.101416f, 125.16021f,
        17.730154f, 128.42754f, 21.77831f, 131.15805f, 26.167078f, 133.2986f, 30.811039f, 134.80753f, 35.619812f,
        135.65543f, 40.49979f, 135.82585f, 45.35599f, 135.31544f, 50.093903f, 134.13416f, 54.6213f, 132.30496f,
        58.85006f, 129.8635f, 62.69788f, 126.85724f, 66.08987f, 123.344734f, 68.95999f, 119.39435f, 71.252396f,
        115.08296f, 72.92247f, 110.49448f, 73.93769f, 105.71823f, 74.27831f, 100.847176f, 73.93769f, 95.97611f,
        72.92248f, 91.19987f, 71.25241f, 86.61139f, 68.96f, 82.299995f, 66.96f, 80.299995f, 63.239998f, 75.95f,
        59.52f, 71.6f, 55.8f, 67.25f, 52.079998f, 62.899994f, 48.36f, 58.549995f, 44.64f, 54.199997f, 40.92f,
        49.85f, 37.199997f, 45.499996f, 33.48f, 41.149998f, 29.759998f, 36.799995f, 26.039997f, 32.449997f, 22.32f,
        28.099998f, 18.599998f, 23.749996f, 14.879997f, 19.399998f, 11.16f, 15.049995f, 7.4399986f, 10.699997f,
        3.7199974f, 6.3499985f, 0.0f, 2.0f, 2.0f, 0.0f, 7.0f, 0.0f, 12.0f, 0.0f, 17.0f, 0.0f, 22.0f, 0.0f, 27.0f,
        0.0f, 32.0f, 0.0f, 37.0f, 0.0f, 42.0f, 0.0f, 47.0f, 0.0f, 52.0f, 0.0f, 57.0f, 0.0f, 62.0f, 0.0f, 67.0f,
        0.0f, 72.0f, 0.0f
    };

    float[] digit3Points = {
        1.2681313f, 120.16648f, 3.8426132f, 123.867645f, 6.9232445f, 127.18536f, 10.450056f, 130.05502f,
        14.354404f, 132.4208f, 18.560303f, 134.23665f, 22.985882f, 135.46721f, 27.545002f, 136.08853f, 32.14893f,
        136.08853f, 36.708054f, 135.46721f, 41.133633f, 134.23666f, 45.339527f, 132.4208f, 49.243885f, 130.05504f,
        52.770695f, 127.18536f, 55.851322f, 123.86766f, 58.425808f, 120.16649f, 60.44404f, 116.15391f, 61.866734f,
        111.908f, 62.666195f, 107.5114f, 62.82687f, 103.04971f, 62.34563f, 98.60976f, 61.23184f, 94.27795f,
        59.50718f, 90.13862f, 57.20522f, 86.27232f, 54.370754f, 82.75431f, 51.05897f, 79.65307f, 47.334316f,
        77.02895f, 43.26929f, 74.93304f, 38.943012f, 73.40611f, 34.439693f, 72.47791f, 34.439693f, 72.47791f,
        39.07073f, 72.20771f, 43.632725f, 71.40114f, 48.057674f, 70.070206f, 52.27961f, 68.234764f, 56.235596f,
        65.92218f, 59.866657f, 63.166916f, 63.118656f, 60.010056f, 65.943115f, 56.498657f, 68.29794f, 52.68507f,
        70.14801f, 48.626144f, 71.46576f, 44.38239f, 72.23152f, 40.01707f, 72.4339f, 35.59527f, 72.069885f,
        31.182892f, 71.14487f, 26.845726f, 69.67268f, 22.648426f, 67.67525f, 18.653568f, 65.18234f, 14.9207f,
        62.231136f, 11.505474f, 58.865623f, 8.458801f, 55.13598f, 5.826103f, 51.097797f, 3.6466293f, 46.811283f,
        1.9528656f, 42.340336f, 0.7700653f, 37.751617f, 0.115859985f, 33.113518f, 0.0f, 28.49519f, 0.4242096f,
        23.965477f, 1.3821716f, 19.591913f, 2.8596115f, 15.439692f, 4.8344955f, 11.570726f, 7.2773743f, 8.042673f,
        10.151848f, 4.9081497f, 13.415047f, 2.213871f, 17.01833f, 0.0f, 20.907997f
    };

    float[] digit4Points = {
        73.824f, 58.009995f, 69.21f, 58.009995f, 64.596f, 58.009995f, 59.982f, 58.009995f, 55.367996f,
        58.009995f, 50.753998f, 58.009995f, 46.14f, 58.009995f, 41.525997f, 58.009995f, 36.912f, 58.009995f,
        32.298f, 58.009995f, 27.683998f, 58.009995f, 23.07f, 58.009995f, 18.456001f, 58.009995f, 13.841999f,
        58.009995f, 9.227997f, 58.009995f, 4.6139984f, 58.009995f, 0.0f, 58.009995f, 0.0f, 58.009995f, 3.7140007f,
        63.109993f, 7.4280014f, 68.20999f, 11.142002f, 73.31f, 14.855999f, 78.409996f, 18.57f, 83.509995f, 22.284f,
        88.60999f, 25.998f, 93.70999f, 29.712f, 98.81f, 33.426f, 103.90999f, 37.14f, 109.009995f, 40.854f,
        114.10999f, 44.568f, 119.20999f, 48.282f, 124.30999f, 51.996f, 129.41f, 55.71f, 134.51f, 56.373997f,
        136.01f, 56.373997f, 131.31999f, 56.373997f, 126.62999f, 56.373997f, 121.939995f, 56.373997f, 117.24999f,
        56.373997f, 112.56f, 56.373997f, 107.869995f, 56.373997f, 103.17999f, 56.373997f, 98.48999f, 56.373997f,
        93.799995f, 56.373997f, 89.10999f, 56.373997f, 84.42f, 56.373997f, 79.729996f, 56.373997f, 75.03999f,
        56.373997f, 70.34999f, 56.373997f, 65.659996f, 56.373997f, 60.969994f, 56.373997f, 56.27999f, 56.373997f,
        51.589996f, 56.373997f, 46.899994f, 56.373997f, 42.20999f, 56.373997f, 37.519997f, 56.373997f, 32.829994f,
        56.373997f, 28.139992f, 56.373997f, 23.449997f, 56.373997f, 18.759995f, 56.373997f, 14.069992f, 56.373997f,
        9.37999f, 56.373997f, 4.689987f, 56.373997f, 0.0f
    };

    float[] digit5Points = {
        74.072235f, 136.0109f, 70.072235f, 136.0109f, 66.072235f, 136.0109f, 62.072235f, 136.0109f, 58.072235f,
        136.0109f, 54.072235f, 136.0109f, 50.072235f, 136.0109f, 46.072235f, 136.0109f, 42.072235f, 136.0109f,
        38.072235f, 136.0109f, 38.072235f, 136.0109f, 36.358234f, 130.96089f, 34.644234f, 125.9109f, 32.930237f,
        120.86089f, 31.216236f, 115.8109f, 29.502235f, 110.760895f, 27.788235f, 105.71089f, 26.074234f, 100.66089f,
        24.360235f, 95.61089f, 22.646236f, 90.5609f, 20.932236f, 85.510895f, 19.218235f, 80.46089f, 17.504234f,
        75.41089f, 15.7902355f, 70.36089f, 14.076235f, 65.31089f, 14.076235f, 65.31089f, 18.009914f, 67.21767f,
        22.153292f, 68.64416f, 26.444595f, 69.56909f, 30.81985f, 69.97868f, 35.21384f, 69.86681f, 39.561058f,
        69.23517f, 43.796684f, 68.093155f, 47.857594f, 66.457794f, 51.68324f, 64.35347f, 55.21659f, 61.811558f,
        58.40497f, 58.86994f, 61.200848f, 55.572487f, 63.562546f, 51.968338f, 65.45485f, 48.111233f, 66.84956f,
        44.05867f, 67.72589f, 39.87106f, 68.070755f, 35.61084f, 67.87903f, 31.341507f, 67.153564f, 27.126717f,
        65.90517f, 23.029297f, 64.15247f, 19.110336f, 61.92159f, 15.428249f, 59.24578f, 12.037933f, 56.16494f,
        8.989929f, 52.724995f, 6.3296814f, 48.97722f, 4.0968323f, 44.977486f, 2.3246918f, 40.78543f, 1.03965f,
        36.463535f, 0.26087952f, 32.07624f, 0.0f, 27.688942f, 0.26087952f, 23.36705f, 1.03965f, 19.174992f,
        2.3246841f, 15.175268f, 4.0968323f, 11.4274845f, 6.3296814f, 7.9875393f, 8.989929f, 4.9066906f, 12.037937f,
        2.2308865f, 15.428246f, 0.0f, 19.110336f
    };

    float[] digit6Points = {
        68.66867f, 136.13943f, 64.28047f, 135.92682f, 59.91057f, 135.28989f, 55.577175f, 134.2313f, 51.298355f,
        132.75542f, 47.091953f, 130.86844f, 42.975494f, 128.57823f, 38.966145f, 125.894325f, 35.080627f, 122.82792f,
        31.335129f, 119.39179f, 27.74524f, 115.60025f, 24.325974f, 111.46914f, 21.091553f, 107.01564f, 18.055481f,
        102.25835f, 15.2304f, 97.21709f, 12.628098f, 91.91287f, 10.259399f, 86.3678f, 8.134193f, 80.604996f,
        6.2613525f, 74.648506f, 4.648674f, 68.52315f, 3.3028717f, 62.254448f, 2.2295685f, 55.86852f, 1.4332352f,
        49.392033f, 0.91719055f, 42.85196f, 0.91719055f, 42.85196f, 0.19172668f, 38.63717f, 0.0f, 34.367836f,
        0.3448639f, 30.107613f, 1.2211914f, 25.920006f, 2.6158981f, 21.867447f, 4.508209f, 18.010334f, 6.8699036f,
        14.406189f, 9.665787f, 11.108734f, 12.854164f, 8.167122f, 16.38752f, 5.6251984f, 20.213158f, 3.5208893f,
        24.274063f, 1.8855286f, 28.509705f, 0.743515f, 32.85691f, 0.11186218f, 37.250908f, 0.0f, 41.62616f,
        0.40959167f, 45.917473f, 1.3345184f, 50.060837f, 2.7610168f, 53.99451f, 4.6677856f, 57.65986f, 7.0264435f,
        61.002228f, 9.801796f, 63.97177f, 12.952469f, 66.52425f, 16.431503f, 68.6216f, 20.18705f, 70.232544f,
        24.163086f, 71.33309f, 28.300358f, 71.90682f, 32.537205f, 71.945175f, 36.81045f, 71.44759f, 41.05637f,
        70.421486f, 45.211685f, 68.88215f, 49.21447f, 66.85253f, 53.005028f, 64.3629f, 56.52684f, 61.450356f,
        59.727417f, 58.158318f, 62.559063f, 54.53588f, 64.97954f, 50.637024f, 66.952774f, 46.51989f, 68.44935f,
        42.245834f, 69.44695f, 37.8786f, 69.93071f, 33.483284f, 69.89342f, 29.125381f, 69.33563f, 24.869919f,
        68.26566f, 20.780266f, 66.699455f, 16.91742f, 64.66036f, 13.338974f, 62.17878f
    };

    float[] digit7Points = {
        0.0f, 136.0f, 4.299999f, 136.0f, 8.6f, 136.0f, 12.900002f, 136.0f, 17.2f, 136.0f, 21.5f, 136.0f,
        25.800001f, 136.0f, 30.100002f, 136.0f, 34.4f, 136.0f, 38.7f, 136.0f, 43.0f, 136.0f, 47.300003f, 136.0f,
        51.600002f, 136.0f, 55.9f, 136.0f, 60.200005f, 136.0f, 64.5f, 136.0f, 68.8f, 136.0f, 73.100006f, 136.0f,
        73.100006f, 135.0f, 71.100006f, 130.0f, 69.100006f, 125.0f, 67.100006f, 120.0f, 65.100006f, 115.0f,
        63.100006f, 110.0f, 61.100006f, 105.0f, 59.100006f, 100.0f, 57.100006f, 95.0f, 55.100006f, 90.0f,
        53.100006f, 85.0f, 51.100006f, 80.0f, 49.100006f, 75.0f, 47.100006f, 70.0f, 45.100006f, 65.0f, 43.100006f,
        60.0f, 41.100006f, 55.0f, 39.100006f, 50.0f, 37.100006f, 45.0f, 35.100006f, 40.0f, 33.100006f, 35.0f,
        31.100006f, 30.0f, 29.100006f, 25.0f, 27.100006f, 20.0f, 25.100006f, 15.0f, 23.100006f, 10.0f, 21.100006f,
        5.0f, 19.100006f, 0.0f
    };

    float[] digit8Points = {
        40.415077f, 71.97929f, 44.836052f, 72.60062f, 49.12751f, 73.83118f, 53.205963f, 75.64702f, 56.992004f,
        78.0128f, 60.411934f, 80.88246f, 63.399216f, 84.20017f, 65.89568f, 87.901344f, 67.85275f, 91.913925f,
        69.23233f, 96.159836f, 70.00757f, 100.556435f, 70.163376f, 105.01812f, 69.69672f, 109.458084f, 68.61668f,
        113.78987f, 66.944275f, 117.929214f, 64.71207f, 121.79552f, 61.963493f, 125.31352f, 58.752075f, 128.41476f,
        55.14028f, 131.03888f, 51.19845f, 133.1348f, 47.003265f, 134.66171f, 42.6364f, 135.58992f, 38.182854f,
        135.90134f, 33.729324f, 135.5899f, 29.36248f, 134.66171f, 25.1673f, 133.1348f, 21.22545f, 131.03888f,
        17.613659f, 128.41476f, 14.4022255f, 125.31351f, 11.653673f, 121.79552f, 9.421448f, 117.92919f, 7.7490597f,
        113.78989f, 6.669018f, 109.45808f, 6.20236f, 105.01811f, 6.358164f, 100.55644f, 7.1334076f, 96.15982f,
        8.512981f, 91.91393f, 10.470053f, 87.90134f, 12.966524f, 84.200165f, 15.953804f, 80.88246f, 19.373749f,
        78.01279f, 23.159765f, 75.64702f, 27.238245f, 73.83116f, 31.529692f, 72.60062f, 35.95066f, 71.97929f,
        35.95066f, 71.97929f, 40.33796f, 67.72586f, 44.65985f, 66.969345f, 48.851906f, 65.72102f, 52.85164f,
        63.999504f, 56.59942f, 61.830456f, 60.039368f, 59.24621f, 63.12021f, 56.285294f, 65.79602f, 52.991844f,
        68.0269f, 49.414967f, 69.7796f, 45.60797f, 71.02799f, 41.627625f, 71.753456f, 37.533253f, 71.94518f,
        33.385906f, 71.60032f, 29.247402f, 70.724f, 25.17944f, 69.329285f, 21.242664f, 67.43697f, 17.495762f,
        65.07528f, 13.994591f, 62.279404f, 10.791344f, 59.09102f, 7.933777f, 55.55767f, 5.464485f, 51.732025f,
        3.420288f, 47.67112f, 1.8316498f, 43.435486f, 0.72226715f, 39.08828f, 0.10866547f, 34.69429f, 0.0f,
        30.319029f, 0.39788055f, 26.027723f, 1.2963867f, 21.884346f, 2.6821213f, 17.950663f, 4.534424f, 14.285328f,
        6.825676f, 10.942961f, 9.521736f, 7.9734116f, 12.58239f, 5.4209385f, 15.962021f, 3.3235855f, 19.610264f,
        1.7126312f, 23.472698f, 0.61208725f, 27.49178f, 0.038360596f, 31.60756f, 0.0f, 35.75871f, 0.4975853f,
        39.883316f, 1.5236893f, 43.91991f, 3.0630264f, 47.808327f, 5.092634f, 51.49057f, 7.5822754f, 54.911774f,
        10.494812f, 58.020912f, 13.78685f, 60.771652f, 17.409286f, 63.12297f, 21.308146f, 65.03983f, 25.425276f,
        66.493645f, 29.699316f, 67.462746f
    };

    float[] digit9Points = {
        64.70154f, 79.952866f, 61.846893f, 76.703354f, 58.606197f, 73.816284f, 55.027756f, 71.33472f,
        51.16492f, 69.29562f, 47.075275f, 67.729416f, 42.819786f, 66.65944f, 38.461895f, 66.101654f, 34.066566f,
        66.06436f, 29.69933f, 66.54813f, 25.425282f, 67.54573f, 21.308144f, 69.042305f, 17.409294f, 71.01554f,
        13.786852f, 73.43602f, 10.49482f, 76.267654f, 7.5822773f, 79.46825f, 5.09264f, 82.99007f, 3.0630302f,
        86.78061f, 1.5236931f, 90.78339f, 0.4975853f, 94.938705f, 0.0f, 99.18465f, 0.03835678f, 103.45787f,
        0.61208725f, 107.69472f, 1.7126312f, 111.831985f, 3.3235893f, 115.808044f, 5.420933f, 119.56357f, 7.973406f,
        123.0426f, 10.942965f, 126.19329f, 14.28532f, 128.96863f, 17.950668f, 131.32729f, 21.88434f, 133.23407f,
        26.027725f, 134.66055f, 30.319021f, 135.58548f, 34.69429f, 135.99509f, 39.088272f, 135.88321f, 43.435493f,
        135.25156f, 47.67112f, 134.10956f, 51.732037f, 132.47418f, 55.55767f, 130.36987f, 59.091026f, 127.82794f,
        62.279404f, 124.88634f, 65.07527f, 121.58888f, 67.43698f, 117.984726f, 69.329285f, 114.127625f, 70.724f,
        110.07506f, 71.60031f, 105.88745f, 71.94518f, 101.62722f, 71.94518f, 101.62722f, 71.803444f, 95.04492f,
        71.37882f, 88.49007f, 70.67308f, 81.989975f, 69.68917f, 75.571754f, 68.43119f, 69.262146f, 66.90438f,
        63.08746f, 65.11511f, 57.07344f, 63.07084f, 51.245148f, 60.780083f, 45.626892f, 58.2524f, 40.24209f,
        55.498318f, 35.113182f, 52.529324f, 30.261559f, 49.357796f, 25.707443f, 45.996956f, 21.469818f, 42.460808f,
        17.566353f, 38.764095f, 14.013306f, 34.922234f, 10.825508f, 30.951239f, 8.016251f, 26.867659f, 5.5972214f,
        22.688526f, 3.5785294f, 18.43124f, 1.9685669f, 14.113583f, 0.77407074f, 9.753536f, 0.0f
    };

    /**
     * Indexed by digit value 0 to 9. The entries are the same arrays as the fields, so the
     * in-place normalization is seen through both.
     */
    float digitShapes[][] = {
        digit0Points, digit1Points, digit2Points, digit3Points, digit4Points,
        digit5Points, digit6Points, digit7Points, digit8Points, digit9Points
    };

    /**
     * Filled by buildVertices with each outline's average neighbour spacing divided by its height.
     * This becomes the width of that digit's random z jitter.
     */
    float digitScales[] = {
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };

    float digitSizes[] = {
        1.4f, 1.4f, 1.4f, 1.4f, 1.4f,
        1.4f, 1.4f, 1.4f, 1.4f, 1.4f
    };


    /**
     * Float offset, not vertex index, of each digit's first template vertex in vertexData: stride
     * times the points of all earlier digits.
     */
    int digitVertexOffsets[] = {
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0
    };

    /**
     * Digit values currently laid out in vertices, in display order. Nine slots cover up to three
     * day digits plus two each for hours, minutes and seconds.
     */
    int displayedDigits[] = new int[9];

    /**
     * Particles generated per outline point. It multiplies every point count used for sizing and
     * for offsets.
     */
    int particlesPerPoint = 1;

    float colorBase1[] = new float[4];
    float colorBase2[] = new float[4];

    float normalMatrix[] = new float[9];
    float inverseMatrix[] = new float[9];

    /**
     * Default 4x4 colour-over-life matrix, sent as u_ColorOverLifeTime. The constructor and
     * setColors overwrite all 16 values.
     */
    float colorOverLifeMatrix[] = {
        1.0f, 1.0f, 1.0f, 0.0f,
        1.0f, 0.9f, 0.3f, 1.0f,
        1.0f, 0.2f, 0.2f, 1.0f,
        1.0f, 0.0f, 0.0f, 0
    };

    /**
     * Four times sent alongside the matrix as u_ColorOverLifeTimeInitTimes. The constructor
     * overwrites them, but setColors does not.
     */
    float colorOverLifeInitTimes[] = {
        0.0f, 0.2f, 0.8f, 1.0f
    };

    /**
     * A value of -1 can never match a computed value, so the first updateCountdown always builds
     * the layout.
     */
    int lastDays = -1;
    int lastHours = -1;
    int lastMinutes = -1;
    int lastSeconds = -1;

    /**
     * World-space offset added to the three position components of every shown digit in
     * updateDigits.
     */
    float offset[] = new float[3];
    /**
     * Bounds of the random value stored in slot 3 of each template vertex.
     */
    float alphaStart;
    float alphaEnd;

    /**
     * Every array argument is copied element by element, so callers may reuse their arrays. offset
     * needs at least 3 entries, the colour bases and init times 4 each, and the matrix 16; shorter
     * arrays make the copy loops throw ArrayIndexOutOfBoundsException.
     */
    public FireworkCountdownRenderer(Context context, int vertexBufferId, float offset[], float scale, float rangeStart, float rangeEnd, float colorBase1[], float colorBase2[], float colorOverLifeMatrix[], float colorOverLifeInitTimes[], float alphaStart, float alphaEnd) {
        super(context);

        this.preload = true;
        // The GL buffer id comes from the caller; draw and updateGlBuffer bind it directly.
        this.vertexBufferId = vertexBufferId;

        // These fields, like alphaStart and alphaEnd below, are assigned before buildVertices runs
        // at the end, because it reads the colour and alpha ranges.
        this.scale = scale;
        this.colorRangeStart = rangeStart;
        this.colorRangeEnd = rangeEnd;

        for (int i = 0; i < 3; ++i) {
            this.offset[i] = offset[i];
        }

        for (int i = 0; i < 4; ++i) {
            this.colorBase1[i] = colorBase1[i];
            this.colorBase2[i] = colorBase2[i];
            this.colorOverLifeInitTimes[i] = colorOverLifeInitTimes[i];
        }

        for (int i = 0; i < 16; ++i) {
            this.colorOverLifeMatrix[i] = colorOverLifeMatrix[i];
        }

        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;

        this.vertexShaderResId = R.raw.e_numberwavepoints_v;
        this.fragmentShaderResId = R.raw.e_fireworklaunch_f;
        // The attribute sizes 3+1+1+1+1 add up to the seven floats per vertex that buildVertices
        // writes into slots 0 to 6.
        this.attribNames = new String[]{"a_Position", "a_Size", "a_Speed", "a_Offset", "a_ColorBaseRatio"};
        this.setAttribSizes(new int[]{3, 1, 1, 1, 1});
        this.attribLocations = new int[attribNames.length];
        // draw indexes uniformLocations in this order, so reordering these names changes which
        // value each uniform receives.
        this.uniformNames = new String[] {
            "u_MVPMatrix", "u_HeightOfNearPlane", "u_Time", "u_ColorOverLifeTime",
            "u_ColorOverLifeTimeInitTimes", "u_ColorBase1", "u_ColorBase2", "u_Texture"
        };
        // Dynamic usage, because updateGlBuffer rewrites part of the buffer whenever the countdown
        // changes.
        this.setUsage(GLES20.GL_DYNAMIC_DRAW);
        // buildVertices must run first so that vertices and vertexCount are sized and filled
        // before buildBuffers.
        buildVertices();
        buildBuffers();
    }

    /**
     * Centers the shape horizontally, moves its lowest point to zero and scales it by its height
     *
     * @param digits interleaved x/y coordinates, changed in place
     * @param count number of points
     * @return average distance between neighbouring points, scaled by the same factor
     */
    float normalizePoints(float digits[], int count) {
        // Despite the names, left ends up as the largest x, right as the smallest x, bottom as the
        // largest y and top as the smallest y, and the formulas below use them that way. count
        // must be at least 1, because elements 0 and 1 are read unconditionally.
        float left = digits[0];
        float right = digits[0];
        float bottom = digits[1];
        float top = digits[1];
        float avDistance = 0.0f;

        for (int i = 0; i < count; ++i) {
            if (digits[i * 2] > left) {
                left = digits[i * 2];
            }

            if (digits[i * 2] < right) {
                right = digits[i * 2];
            }

            if (digits[i * 2 + 1] > bottom) {
                bottom = digits[i * 2 + 1];
            }

            if (digits[i * 2 + 1] < top) {
                top = digits[i * 2 + 1];
            }

            // Sums the count-1 segment lengths along the outline in stored order. The jump from
            // the last point back to the first is not included.
            if (i > 0) {
                float diffX = digits[i * 2] - digits[(i - 1) * 2];
                float diffY = digits[i * 2 + 1] - digits[(i - 1) * 2 + 1];

                avDistance += Math.sqrt((diffX * diffX) + (diffY * diffY));
            }
        }

        // Divides by count rather than count-1, so the value is slightly below the mean length of
        // the summed segments.
        avDistance /= count;

        for (int i = 0; i < count; ++i) {
            // Example for digit 1: x spans 25 to about 54.88, so half the width is about 14.94,
            // and x = 25 becomes 25 - 14.94 - 25 = -14.94. Dividing by the height 136.01 gives
            // about -0.11, so the shape ends up centred on x = 0.
            digits[i * 2] = digits[i * 2] - (left - right) / 2.0f - right;
            // The lowest y becomes 0, and after the division below the highest becomes 1.
            digits[i * 2 + 1] -= top;

            // Both axes are divided by the same height, which keeps the aspect ratio and makes
            // every digit one unit tall whatever its raw size.
            digits[i * 2] /= (bottom - top);
            digits[i * 2 + 1] /= (bottom - top);
        }

        // Normalize distances
        return avDistance / (bottom - top);
    }

    /**
     * Packs all digits back-to-back, inserting a leading 0 for every value after the first that is below 10
     *
     * @param singles values to split into digits
     * @param packed receives the digits
     * @return number of digits written
     */
    int packDigits(int singles[], int packed[]) {
        // p is the write position in packed; each value's digits start where the previous value's
        // digits ended.
        int p = 0;

        for (int i = 0; i < singles.length; ++i) {
            String num = String.valueOf(singles[i]);

            // The first value keeps its natural width, so the day count can take one to three
            // digits, while every later value takes exactly two when below 100. Example: {12, 5,
            // 7, 30} becomes 1,2,0,5,0,7,3,0 and the method returns 8.
            if (i > 0) {
                if (singles[i] < 10) {
                    packed[p++] = 0;
                }
            }

            // Each character is parsed back into a digit. A negative value would produce a '-'
            // character, which Integer.valueOf rejects with NumberFormatException, so values must
            // be non-negative, and packed must have room for every digit written.
            for (int j = 0; j < num.length(); ++j) {
                packed[p + j] = Integer.valueOf(num.substring(j, j + 1));
            }

            p += num.length();
        }

        return p;
    }

    /**
     * Runs once from the constructor. It normalizes all outlines, builds the template of every
     * digit in vertexData, sizes vertices for nine digits, and preloads vertices with digit 0
     * only.
     */
    void buildVertices() {
        int totalPointCount = 0;

        // Normalize vertices
        for (int i = 0; i < digitShapes.length; ++i) {
            // Each outline is normalized to unit height in place, and its normalized average
            // spacing becomes that digit's jitter width.
            digitScales[i] = normalizePoints(digitShapes[i], digitShapes[i].length / 2);

            totalPointCount += digitShapes[i].length / 2;
        }

        // Room for every particle of all ten digits, stride floats each.
        vertexData = new float[particlesPerPoint * totalPointCount * stride];

        maxPointsPerDigit = 0;

        for (int i = 0; i < digitShapes.length; ++i) {
            if (digitShapes[i].length / 2 > maxPointsPerDigit) {
                maxPointsPerDigit = digitShapes[i].length / 2;
            }
        }

        maxPointsPerDigit *= particlesPerPoint;
        // vertices holds the on-screen layout: nine digit slots, each as large as the biggest
        // outline, which covers the maximum of nine packed digits.
        vertexCount = maxPointsPerDigit * 9;
        vertices = new float[vertexCount * stride];

        int totalPoints = 0;

        for (int d = 0; d < digitShapes.length; ++d) {
            // Stored in floats, so updateDigits adds it directly to a float index.
            digitVertexOffsets[d] = stride * totalPoints;

            float points[] = digitShapes[d];
            float digitCount = points.length / 2;

            for (int c = 0; c < digitCount; ++c) {
                float cX = points[2 * c];
                float cY = points[2 * c + 1];

                for (int p = 0; p < particlesPerPoint; ++p) {
                    // rand lies in [-digitScales[d]/2, digitScales[d]/2), so outlines with tighter
                    // spacing get smaller jitter.
                    float rand = digitScales[d] * ((float) Math.random() - 0.5f);
                    // Random angles are drawn but the offset is applied at angle zero
                    float randAngle1 = 2.0f * (float) Math.random() * (float) Math.PI;
                    float randAngle2 = (float) Math.random() * (float) Math.PI;
                    // With every angle at zero, these reduce to pointY = rand, pointZ = 0, pointX
                    // = rand and pointY1 = 0. So x and y stay exactly on the outline point, and
                    // the whole jitter goes into z (slot 2).
                    float pointY = (float) (rand * Math.cos(0.0f));
                    float pointZ = (float) (rand * Math.sin(0.0f));
                    float pointX = (float) (pointY * Math.cos(0.0f));
                    float pointY1 = (float) (Math.sin(0.0f) * pointY);

                    vertexData[stride * totalPoints + 0] = cX + pointY1;
                    vertexData[stride * totalPoints + 1] = cY + pointZ;
                    vertexData[stride * totalPoints + 2] = pointX;

                    for (int i = 0; i < 3; ++i) {
                        vertexData[stride * totalPoints + i] *= 1.0f;
                    }

                    // Slot 3 gets a random value between alphaStart and alphaEnd. updateDigits
                    // later scales this slot along with the position.
                    vertexData[stride * totalPoints + 3] = 1.0f * MathUtil.randomRange(alphaStart, alphaEnd);

                    // Slot 4 comes from the colour range, slot 5 from between 0 and 2π, and slot 6
                    // is uniform in [0, 1). All three are copied unscaled to the screen vertices.
                    vertexData[stride * totalPoints + 4] = MathUtil.randomRange(colorRangeStart, colorRangeEnd);
                    vertexData[stride * totalPoints + 5] = MathUtil.randomRange((float) (2 * Math.PI), 0.0f);

                    float rand10 = (float) Math.random();

                    vertexData[stride * totalPoints + 6] = rand10;

                    ++totalPoints;
                }
            }
        }

        int vertexIndex = 0;

        // Initially only the shape of digit 0 is loaded
        for (int d = 0; d < 1; ++d) {
            // Only digit 0 is copied, with its first four floats scaled by 1.5, so vertices holds
            // a single zero until updateCountdown lays out the real digits. For digit 0 the read
            // offset digitVertexOffsets[d] * stride is 0.
            int points = digitShapes[d].length / 2 * particlesPerPoint;

            for (int i = 0; i < points; ++i) {
                for (int c = 0; c < 4; ++c) {
                    vertices[stride * vertexIndex + c] = 1.5f * vertexData[digitVertexOffsets[d] * stride + stride * i + c];
                }
                for (int c = 4; c < stride; ++c) {
                    vertices[stride * vertexIndex + c] = vertexData[digitVertexOffsets[d] * stride + stride * i + c];
                }
                ++vertexIndex;
            }
        }

        // vertexCount4 now equals the point count of digit 0.
        vertexCount4 = vertexIndex;
    }

    @Override
    public void advance(float elapsedTimeInSeconds) {
        // The base class advances its own state first. updateCountdown then runs every frame but
        // rebuilds geometry only when a displayed value changed.
        super.advance(elapsedTimeInSeconds);

        updateCountdown();
    }

    /**
     * Updates the vertex buffer according to the target digits
     *
     * @param fromDigit first digit whose vertices are rebuilt
     */
    void updateDigits(int fromDigit) {
        // startFromVertex counts the whole vertices before fromDigit. Outlines have different
        // point counts, so a change at one position shifts every vertex after it; for that reason
        // all digits from fromDigit to the end are rebuilt, not only the changed one.
        int startFromVertex = 0;

        // With time shown, the last six digits are HHMMSS, so fixDigits is the number of day
        // digits. In days-only mode digitCount is at most three, the result is negative, and all
        // digits are treated as day digits.
        int fixDigits = digitCount - 6;

        if (fixDigits < 0) {
            fixDigits = digitCount;
        }

        int newVertexIndex = 0;

        // Relies on the digits below fromDigit being unchanged, which holds because
        // updateCountdown passes the first index that differs.
        for (int d = 0; d < fromDigit; ++d) {
            startFromVertex += digitShapes[displayedDigits[d]].length / 2 * particlesPerPoint;
        }

        newVertexIndex = startFromVertex;

        for (int d = fromDigit; d < digitCount; ++d) {
            int points = digitShapes[displayedDigits[d]].length / 2 * particlesPerPoint;

            // This local scale shadows the field, so halving it below affects only the current
            // digit.
            float scale = this.scale * 1.0f;
            float moveX = 0.0f;
            float moveY = 0.0f;

            // Day digits sit on the base row, centred on x = 0 and one unit apart. For example,
            // with fixDigits = 3, d = 0, 1 and 2 give -1, 0 and 1, which are then multiplied by
            // 0.8 * scale.
            if (d < fixDigits) {
                moveX = -(fixDigits - 1) / 2.0f + d;
                moveX = 0.8f * (moveX * scale);
            } else {
                // Time digits use half the size and drop below the day row by 2.5 times that
                // halved scale.
                scale *= 0.5f;
                moveY = -2.5f * scale;

                // Hours, minutes and seconds form pairs at relative positions -2.9, -1.9, -0.5,
                // 0.5, 1.9 and 2.9. Each pair is one unit apart inside and 1.4 units from the next
                // pair, and everything is then scaled by 0.8 * scale.
                if (d >= fixDigits + 4) {
                    moveX = (-2.1f - fixDigits) + d;
                    moveX = moveX * scale * 0.8f;
                } else if (d >= fixDigits + 2) {
                    moveX = (-2.5f - fixDigits) + d;
                    moveX = moveX * scale * 0.8f;
                } else if (d >= fixDigits) {
                    moveX = (-2.9f - fixDigits) + d;
                    moveX = moveX * scale * 0.8f;
                }
            }

            for (int i = 0; i < points; ++i) {
                for (int c = 0; c < 4; ++c) {
                    // Positions and slot 3 are multiplied by scale, and only the three position
                    // components also get offset, so the slot 3 value grows with the digit size.
                    vertices[stride * newVertexIndex + c] = vertexData[digitVertexOffsets[displayedDigits[d]] + stride * i + c] * scale + (c < 3 ? offset[c] : 0.0f);
                }

                // The layout shift is added after scaling, so it is already in world units.
                vertices[stride * newVertexIndex + 0] += moveX;
                vertices[stride * newVertexIndex + 1] += moveY;

                // The remaining attributes are copied unchanged, so a digit shows the same random
                // colours and phases every time it appears.
                for (int c = 4; c < stride; ++c) {
                    vertices[stride * newVertexIndex + c] = vertexData[digitVertexOffsets[displayedDigits[d]] + stride * i + c];
                }

                ++newVertexIndex;
            }
        }

        // A shorter layout leaves old vertices after vertexCount4 in the buffer, but draw ignores
        // them.
        vertexCount4 = newVertexIndex;

        // Copies only the rebuilt range into vertexBuffer, then uploads that same range to the GL
        // buffer. Both calls take counts in vertices, not floats.
        copyVertexRange(startFromVertex, vertexCount4 - startFromVertex);
        updateGlBuffer(startFromVertex, vertexCount4 - startFromVertex);
    }

    /**
     * Set by the first updateCountdown, which forces that first layout to be built from digit 0.
     */
    boolean initialized;
    /**
     * Zero-based Calendar month and day of month; the defaults give January 1.
     */
    int targetMonth = 0;
    int targetDay = 1;

    /**
     * month follows Calendar.MONTH numbering, where 0 is January, because updateCountdown compares
     * and sets it through Calendar. The new target is used at the next advance.
     */
    public void setTargetDate(int month, int day) {
        targetDay = day;
        targetMonth = month;
    }

    /**
     * The switch shows up within a second: updateCountdown still tracks seconds in days-only mode,
     * and any changed value triggers a rebuild.
     */
    public void setShowTime(boolean show) {
        daysOnly = !show;
    }

    @Override
    public void draw(float mvpMatrix[]) {
        // The shared vertex buffer is bound before bindAttributes, so the attribute pointers refer
        // to it.
        GLES20.glUseProgram(program);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);

        bindAttributes();

        // Uniform indices follow the uniformNames order set in the constructor.
        GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, mvpMatrix, 0);
        GLES20.glUniform1f(uniformLocations[1], nearPlaneHeight);
        GLES20.glUniform1f(uniformLocations[2], time);

        // The colour uniforms are re-sent every frame, so setColors takes effect at the next draw.
        GLES20.glUniformMatrix4fv(uniformLocations[3], 1, false, colorOverLifeMatrix, 0);
        GLES20.glUniform4fv(uniformLocations[4], 1, colorOverLifeInitTimes, 0);
        GLES20.glUniform4fv(uniformLocations[5], 1, colorBase1, 0);
        GLES20.glUniform4fv(uniformLocations[6], 1, colorBase2, 0);
        // The sampler reads texture unit 0.
        GLES20.glUniform1i(uniformLocations[7], 0);

        // Points start at vertex 0, matching updateDigits, which packs the digits from the start
        // of the buffer.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, vertexCount4);
    }

    /**
     * Copies the first 4 values of each base colour and all 16 matrix values; the init times keep
     * their constructor values.
     */
    public void setColors(float[] colorBase1, float[] colorBase2, float[] colorOverLife) {
        for (int i = 0; i < 4; ++i) {
            this.colorBase1[i] = colorBase1[i];
            this.colorBase2[i] = colorBase2[i];
        }

        for (int i = 0; i < 16; ++i) {
            this.colorOverLifeMatrix[i] = colorOverLife[i];
        }
    }

    void updateCountdown() {
        Calendar currentTime = Calendar.getInstance();
        Calendar target = Calendar.getInstance();

        // Both calendars use the same zone, so the target's midnight is local midnight.
        target.setTimeZone(currentTime.getTimeZone());

        int addYear = 0;

        // The target stays in this year only while it is still ahead by date. On the target day
        // itself and after it, addYear is 1. With the default January 1, the count on December 31
        // runs to the next January 1, and on January 1 it jumps to the following year.
        if (currentTime.get(Calendar.MONTH) < targetMonth) {
            addYear = 0;
        } else if (currentTime.get(Calendar.MONTH) == targetMonth && currentTime.get(Calendar.DAY_OF_MONTH) < targetDay) {
            addYear = 0;
        } else {
            addYear = 1;
        }

        // Hour, minute and second are set to zero; the month and day come from setTargetDate.
        target.set(currentTime.get(Calendar.YEAR) + addYear, targetMonth, targetDay, 0, 0, 0);

        long timeDiff = target.getTimeInMillis() - currentTime.getTimeInMillis();

        // When exactly one of the two instants is in daylight time, the difference moves by the
        // savings amount, for example 3,600,000 ms for one hour, so it counts local clock time.
        // When both or neither are, the corrections cancel or do not apply.
        if (!ignoreDaylightSaving) {
            if (TimeZone.getDefault().inDaylightTime(currentTime.getTime())) {
                timeDiff -= TimeZone.getDefault().getDSTSavings();
            }

            if (TimeZone.getDefault().inDaylightTime(target.getTime())) {
                timeDiff += TimeZone.getDefault().getDSTSavings();
            }
        }

        // Long division already truncates, so for a non-negative timeDiff this is the number of
        // whole days. Example: 90,061,000 ms gives 1 day.
        int newDays = (int) Math.floor(timeDiff / (24 * 60 * 60 * 1000));

        if (daysOnly) {
            // Days-only mode rounds up: with 1 day and 5 hours left, it shows 2.
            ++newDays;
        }

        // Reading the difference as a GMT instant yields its remainder within the day, because GMT
        // days start at multiples of 86,400,000 ms. For example, 90,061,000 ms reads as 01:01:01.
        currentTime.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        currentTime.setTimeInMillis(timeDiff);

        int newSeconds = currentTime.get(Calendar.SECOND);
        int newMinutes = currentTime.get(Calendar.MINUTE);
        int newHours = currentTime.get(Calendar.HOUR_OF_DAY);

        // Rebuilding happens only when one of the four values changed, so ordinary frames skip the
        // vertex work.
        if (lastDays != newDays || lastHours != newHours || lastMinutes != newMinutes || lastSeconds != newSeconds) {
            // Nine slots hold up to three day digits plus six time digits.
            int packedDigits[] = new int[9];
            int digits = 0;

            if (daysOnly) {
                digits = packDigits(new int[]{newDays}, packedDigits);
            } else {
                digits = packDigits(new int[]{newDays, newHours, newMinutes, newSeconds}, packedDigits);
            }

            int flipFrom = 0; // Force flip

            // Walking down from the end, flipFrom ends up as the smallest index whose digit
            // differs, while displayedDigits is overwritten with the new digits. If no digit
            // differs, flipFrom stays 0 and everything is rebuilt.
            for (int i = digits - 1; i >= 0; --i) {
                if (displayedDigits[i] != packedDigits[i]) {
                    flipFrom = i;
                }

                displayedDigits[i] = packedDigits[i];
            }

            // The first run rebuilds from 0 because vertices only hold the preloaded digit 0, even
            // where a zero-initialized displayedDigits entry happens to match the new digit.
            if (!initialized) {
                flipFrom = 0;
                initialized = true;
            }

            // Assigned before updateDigits, which lays out exactly this many digits.
            digitCount = digits;

            lastDays = newDays;
            lastHours = newHours;
            lastMinutes = newMinutes;
            lastSeconds = newSeconds;

            updateDigits(flipFrom);
        }
    }

    /**
     * Indices count vertices in vertices and are converted to float positions by stride, and the
     * buffer position is reset to 0 afterwards. The cast to Buffer makes position(int) resolve to
     * the Buffer method.
     */
    void copyVertexRange(int fromIndex, int rangeLength) {
        ((Buffer) vertexBuffer).position(fromIndex * stride);
        vertexBuffer.put(vertices, fromIndex * stride, rangeLength * stride);
        ((Buffer) vertexBuffer).position(0);
    }

    /**
     * Takes effect at the next updateCountdown.
     */
    public void setIgnoreDaylightSaving(boolean ignoreDaylightSaving) {
        this.ignoreDaylightSaving = ignoreDaylightSaving;
    }

    /**
     * GL offsets and sizes are in bytes, hence the factor of 4 bytes per float. The FloatBuffer is
     * positioned at the same vertex, so GL reads the matching data. The array-buffer binding is
     * cleared afterwards.
     */
    void updateGlBuffer(int startIndex, int length) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, stride * startIndex * 4,
            stride * length * 4, ((Buffer) vertexBuffer).position(stride * startIndex));

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
