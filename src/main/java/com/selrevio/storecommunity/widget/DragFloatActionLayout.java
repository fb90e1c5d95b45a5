/*
 * A LinearLayout wrapping one item view that the user can drag around, kept inside the screen
 * width and between the status bar and the parent's bottom. On release after a real drag it
 * animates for 220 ms to the nearest edge; a release that barely moved instead invokes the view's
 * registered click listener. The starting position is applied once, at the next draw after the
 * flag is set: either an edge plus a percentage from setDefaultPosition, or flush right at half
 * the parent height. Sizes cached in onDraw are what the touch handling clamps against, so
 * dragging depends on a draw pass having run.
 */
package com.selrevio.storecommunity.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selrevio.photoselector.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.Arrays;

public class DragFloatActionLayout extends LinearLayout {
    /**
     * Edge ids; they must stay ascending inside directions because setDefaultPosition finds them
     * by binary search.
     */
    private static final int DIRECTION_TOP = 1;
    private static final int DIRECTION_LEFT = 2;
    private static final int DIRECTION_BOTTOM = 3;
    private static final int DIRECTION_RIGHT = 4;
    //可选的默认贴边方向（升序，供二分查找）
    private static final int[] directions = {DIRECTION_TOP, DIRECTION_LEFT, DIRECTION_BOTTOM, DIRECTION_RIGHT};
    //记录上次手指在View上的位置
    private float touchX, touchY;
    /**
     * Raw screen position at ACTION_DOWN, compared at ACTION_UP by isClickEvent to tell a tap from
     * a drag.
     */
    private float currentX;
    private float currentY;
    //顶部状态栏的高度
    int barHeight = 0;
    //屏幕宽度
    private int screenWidth;
    /**
     * Parent height, refreshed on every draw; it bounds vertical dragging, snapping and default
     * placement.
     */
    private int parentHeight;
    //当前view的宽高
    private float width, height;
    //是否需要在绘制时设置默认位置
    private boolean isSetDefaultGravity=false;
    /**
     * Filled only during default placement; leftEdgeX is always 0 and unused afterwards.
     */
    private int leftEdgeX;
    private int rightEdgeX;
    private int bottomEdgeY;
    // 当前view默认紧靠屏幕的哪个边
    private int direction = -1;
    /**
     * Percentage 0-100 along the docked edge; -1 until setDefaultPosition is called.
     */
    private int radio = -1;
    /**
     * Y used when docking to the top edge; taken as given, without clamping.
     */
    private int topDefaultLocationEdge;

    public DragFloatActionLayout(Context context) {
        super(context);
        barHeight = ScreenUtils.getStatusBarHeight(getContext());
        // Only raises the flag; the actual placement happens in onDraw.
        setGravityRigthCenter();
    }

    public DragFloatActionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barHeight = ScreenUtils.getStatusBarHeight(getContext());
        setGravityRigthCenter();
    }

    /**
     * Replaces any existing children with the given view, centered.
     */
    public void setItemView(View view){
        setGravity(Gravity.CENTER);
        removeAllViews();
        addView(view);
    }

    public void setGravityRigthCenter(){
        isSetDefaultGravity=true;
    }

    /**
     * @param direction 1上 2左 3下 4右，其他值使用默认位置
     * @param radio 0-100，沿所贴边方向的位置百分比
     */
    public void setDefaultPosition(int direction, int radio){
        // Any value other than 1-4 becomes -1, which falls back to the right-middle default.
        if (Arrays.binarySearch(directions,direction)>=0){
            this.direction=direction;
        }else{
            this.direction=-1;
        }
        // Clamps to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        radio = radio>100?100:radio;
        radio =radio<0?0:radio;
        this.radio=radio;
    }

    public void setTopDefaultLocationEdge(int topDefaultLocationEdge) {
        this.topDefaultLocationEdge = topDefaultLocationEdge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are cached before the flag check because onTouchEvent relies on them on every
        // move.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent!=null){
            parentHeight = parent.getHeight();
        }
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        width = getWidth();
        height = getHeight();
        if (isSetDefaultGravity){
            if (-1!= direction&& -1!=radio){
                leftEdgeX =0;
                rightEdgeX = screenWidth-getWidth();
                bottomEdgeY = parentHeight-getHeight();
                // The percentage is taken of the full screen width or parent height, then only the
                // far side is clamped. Example: screen 1080, view 200 wide, TOP with radio 50
                // gives x 540; radio 100 gives 1080, clamped to rightEdgeX 880.
                float absoluteLocationX =1.0f*screenWidth*radio/100;
                float absoluteLocationY =1.0f*parentHeight*radio/100;
                switch (direction){
                    case DIRECTION_LEFT:
                        setX(0);
                        setY(absoluteLocationY>bottomEdgeY?bottomEdgeY:absoluteLocationY);
                        break;
                    case DIRECTION_TOP:
                        setX(absoluteLocationX>rightEdgeX?rightEdgeX:absoluteLocationX);
                        setY(topDefaultLocationEdge);
                        break;
                    case DIRECTION_RIGHT:
                        setX(rightEdgeX);
                        setY(absoluteLocationY>bottomEdgeY?bottomEdgeY:absoluteLocationY);
                        break;
                    case DIRECTION_BOTTOM:
                        setX(absoluteLocationX>rightEdgeX?rightEdgeX:absoluteLocationX);
                        setY(bottomEdgeY);
                        break;
                    default:
                        break;
                }
            }else{
                // Default: top edge at half the parent height (not centered), flush right.
                setY(parentHeight >> 1);
                setX(screenWidth - getWidth());
            }
            // Cleared so later redraws don't undo the user's drags.
            isSetDefaultGravity =false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearAnimation();
                //获取相对View的坐标，即以此View左上角为原点
                touchX = event.getX();
                touchY = event.getY();
                //获取到相对于手机屏幕左上角的X Y坐标
                currentX = event.getRawX();
                currentY = event.getRawY();
                // Claiming ACTION_DOWN makes MOVE and UP arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float totalY = event.getRawY() - touchY;
                float totalX = event.getRawX() - touchX ;
                //限制不能超出屏幕
                if (totalX < 0) {
                    totalX = 0;
                }else if ((totalX + width) > screenWidth) {
                    totalX = screenWidth - width;
                }
                if (totalY < barHeight) {
                    totalY = barHeight;
                }else if ((totalY+ height) > parentHeight) {
                    totalY = parentHeight - height;
                }
                setY(totalY);
                setX(totalX);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                //松手时判断是点击事件还是拖动事件
                if (!isClickEvent(event)) {
                    float currentX= getX()+ (width / 2);
                    float currentY = getY();
                    if ((currentY+ height)<(2*height + barHeight)) {//拖到顶部
                        ObjectAnimator.ofFloat(this, "translationY", getY(), barHeight).setDuration(220).start();
                    } else if ((currentY+ height) > (parentHeight - height)) {//拖到底部
                        ObjectAnimator.ofFloat(this, "translationY", getY(), parentHeight - height).setDuration(220).start();
                    } else if (currentX > screenWidth / 2) {//拖到右边
                        ObjectAnimator.ofFloat(this, "translationX", getX(), screenWidth - width).setDuration(220).start();
                    } else {//拖到左边
                        ObjectAnimator.ofFloat(this, "translationX", getX(), 0).setDuration(220).start();
                    }
                    touchX = 0;
                    touchY = 0;
                }
                // Both cases return true without calling super, so View's own click handling never
                // runs; taps go through isClickEvent.
                return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * A tap is under 10 px of travel on both axes since ACTION_DOWN. The listener is read by
     * reflection from View's mListenerInfo and called directly; any exception during lookup is
     * printed and the event still counts as a tap, so no snap follows.
     */
    private boolean isClickEvent(MotionEvent event) {
        if (Math.abs(event.getRawX() - currentX) < 10 && Math.abs(event.getRawY() - currentY) < 10) {
            //调用view点击事件
            try {
                Field OnClickListenerField = View.class.getDeclaredField("mListenerInfo");
                OnClickListenerField.setAccessible(true);
                Object mListenerInfo = OnClickListenerField.get(this);

                Field mOnClickListenerField = mListenerInfo.getClass().getDeclaredField("mOnClickListener");
                mOnClickListenerField.setAccessible(true);
                Object mOnClickListener = mOnClickListenerField.get(mListenerInfo);

                if (mOnClickListener != null && (mOnClickListener instanceof OnClickListener)) {
                    ((OnClickListener) mOnClickListener).onClick(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
