/*
 * Declares an empty class whose instances carry no fields or data.
 */
package com.telrolio.catchxfast.domain.event;

public class LocationEvent {
}
