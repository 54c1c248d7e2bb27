/*
 * Callbacks for closing and for showing a community view.
 */
package com.cydelor.zclient.pages.main.circle.community;

public interface ICommunity {
    void closeCommunity();

    void showCommunity();
}
