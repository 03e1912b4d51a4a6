package com.google.android.gms.common.api;

/** Stand-in for GMS Status (library); compile-only: no job reaches it. */
public class Status {
}
