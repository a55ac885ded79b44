// Stand-in for the HttpUtils2 library's service module; only named as a field type (the requests run in httpjob).
package de.selrovio.palettenkonto;

/**
 * Empty, unlike the library's service, which runs each job's request.
 */
public class httputils2service {
}
