/*
 * Finds the pager and back views by id in a source view and assigns them to a
 * TradingAreaActivity's fields, then nulls them again on unbind. The one-argument constructor uses
 * the window's decor view as the source.
 */
package cn.zaldarix.createshare.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldarix.createshare.R;

public class TradingAreaActivity_ViewBinding implements Unbinder {
  private TradingAreaActivity target;

  public TradingAreaActivity_ViewBinding(TradingAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradingAreaActivity_ViewBinding(TradingAreaActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TradingAreaActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.back = null;
  }
}
