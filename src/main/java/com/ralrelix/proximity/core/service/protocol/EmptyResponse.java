package com.ralrelix.proximity.core.service.protocol;

/**
 * A reply that carries no data.
 */
public class EmptyResponse {
}
