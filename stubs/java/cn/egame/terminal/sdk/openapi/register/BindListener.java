// Stand-in for the sign-in service's client library (cn.egame.terminal.sdk.openapi): see Open.
package cn.egame.terminal.sdk.openapi.register;

/** Answer of a bind-phone step: as a register step's, with a plain failure message. */
public interface BindListener extends RegisterListener {
}
