// Stand-in for the device-profiling SDK's completion callback (proprietary, not on Maven Central).
package com.threatmetrix.TrustDefenderMobile;

public interface ProfileNotify {
    void complete();
}
