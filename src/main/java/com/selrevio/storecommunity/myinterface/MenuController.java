/*
 * Callbacks for key-driven menu navigation: moving up, moving down, and reaching an edge.
 */
package com.selrevio.storecommunity.myinterface;

public interface MenuController {

    void menuUp();  //上键

    void menuDown();  //下键

    void topEdge();  //移动到的边界
}
