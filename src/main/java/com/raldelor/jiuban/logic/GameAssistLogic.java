package com.raldelor.jiuban.logic;

/**
 * The game helper's logic; the home lists only hold it.
 */
public class GameAssistLogic extends BaseLogic {
}
