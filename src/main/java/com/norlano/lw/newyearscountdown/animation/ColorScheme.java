/*
 * Keeps a grid of colour cells (rows × columns, stored row-major) and blends smoothly from one row
 * to another. Each cell holds a colour, a target colour and a 16-float matrix, all addressed by
 * the ordinals of a row enum and a column enum. transitionTo snapshots the values currently shown
 * into a separate row of edge cells, switches `next` to the new row and sets blend to 2.0. tick
 * then counts blend down to zero each frame, and the blended getters mix the snapshot toward the
 * `next` row by the remaining blend. commit copies `next` into `current` once blend has reached
 * zero.
 */
package com.norlano.lw.newyearscountdown.animation;

import android.content.Context;

public class ColorScheme {
    /**
     * Setters copy element by element, so a cell never keeps a reference to the caller's array;
     * getters return the cell's own arrays, so writes through them change the cell.
     */
    private class Cell {
        int row;
        int column;

        float[] color;
        float[] targetColor;
        float[] matrix;

        public Cell(int row, int column) {
            color = new float[4];
            targetColor = new float[4];
            // Every entry starts at 1.0, so an unset matrix blends like one filled with ones.
            matrix = new float[16];

            this.row = row;
            this.column = column;

            for (int i = 0; i < 4; ++i) {
                color[i] = 1.0f;
                targetColor[i] = 1.0f;
            }

            for (int i = 0; i < 16; ++i) {
                matrix[i] = 1.0f;
            }
        }

        public void setColor(float[] rgba) {
            for (int i = 0; i < 4; ++i) {
                color[i] = rgba[i];
            }
        }

        public void setColors(float[] source, float[] target) {
            for (int i = 0; i < 4; ++i) {
                color[i] = source[i];
                targetColor[i] = target[i];
            }
        }

        public float[] getColor() {
            return color;
        }

        public void setMatrix(float[] matrix) {
            for (int i = 0; i < 16; ++i) {
                this.matrix[i] = matrix[i];
            }
        }

        /**
         * Returns the same array as getColor, so the "alt" colour and the primary colour of a cell
         * are always identical.
         */
        public float[] getAltColor() {
            return getColor();
        }

        public float[] getTargetColor() {
            return targetColor;
        }

        public float[] getMatrix() {
            return matrix;
        }
    }

    int rows;
    int columns;

    Cell[] cells;
    /**
     * One extra row, given row index `rows`, that holds the snapshot the blend starts from during
     * a transition.
     */
    Cell[] edgeCells;

    int current;
    int next;

    float blend;

    public ColorScheme(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;

        cells = new Cell[this.rows * this.columns];

        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < this.columns; ++j) {
                Cell cell = new Cell(i, j);

                // Row-major index: with 4 columns, row 2, column 1 lands at 4*2+1 = 9. Any ordinal
                // at or past `rows` or `columns` throws ArrayIndexOutOfBoundsException.
                cells[(this.columns * i) + j] = cell;
            }
        }

        edgeCells = new Cell[this.columns];

        for (int i = 0; i < this.columns; ++i) {
            Cell cell = new ColorScheme.Cell(this.rows, i);

            edgeCells[i] = cell;
        }

        current = 0;
        next = 0;
        blend = 0.0f;
    }

    /**
     * Unpacks a packed RGB colour resource into floats scaled by factor; the resource's alpha byte
     * is ignored and alpha is always 1.0. For example, 0xFF8000 with factor 0.5 gives r =
     * 255*0.5/255 = 0.5, g = 128*0.5/255 ≈ 0.251, b = 0. A factor above 1 can push components past
     * 1.0.
     */
    public static float[] loadColor(Context context, int colorRes, float factor) {
        float[] rgba = new float[4];
        int color = context.getResources().getColor(colorRes);

        rgba[0] = (((color & 0xff0000) >> 16) * factor) / 255.0f;
        rgba[1] = (((color & 0x00ff00) >> 8) * factor) / 255.0f;
        rgba[2] = (((color & 0x0000ff) >> 0) * factor) / 255.0f;
        rgba[3] = 1.0f;

        return rgba;
    }

    public void commit() {
        // Only takes effect once tick has run blend down to zero, so a transition still in
        // progress leaves `current` unchanged.
        if (blend <= 0.0f) {
            current = next;
        }
    }

    /**
     * Jumps straight to a row: the edge cells are loaded with that row's own values, so the short
     * blend of 0.05 mixes identical arrays and shows no visible change.
     */
    public void beginTransition(Enum nextRow) {
        current = nextRow.ordinal();
        next = current;

        float[] currentColor, transitionColor;
        {
            for (int i = 0; i < columns; ++i) {
                int index = (current * columns) + i;

                {
                    currentColor = cells[index].getAltColor();
                    transitionColor = cells[index].getTargetColor();

                    edgeCells[i].setColors(currentColor, transitionColor);
                }

                {
                    edgeCells[i].setMatrix(cells[index].getMatrix());
                }
            }
        }

        blend = 0.05f;
    }

    public void setParticleColor(Enum nextRow, Enum index, float[] rgba) {
        int row = nextRow.ordinal();

        cells[(row * columns) + index.ordinal()].setColor(rgba);
    }

    public void setParticleColors(Enum nextRow, Enum index, float[] colorA, float[] colorB) {
        int row = nextRow.ordinal();

        cells[(row * columns) + index.ordinal()].setColors(colorA, colorB);
    }

    public void setParticleColorMatrix(Enum nextRow, Enum index, float[] colorA, float[] colorB, float[] matrix) {
        setParticleColors(nextRow, index, colorA, colorB);
        setMatrix(nextRow, index, matrix);
    }

    /**
     * Returns whether a blend was active before this step, so the frame that drives blend to zero
     * still reports true and gets drawn. Clamping keeps the mix weight from going negative.
     */
    public boolean tick(float delta) {
        boolean r = (blend > 0.0f);

        if (blend > 0.0f) {
            blend -= delta;

            if (blend <= 0.0f) blend = 0.0f;
        }

        return r;
    }

    /**
     * Returns a new array each call, unlike getColor(row, index), which returns the cell's live
     * array.
     */
    float[] blendedColor(int index) {
        return mix(edgeCells[index].getColor(), cells[next * columns + index].getColor());
    }

    public float[] getColor(Enum colorRow, Enum index) {
        return cells[(colorRow.ordinal() * columns) + index.ordinal()].getColor();
    }

    // Returns a new array weighted by the remaining blend
    float[] mix(float[] a, float[] b) {
        float m, n;

        m = blend / 2.0f;
        n = 1.0f - m;

        float[] r = new float[a.length];

        for (int i = 0; i < a.length; ++i) {
            r[i] = (a[i] * m + b[i] * n);
        }

        return r;
    }

    /**
     * The snapshot is taken from the blended values before `next` changes, so starting a new
     * transition mid-blend continues from what is currently on screen.
     */
    public void transitionTo(Enum nextRow) {
        for (int i = 0; i < columns; ++i) {
            edgeCells[i].setColors(blendedAltColor(i), blendedTargetColor(i));
            edgeCells[i].setMatrix(blendedMatrix(i));
        }

        next = nextRow.ordinal();
        blend = 2.0f;
    }

    public void setMatrix(Enum row, Enum index, float[] result) {
        cells[row.ordinal() * columns + index.ordinal()].setMatrix(result);
    }

    float[] blendedAltColor(int index) {
        return mix(edgeCells[index].getAltColor(), cells[next * columns + index].getAltColor());
    }

    public float[] getPrimaryColors(Enum row, Enum index) {
        return cells[row.ordinal() * columns + index.ordinal()].getAltColor();
    }

    float[] blendedTargetColor(int index) {
        return mix(edgeCells[index].getTargetColor(), cells[next * columns + index].getTargetColor());
    }

    public float[] getColor(Enum index) {
        return blendedColor(index.ordinal());
    }

    public float[] getSecondaryColors(Enum row, Enum index) {
        return cells[row.ordinal() * columns + index.ordinal()].getTargetColor();
    }

    float[] blendedMatrix(int index) {
        return mix(edgeCells[index].getMatrix(), cells[next * columns + index].getMatrix());
    }

    public float[] getColorA(Enum index) {
        return blendedAltColor(index.ordinal());
    }

    public float[] getTertiaryColors(Enum row, Enum index) {
        return cells[row.ordinal() * columns + index.ordinal()].getMatrix();
    }

    public float[] getColorB(Enum index) {
        return blendedTargetColor(index.ordinal());
    }

    public float[] getColorC(Enum index) {
        return blendedMatrix(index.ordinal());
    }
}
