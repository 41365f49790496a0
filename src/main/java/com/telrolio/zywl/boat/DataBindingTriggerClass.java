/*
 * An empty class with no fields or methods; it does nothing at runtime.
 */
package com.telrolio.zywl.boat;

public class DataBindingTriggerClass {
}
