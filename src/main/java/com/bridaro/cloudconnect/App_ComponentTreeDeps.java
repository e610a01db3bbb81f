/*
 * Final class with no members; it carries no state or behavior.
 */
package com.bridaro.cloudconnect;

public final class App_ComponentTreeDeps {
}
