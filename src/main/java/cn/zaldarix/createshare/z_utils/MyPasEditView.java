/*
 * EditText that shows every typed character as an asterisk by installing PasswordTransfor when the
 * view is built from a layout.
 */
package cn.zaldarix.createshare.z_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 文本显示为*号的EditText
 */
public class MyPasEditView extends EditText{
   /**
    * 设置EditText文本为隐藏密码样式，用*表示
    */
   public MyPasEditView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setTransformationMethod(new PasswordTransfor());
   }
}
