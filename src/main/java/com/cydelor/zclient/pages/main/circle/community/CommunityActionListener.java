/*
 * Declares two no-argument callbacks that an implementer provides, one to show a community view
 * and one to close it.
 */
package com.cydelor.zclient.pages.main.circle.community;

public interface CommunityActionListener {
    void closeCommunity();
    void showCommunity();
}
