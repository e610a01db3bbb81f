/*
 * Draws a filled pie slice whose size follows a fraction given to setData. setData stores the
 * fraction, derives the sweep angle and loads the arc colour, then invalidates; onSizeChanged
 * records the view size, and onDraw centres a square of the smaller side and fills the slice from
 * the top. Until setData runs, the angle is zero and nothing visible is drawn.
 */
package com.bridaro.cloudconnect.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bridaro.cloudconnect.R;

public class PercentView extends View {
  private Paint paint;
  private int w;
  private int h;
  private int arcColor;
  /**
   * Sweep in degrees, negative so the slice grows counter-clockwise.
   */
  private float angle;
  private float percentage;
  private RectF rectF;

  public PercentView(Context context) {
    super(context);
    initPaint();
  }

  /**
   * 设置数据
   *
   * @param percentage 比例
   */
  public void setData(float percentage) {
    this.percentage = percentage;
    initData();
    invalidate();
  }


  public PercentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    //1.初始化画笔
    paint = new Paint();
    // 1.1设置画笔颜色
    paint.setColor(Color.WHITE);
    //1.2 设置画笔样式，充满
    paint.setStyle(Paint.Style.FILL);
    //1.5 设置字体大小
    paint.setTextSize(30);
    rectF = new RectF();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.w = w;
    this.h = h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 1.将画布中心移动到控件的中心
    canvas.translate(w / 2, h / 2);
    //2.将弧形移动到view中心（注意此时必须是2*r=W=H）
    float l = -Math.min(w, h) / 2;
    float t = -Math.min(w, h) / 2;
    float r = Math.min(w, h) / 2;
    float b = Math.min(w, h) / 2;
    rectF.set(l, t, r, b);


    paint.setColor(arcColor);
    //第一个参数 RectF 类型的，表示圆弧的外切图形，也就是背景图
    //第二个参数 startAngle，弧形开始的角度（x 轴正方向为 0°)，
    //第三个参数 sweepAngle，弧形划过的角度，顺时针
    //第四个参数 useCenter 是否有弧形的两端连接中心。如果不连接，则为 false
    canvas.drawArc(rectF, 270, angle, true, paint);

  }

  private void initData() {
    Resources resources = getContext().getResources();
    arcColor = resources.getColor(R.color.blue);
    // For example, 0.25 gives -90 degrees, a quarter slice from the top toward the left; 1 gives a
    // full circle.
    angle = -percentage*360;
  }
}
