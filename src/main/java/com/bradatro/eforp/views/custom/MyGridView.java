/*
 * A GridView that passes touches landing outside every cell to an optional listener, which decides
 * whether the event counts as consumed. Touches on cells, and all touches when no listener is set,
 * go through GridView's own handling.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

 public class MyGridView extends GridView {
	 public MyGridView(Context context,AttributeSet attrs,int defStyle) {
		  super(context,attrs,defStyle);
		  }
	 public MyGridView(Context context,AttributeSet attrs) {
		  super(context,attrs);
		  }
	 public MyGridView(Context context) {
		  super(context);
		  }

  private OnTouchInvalidPositionListener mTouchInvalidPosListener;

  /**
   * 当点击的是gridview内的空白处,调用接口
   */
  public static interface OnTouchInvalidPositionListener {
   /**
    * @param action 触摸事件的动作（getActionMasked）
    *
    * @return 如果不继续传递触摸事件返回true
    */
   boolean onTouchInvalidPosition(int action);
  }

  public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener)
  {
   mTouchInvalidPosListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
   if (mTouchInvalidPosListener == null) //如果接口没设置，只有就用父类中的方法处理
   {
    return super.onTouchEvent(event);
   }

   if (!isEnabled())   //如果视图不能使用
   {
    // A disabled view that is clickable still consumes the touch
    // events, it just doesn't respond to them.
    return isClickable() || isLongClickable();   //如果该视图可以点击，就返回true，对点击事件进行处理
   }

   //获取触点所在的位置
   int motionPosition = pointToPosition((int) event.getX(),     (int) event.getY());

   // pointToPosition returns INVALID_POSITION when the point hits no child, e.g. the blank area
   // after the last cell of a short final row.
   if (motionPosition == INVALID_POSITION)   //触点所在位置无效
   {
    // The parent still sees the event so the grid's own touch state advances; its return value is
    // dropped and the listener's result decides.
    super.onTouchEvent(event);   //执行父类点击事件方法

    return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
   }

   //其他的当做正常情况处置
   return super.onTouchEvent(event);
  }
}
