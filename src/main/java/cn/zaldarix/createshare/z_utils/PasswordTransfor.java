/*
 * Password transformation that masks text with asterisks. It wraps the source in a CharSequence
 * that keeps the original length but answers '*' for every position, so "abc" displays as "***".
 */
package cn.zaldarix.createshare.z_utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordTransfor extends PasswordTransformationMethod {

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new PasswordCharSequence(source);
	}

	private static class PasswordCharSequence implements CharSequence {
		private CharSequence mSource;

		PasswordCharSequence(CharSequence source) {
			mSource = source; // Store char sequence
		}

		public char charAt(int index) {
			return '*';
		}

		public int length() {
			return mSource.length(); // Return default
		}

		/**
		 * Wraps the sliced source again, so any range taken from the view is also masked.
		 */
		public CharSequence subSequence(int start, int end) {
			// This returns the masked text for the given range.
			return new PasswordCharSequence(mSource.subSequence(start, end));
		}
	}
}
