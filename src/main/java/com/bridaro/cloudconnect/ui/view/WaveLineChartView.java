/*
 * Custom view drawing two smoothed series, download first and upload on top, on one vertical scale
 * set by the largest value in either list. setDataPoints and setWaveColor store their input and
 * request a redraw. drawWave spreads the points evenly across the padded width and joins them with
 * cubic curves. It strokes the line, then closes the same path down to the bottom edge and fills
 * it translucently.
 */
package com.bridaro.cloudconnect.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量曲线：上传和下载两条平滑的波浪线，按两组数据中的最大值缩放
 */
public class WaveLineChartView extends View {
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * One Path is reused by both drawWave calls and reset at the start of each.
   */
  private final Path path = new Path();
  private List<Float> upPoints = new ArrayList<>();
  private List<Float> downPoints = new ArrayList<>();
  private int upColor = Color.YELLOW;
  private int downColor = Color.BLUE;

  public WaveLineChartView(Context context) {
    this(context, null);
  }

  public WaveLineChartView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WaveLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    fillPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * 设置数据
   *
   * @param up   上传
   * @param down 下载
   */
  public void setDataPoints(List<Float> up, List<Float> down) {
    // Copied, so later changes to the caller's lists do not affect drawing until new data is set.
    upPoints = new ArrayList<>(up);
    downPoints = new ArrayList<>(down);
    invalidate();
  }

  public void setWaveColor(int up, int down) {
    upColor = up;
    downColor = down;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Starting at 0 means empty or all-negative data leaves max at 0, and y() then puts every
    // point on the bottom edge.
    float max = 0;
    for (Float value : upPoints) max = Math.max(max, value);
    for (Float value : downPoints) max = Math.max(max, value);
    drawWave(canvas, downPoints, downColor, max);
    drawWave(canvas, upPoints, upColor, max);
  }

  private void drawWave(Canvas canvas, List<Float> points, int color, float max) {
    // With one point, step would divide by zero, and a single point has no line to draw.
    if (points.size() < 2) return;
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float bottom = getPaddingTop() + height;
    // For example, a width of 300 with 4 points gives a step of 100, so x is 0, 100, 200 and 300
    // past the left padding.
    float step = width / (points.size() - 1);
    path.reset();
    float lastX = getPaddingLeft();
    float lastY = y(points.get(0), max, height, bottom);
    path.moveTo(lastX, lastY);
    for (int i = 1; i < points.size(); i++) {
      float x = getPaddingLeft() + i * step;
      float y = y(points.get(i), max, height, bottom);
      // 三次贝塞尔，控制点取两点中间的横坐标，连成平滑的波浪
      float midX = (lastX + x) / 2;
      // Both control points share midX, giving a horizontal tangent at each data point, so peaks
      // and troughs look flat-topped.
      path.cubicTo(midX, lastY, midX, y, x, y);
      lastX = x;
      lastY = y;
    }
    linePaint.setColor(color);
    canvas.drawPath(path, linePaint);

    // Closed only after stroking, so the closing edges are filled but not outlined.
    path.lineTo(lastX, bottom);
    path.lineTo(getPaddingLeft(), bottom);
    path.close();
    fillPaint.setColor(color);
    // Set after setColor, because setColor also replaces the alpha.
    fillPaint.setAlpha(40);
    canvas.drawPath(path, fillPaint);
  }

  private float y(float value, float max, float height, float bottom) {
    // The maximum value reaches 90% of the height. For example, with top padding 10 and height
    // 100, bottom is 110, and value equal to max gives y = 110 - 90 = 20.
    return max <= 0 ? bottom : bottom - value / max * height * 0.9f;
  }
}
