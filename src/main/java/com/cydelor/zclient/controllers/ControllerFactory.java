package com.cydelor.zclient.controllers;

/** The controllers one screen shares with its fragments, made when first asked for. */
public final class ControllerFactory {
    private PickUserController pickUserController;

    public synchronized PickUserController getPickUserController() {
        if (pickUserController == null) {
            pickUserController = new PickUserController();
        }
        return pickUserController;
    }
}
