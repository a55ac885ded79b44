package de.selrovio.palettenkonto;

/** Screen or module of the app that is not part of this program; only named as a field type. */
public class actqr {}
