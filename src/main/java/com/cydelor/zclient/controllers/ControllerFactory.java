/*
 * Hands out one controller of each kind per factory, built lazily on the first getter call and
 * returned by every later call; each getter is synchronized on the factory, so two threads asking
 * at the same time still get the same instance.
 */
package com.cydelor.zclient.controllers;

import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.controllers.globallayout.GlobalLayoutController;
import com.cydelor.zclient.controllers.userpreferences.UserPreferencesController;

/** The controllers one screen shares with its fragments, made when first asked for. */
public final class ControllerFactory {
    private PickUserController pickUserController;
    private UserPreferencesController userPreferencesController;
    private GlobalLayoutController globalLayoutController;

    public synchronized PickUserController getPickUserController() {
        if (pickUserController == null) {
            pickUserController = new PickUserController();
        }
        return pickUserController;
    }

    public synchronized UserPreferencesController getUserPreferencesController() {
        if (userPreferencesController == null) {
            // Gets the application object from ZApplication.getInstance() as its context rather
            // than any one screen.
            userPreferencesController = new UserPreferencesController(ZApplication.getInstance());
        }
        return userPreferencesController;
    }

    public synchronized GlobalLayoutController getGlobalLayoutController() {
        if (globalLayoutController == null) {
            globalLayoutController = new GlobalLayoutController();
        }
        return globalLayoutController;
    }
}
