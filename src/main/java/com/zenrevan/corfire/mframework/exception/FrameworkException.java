/*
 * Declares a checked exception type that adds no fields or methods.
 */
package com.zenrevan.corfire.mframework.exception;

public class FrameworkException extends Exception
{
}
