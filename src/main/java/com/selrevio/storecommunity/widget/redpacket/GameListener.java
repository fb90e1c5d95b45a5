/*
 * Receives game stage events: setup, remaining time, score changes and final score.
 */
package com.selrevio.storecommunity.widget.redpacket;

/**
 * 简介 游戏过程不同时机监听
 */
public interface GameListener {

    void preGame();
    void inGameInterval(long interval);
    void postGame(int score);
    void timeScore(int score);

}
