/*
 * Adds nothing to DataResult; it only gives resource replies a type of their own.
 */
package com.we.base.abutment.entity;

public class ResourceResult<T> extends DataResult<T> {
}
