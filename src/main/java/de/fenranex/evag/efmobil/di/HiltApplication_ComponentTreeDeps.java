/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package de.fenranex.evag.efmobil.di;

public final class HiltApplication_ComponentTreeDeps {
}
