/*
 * Declares one callback, onBackPressed, which implementers answer with a boolean.
 */
package cn.zaldarix.createshare.Model;

public interface HandleBackInterface {
	public boolean  onBackPressed();
}
