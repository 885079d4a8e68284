/*
 * Checked exception that only carries another exception as its cause.
 */
package com.zenrevan.corfire.mframework.exception;

public class WrappedException extends Exception
{
    public WrappedException(Exception wrapped)
    {
        super(wrapped);
    }
}
