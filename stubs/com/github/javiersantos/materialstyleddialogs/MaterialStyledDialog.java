// Stand-in for javiersantos MaterialStyledDialogs (not served): a header picture, a title and a description in a custom view of the served material-dialogs MaterialDialog, with its positive and negative buttons.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {
    private final MaterialDialog dialog;

    private MaterialStyledDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private Integer headerDrawable;
        private boolean animation;
        private CharSequence title;
        private CharSequence description;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;
        private MaterialDialog.SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaderDrawable(Integer drawableRes) {
            headerDrawable = drawableRes;
            return this;
        }

        public Builder withDialogAnimation(Boolean withAnimation) {
            animation = withAnimation;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialStyledDialog show() {
            // The header here is only the picture, placed in a material-dialogs custom view; this
            // stub builds none of the library's header colour, icon or style options.
            MaterialDialog.Builder b = new MaterialDialog.Builder(context).customView(content(), false);
            if (positiveText != null) {
                b.positiveText(positiveText);
            }
            if (negativeText != null) {
                b.negativeText(negativeText);
            }
            if (onPositive != null) {
                b.onPositive(onPositive);
            }
            if (onNegative != null) {
                b.onNegative(onNegative);
            }
            MaterialStyledDialog d = new MaterialStyledDialog(b.build());
            d.show();
            return d;
        }

        private View content() {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (headerDrawable != null) {
                ImageView header = new ImageView(context);
                header.setImageResource(headerDrawable);
                header.setAdjustViewBounds(true);
                if (animation) {
                    ScaleAnimation zoom = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    zoom.setDuration(300);
                    header.startAnimation(zoom);
                }
                layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (title != null) {
                TextView t = new TextView(context);
                t.setText(title);
                t.setTextSize(18);
                t.setTypeface(Typeface.DEFAULT_BOLD);
                t.setTextColor(Color.BLACK);
                t.setPadding(pad, pad, pad, 0);
                layout.addView(t);
            }
            if (description != null) {
                TextView d = new TextView(context);
                d.setText(description);
                d.setTextSize(14);
                d.setTextColor(Color.DKGRAY);
                d.setPadding(pad, pad / 2, pad, pad);
                layout.addView(d);
            }
            return layout;
        }
    }
}
