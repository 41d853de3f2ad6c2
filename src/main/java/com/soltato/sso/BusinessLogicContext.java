/*
 * An enum that declares no constants, so it has no instances.
 */
package com.soltato.sso;

public enum BusinessLogicContext {
    ;
}
