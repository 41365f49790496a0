/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.telrolio.catchxblack.domain.event;

public class LocationEvent {
}
