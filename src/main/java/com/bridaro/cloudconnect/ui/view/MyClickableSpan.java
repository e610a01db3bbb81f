/*
 * Abstract so each use supplies onClick. Not calling super drops both the default link colour and
 * the underline.
 */
package com.bridaro.cloudconnect.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * 协议链接: 可点击, 不带下划线 (颜色由 ForegroundColorSpan 给出)
 */
public abstract class MyClickableSpan extends ClickableSpan {

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    ds.setUnderlineText(false);
  }
}
