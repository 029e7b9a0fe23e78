/*
 * Pairs a loading state with an optional message; the base view model's setters always leave the
 * message null.
 */
package com.dradatix.template.common.base;

/**
 * Loading state of a page's data.
 */
public class ViewStatus {
    public enum Status {
        LOADING, COMPLETE, ERROR
    }

    public final Status status;
    public final String message;

    public ViewStatus(Status status, String message) {
        this.status = status;
        this.message = message;
    }
}
