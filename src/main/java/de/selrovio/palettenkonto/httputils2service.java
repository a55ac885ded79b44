package de.selrovio.palettenkonto;

/** Field type only: the requests run in httpjob itself. */
public class httputils2service {
}
