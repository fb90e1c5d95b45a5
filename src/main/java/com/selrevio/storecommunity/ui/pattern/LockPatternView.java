/*
 * Draws a 3x3 grid inside a square view and turns touch streams into an ordered list of shared
 * Cell instances. ACTION_DOWN starts from an empty pattern, each ACTION_MOVE sample is hit-tested
 * against the cells not yet used, and ACTION_UP hands a copy of the list to the listener. mPattern
 * and mPatternDrawLookup are only changed together, in resetPattern and addCellToPattern, so
 * drawing and hit-testing agree. The square sizes computed in onSizeChanged set the hit bands, the
 * circle radius and every drawing position.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码控件：绘制九个点，跟踪手指连线，把连过的点依次报告给 OnPatternListener。
 * 手指抬起时整条手势通过 onPatternDetected 交出，页面判断对错后用 setDisplayMode 切换颜色，
 * clearPattern 清空。setEnabled(false) 时不接受触摸。
 */
public class LockPatternView extends View {

    /**
     * 九宫格中的一个点。实例只有 9 个，通过 of(row, column) 取得，所以可以直接用 == 比较
     */
    public static class Cell {
        /**
         * Built once in the static block; of() returns these shared instances, which is why
         * default identity equality is enough for List.equals.
         */
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * row、column 取值 0-2，超出范围抛 IllegalArgumentException
         */
        public static Cell of(int row, int column) {
            // Checked before indexing so that a bad argument gives a clear message instead of
            // ArrayIndexOutOfBoundsException.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in range 0-2");
            }
            return sCells[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * 显示模式：Correct 正常(蓝色)，Wrong 错误(红色)
     */
    public enum DisplayMode {
        Correct,
        Wrong
    }

    /**
     * 手势过程回调
     */
    public interface OnPatternListener {
        /**
         * 手指按到第一个点，开始新的手势
         */
        void onPatternStart();

        /**
         * 手势被取消清空
         */
        void onPatternCleared();

        /**
         * 连上了一个新点，pattern 为目前已连的全部点
         */
        void onPatternCellAdded(List<Cell> pattern);

        /**
         * 手指抬起，pattern 为完整的手势
         */
        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * COLOR_NORMAL is used for unselected rings and dots; the other two colour the selected cells
     * and the path, depending on the display mode.
     */
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_CORRECT = 0xFF36A4F1;
    private static final int COLOR_WRONG = 0xFFF30000;

    /**
     * 手指落在点半径的这个比例范围内才算连上
     */
    private static final float HIT_FACTOR = 0.6f;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * Cells in the order they were joined; mPatternDrawLookup marks the same cells by position so
     * a cell can be checked in constant time.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>(9);
    private final boolean[][] mPatternDrawLookup = new boolean[3][3];

    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    /**
     * True from the first hit until up or cancel; while it is true, onDraw extends the path to the
     * finger.
     */
    private boolean mPatternInProgress = false;

    /**
     * Last finger position, used as the loose end of the path.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;
    /**
     * Width and height of one of the nine grid squares, set in onSizeChanged; they are zero before
     * the first layout.
     */
    private float mSquareWidth;
    private float mSquareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(dp2px(1.5f));
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(dp2px(3));
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * 切换显示模式(正常/错误)，已连的点和连线保持不变
     */
    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return mPatternDisplayMode;
    }

    /**
     * 清空已连的点，恢复正常显示模式
     */
    public void clearPattern() {
        resetPattern();
    }

    private void resetPattern() {
        // Clears the list and the lookup table together so hit-testing and drawing see the same
        // empty state; the listener is not notified.
        mPattern.clear();
        clearPatternDrawLookup();
        mPatternDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearPatternDrawLookup() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mPatternDrawLookup[i][j] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 控件保持正方形：取宽高中可用的较小值，wrap_content 的一边跟随另一边
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: width EXACTLY 1080 px and height AT_MOST 1500 px give 1080 x 1080; only when
        // both sides are UNSPECIFIED does the 280 dp default apply.
        int defaultSize = (int) dp2px(280);
        int size;
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            size = defaultSize;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is removed before the space is divided into three; for example, 1080 px with no
        // padding makes each square 360 px.
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
    }

    private float getCenterXForColumn(int column) {
        // Example with 360 px squares and no padding: columns 0, 1 and 2 have their centres at
        // 180, 540 and 900.
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
    }

    private float getCircleRadius() {
        // The circle radius is 30% of the smaller square side, so a 360 px square gives a 108 px
        // radius.
        return Math.min(mSquareWidth, mSquareHeight) * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch stream goes elsewhere and no pattern is
        // recorded.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the pattern and notifies the listener only if a cell had been
                // hit; a stroke that never reached a cell ends silently.
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    resetPattern();
                    notifyPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        // 每次按下都从空手势开始；没按到点时，只有上一次还在进行中才通知清空
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        Cell hitCell = detectAndAddHit(x, y);
        if (hitCell != null) {
            mPatternInProgress = true;
            mPatternDisplayMode = DisplayMode.Correct;
            notifyPatternStarted();
        } else if (mPatternInProgress) {
            mPatternInProgress = false;
            notifyPatternCleared();
        }
        // Stored whether or not a cell was hit; the path only uses this position once mPattern
        // holds a cell.
        mInProgressX = x;
        mInProgressY = y;
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        // 一次 move 可能带有多个历史坐标，逐个检测，快速划过时也不会漏点
        int historySize = event.getHistorySize();
        // The loop runs historySize + 1 times: first the batched historical samples, oldest first,
        // then the current position.
        for (int i = 0; i < historySize + 1; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            Cell hitCell = detectAndAddHit(x, y);
            // A size of 1 right after a hit can only mean this hit was the first cell, since a
            // fill-in needs an earlier cell.
            if (hitCell != null && mPattern.size() == 1) {
                // 按下时没有落在点上，划到第一个点才算开始
                mPatternInProgress = true;
                notifyPatternStarted();
            }
            mInProgressX = x;
            mInProgressY = y;
        }
        invalidate();
    }

    private void handleActionUp() {
        // Lifting the finger when no cell was hit reports nothing and leaves the view as it was.
        if (!mPattern.isEmpty()) {
            mPatternInProgress = false;
            // mPatternInProgress is cleared first, so the redraw below no longer draws a line to
            // the finger.
            notifyPatternDetected();
            invalidate();
        }
    }

    /**
     * 检测坐标是否落在某个还没连过的点上。连上新点时，若与上一个点之间隔着一个没连过的点
     * (同行、同列或对角，如 (0,0) 到 (0,2))，中间的点一并连上
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!mPattern.isEmpty()) {
            Cell lastCell = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - lastCell.getRow();
            int dColumn = cell.getColumn() - lastCell.getColumn();
            // Example: from (0,0), a hit on (0,2) gives dRow 0 and dColumn 2, so (0,1) is
            // inserted; from (0,0) to (2,1), dColumn is 1, so nothing is inserted because no cell
            // lies exactly between them.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int fillInRow = lastCell.getRow() + (dRow / 2);
                int fillInColumn = lastCell.getColumn() + (dColumn / 2);
                // A middle cell that is already in the pattern is passed over, not added a second
                // time.
                if (!mPatternDrawLookup[fillInRow][fillInColumn]) {
                    addCellToPattern(Cell.of(fillInRow, fillInColumn));
                }
            }
        }
        // Order matters: the fill-in is added first so the list keeps the order in which the line
        // crosses the cells.
        addCellToPattern(cell);
        return cell;
    }

    private void addCellToPattern(Cell newCell) {
        mPatternDrawLookup[newCell.getRow()][newCell.getColumn()] = true;
        mPattern.add(newCell);
        // Every added cell, fill-ins included, triggers its own onPatternCellAdded.
        notifyCellAdded();
    }

    private Cell checkForNewHit(float x, float y) {
        int row = getRowHit(y);
        if (row < 0) {
            return null;
        }
        int column = getColumnHit(x);
        if (column < 0) {
            return null;
        }
        // Used cells are ignored, so each cell appears at most once and a pattern holds at most
        // nine cells.
        if (mPatternDrawLookup[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    private int getRowHit(float y) {
        // Example: a radius of 108 px gives hitSize 129.6, so row 0 (centre 180) is hit for y from
        // 115.2 to 244.8; a point between bands hits no row.
        float hitSize = getCircleRadius() * 2 * HIT_FACTOR;
        for (int i = 0; i < 3; i++) {
            float center = getCenterYForRow(i);
            if (y >= center - hitSize / 2f && y <= center + hitSize / 2f) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = getCircleRadius() * 2 * HIT_FACTOR;
        for (int i = 0; i < 3; i++) {
            float center = getCenterXForColumn(i);
            // Row and column are tested separately, so the hit area of a cell is a square around
            // its centre, not the drawn circle.
            if (x >= center - hitSize / 2f && x <= center + hitSize / 2f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One colour, chosen from the display mode, is used for all selected rings, dots and the
        // path.
        int activeColor = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float radius = getCircleRadius();

        // 先画连线，再画点，点盖在线上
        if (!mPattern.isEmpty()) {
            // rewind empties the shared Path but keeps its internal storage, so no new Path is
            // needed for each frame.
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                float centerX = getCenterXForColumn(cell.getColumn());
                float centerY = getCenterYForRow(cell.getRow());
                if (i == 0) {
                    mPath.moveTo(centerX, centerY);
                } else {
                    mPath.lineTo(centerX, centerY);
                }
            }
            // 手势进行中时，最后一个点连到手指位置
            if (mPatternInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            mPathPaint.setColor(activeColor);
            canvas.drawPath(mPath, mPathPaint);
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float centerX = getCenterXForColumn(j);
                float centerY = getCenterYForRow(i);
                boolean selected = mPatternDrawLookup[i][j];
                mCirclePaint.setColor(selected ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
                mDotPaint.setColor(selected ? activeColor : COLOR_NORMAL);
                // A selected cell gets a larger inner dot, a third of the radius instead of a
                // sixth.
                canvas.drawCircle(centerX, centerY, selected ? radius / 3f : radius / 6f, mDotPaint);
            }
        }
    }

    private void notifyPatternStarted() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
    }

    private void notifyPatternCleared() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCleared();
        }
    }

    private void notifyCellAdded() {
        if (mOnPatternListener != null) {
            // The listener gets a new list each time, so keeping or changing it does not affect
            // the view's own pattern.
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    private void notifyPatternDetected() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
        }
    }

    private float dp2px(float dp) {
        // Converts using the current display density; used for the stroke widths and the default
        // size.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
