/*
 * Exposes one argument-free method that returns a Version.
 */
package io.wellazo.licence.licence.service;

import io.wellazo.licence.licence.model.Version;

public interface VersionService {
    Version getVersion();
}
