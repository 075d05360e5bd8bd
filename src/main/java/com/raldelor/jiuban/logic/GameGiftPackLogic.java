package com.raldelor.jiuban.logic;

/**
 * The game gift packs' logic; the home lists only hold it.
 */
public class GameGiftPackLogic extends BaseLogic {
}
