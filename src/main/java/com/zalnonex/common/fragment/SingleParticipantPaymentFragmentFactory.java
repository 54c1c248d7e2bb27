/*
 * Keeps one factory, created during class initialization, whose only job is to report
 * SingleParticipantPaymentFragment's simple class name.
 */
package com.zalnonex.common.fragment;

public final class SingleParticipantPaymentFragmentFactory {

    public static SingleParticipantPaymentFragmentFactory instance = null;

    static {
        // Runs after the null initializer above, so the constructor's assignment to instance is
        // what remains.
        new SingleParticipantPaymentFragmentFactory();
    }

    private final String fragmentSimpleName;

    private SingleParticipantPaymentFragmentFactory() {
        instance = this;
        this.fragmentSimpleName = SingleParticipantPaymentFragment.class.getSimpleName();
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }
}
