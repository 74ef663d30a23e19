/*
 * Single-method interface that lets code hand over an argument-free action.
 */
package app.jobs;

public interface Callback {
    void invoke();
}
