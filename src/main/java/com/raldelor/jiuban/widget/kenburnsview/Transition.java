/*
 * An empty class whose instances pass through the KenBurnsView transition callbacks.
 */
package com.raldelor.jiuban.widget.kenburnsview;

public class Transition {
}
