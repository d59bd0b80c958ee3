/*
 * Lays out a fixed grid of cells inside a given pixel area: 4 rows by 6 columns in landscape, 6 by
 * 4 otherwise. The constructor stores the size and border width, then computeLayout derives equal
 * cell sizes with integer division and splits the leftover pixels between the outer borders. The
 * getters only return these stored values.
 */
package com.pelderio.rngo.util;

public class GridParams {
    private final int gridWidth;
    private final int gridHeight;
    private final int rowCount;
    private final int columnCount;

    private int rowHeight;
    private int columnWidth;
    private int innerBorderSize;

    private int topBorderHeight;
    private int bottomBorderHeight;
    private int leftBorderWidth;
    private int rightBorderWidth;

    public GridParams(int innerBorderSize, int gridWidth, int gridHeight, boolean isDialogInLandscape) {
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;

        if (isDialogInLandscape) {
            rowCount = 4;
            columnCount = 6;

        } else {
            rowCount = 6;
            columnCount = 4;
        }

        this.innerBorderSize = innerBorderSize;
        computeLayout();
    }

    /**
     * Reserves count + 1 inner borders per axis, divides the rest evenly, and gives the division
     * remainder to the outer borders, with the odd pixel going to the right or bottom. Example in
     * landscape with width 1003 and border 10: 933 pixels for cells, 155 per column, remainder 3,
     * so left is 11 and right is 12.
     */
    private void computeLayout() {

        int widthForCells = gridWidth - ((columnCount + 1) * innerBorderSize);
        int heightForRows = gridHeight - ((rowCount + 1) * innerBorderSize);

        // Compute row height
        rowHeight = heightForRows / rowCount;

        int heightsOfRowsCombined = (rowHeight * rowCount);
        int remainingRowsHeight = heightForRows - heightsOfRowsCombined;
        int halfRemainingRowsHeight = remainingRowsHeight / 2;

        // The top border gets the smaller half. For example, height 600 in landscape leaves 550
        // for 4 rows, 137 each, remainder 2, so top and bottom are both 11.
        topBorderHeight = innerBorderSize + halfRemainingRowsHeight;
        bottomBorderHeight = innerBorderSize + (remainingRowsHeight - halfRemainingRowsHeight);

        // Compute column width
        columnWidth = widthForCells / columnCount;

        int widthOfColumnsCombined = (columnWidth * columnCount);
        int remainingColumnsWidth = widthForCells - widthOfColumnsCombined;
        int halfRemainingColumnsWidth = remainingColumnsWidth / 2;

        leftBorderWidth = innerBorderSize + halfRemainingColumnsWidth;
        rightBorderWidth = innerBorderSize + (remainingColumnsWidth - halfRemainingColumnsWidth);

    }

    public int getBottomBorderHeight() {
        return bottomBorderHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getColumnWidth() {
        return columnWidth;
    }


    public int getGridHeight() {
        return gridHeight;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public int getInnerBorderSize() {
        return innerBorderSize;
    }

    public int getLeftBorderWidth() {
        return leftBorderWidth;
    }

    public int getRightBorderWidth() {
        return rightBorderWidth;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRowHeight() {
        return rowHeight;
    }
    public int getTopBorderHeight() {
        return topBorderHeight;
    }

    @Override
    public String toString() {
        return "GridParams [gridWidth=" + gridWidth + ", gridHeight=" + gridHeight
                + ", rowCount=" + rowCount + ", columnCount=" + columnCount
                + ", rowHeight=" + rowHeight + ", columnWidth=" + columnWidth + ", columnWidth="
                + columnWidth + ", innerBorderSize=" + innerBorderSize + ", topBorderHeight="
                + topBorderHeight + ", bottomBorderHeight=" + bottomBorderHeight
                + ", leftBorderWidth=" + leftBorderWidth + ", rightBorderWidth=" + rightBorderWidth
                + "]";
    }
}
