// Stand-in for the XUI Views library module compiled into the app package; only named as a field type.
package de.selrovio.palettenkonto;

/**
 * Empty, unlike the library module, which holds helper subs.
 */
public class xuiviewsutils {}
