/*
 * Common contract for the dialog builders: build returns the configured dialog instance.
 */
package com.raldelor.jiuban.ui.dialog;

public interface IBuildListener<T> {
    T build();
}
