package com.soltato.jcaos.pki;

/**
 * A CMP PKIStatus value (RFC 4210): 0 accepted (granted), 1 grantedWithMods, 2 rejection,
 * 3 waiting, 4 revocationWarning, 5 revocationNotification, 6 keyUpdateWarning. Equality is by
 * value, and toString gives the number.
 */
public class PKIStatus {
    public static final PKIStatus Accepted = new PKIStatus(0);

    int value;

    public PKIStatus(int value) {
        this.value = value;
    }

    /**
     * By value, so a status from getStatus equals Accepted although it is a new object; compare
     * with equals, not ==.
     */
    public boolean equals(Object obj) {
        return (obj instanceof PKIStatus) && ((PKIStatus) obj).value == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        return Integer.toString(value);
    }
}
