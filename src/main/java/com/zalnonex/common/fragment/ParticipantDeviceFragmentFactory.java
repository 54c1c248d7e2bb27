/*
 * Keeps one factory, created during class initialization, whose only job is to report
 * ParticipantDeviceFragment's simple class name, "ParticipantDeviceFragment".
 */
package com.zalnonex.common.fragment;

public final class ParticipantDeviceFragmentFactory {

    public static ParticipantDeviceFragmentFactory instance = null;

    static {
        new ParticipantDeviceFragmentFactory();
    }

    private final String fragmentSimpleName;

    private ParticipantDeviceFragmentFactory() {
        instance = this;
        this.fragmentSimpleName = ParticipantDeviceFragment.class.getSimpleName();
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }
}
