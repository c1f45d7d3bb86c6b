/*
 * ButterKnife binding for FragmentTop: the constructor looks up four required views by id in the
 * source view and stores them in the fragment's fields, and unbind clears those fields. unbind
 * works once; a second call throws IllegalStateException because the first one set target to null.
 */
package cn.zaldarix.createshare.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldarix.createshare.R;

public class FragmentTop_ViewBinding implements Unbinder {
  private FragmentTop target;

  public FragmentTop_ViewBinding(FragmentTop target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type, and the quoted field
    // name goes into that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price_txt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'price_txt'", TextView.class);
    target.continue_txt = Utils.findRequiredViewAsType(source, R.id.continue_txt, "field 'continue_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.price_txt = null;
    target.continue_txt = null;
  }
}
