package com.raldelor.jiuban.widget.kenburnsview;

/**
 * One pan-and-zoom step of a KenBurnsView.
 */
public class Transition {
}
