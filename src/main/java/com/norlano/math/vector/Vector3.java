/*
 * Mutable three-float vector with public fields, set in place by the constructor or set.
 */
package com.norlano.math.vector;

public class Vector3 {
	private static final float[] matrixBuffer = new float[16];
	private static final float[] vectorBuffer = new float[4];
	private static final float[] tempBuffer = new float[4];


	public float x;
	public float y;
	public float z;

	public Vector3() {
		super();
	}

	public Vector3(float x, float y, float z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Returns this, so calls can be chained.
	 */
	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

}
