package com.google.android.datatransport.cct;

/** Stand-in for datatransport's CCT backend factory (library); compile-only: no job reaches it. */
public class CctBackendFactory {
}
